package com.torrono.kalaok2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;
import com.torrono.kalaok2.util.BJLTOrderUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Beijing Unicom's cancel-the-automatic-renewal screen, opened from the personal centre: the
 * confirm button asks the order server to cancel (BJLTOrderUtils, response 31) and the answer is
 * shown; the other button closes the screen.
 */
public class BJLTCancelAutoReorder extends Activity implements OnHttpResponseListener {
    private TextView tvDesc;
    private Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bjlt_cancel_auto_reorder);
        tvDesc = (TextView) findViewById(R.id.bjlt_cancel_desc);
        btnConfirm = (Button) findViewById(R.id.btn_bjlt_cancel_confirm);
        btnConfirm.requestFocus();
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnConfirm.setEnabled(false);
                BJLTOrderUtils.getInstance().cancelAutoReorder(BJLTCancelAutoReorder.this, BJLTCancelAutoReorder.this);
            }
        });
        findViewById(R.id.btn_bjlt_cancel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onMessage(int what, int code, String content, Header[] headers, Object tag) {
        if (what != 31) {
            return;
        }
        String text;
        try {
            JSONObject json = new JSONObject(content);
            text = json.optInt("code") == 0 ? getString(R.string.first_cancel_reorder_done)
                    : getString(R.string.first_cancel_reorder_failed, json.optString("text"));
        } catch (JSONException e) {
            text = getString(R.string.first_cancel_reorder_failed, "");
        }
        showResult(text);
    }

    @Override
    public void onException(int what, Exception ex, Object tag) {
        showResult(getString(R.string.first_cancel_reorder_failed, ""));
    }

    private void showResult(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvDesc.setText(text);
                btnConfirm.setVisibility(View.GONE);
            }
        });
    }
}
