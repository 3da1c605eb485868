/*
 * Runs the subscription purchase screen: the user picks a plan, the Xiaomi OAuth SDK supplies an
 * access token and MAC key, the backend is asked for an order number, and the MiTV payment SDK
 * charges for it. Control moves from onClick through startGetAccessToken, then onActivityResult or
 * onGetAccessTokenDirectly, then processAuthResult, getOrderNum, the HTTP callback onMessage and
 * finally the payment callback, which shows the success or failure panel. The isOrding flag is
 * shared across these steps and blocks clicks and the back key while a purchase is in flight.
 * onResume reads the stored order state and closes the screen after a delay if a purchase has
 * already succeeded.
 */
package com.torrono.kalaok2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torrono.kalaok2.HomeModel;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.https.OnHttpResponseListener;
import com.torrono.kalaok2.util.XmOrderUtils;
import com.xiaomi.account.openauth.AuthorizeActivity;
import com.xiaomi.account.openauth.XiaomiOAuthorize;
import com.xiaomi.mitv.payment.thirdsdk.MiTVPaymentThirdManager;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 小米点歌机订购页面
 */
public class XmOrderActivity extends BaseActivity implements View.OnClickListener, OnHttpResponseListener, XiaomiOAuthorize.OnOAuthInterface {

    /**
     * Log tag used by every Log.e call in this class.
     */
    public static final String TAG = XmOrderActivity.class.getCanonicalName();

    /**
     * Message id that the main-thread handler answers by finishing the activity.
     */
    public static final int MESSAGE_CLOSE_WINDOW = 1;

    /**
     * Plan ids: getOrderNum parses the chosen one into the integer orderConfigId, and onMessage
     * compares it to pick the payment amount.
     */
    public static final String FEE_MONTH = "88000001";
    public static final String FEE_SEASON = "88000002";
    public static final String FEE_YEAR = "88000003";

    /*
     * 跳转请求码
     */
    public static int REQUESTCODE_TOKEN = 10001;
    /**
     * onActivityResult handles this request code the same way as REQUESTCODE_TOKEN.
     */
    public static int REQUESTCODE_CODE = 10002;

    private RelativeLayout mOrderLayout;
    private RelativeLayout mSelectedLayout;
    private RelativeLayout mResultLayout;
    private RelativeLayout mFailedLayout;
    private LinearLayout mSuccessLayout;

    private ImageButton mHappyBt;
    private ImageButton mEnjoyBt;
    private ImageButton mJoyBt;
    /**
     * Created in initHandler; onResume uses it to post the delayed close.
     */
    private Handler mHandler;

    /*
     * 申请appid,redirecturi是站外应用按照该格式填写；clientId,client_secret是在小米开放平台https://dev.mi.com/console/登录后申请
     */
    private long mClientId = 0L;
    /**
     * Passed to every startGetAccessToken call together with mClientId.
     */
    public String redirectUri = "http://203.0.113.10:5000/boss-api/callback/xiaomi/auth";

    /**
     * Filled by processAuthResult and handed to CreateOrderAndPay; kept across attempts because it
     * is only overwritten when a result carries the key.
     */
    private String accessToken;

    /**
     * Same lifetime as accessToken; both must be non-empty before an order is requested.
     */
    private String macKey;

    /**
     * Plan id chosen by the last purchase click; ib_again_order reuses it as it stands.
     */
    private String mFee;

    /**
     * True from the moment authorization starts until onResume or the payment callback clears it;
     * while true, clicks and the back key only show a toast.
     */
    private boolean isOrding = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xm_order);
        initView();
        initHandler();
        setListener();
        loadData();
    }

    private void initHandler() {
        // Bound to the main looper so finish runs on the UI thread; the isFinishing check keeps a
        // message delivered after the activity has started closing from calling finish again.
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (!isFinishing()) {
                    switch (msg.what) {
                        case MESSAGE_CLOSE_WINDOW:
                            finish();
                            break;
                    }
                }
            }
        };

    }


    @Override
    protected void onResume() {
        super.onResume();
        isOrding = false;
        if (XmOrderUtils.getInstance().isOrder()) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_CLOSE_WINDOW, 3000);
        }
    }

    private void initView() {
        mOrderLayout = (RelativeLayout) findViewById(R.id.rl_order);
        mSelectedLayout = (RelativeLayout) findViewById(R.id.rl_order_selected);
        mHappyBt = (ImageButton) findViewById(R.id.ib_happy_order);
        mEnjoyBt = (ImageButton) findViewById(R.id.ib_enjoy_order);
        mJoyBt = (ImageButton) findViewById(R.id.ib_joy_order);
        mResultLayout = (RelativeLayout) findViewById(R.id.rl_result_order);
        mSuccessLayout = (LinearLayout) findViewById(R.id.ll_success_order);
        mFailedLayout = (RelativeLayout) findViewById(R.id.rl_failed_order);
    }

    private void setListener() {
        findViewById(R.id.ib_refuse_order).setOnClickListener(this);
        findViewById(R.id.ib_selected_order).setOnClickListener(this);
        findViewById(R.id.ib_order_all).setOnClickListener(this);
        findViewById(R.id.ib_now_order).setOnClickListener(this);
        findViewById(R.id.ib_back_order).setOnClickListener(this);
        findViewById(R.id.ib_sing_order).setOnClickListener(this);
        findViewById(R.id.ib_again_order).setOnClickListener(this);
        findViewById(R.id.ib_failed_back_order).setOnClickListener(this);
        XiaomiOAuthorize.setOnOAuthInterface(this);
        // The three plan buttons act as a radio group that can also be cleared: a click deselects
        // the other two and toggles itself, so clicking the same button twice leaves none selected
        // and ib_now_order then shows the choose-a-plan toast.
        mHappyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEnjoyBt.setSelected(false);
                mJoyBt.setSelected(false);
                mHappyBt.setSelected(!mHappyBt.isSelected());
            }
        });
        mEnjoyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mHappyBt.setSelected(false);
                mJoyBt.setSelected(false);
                mEnjoyBt.setSelected(!mEnjoyBt.isSelected());

            }
        });
        mJoyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mEnjoyBt.setSelected(false);
                mHappyBt.setSelected(false);
                mJoyBt.setSelected(!mJoyBt.isSelected());
            }
        });

    }

    private void loadData() {
        // Math.random() is in [0, 1), so the product is in [0, 3) and the cast truncates it to 0,
        // 1 or 2; each value picks one of three backgrounds, and the final else covers 2.
        int childPos = (int) (Math.random() * 3);
        if (childPos == 0) {
            mOrderLayout.setBackgroundResource(R.drawable.order_liusuting_bg);

        } else if (childPos == 1) {
            mOrderLayout.setBackgroundResource(R.drawable.order_wangyuping_bg);

        } else {
            mOrderLayout.setBackgroundResource(R.drawable.order_zhangzheng_bg);
        }
        // Sets initial focus for remote-control navigation.
        findViewById(R.id.ib_order_all).requestFocus();
    }


    @Override
    public void onClick(View v) {
        // Rejects every click, including finish buttons, while a purchase is running.
        if (isOrding) {
            Toast.makeText(this,"正在订购，请稍后...",Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the branches that start authorization fill this bundle, each with
        // extra_skip_confirm set to the string "true".
        Bundle args = new Bundle();
        switch (v.getId()) {
            case R.id.ib_refuse_order:
            case R.id.ib_sing_order:
            case R.id.ib_failed_back_order:
                finish();
                break;
            case R.id.ib_selected_order:
                mOrderLayout.setVisibility(View.GONE);
                mSelectedLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.ib_now_order).requestFocus();
                break;
            case R.id.ib_order_all:
                // The buy-all button always uses the month plan without reading the plan buttons.
                mFee = FEE_MONTH;
                if (TextUtils.isEmpty(mFee)) {
                    Toast.makeText(this, "请选择一种计费策略", Toast.LENGTH_SHORT).show();

                } else {
                    isOrding = true;
                    args.putString("extra_skip_confirm", String.valueOf(true));
                    XiaomiOAuthorize.startGetAccessToken(XmOrderActivity.this, mClientId, redirectUri, args, REQUESTCODE_TOKEN);
                }

                break;
            case R.id.ib_back_order:
                // The order panel is hidden only while the plan-selection panel is shown, so back
                // returns from selection to the order panel and otherwise closes the screen.
                if (mOrderLayout.getVisibility() == View.GONE) {
                    mOrderLayout.setVisibility(View.VISIBLE);
                    mSelectedLayout.setVisibility(View.GONE);
                    findViewById(R.id.ib_selected_order).requestFocus();
                } else {
                    finish();
                }

                break;
            case R.id.ib_now_order:
                // Joy maps to month, Enjoy to season and Happy to year; with none selected mFee
                // becomes null, the toast shows and isOrding stays false.
                if (mJoyBt.isSelected()) {
                    mFee = FEE_MONTH;
                } else if (mEnjoyBt.isSelected()) {
                    mFee = FEE_SEASON;
                } else if (mHappyBt.isSelected()) {
                    mFee = FEE_YEAR;
                } else {
                    mFee = null;
                }
                if (TextUtils.isEmpty(mFee)) {
                    Toast.makeText(this, "请选择一种计费策略", Toast.LENGTH_SHORT).show();

                } else {
                    isOrding = true;
                    args.putString("extra_skip_confirm", String.valueOf(true));
                    XiaomiOAuthorize.startGetAccessToken(XmOrderActivity.this, mClientId, redirectUri, args, REQUESTCODE_TOKEN);
                }
                break;
            case R.id.ib_again_order:
                // Retry from the failure panel repeats authorization with the previously chosen
                // mFee.
                isOrding = true;
                args.putString("extra_skip_confirm", String.valueOf(true));
                XiaomiOAuthorize.startGetAccessToken(XmOrderActivity.this, mClientId, redirectUri, args, REQUESTCODE_TOKEN);
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN events are handled; other actions return false. Back is routed through
        // ib_back_order so the key and the on-screen button share one path, and returning true
        // consumes the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (isOrding) {

                        Toast.makeText(this,"正在订购，请稍后...",Toast.LENGTH_SHORT).show();

                    } else {

                        findViewById(R.id.ib_back_order).performClick();

                    }
                    return true;
                default:
                    return super.onKeyDown(keyCode, event);
            }
        }
        return false;
    }

    private void processAuthResult(Bundle result) {
        // Missing keys leave the previous token values in place, so a result without tokens can
        // still proceed on values from an earlier authorization.
        if (result.containsKey("access_token")) {
            accessToken = result.getString("access_token");
        }

        if (result.containsKey("mac_key")) {
            macKey = result.getString("mac_key");
        }


        Log.e(TAG, "=====processAuthResult========" + !TextUtils.isEmpty(accessToken) + "  " + !TextUtils.isEmpty(macKey) + " ");
        // Both values are required, because CreateOrderAndPay receives both.
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(macKey)) {
            getOrderNum();

        } else {
            Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Sends orderConfigId, userId, an order count of 1 and an empty contentId; request id 23 is
     * posted with this activity as listener, so the reply arrives in onMessage. If parsing mFee
     * throws, the trace is printed and no request is sent.
     */
    public void getOrderNum() {
        JSONObject pJson = new JSONObject();
        try {

            pJson.put("orderConfigId", Integer.parseInt(mFee));
            pJson.put("userId", HomeModel.getUserId(this));
            pJson.put("orderCount", 1);
            pJson.put("contentId", "");

            Log.e(TAG, "=====getOrderInfo=========" + pJson.toString());
            KLOkApplication.getInstance().getHttpRequest().post(23, this, pJson.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onMessage(int messageId, int httpcode, String msg, Header[] headers, Object otherobj) {

        try {
            // optString returns an empty string when the reply has no orderId, and that value is
            // still passed to the payment call.
            JSONObject result = new JSONObject(msg);
            String orderNum = result.optString("orderId");
            MiTVPaymentThirdManager ptmanager = new MiTVPaymentThirdManager(getBaseContext());
            long amount;
            // Month and season get their own amounts; any other mFee value falls to the 9900
            // branch.
            if (mFee.equals(FEE_MONTH)) {
                amount = 1500;
            } else if (mFee.equals(FEE_SEASON)) {
                amount = 3900;

            } else {
                amount = 9900;
            }
            String originalId="";
            Log.e(TAG, "=====onMessage==========" + messageId + " " + httpcode +" "+msg+" "+orderNum +" "+ amount);
            // Charges the backend order number under the app name, passing the token, MAC key and
            // client id from authorization.
            ptmanager.CreateOrderAndPay(orderNum, getString(R.string.app_name), amount, accessToken, macKey, mClientId, originalId, "", new MiTVPaymentThirdManager.CallBackListener() {


                @Override
                public void HandleResult(String msg) {
                    Log.e(TAG, "handleResult" + msg);
                    // The purchase is over either way, so input is re-enabled before the result is
                    // parsed.
                    isOrding = false;
                    try {
                        // Success requires a result object whose code is 0; a missing object,
                        // another code or a parse exception all fall through to the failure panel
                        // below.
                        JSONObject jsonObject = new JSONObject(msg).optJSONObject("result");
                        if (jsonObject != null) {
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                // Records the purchase so that onResume closes this screen on a
                                // later visit.
                                XmOrderUtils.getInstance().setOrder(true);
                                mResultLayout.setVisibility(View.VISIBLE);
                                mOrderLayout.setVisibility(View.GONE);
                                mSelectedLayout.setVisibility(View.GONE);
                                mFailedLayout.setVisibility(View.GONE);
                                mSuccessLayout.setVisibility(View.VISIBLE);
                                findViewById(R.id.ib_sing_order).requestFocus();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Failure path: records no order, shows the failure panel and focuses the
                    // retry button.
                    XmOrderUtils.getInstance().setOrder(false);
                    mResultLayout.setVisibility(View.VISIBLE);
                    mOrderLayout.setVisibility(View.GONE);
                    mSelectedLayout.setVisibility(View.GONE);
                    mFailedLayout.setVisibility(View.VISIBLE);
                    mSuccessLayout.setVisibility(View.GONE);
                    findViewById(R.id.ib_again_order).requestFocus();


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Request errors are ignored here.
     */
    @Override
    public void onException(int i, Exception e, Object o) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "======onActivityResult=======" + requestCode + " " + resultCode);
        // Results without an Intent are ignored; success and failure codes both go to
        // processAuthResult, which decides from the tokens present in the extras.
        if (data != null) {
            Bundle args = data.getExtras();
            if (REQUESTCODE_TOKEN == requestCode) {// token
                if (AuthorizeActivity.RESULT_SUCCESS == resultCode) {
                    processAuthResult(args);
                } else if (AuthorizeActivity.RESULT_FAIL == resultCode) {
                    processAuthResult(args);
                }

            } else if (REQUESTCODE_CODE == requestCode) {// authorization code
                if (AuthorizeActivity.RESULT_SUCCESS == resultCode) {
                    processAuthResult(args);
                } else if (AuthorizeActivity.RESULT_FAIL == resultCode) {
                    processAuthResult(args);
                }

            }

        }

    }

    @Override
    public void onGetAccessTokenDirectly(Bundle result) {
        processAuthResult(result);

    }

}
