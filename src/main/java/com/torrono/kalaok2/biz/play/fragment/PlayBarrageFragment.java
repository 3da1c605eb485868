/*
 * Shows chat-room activity as barrages that scroll right to left over playback. Join and leave
 * notices and text messages rotate through three rows, and face GIFs go in one of two random rows.
 * loadData registers LiveEventBus observers tied to this fragment's lifecycle, then asks ImHelper
 * to fetch room users or to reconnect. The join and leave handlers keep two maps in step, userId
 * to uid and uid to user entity, so a leave event can recover the leaving user's nickname and
 * avatar. Face GIFs are read from the cache directory when present, otherwise downloaded there
 * first, and are always applied on the UI thread.
 */
package com.torrono.kalaok2.biz.play.fragment;

import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.TextBarrageView;
import com.torrono.kalaok2.im.entity.ImUserEntity;
import com.torrono.kalaok2.im.event.ImMessageEvent;

import app.base.BaseSupportFragment;
import app.config.AppConfig;
import app.config.BaseConfig;
import app.core.log.Logger;
import app.display.ResourceUtil;
import app.download.DownloadListener;
import app.download.DownloadTask;
import app.im.ImHelper;
import app.im.MessageClient;
import app.play.fragment.GifBarrageAnimListener;
import app.play.fragment.TextBarrageAnimListener;
import device.info.HardwareInfo;


import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 弹幕
 */
public class PlayBarrageFragment extends BaseSupportFragment {

    // 第一个是userId, 第二个是uid
    public HashMap<String, String> userIdToUid = new HashMap<>();
    /**
     * Keyed by uid and kept in insertion order; filled on join and emptied on leave together with
     * userIdToUid.
     */
    public LinkedHashMap<String, ImUserEntity> usersByUid = new LinkedHashMap<>();

    /**
     * Hold the animation and interpolator of the most recently added barrage only; each new
     * barrage replaces them.
     */
    public TranslateAnimation translateAnimation;
    public LinearInterpolator interpolator;

    //弹幕滚动速度
    public int barrageDuration = 10000;
    /**
     * Row for the next text barrage, cycling 0, 1, 2 and back to 0 in addTextBarrage; the 10000 ms
     * scroll time above applies to text and face barrages alike.
     */
    public int barrageRow = 0;

    /**
     * Reassigned by every showGif call, so it refers only to the last GIF decoded.
     */
    public GifDrawable gifDrawable;
    @BindView(R.id.cl_barrage)
    public ConstraintLayout mClBarrage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_barrage;
    }

    @Override
    public void loadData() {
        // Runs the prepare hook, registers the observers, then requests room users or a reconnect.
        prepareBarrage();
        observeRoomEvents();
        updateBarrageSwitch();
    }

    /**
     * Opts this fragment out of the base class's start-process wait and reporting, and gives no
     * page code.
     */
    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    /**
     * Fetches room user info only when the IM connection is up; otherwise it just asks for a
     * reconnect and fetches nothing now.
     */
    public final void updateBarrageSwitch() {
        if (ImHelper.isConnected()) {
            ImHelper.fetchRoomUserInfo();
        } else {
            ImHelper.retryConnect();
        }
    }

    public final void observeRoomEvents() {
        // The Boolean payload is not checked, so even a false value triggers a fetch.
        LiveEventBus.get().with("IM.CurrentUserJoinRoomSuccess", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean joined) {
                // 一进入房间后就获取一次在线用户
                ImHelper.fetchRoomUserInfo();
            }
        });

        // Posts a welcome barrage for the joining user, then records both map entries so a later
        // leave event carrying the userid can be resolved.
        LiveEventBus.get().with("IM.OtherUserJoinRoomSuccess", ImUserEntity.class).observe(this, user -> {
            if (user == null) return;
            Logger.log(tag, "有用户加入房间");

            String userid = user.getUserid();

            ImMessageEvent.Barrage message = new ImMessageEvent.Barrage(userid);
            message.setType("joinRoom");
            message.setAvatar(user.getAvatar());
            message.setContent(getString(R.string.welcome_join_room));
            message.setNickname(user.getNickname());

            addTextBarrage(message);
            // A repeated join by the same user overwrites both entries instead of adding
            // duplicates.
            userIdToUid.put(userid, user.getUid());
            usersByUid.put(user.getUid(), user);
        });

        LiveEventBus.get().with("IM.OtherUserLeaveRoomSuccess", String.class).observe(this, from -> {
            // Removing first means a second leave for the same userid finds no uid and returns
            // without a barrage; unknown users are skipped the same way.
            String uid = userIdToUid.remove(from);
            if (TextUtils.isEmpty(uid)) return;

            Logger.log(tag, "有用户加入房间");
            ImUserEntity user = usersByUid.remove(uid);

            ImMessageEvent.Barrage message = new ImMessageEvent.Barrage(from);
            message.setType("leaveRoom");
            message.setAvatar(user.getAvatar());
            message.setContent(getString(R.string.welcome_leave_room));
            message.setNickname(user.getNickname());

            addTextBarrage(message);
        });

        // An unknown sender triggers a user-info refresh, but the barrage is still shown right
        // away when AppConfig.appBarrage is on.
        LiveEventBus.get().with("IM.Barrage", ImMessageEvent.Barrage.class).observe(this, barrage ->{
            Logger.log(tag, "用户发送了文字弹幕:" + barrage.getContent());
            if (!userIdToUid.containsKey(barrage.getFrom())) {
                ImHelper.fetchRoomUserInfo();
            }
            if (AppConfig.appBarrage) {
                addTextBarrage(barrage);
            }
        });

        LiveEventBus.get().with("IM.Faces", ImMessageEvent.Faces.class).observe(this, faces -> {
            if (faces == null) return;
            // The face notice is sent before the appEmoji check, so it goes out even when face
            // barrages are turned off.
            MessageClient.sendIsSendFace(faces.getFrom(), true, false, null);
            Logger.log(tag, "用户发送了表情:" + faces.getFacesGif());
            if (AppConfig.appEmoji) {
                addFacesBarrage(faces);
            }
        });
    }

    /**
     * Builds a TextBarrageView, places it in the current row and advances the row. The scroll
     * starts only once the view has been laid out.
     */
    public final void addTextBarrage(ImMessageEvent.Barrage message) {
        Logger.log( tag, "添加普通弹幕:" + message.getContent());
        TextBarrageView textBarrageView = new TextBarrageView(hostActivity);
        textBarrageView.setInfo(message);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT
                , ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // 约束锚定到父布局 (id 0)
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // Rows 0, 1 and 2 take the px20, px80 and px140 top margins; the wrap below keeps
        // barrageRow within that range.
        switch (barrageRow) {
            case 0:
                layoutParams.topMargin = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px20);
                break;
            case 1:
                layoutParams.topMargin = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px80);
                break;
            case 2:
                layoutParams.topMargin = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px140);
                break;
        }
        // Anchoring the view's left edge to the parent's right edge starts it just off the right
        // side of the container.
        layoutParams.leftToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        textBarrageView.setLayoutParams(layoutParams);
        //弹幕添加入容器
        mClBarrage.addView(textBarrageView);
        //来回切换行数
        barrageRow++;
        // Wraps after the third row, so the fourth, fifth and sixth barrages reuse rows 0, 1 and
        // 2.
        if (barrageRow == 3) {
            barrageRow = 0;
        }
        //得到measure信息
        textBarrageView.post(() -> {
            // Runs after layout, when getWidth returns the real width; read any earlier, the width
            // would be 0.
            int measuredWidth = textBarrageView.getMeasuredWidth();
            int width = textBarrageView.getWidth();
            Logger.log( tag, "添加弹幕,弹幕宽度" + width +",测量宽度" + measuredWidth);
            //线性插值器
            interpolator = new LinearInterpolator();
            // Moves left by the screen width plus the view's own width. For a 1920 px screen and a
            // 300 px barrage, that is -2220 px over barrageDuration, so a view starting at the
            // right edge of a screen-wide container ends fully past the left edge.
            translateAnimation = new TranslateAnimation(0, -(HardwareInfo.getScreenWidth()  + width), 0, 0);
            translateAnimation.setInterpolator(interpolator);
            translateAnimation.setDuration(barrageDuration);
            textBarrageView.startAnimation(translateAnimation);
            translateAnimation.setAnimationListener(new TextBarrageAnimListener(PlayBarrageFragment.this, textBarrageView));
        });
    }

    public final void prepareBarrage() {

    }

    public final void addFacesBarrage(ImMessageEvent.Faces message) {
        Logger.log( tag, "添加表情弹幕");
        // 显示位置随机,范围0-1
        int showType = new Random().nextInt(2);
        GifImageView gifImageView = new GifImageView(hostActivity);
        // The GIF may arrive later from a download, but the view is added and animated at once
        // regardless.
        loadFacesGif(gifImageView, message.getFacesGif());
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT
                , ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // 约束锚定到父布局 (id 0)
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // showType 0 uses the px20 margin and 1 uses px110; unlike text barrages, the row is
        // random and not tracked.
        switch (showType) {
            case 0:
                layoutParams.topMargin = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px20);
                break;
            case 1:
                layoutParams.topMargin = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px110);
                break;
        }
        layoutParams.leftToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        // The fixed px70 square overrides the WRAP_CONTENT values, so the width read for the
        // scroll distance is this size.
        layoutParams.width = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px70);
        layoutParams.height = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px70);

        gifImageView.setLayoutParams(layoutParams);
        //弹幕添加入容器
        mClBarrage.addView(gifImageView);
        //得到measure信息
        gifImageView.post(() -> {
            int measuredWidth = gifImageView.getMeasuredWidth();
            int width = gifImageView.getWidth();
            Logger.log(tag, "添加表情弹幕,弹幕宽度" + width +",测量宽度" + measuredWidth);
            //线性插值器
            LinearInterpolator interpolator = new LinearInterpolator();
            translateAnimation = new TranslateAnimation(0, -(HardwareInfo.getScreenWidth() + width), 0, 0);
            translateAnimation.setInterpolator(interpolator);
            translateAnimation.setDuration(barrageDuration);
            gifImageView.startAnimation(translateAnimation);
            translateAnimation.setAnimationListener(new GifBarrageAnimListener(PlayBarrageFragment.this, gifImageView));
        });
    }

    public final void loadFacesGif(GifImageView gifImageView, String facesGif) {
        // With an empty or null path the GIF view stays blank, but the caller still adds and
        // scrolls it.
        if (TextUtils.isEmpty(facesGif)) return;

        String sdCachePath = hostActivity.getCacheDir().getPath() + File.separator;
        // The cache file name is the part after the last slash, e.g. faces/smile.gif gives
        // smile.gif; a path with no slash is used whole, since lastIndexOf returns -1.
        String fileName = facesGif.substring(facesGif.lastIndexOf("/") + 1);
        File gifFile = new File(sdCachePath + fileName);
        // A cached copy is shown directly and no download is made.
        if (gifFile.exists()) {
            showGif(gifImageView, gifFile);
            return;
        }

        // The download URL is BaseConfig.resourceUrl plus the relative path, saved into the cache
        // directory; on failure only a debug log is written and the view stays empty.
        DownloadTask.downloadToDir(BaseConfig.resourceUrl + facesGif, 0, true, sdCachePath, "", new DownloadListener() {
            @Override
            public void onSuccess(String path) {
                File file = new File(path);
                // Only a file that exists is decoded; a reported path with no file behind it is
                // dropped without notice.
                if (file.exists()) {
                    showGif(gifImageView, file);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                Logger.debug(tag, "表情下载失败: " + msg);
            }
        });
    }

    public final void showGif(GifImageView gifImageView, File gifFile) {
        // Posted to the UI thread so it can be called from the download callback as well as from
        // the cached path.
        hostActivity.runOnUiThread(() -> {
            try {
                gifDrawable = new GifDrawable(gifFile);
                // Plays the GIF up to 1000 loops and sets it as the view's background, not its
                // image source.
                gifDrawable.setLoopCount(1000);
                gifImageView.setBackground(gifDrawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Removes every barrage view, including any still animating; the user maps are left unchanged.
     */
    public void clearBarrages(){
        mClBarrage.removeAllViews();
    }

}
