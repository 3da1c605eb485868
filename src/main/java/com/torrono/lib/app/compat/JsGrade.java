/*
 * JavaScript bridge that runs karaoke scoring during playback and shows the score in a GradeView
 * overlay. startGrade lazily creates a GradeManager bound to the current player and callback,
 * starts it only when a USB microphone is found and the lyric URL is usable, and posts the
 * creation of a view that is handed to the manager. stopGrade stops and drops the manager and
 * removes the view, so the next start builds a fresh manager. setGradeParams, setGrade and
 * addPropGrade act on the same manager, and update is called by JsAnimation when a track animation
 * ends.
 */
package com.torrono.lib.app.compat;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.torrono.ott.lib.animation.grade.GradeView;
import com.torrono.ott.lib.grade.GradeManager;
import com.torrono.ott.lib.grade.IGradeCallback;
import com.torrono.ott.lib.log.LTLog;
import com.torrono.ott.lib.universal.common.util.DisplayUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import ott.torrono.com.ott.lib.media.interfaces.IMediaPlayer;

public class JsGrade {
    private static final String TAG = "JsGrade";
    private static JsGrade mInstance;
    private Activity mAct;
    private GradeManager gradeManager;
    private GradeView gradeView;
    private FrameLayout mMainLayout;
    private IGradeCallback mGradeCallback;// 打分回调
    private IMediaPlayer mMediaPlayer;

    private JsGrade(Activity activity, IMediaPlayer player, IGradeCallback callback, FrameLayout mainLayout) {
        mAct = activity;
        mGradeCallback = callback;
        mMainLayout = mainLayout;
        mMediaPlayer = player;
    }

    /**
     * First call wins: later calls return the existing instance and ignore their arguments,
     * including the player.
     */
    public static JsGrade getInstance(Activity activity, IMediaPlayer player, IGradeCallback gradeCallback, FrameLayout podVsParentLayout) {
        if (mInstance == null) {

            synchronized (JsGrade.class) {
                if (mInstance == null) {
                    mInstance = new JsGrade(activity, player, gradeCallback, podVsParentLayout);
                }
            }
        }
        return mInstance;
    }

    public static JsGrade getInstance() {
        return mInstance;
    }

    /**
     * 设置打分使用的播放器
     */
    public void setMediaPlayer(IMediaPlayer player) {
        mMediaPlayer = player;
        if (gradeManager != null) {
            gradeManager.setMediaPlayer(player);
        }
    }


    @JavascriptInterface
    public void startGrade(String url) {
        // Without a player no manager is created or started, but the view below is still added.
        if (mMediaPlayer != null) {
            if (gradeManager == null) {
                gradeManager = new GradeManager(mAct, mMediaPlayer, mGradeCallback);
            }

            LTLog.d(TAG, ">>> 开启打分功能" +
                    "startGrade(...)" +
                    "url" + url);
            if (!checkMIC()) {
                LTLog.d(TAG, ">>> 开启打分失败，请插入麦克风" + ", url--" + url);
            } else if (url.isEmpty() || "undefined".equals(url.trim())) {// 对于'undefined' 做兼容
                LTLog.d(TAG, ">>> 开启打分失败 歌词地址错误" + ", url--" + url);
            } else {
                gradeManager.start(url);
            }
        }

        // 初始化打分view
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gradeView = new GradeView(mAct);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.dimen2px(mAct, 207f), DisplayUtil.dimen2px(mAct, 185f));
                layoutParams.setMargins(DisplayUtil.dimen2px(mAct, 1042f), DisplayUtil.dimen2px(mAct, 43f), 0, 0);
                mMainLayout.addView(gradeView, layoutParams);
                // Reads the field when the Runnable runs, so a stopGrade that nulls the manager
                // first leaves the new view unattached.
                GradeManager manager = gradeManager;
                if (manager != null) {
                    manager.setGradeView(gradeView);
                }


            }
        });

    }


    @JavascriptInterface
    public void stopGrade() {
        if (gradeManager != null) {
            LTLog.d(TAG, ">>> 关闭打分功能" +
                    " stopGrade(...)");
            gradeManager.stop();
            // Dropping the manager forces the next startGrade or setGradeParams to build a new
            // one.
            gradeManager = null;
        }

        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gradeView != null) {
                    gradeView.clear();
                    mMainLayout.removeView(gradeView);
                    gradeView = null;
                }
            }
        });
    }


    @JavascriptInterface
    public void setGradeParams(float gradeParams, int initScore) {
        // Unlike startGrade, this creates the manager even if no player has been set.
        if (gradeManager == null) {
            gradeManager = new GradeManager(mAct, mMediaPlayer, mGradeCallback);
        }
        gradeManager.setGradeParams(gradeParams, initScore);
    }

    @JavascriptInterface
    public void setGrade(int totalGrade) {
        // Needs a manager from an earlier startGrade with a player or from setGradeParams;
        // otherwise this throws a NullPointerException.
        gradeManager.setGrade(totalGrade);
    }

    @JavascriptInterface
    public void addPropGrade(int propGrade) {
        gradeManager.addPropGrade(propGrade);
    }

    /**
     * Lists input devices by running a shell command. Returns true on the first line that names
     * that USB audio device, and false when no line matches or any exception is thrown. The reader
     * is closed and the process destroyed in either case.
     */
    private boolean checkMIC() {
        String line;
        Process p = null;
        BufferedReader in = null;
        try {
            p = Runtime.getRuntime().exec("cat /proc/bus/input/devices");
            in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            while ((line = in.readLine()) != null) {
                if (line.trim().contains("C-Media Electronics Inc. USB Audio Device")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }

        return false;
    }

    /**
     * 更新view
     */
    public void update(String url) {
        if (gradeView != null) {
            gradeView.update(url);
        }
    }
}
