/*
 * Shows a remote-controlled personal center screen with three panels (personal info, function
 * settings, cost description), switching panels as focus moves over the left menu buttons. In the
 * channel that BJLTOrderUtils.checkChannel accepts, it asks the BJLTOrderUtils singleton for the
 * account's contract number and order permission, passing itself as the HTTP listener. Replies
 * arrive in onMessage or onException, become Message objects for orderInfoHandler, and the handler
 * updates the views. The permission outcome is also stored on KLOkApplication, and the singleton's
 * checking flag is cleared here, so other screens share that state.
 */
package com.torrono.kalaok2.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;
import com.torrono.kalaok2.util.BJLTOrderUtils;
import com.torrono.kalaok2.util.KalaokUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterActivity extends BaseActivity implements OnHttpResponseListener{
    public final String TAG = PersonalCenterActivity.class.getCanonicalName();
    private ImageButton mFunctionSettingIB, mPersonalInfoIB, mCostDescIB, mBackIB, mSearchIB, mRecordingIB, mScoreIB, mBgMusicIB, mAppEntryIB;
    private LinearLayout mPersonalInfoLayout, mCostDescLayout,mCostQueryLayout;
    private TableLayout mFunctionSettingLayout;
    private TextView mAccountTV, mMacTV;
    private Button btnCancelReorder;
    private TableRow bjltOrderInfo,macInfoRow;
    private TextView orderName;
    /**
     * Message codes: 0 means subscribed with renewal on (shows the cancel-renewal button and
     * routes focus through it), 1 means not subscribed, 2 sets the account text from msg.obj, and
     * 3 means renewal was cancelled. Other codes are ignored. The no-arg Handler binds to the
     * looper of the thread that builds the activity, so HTTP callbacks post here instead of
     * touching views directly.
     */
    private Handler orderInfoHandler = new Handler() { //拿到订购信息
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                orderName.setText("您已订购卡拉OK包月套餐");
                btnCancelReorder.setVisibility(View.VISIBLE);
                // The button is visible only in this case, so focus is sent from search down to
                // the button and then on to cost_record_next.
                mSearchIB.setNextFocusDownId(R.id.btn_cancel_auto_reorder);
                btnCancelReorder.setNextFocusDownId(R.id.cost_record_next);
                btnCancelReorder.setNextFocusLeftId(R.id.personal_info_ib);
            } else if (msg.what == 1) {
                orderName.setText("未订购");
                btnCancelReorder.setVisibility(View.INVISIBLE);
            }else if (msg.what == 2){
                // msg.obj must be a String; every sender in this class puts either the contract
                // number or a failure text there.
                mAccountTV.setText((String) msg.obj);
            }else if (msg.what == 3) {
                orderName.setText("已退订卡拉OK包月套餐");
                btnCancelReorder.setVisibility(View.INVISIBLE);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        initViews();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs each time the screen returns to the foreground, including after the
        // cancel-renewal screen closes, so the order state is fetched again and the text reflects
        // a cancellation.
        if(BJLTOrderUtils.getInstance().checkChannel()){
            macInfoRow.setVisibility(View.GONE);
            mCostDescIB.setVisibility(View.VISIBLE);
            bjltOrderInfo.setVisibility(View.VISIBLE);
            mCostQueryLayout.setVisibility(View.VISIBLE);
            BJLTOrderUtils.getInstance().isFromPersonalCenter = true;
            // The activity is both the context and the OnHttpResponseListener; the permission
            // reply is handled in onMessage under code 29.
            BJLTOrderUtils.getInstance().checkPermissionFromLT(this, this);
        }
    }
    private void initViews(){
        mFunctionSettingIB = (ImageButton) findViewById(R.id.function_setting_ib);
        mPersonalInfoIB = (ImageButton) findViewById(R.id.personal_info_ib);
        mCostDescIB = (ImageButton) findViewById(R.id.cost_desc_ib);
        mBackIB = (ImageButton) findViewById(R.id.personal_back_ib);
        mSearchIB = (ImageButton) findViewById(R.id.personal_search_ib);
        mRecordingIB = (ImageButton) findViewById(R.id.recording_ib);
        mScoreIB = (ImageButton) findViewById(R.id.score_ib);
        mBgMusicIB = (ImageButton) findViewById(R.id.bg_music_ib);
        mAppEntryIB = (ImageButton) findViewById(R.id.app_entry_ib);
        mAccountTV = (TextView) findViewById(R.id.my_account_tv);
        mMacTV = (TextView) findViewById(R.id.my_mac_tv);
        mPersonalInfoLayout = (LinearLayout) findViewById(R.id.personal_info_layout);
        mFunctionSettingLayout = (TableLayout) findViewById(R.id.personal_setting_layout);
        mCostDescLayout = (LinearLayout) findViewById(R.id.cost_desc_layout);
        btnCancelReorder = (Button) findViewById(R.id.btn_cancel_auto_reorder);
        bjltOrderInfo = (TableRow) findViewById(R.id.bjlt_order_info);
        orderName = (TextView) findViewById(R.id.order_name);
        mCostQueryLayout = (LinearLayout)findViewById(R.id.bjlt_cost_query_layout);
        macInfoRow = (TableRow) findViewById(R.id.mac_info_row);
        mPersonalInfoIB.setNextFocusRightId(R.id.personal_search_ib);
        // This is the default down target from search; orderInfoHandler changes it once the cancel
        // button is shown.
        mSearchIB.setNextFocusDownId(R.id.cost_record_next);
        // The focus listener must be attached before requestFocus below, or the first focus change
        // would not switch panels.
        mPersonalInfoIB.setOnFocusChangeListener(onFocusChangeListener);
        mFunctionSettingIB.setOnFocusChangeListener(onFocusChangeListener);
        mCostDescIB.setOnFocusChangeListener(onFocusChangeListener);
        // Each toggle's image shows the boolean currently stored under its preference key.
        initSettingValue(mRecordingIB, KalaokUtils.RECORDING);
        initSettingValue(mScoreIB, KalaokUtils.SCORE);
        initSettingValue(mBgMusicIB, KalaokUtils.BG_MUSIC);
        initSettingValue(mAppEntryIB, KalaokUtils.APP_ENTRY);
        // This runs after all findViewById calls because it writes to mAccountTV and mMacTV.
        initPersonalInfo();
        mBackIB.setOnClickListener(onClickListener);
        mSearchIB.setOnClickListener(onClickListener);
        mRecordingIB.setOnClickListener(onClickListener);
        mScoreIB.setOnClickListener(onClickListener);
        mBgMusicIB.setOnClickListener(onClickListener);
        mAppEntryIB.setOnClickListener(onClickListener);
        btnCancelReorder.setOnClickListener(onClickListener);

        // While unfocusable, this menu button cannot receive focus, so its focus branch does not
        // run. Requesting focus on the personal info button fires the listener with hasFocus true,
        // which shows the personal panel first.
        mFunctionSettingIB.setFocusable(false);
        mPersonalInfoIB.requestFocus();
        // This overrides the right-focus target set earlier in this method, so the earlier value
        // no longer applies.
        mPersonalInfoIB.setNextFocusRightId(R.id.cost_record_prev);
    }

    private void initSettingValue(ImageButton v, String settingName){
        if(KalaokUtils.getSharedPref(this, settingName)){
            v.setImageResource(R.drawable.personal_on);
        }else{
            v.setImageResource(R.drawable.personal_off);
        }
    }

    /**
     * Flips the stored value and the image together. For example, a stored true becomes false and
     * the off image is shown, so the view never shows a value different from the preference.
     */
    private void switchSetting(ImageButton v, String key){
        if(KalaokUtils.getSharedPref(this, key)){
            KalaokUtils.setSharedPref(this, key, false);
            v.setImageResource(R.drawable.personal_off);
        }else{
            KalaokUtils.setSharedPref(this, key, true);
            v.setImageResource(R.drawable.personal_on);
        }
    }

    /**
     * In the channel case the account text arrives later, when onMessage or onException handles
     * code 33 and sends message 2. Otherwise the local user id is shown at once. The MAC text is
     * set in both cases.
     */
    private void initPersonalInfo(){
        if(BJLTOrderUtils.getInstance().checkChannel()){
            BJLTOrderUtils.getInstance().getContractNo(this, this);
        }else{
            String userId = HomeModel.getUserId(this);
            // A null or empty user id shows the no-account placeholder instead of a blank field.
            if(userId!=null&&userId.length()!=0){
                mAccountTV.setText(userId);
            }else{
                mAccountTV.setText("暂无账户");
            }
        }
        mMacTV.setText(((KLOkApplication)getApplication()).getModel().getNetworkMac());
    }

    /**
     * When one of the three menu buttons gains focus, it takes the highlight, clears the other two
     * backgrounds, shows its own panel and hides the other two. Losing focus does nothing, so a
     * panel stays visible until another menu button gains focus.
     */
    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.personal_info_ib:
                    Log.e(TAG, "=======onFocusChangeListener=======0====" + hasFocus);
                    if(hasFocus){
                        mPersonalInfoIB.setBackgroundResource(R.drawable.left_menu_selector);
                        mFunctionSettingIB.setBackgroundColor(Color.TRANSPARENT);
                        mCostDescIB.setBackgroundResource(0);
                        mPersonalInfoLayout.setVisibility(View.VISIBLE);
                        mFunctionSettingLayout.setVisibility(View.GONE);
                        mCostDescLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.function_setting_ib:
                    Log.e(TAG, "=======onFocusChangeListener=======1====" + hasFocus);
                    if(hasFocus){
                        mFunctionSettingIB.setBackgroundResource(R.drawable.left_menu_selector);
                        mCostDescIB.setBackgroundResource(0);
                        mPersonalInfoIB.setBackgroundColor(Color.TRANSPARENT);
                        mFunctionSettingLayout.setVisibility(View.VISIBLE);
                        mPersonalInfoLayout.setVisibility(View.GONE);
                        mCostDescLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.cost_desc_ib:
                    if(hasFocus){
                        mCostDescIB.setBackgroundResource(R.drawable.left_menu_selector);
                        mFunctionSettingIB.setBackgroundColor(Color.TRANSPARENT);
                        mPersonalInfoIB.setBackgroundColor(Color.TRANSPARENT);
                        mCostDescLayout.setVisibility(View.VISIBLE);
                        mPersonalInfoLayout.setVisibility(View.GONE);
                        mFunctionSettingLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.personal_back_ib:
                    finish();
                    break;
                case R.id.personal_search_ib:
                    showSearchDialog();
                    break;
                case R.id.btn_cancel_auto_reorder: // 退订自动续订
                    // Opens the cancel-renewal screen; onResume re-runs the permission check when
                    // it returns.
                    Intent intent = new Intent(PersonalCenterActivity.this, BJLTCancelAutoReorder.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The BJLTOrderUtils singleton outlives this activity, which registered itself as its
        // listener, so destroy is called when the screen ends.
        BJLTOrderUtils.getInstance().destroy();
    }

    @Override
    public void onMessage(int what, int code, String content, Header[] headers, Object tag) {
        if(what == 29){
            Log.i("KLOK", "鉴权返回的那啥：" + content);
            try {
                JSONObject json = new JSONObject(content);
                // optInt returns 0 for a missing "code", so a reply without it counts as success.
                // For example, {"code":0} gives message 0, {"code":0,"cancelRenew":true} gives
                // message 3, and both store result 0. Code 6 stores 6, any other code stores -1,
                // and both of those send message 1.
                if (json.optInt("code") == 0 && !json.optBoolean("cancelRenew",false)) {
                    orderInfoHandler.sendEmptyMessage(0);
                    KLOkApplication.getInstance().setPermissionResult(0);
                } else if (json.optInt("code") == 0 && json.optBoolean("cancelRenew",false) ) {
                    orderInfoHandler.sendEmptyMessage(3);
                    KLOkApplication.getInstance().setPermissionResult(0);
                } else {
                    if (json.optInt("code") == 6) {
                        KLOkApplication.getInstance().setPermissionResult(6);
                    } else {
                        KLOkApplication.getInstance().setPermissionResult(-1);
                    }
                    orderInfoHandler.sendEmptyMessage(1);
                }
                // The checking flag is cleared only when the content parses as JSON; a parse
                // failure just prints the stack trace.
                BJLTOrderUtils.getInstance().setCheckingPermission(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(what == 33){
            Log.i("KLOK", "查询宽带合同号返回的那啥：" + content);
            try {
                JSONObject json = new JSONObject(content);
                Message msg = Message.obtain();
                // Code 6 shows the failure text. Any other reply shows contractno, and optString
                // yields an empty account text if that field is absent.
                if (json.optInt("code") == 6) {
                    msg.obj = "获取合同号失败";
                    msg.what = 2;
                    orderInfoHandler.sendMessage(msg);
                }else {
                    msg.obj = json.optString("contractno");
                    msg.what = 2;
                    orderInfoHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                // An unparsable body shows the same failure text, so the account field is not left
                // unset.
                Message msg = Message.obtain();
                msg.obj = "获取合同号失败";
                msg.what = 2;
                orderInfoHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onException(int what, Exception e, Object tag) {
        // Only a failed contract-number request updates the screen. A failed permission request
        // (29) leaves the order text and the application's stored result as they were.
        if (what == 33) {
            Message msg = Message.obtain();
            msg.obj = "获取合同号失败";
            msg.what = 2;
            orderInfoHandler.sendMessage(msg);
        }
    }
}
