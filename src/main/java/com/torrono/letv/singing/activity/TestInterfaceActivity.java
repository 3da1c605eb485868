/*
 * Test screen whose test button turns the current user's id into a JSON string through HomeUtil
 * and renders that JSON as a bitmap in the qc_pic ImageView. onCreate has to run first, because it
 * finds the ImageView that showQCPic draws into.
 */
package com.torrono.letv.singing.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torrono.letv.singing.R;
import com.torrono.letv.singing.controller.LetvHttpTest;
import com.torrono.letv.singing.util.HomeUtil;

/**
 * 测试
 *
 */
public class TestInterfaceActivity extends Activity {

    private static final String TAG = "TestInterfaceActivity";
    private LetvHttpTest manger;
    private ImageView imgQC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        manger = new LetvHttpTest(this);
        imgQC = (ImageView) findViewById(R.id.qc_pic);
    }

    /**
     * Dispatches clicks by view id. Only test_interface does anything; any other id falls through
     * the switch.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.test_interface:
                test();
                break;

        }
    }

    private void test() {
        showQCPic();

    }


    private void showQCPic() {

        String userID = HomeUtil.getUserId(this);
        String json = HomeUtil.getBoundQRCodeJson(userID);
        // The bitmap is sized to the ImageView's current width and height, which Android reports
        // as 0 until layout has run. This path therefore depends on being reached after layout, as
        // it is from a click.
        Bitmap qc = HomeUtil.createImage(json, imgQC.getWidth(), imgQC.getHeight());
        // On a null bitmap the ImageView keeps whatever it showed before.
        if (qc != null) {
            imgQC.setImageBitmap(qc);
        }
    }

}
