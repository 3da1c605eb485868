/*
 * Exposes karaoke audio controls to page JavaScript by forwarding each @JavascriptInterface call
 * to the IKaraoke held in mKaraoke. The constructor stores the context and channel code, then
 * requests injection, which is meant to fill that field. Most methods return -1 when the
 * implementation is missing and 0 after forwarding. The getters instead return the value IKaraoke
 * reports. The recorder methods return nothing and silently do nothing without an implementation.
 * init and start need both mKaraoke and the stored Context, because the Context is passed on.
 */
package com.torrono.lib.app.compat;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.torrono.ott.lib.injection.annotation.Inject;
import com.torrono.ott.lib.injection.annotation.InjectTarget;
import com.torrono.ott.lib.injection.annotation.InjectType;
import com.torrono.ott.lib.injection.api.Injection;
import com.torrono.ott.lib.karaoke.interfaces.IKaraoke;
import com.torrono.ott.lib.log.LTLog;

public class KaraokInteractor {
    private static final String TAG = "KaraokInteractor";
    private Context mCon;
    private String mChannelCode;

    /**
     * Public so the injection proxy can assign it. It is null until something does.
     */
    @Inject(injectTarget = InjectTarget.KARAOKE, injectType = InjectType.NATIVE)
    public IKaraoke mKaraoke;

    public KaraokInteractor(Context con, String channelCode) {
        mCon = con;
        mChannelCode = channelCode;
        //注入卡拉OK功能
        Injection.injectKaraoke(this);
    }

    @JavascriptInterface
    public int init() {
        // A null Context also gives -1 here, because init passes mCon to the implementation.
        if (null == mKaraoke || null == mCon) {
            return -1;
        }
        mKaraoke.init(mCon);
        LTLog.d(TAG, ">>> 初始化kalaok工具类 ");
        return 0;
    }

    @JavascriptInterface
    public int start() {
        if (null == mKaraoke || null == mCon) {
            return -1;
        }
        mKaraoke.start(mCon);
        LTLog.d(TAG, ">>> 针对华为启动混音功能 ");
        return 0;
    }

    @JavascriptInterface
    public int stop() {
        // stop takes no Context, so only the implementation is checked. The same holds for
        // release.
        if (null == mKaraoke) {
            return -1;
        }
        mKaraoke.stop();
        LTLog.d(TAG, ">>> 针对华为停止混音功能 ");
        return 0;
    }

    @JavascriptInterface
    public int release() {
        if (null == mKaraoke) {
            return -1;
        }
        mKaraoke.release();
        LTLog.d(TAG, ">>> 释放华为卡拉OK控制类 ");
        return 0;
    }

    @JavascriptInterface
    public int setMicVolume(int volume) {
        if (mKaraoke == null) {
            return -1;
        }
        mKaraoke.setMicVolume(volume);
        LTLog.d(TAG, ">>> 设置麦克风音量: " + volume);
        return 0;
    }

    @JavascriptInterface
    public int getMicVolume() {
        if (mKaraoke == null) {
            return -1;
        }
        // The volume is read twice, once for the log line and once for the value that is returned.
        LTLog.d(TAG, ">>> 获取麦克风音量: " + mKaraoke.getMicVolume());
        return mKaraoke.getMicVolume();
    }

    @JavascriptInterface
    public int setMusicVolume(int musicVolume) {
        if (mKaraoke == null) {
            return -1;
        }
        mKaraoke.setMusicVolume(musicVolume);
        LTLog.d(TAG, ">>> 设置背景音量，仅阿里渠道有效 ");
        return 0;
    }

    @JavascriptInterface
    public int getMusicVolume() {
        if (mKaraoke == null) {
            // An unset implementation gives 0 here, not the -1 the other methods use, so
            // JavaScript sees it as a volume of 0.
            return 0;
        }
        LTLog.d(TAG, ">>> 获取背景音乐的音量,仅阿里渠道有效 ");
        return mKaraoke.getMusicVolume();
    }

    @JavascriptInterface
    public int setReverbMode(int mode) {
        if (mKaraoke == null) {
            return -1;
        }
        mKaraoke.setReverbMode(mode);
        LTLog.d(TAG, ">>> 设置混响音效 ");
        return 0;
    }

    @JavascriptInterface
    public int getReverbMode() {
        if (mKaraoke == null) {
            return -1;
        }
        LTLog.d(TAG, ">>> 获取混响音效: " + mKaraoke.getReverbMode());
        // As in getMicVolume, the mode is read once for the log and again for the return value.
        return mKaraoke.getReverbMode();
    }

    //////////////////////////////阿里录制///////////////////////////////////////

    @JavascriptInterface
    public void initRecorder() {
        // The recorder methods are void, so the page gets no sign of whether the call reached an
        // implementation.
        if (mKaraoke != null) {
            mKaraoke.initRecorder();
            LTLog.d(TAG, ">>>初始化录制类，仅用于阿里渠道 ");
        }
    }

    //开始录制
    @JavascriptInterface
    public void startRecorder(String saveFile) {
        if (mKaraoke != null) {
            // saveFile is passed unchanged, and this method does no null or empty check on it.
            mKaraoke.startRecorder(saveFile);
            LTLog.d(TAG, ">>>开始录制，仅用于阿里渠道 ");
        }
    }

    //停止录制
    @JavascriptInterface
    public void stopRecorder() {
        if (mKaraoke != null) {
            mKaraoke.stopRecorder();
            LTLog.d(TAG, ">>>停止录制，仅用于阿里渠道 ");
        }
    }

    //释放录制类
    @JavascriptInterface
    public void releaseRecorder() {
        if (mKaraoke != null) {
            mKaraoke.releaseRecorder();
            LTLog.d(TAG, ">>>释放录制类，仅用于阿里渠道 ");
        }
    }

}
