/*
 * Shows ad slots over a player screen: a pause image, a floating image and an opening video ad
 * with a seconds countdown, after which the OnAdPlayEndCallback gets the content and play type
 * back. Each show method initialises the ad SDK, asks getAD for one position key, takes the first
 * ad's materials, reports the chosen material and uploads two log lines before showing it.
 * playWithAudit starts the opening ad: it stores the play type and, except for MiGu music, checks
 * the content's audit state on a background thread, then shows the float and opening ads on the UI
 * thread or closes the activity. The player, countdownText and the countdown handler are state
 * shared by showBeforeAd and the handler, which ends the ad.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrono.kalaok2.biz.play.PlayerGenerator;
import com.torrono.kalaok2.enums.PlayType;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.lib.ai.R;
import com.torrono.tv.lib.newtv.ad.NewTvAdBean;
import com.torrono.tv.lib.newtv.ad.NewTvAdMaterialBean;
import com.torrono.tv.lib.newtv.ad.NewTvAdUtil;
import com.torrono.tv.lib.newtv.log.NewTvLogUtil;
import com.torrono.tv.lib.newtv.ottlogin.NewTvOttLoginUtil;

import app.config.BaseConfig;
import app.config.ImageLoader;
import app.util.Toaster;
import d.c.i.a.h.player.api.PlayerApi;
import app.display.ResourceUtil;
import app.core.log.Logger;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新平台广告视图
 */
public class NewTvAdView extends ConstraintLayout {

    /**
     * Created in showBeforeAd for each opening-ad material; the countdown handler stops and
     * releases it when the count reaches 0.
     */
    private PlayerApi player;

    private ImageView pauseAdImage;
    private ImageView floatAdImage;
    private FrameLayout videoContainer;
    /**
     * Set by playWithAudit and passed back unchanged to the end callback; it stays null if
     * showBeforeAd is called on its own first.
     */
    private PlayType playType;
    /**
     * May be null; each end path checks it before calling, so without it the ad ends with no
     * notification.
     */
    private OnAdPlayEndCallback adPlayEndCallback;
    /**
     * Built anew for each opening ad and set back to null when the count ends, which also stops
     * any further ticks from being queued.
     */
    private TextView countdownText;

    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ContentBean contentBean = (ContentBean) msg.obj;
            int what = msg.what;
            // At 0 the ad ends: the countdown text and video container are hidden (only while the
            // text is still set), the player is stopped and released, then the content goes back
            // through the callback.
            if (what == 0) {
                if (countdownText != null) {
                    countdownText.setVisibility(View.GONE);
                    countdownText = null;
                    videoContainer.setVisibility(View.GONE);
                }
                if (player != null) {
                    player.stop();
                    player.release();
                }
                if (adPlayEndCallback != null) {
                    adPlayEndCallback.onAdPlayEnd(contentBean, playType);
                }
                return;
            }
            // A new Message is built because msg is recycled once handleMessage returns. Example:
            // what=5 shows "广告剩余5秒" and queues what=4 one second later; five ticks later what=0
            // ends the ad.
            Message message = new Message();
            what = msg.what - 1;
            message.what = what;
            message.obj = contentBean;
            // Rescheduling depends on the text, so once the end branch clears it no tick is queued
            // again.
            if (countdownText != null) {
                countdownText.setText("广告剩余" + msg.what + "秒");
                countdownHandler.sendMessageDelayed(message, 1000);
            }
        }
    };

    /**
     * Inflates the ad layout into this view and keeps its three slots; countdownText and player
     * are created later for each opening ad.
     */
    public NewTvAdView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_newtv_ad_view, this);
        pauseAdImage = findViewById(R.id.iv_play_pause_ad);
        floatAdImage = findViewById(R.id.iv_play_float_ad);
        videoContainer = findViewById(R.id.advert_view_container);
    }

    /**
     * 显示暂停广告
     */
    public void showPauseAd() {
        // When BaseConfig.canStart() is false nothing is fetched, reported, logged or shown.
        if (!BaseConfig.canStart()) return;
        Logger.log("NewTv", "showNewTvPauseAd");
        // The SDK is initialised before every getAD call; all three show methods repeat this step.
        NewTvAdUtil.getInstance().initAdSDK(getContext(), BaseConfig.channel);
        List<NewTvAdBean> adList = NewTvAdUtil.getInstance().getAD("pause", "0");
        // A null or empty list, a null first ad or no materials leave the pause image as it was;
        // only the first ad in the list is used.
        if (adList != null && adList.size() > 0) {
            NewTvAdBean tempBean = adList.get(0);
            if (tempBean != null && tempBean.getMaterials() != null && tempBean.getMaterials().size() > 0) {
                Log.i("NewTv", "materials-->" + tempBean.toString());
                int size = tempBean.getMaterials().size();
                Random random = new Random();
                // nextInt(size) gives a uniform index from 0 to size-1, so with 3 materials each
                // one has a one-in-three chance; size is above 0 here, as nextInt needs.
                int index = random.nextInt(size);
                NewTvAdMaterialBean materialsBean = tempBean.getMaterials().get(index);
                if (materialsBean != null) {
                    //上报
                    int mid = tempBean.getMid();
                    int aid = tempBean.getAid();
                    int id = materialsBean.getId();
                    // The report's fourth argument is "0" for this image slot, where showBeforeAd
                    // passes the material's play time; the two log uploads differ only in their
                    // first field.
                    NewTvAdUtil.getInstance().report(mid + "", aid + "", id + "", "0");
                    String format0 = "0,0,0," + mid + "," + aid + "," + id + ",0";
                    NewTvLogUtil.getInstance().logUpload(6, format0);
                    String format1 = "1,0,0," + mid + "," + aid + "," + id + ",0";
                    NewTvLogUtil.getInstance().logUpload(6, format1);
                    //显示广告
                    String popUrl = materialsBean.getFile_path();
                    // Made visible before the image load starts; in this class only hidePauseAd
                    // hides it again.
                    pauseAdImage.setVisibility(VISIBLE);
                    ImageLoader.getInstance().loadImage(popUrl, pauseAdImage);
                }
            }
        }
    }

    /**
     * 隐藏暂停广告
     */
    public void hidePauseAd() {
        // Only hides the image; the report and log lines already sent by showPauseAd are not
        // undone.
        if (pauseAdImage != null) {
            pauseAdImage.setVisibility(GONE);
        }
    }

    /**
     * 显示飘出广告
     */
    public void showFloatAd() {
        // Same gate, selection and reporting as showPauseAd, for the "float" position key.
        if (!BaseConfig.canStart()) return;
        NewTvAdUtil.getInstance().initAdSDK(getContext(), BaseConfig.channel);
        List<NewTvAdBean> adList = NewTvAdUtil.getInstance().getAD("float", "0");
        if (adList != null && adList.size() > 0) {
            NewTvAdBean tempBean = adList.get(0);
            if (tempBean != null && tempBean.getMaterials() != null && tempBean.getMaterials().size() > 0) {
                Log.i("NewTv", "materials-->" + tempBean.toString());
                int size = tempBean.getMaterials().size();
                Random random = new Random();
                int index = random.nextInt(size);
                NewTvAdMaterialBean materialsBean = tempBean.getMaterials().get(index);
                if (materialsBean != null) {
                    //上报
                    int mid = tempBean.getMid();
                    int aid = tempBean.getAid();
                    int id = materialsBean.getId();
                    NewTvAdUtil.getInstance().report(mid + "", aid + "", id + "", "0");
                    String format0 = "0,0,0," + mid + "," + aid + "," + id + ",0";
                    NewTvLogUtil.getInstance().logUpload(6, format0);
                    String format1 = "1,0,0," + mid + "," + aid + "," + id + ",0";
                    NewTvLogUtil.getInstance().logUpload(6, format1);
                    //显示广告
                    String popUrl = materialsBean.getFile_path();
                    // Unlike the pause slot, visibility is not changed here, so the float image
                    // keeps whatever visibility the layout gives it.
                    ImageLoader.getInstance().loadImage(popUrl, floatAdImage);
                }
            }
        }
    }

    /**
     * 审核通过后显示飘出广告和片头广告，未通过则关闭页面
     *
     * @param type 播放类型
     */
    public void playWithAudit(Activity activity, ContentBean contentBean, PlayType type) {
        // Stored first so the end callback, however it is reached, receives this type.
        playType = type;
        // MiGu music skips the audit check and shows the ads straight away on the calling thread.
        if (contentBean.isMiGuMusic()) {
            showFloatAd();
            showBeforeAd(contentBean);
        } else {
            // checkQuery runs off the main thread; its result is posted back with runOnUiThread
            // before any view is touched or the activity finished.
            new Thread(() -> {
                boolean result = NewTvOttLoginUtil.getInstance().checkQuery(contentBean.getCode());
                Log.i("NewTv", "全屏未来电视审核状态：Code=" + contentBean.getCode() + " 结果：" + result);
                activity.runOnUiThread(() -> {
                    if (result) {
                        showFloatAd();
                        showBeforeAd(contentBean);
                    } else {
                        Toaster.getInstance().show("该节目已下线");
                        activity.finish();
                    }
                });
            }).start();
        }
    }

    /**
     * 显示片头广告
     */
    public void showBeforeAd(ContentBean contentBean) {
        // Each branch below leads to the end callback: no list, ad or material calls it directly,
        // a non-video material ends through the handler at 0, and a video material ends when its
        // countdown reaches 0.
        NewTvAdUtil.getInstance().initAdSDK(getContext(), BaseConfig.channel);
        List<NewTvAdBean> adList = NewTvAdUtil.getInstance().getAD("before", "0");
        if (adList != null && adList.size() > 0) {
            NewTvAdBean tempBean = adList.get(0);
            if (tempBean != null && tempBean.getMaterials() != null && tempBean.getMaterials().size() > 0) {
                Log.i("NewTv", "materials-->" + tempBean.toString());
                // Always takes the first material, not a random one as the image slots do.
                NewTvAdMaterialBean materialsBean = tempBean.getMaterials().get(0);
                if (materialsBean != null) {
                    // The player is created before the type is known. For any type other than
                    // "video", nothing plays and the ad ends at once, as a countdown at 0 ends it.
                    player = PlayerGenerator.INSTANCE.generateMainPlayer();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A new TextView is added to this view on each call and pinned to the
                    // top-right corner with px20 margins.
                    countdownText = new TextView(getContext());
                    countdownText.setTextColor(Color.WHITE);
                    countdownText.setBackgroundColor(Color.TRANSPARENT);
                    countdownText.setTextSize(ResourceUtil.getDimensionPixelSize(R.dimen.px15));
                    layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                    layoutParams.setMargins(0, ResourceUtil.getDimensionPixelSize(R.dimen.px20), ResourceUtil.getDimensionPixelSize(R.dimen.px20), 0);
                    countdownText.setLayoutParams(layoutParams);
                    addView(countdownText, layoutParams);
                    // Keeps the countdown drawn above the video container and other children.
                    countdownText.bringToFront();
                    //上报
                    int mid = tempBean.getMid();
                    int aid = tempBean.getAid();
                    int id = materialsBean.getId();
                    //播放地址
                    String popUrl = materialsBean.getFile_path();
                    int time = materialsBean.getPlay_time();
                    // Here the report's last argument is the material's play time, which also
                    // starts the countdown.
                    NewTvAdUtil.getInstance().report(mid + "", aid + "", id + "", time + "");
                    String format0 = "0,0,0," + mid + "," + aid + "," + id + ",0";
                    NewTvLogUtil.getInstance().logUpload(6, format0);
                    String format1 = "1,0,0," + mid + "," + aid + "," + id + ",0";
                    NewTvLogUtil.getInstance().logUpload(6, format1);
                    Log.i("ywy", "play_time-->" + time);
                    //显示广告
                    String type = materialsBean.getType();
                    // Only the exact string "video" plays; the comparison is case-sensitive and
                    // works when type is null.
                    if ("video".equals(type)) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("url", popUrl);
                            jsonObject.put("position", 0);
                            jsonObject.put("x", 0);
                            jsonObject.put("y", 0);
                            jsonObject.put("type", 1);
                            // The container's current size is sent; before the first layout pass
                            // getWidth and getHeight return 0.
                            jsonObject.put("width", videoContainer.getWidth());
                            jsonObject.put("height", videoContainer.getHeight());
                            videoContainer.setVisibility(VISIBLE);
                            player.playVideoInLayout(videoContainer, jsonObject, null);
                            // 倒计时：每秒减一，到 0 时结束广告
                            Message message = new Message();
                            // sendMessage runs the first tick without delay, so a 15-second
                            // material shows "广告剩余15秒" at once and ends about 15 s later; a
                            // play_time of 0 ends it on the first message.
                            message.what = time;
                            message.obj = contentBean;
                            countdownHandler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Message what 0 goes straight to the end branch, which stops and releases
                        // the player just created.
                        countdownHandler.obtainMessage(0, contentBean).sendToTarget();
                    }
                } else if (adPlayEndCallback != null) {
                    adPlayEndCallback.onAdPlayEnd(contentBean, playType);
                }
            } else if (adPlayEndCallback != null) {
                adPlayEndCallback.onAdPlayEnd(contentBean, playType);
            }
        } else {
            if (adPlayEndCallback != null) {
                adPlayEndCallback.onAdPlayEnd(contentBean, playType);
            }
        }
    }

    /**
     * Set this before playWithAudit or showBeforeAd; when no ad is returned, the callback runs
     * inside that same call.
     */
    public void setOnAdPlayEndCallback(OnAdPlayEndCallback adPlayEndCallback) {
        this.adPlayEndCallback = adPlayEndCallback;
    }

    /**
     * Called at most once per showBeforeAd call, with the content passed in and the play type
     * stored by playWithAudit, whether a video played or no ad was found.
     */
    public interface OnAdPlayEndCallback {
        void onAdPlayEnd(ContentBean contentBean, PlayType type);
    }

}
