/*
 * Shows a full-screen feedback menu during playback, with four buttons whose labels switch between
 * an audio set and a video set based on the song code given to setSongInfo. A click sends the
 * button's label as the message of a FeedbackRequest, at most once per 15 seconds per instance,
 * and the dialog always closes afterwards. Keys follow two stages through the static ableFocus
 * flag. Before the first Up, center, left and right close the dialog, with left and right also
 * notifying the skip callbacks. After it, the buttons take focus, and Down on the last button
 * closes.
 */
package com.torrono.ott.blkg.biz.play.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.kalaok2.util.CommonTools;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.FeedbackRequest;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import app.util.StringUtils;

public class PlayFeedbackDialog extends AbsPlayDialog {

    private View rootView;
    private Button btnVideoError;
    private Button btnVideoCaton;
    private Button btnCanvasError;
    private Button btnAccompanyDismiss;

    private String code; // 视频ID
    private String name; // 视频名称
    private String player; // 播放器

    /**
     * The gap is compared with strict greater-than in each click handler. With the last send at
     * 100000 ms, a click at 110000 ms gives 10000, which is not over 15000, so only the toast
     * shows; a click at 116000 ms sends.
     */
    private int feedbackDisTime = 15 * 1000; // 两次报错请求之间的最小间隔
    /**
     * This starts at 0, so the first click on a new instance always passes the check. It is set
     * only when a request actually goes out, not when a click is throttled.
     */
    private long feedbackLastTime; // 最后一次报错请求时间

    /**
     * The flag is static, so every instance of this dialog shares it. While it is false, the key
     * handler treats center, left and right as close or skip commands instead of moving focus
     * between buttons.
     */
    private static boolean ableFocus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_play_feedback, container, false);
        // It is reset here because closing by Back or by a button click does not clear the static
        // flag. Without this, a new dialog could open already in the focused stage.
        ableFocus = false;
        initView();
        initListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Call this before the view is created, since initView reads code to choose the labels. Null
     * values give the video labels and send null fields in the request.
     */
    public void setSongInfo(String code, String name, String player) {
        this.code = code;
        this.name = name;
        this.player = player;
    }

    private void initView() {
        btnVideoError = rootView.findViewById(R.id.btn_dialog_play_feedback_video_error);
        btnVideoCaton = rootView.findViewById(R.id.btn_dialog_play_feedback_video_caton);
        btnCanvasError = rootView.findViewById(R.id.btn_dialog_play_feedback_canvas_error);
        btnAccompanyDismiss = rootView.findViewById(R.id.btn_dialog_play_feedback_accompany_dismiss);

        // The label text set here is also the message sent by requestFeedback, so changing a label
        // changes what the server receives.
        if (isMp3(code)) {
            btnVideoError.setText("音频损坏");
            btnVideoCaton.setText("歌词报错");
            btnCanvasError.setText("渲染不准");
            btnAccompanyDismiss.setText("歌词缺失");
        } else {
            btnVideoError.setText("视频损坏");
            btnVideoCaton.setText("视频卡顿");
            btnCanvasError.setText("画面不清");
            btnAccompanyDismiss.setText("无原伴唱");
        }

        setCancelable(true);
    }

    private void initListener() {
        btnVideoError.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This throttle is shared by all four buttons through feedbackLastTime. The dialog
                // closes after every click, whether or not a request was sent.
                if (System.currentTimeMillis() - feedbackLastTime > feedbackDisTime) {
                    requestFeedback(btnVideoError.getText().toString());
                } else {
                    ToastUtil.showToast(R.string.play_feedback);
                }

                dismiss();
            }
        });
        btnVideoCaton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - feedbackLastTime > feedbackDisTime) {
                    requestFeedback(btnVideoCaton.getText().toString());
                } else {
                    ToastUtil.showToast(R.string.play_feedback);
                }
                dismiss();
            }
        });
        btnCanvasError.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - feedbackLastTime > feedbackDisTime) {
                    requestFeedback(btnCanvasError.getText().toString());
                } else {
                    ToastUtil.showToast(R.string.play_feedback);
                }
                dismiss();
            }
        });
        btnAccompanyDismiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - feedbackLastTime > feedbackDisTime) {
                    requestFeedback(btnAccompanyDismiss.getText().toString());
                } else {
                    ToastUtil.showToast(R.string.play_feedback);
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super builds the Dialog, because the fragment applies it
        // while creating the dialog.
        setStyle(STYLE_NO_TITLE, R.style.DialogThemeTransparent);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs before super.onActivityCreated, which adds the content view to the dialog.
        // Android throws if requestFeature is called after content has been added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // ColorDrawable(0) is fully transparent, and MATCH_PARENT on both axes makes the window
        // cover the screen, so only the inflated layout shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setCanceledOnTouchOutside(false);

        // The inherited listeners are attached only if they are already set at this point.
        // Assigning them later does not reach this dialog.
        if (dismissListener != null) {
            getDialog().setOnDismissListener(dismissListener);
        }
        if (showListener != null) {
            getDialog().setOnShowListener(showListener);
        }

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                boolean intercept = false;

                // Every event, key-down and key-up, is forwarded before local handling, including
                // events this handler then consumes.
                callbackKeyEvent(keyCode, event);
                // Back on key-down always closes the dialog, whatever the focus stage.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    intercept = true;
                    dismiss();
                } else if (!ableFocus && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // 首次按上键时才让按钮可获得焦点
                    intercept = true;
                    ableFocus = true;
                    btnVideoError.setFocusable(true);
                    btnVideoCaton.setFocusable(true);
                    btnCanvasError.setFocusable(true);
                    btnAccompanyDismiss.setFocusable(true);
                    btnVideoError.requestFocus();
                    callbackFirstFocus();
                } else if (!ableFocus && event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    intercept = true;
                    if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                        callbackLeftSkip();
                    }else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                        callbackRightSkip();
                    }
                    dismiss();
                } else if (ableFocus && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Down closes the dialog only from the last button. On the other buttons it is
                    // not intercepted, so the default focus search handles it.
                    if(btnAccompanyDismiss.isFocused()) {
                        intercept = true;
                        ableFocus = false;
                        dismiss();
                    }
                }
                return intercept;
            }
        });
    }

    private void requestFeedback(String message) {
        // An empty label sends nothing and leaves feedbackLastTime unchanged, so the throttle does
        // not start.
        if (!StringUtils.isEmpty(message)) {
            FeedbackRequest request = new FeedbackRequest();
            request.setUserid(Config.USER_ID);
            request.setAppVersion(Config.EPG_APP_VERSION);
            request.setCacheable(false);
            request.setCode(code);
            // This uses the same test as the labels, so the feed type matches the label set shown,
            // as long as code has not changed since the view was created.
            request.setFeedType(isMp3(code) ? "mp3" : "mv");
            request.setMessage(message);
            request.setName(name);
            request.setPlatform(BaseConfig.PLATFORM);
            request.setPlayer(player);
            request.setVersion(CommonTools.getVersionName(getActivity()));
            NetHelper.getInstance().requestFeedback(request, new NetCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse data) {
                    // Success and error show the same toast, and so does a throttled click, so the
                    // user sees one message either way.
                    ToastUtil.showToast(R.string.play_feedback);
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.showToast(R.string.play_feedback);
                }
            });
            // The time is stamped when the request is dispatched, not when it answers. A slow or
            // failed request therefore still blocks sends for the next 15 seconds.
            feedbackLastTime = System.currentTimeMillis();
        }
    }

    // 编码第7位为'3'时视为mp3
    private boolean isMp3(String code) {
        // Null, empty and shorter-than-seven codes count as video. For example, a seven-character
        // code ending in '3' is mp3, and one ending in '4' is not.
        return !StringUtils.isEmpty(code) && code.length() >= 7 && code.charAt(6) == '3';
    }
}
