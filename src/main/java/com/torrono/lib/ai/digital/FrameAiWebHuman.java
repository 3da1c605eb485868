/*
 * Exposes the frame-animated character to JavaScript running in a WebView: the page passes
 * JSON-encoded clip lists to build a FrameAiHuman and then calls the action methods by name.
 * JavascriptInterface methods are invoked off the UI thread, so ideal, speak, welcome, stop and
 * release repost their work to the activity's UI thread with runOnUiThread. show, start and isPlay
 * run directly on the calling thread. Each init call releases the previous character before
 * assigning the new one.
 */
package com.torrono.lib.ai.digital;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FrameAiWebHuman {

    public Activity mActivity;
    public WebView mWebView;
    public ImageView mAiImage;
    /**
     * Null until initFileAi or initResAi runs; every exposed method checks it before use.
     */
    public FrameAiHuman mFrameAiHuman;

    public FrameAiWebHuman(Activity activity, WebView webView, ImageView aiImage) {
        mActivity = activity;
        mWebView = webView;
        mAiImage = aiImage;
    }

    /**
     * Expects a JSON array of arrays of strings, e.g. [["a.png","b.png"],["c.png"]] gives two
     * clips of two frames and one frame. Returns null for empty input, malformed JSON or an empty
     * outer array, so FrameAiHuman treats that action as having no clips.
     */
    private ArrayList<String[]> getStringList(String jString) {
        if (TextUtils.isEmpty(jString)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(jString);
            ArrayList<String[]> frameList = new ArrayList<>();
            JSONArray item;
            String[] frames;
            for (int i = 0; i < jsonArray.length(); i++) {
                item = jsonArray.optJSONArray(i);
                frames = new String[item.length()];
                for (int j = 0; j < item.length(); j++) {
                    // optString turns non-string entries into their text form instead of failing.
                    frames[j] = item.optString(j);
                }
                frameList.add(frames);
            }
            if (frameList.size() > 0) {
                return frameList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same shape as getStringList but carrying drawable resource ids; entries that aren't numbers
     * become 0 through optInt, which the resource animation skips when drawing.
     */
    private ArrayList<Integer[]> getIntegerList(String jString) {
        if (TextUtils.isEmpty(jString)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(jString);
            ArrayList<Integer[]> frameList = new ArrayList<>();
            JSONArray item;
            Integer[] frames;
            for (int i = 0; i < jsonArray.length(); i++) {
                item = jsonArray.optJSONArray(i);
                frames = new Integer[item.length()];
                for (int j = 0; j < item.length(); j++) {
                    frames[j] = item.optInt(j);
                }
                frameList.add(frames);
            }
            if (frameList.size() > 0) {
                return frameList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @JavascriptInterface
    public void ideal() {
        if (mActivity == null || mFrameAiHuman == null) {
            return;
        }
        // Reposted because the call arrives on the JavaScript thread and ends up changing the
        // ImageView.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFrameAiHuman.ideal();
            }
        });
    }

    @JavascriptInterface
    public void initFileAi(String welcomeFrames, String speakFrames, String idealFrames, int fps) {
        ArrayList<String[]> welcomelist = getStringList(welcomeFrames);
        ArrayList<String[]> speakList = getStringList(speakFrames);
        ArrayList<String[]> idealList = getStringList(idealFrames);
        // The old character is released before the new one is assigned; when an activity exists
        // the release is queued on the UI thread, and releaseCurrent's local copy keeps that
        // queued release aimed at the old instance rather than the replacement.
        releaseCurrent();
        // The new character is created here but not started; the page has to call show, start or
        // an action method to get frames on screen.
        mFrameAiHuman = new FrameAiHuman<>(mAiImage, welcomelist, speakList, idealList, fps);
    }

    @JavascriptInterface
    public void initResAi(String welcomeFrames, String speakFrames, String idealFrames, int fps) {
        ArrayList<Integer[]> welcomelist = getIntegerList(welcomeFrames);
        ArrayList<Integer[]> speakList = getIntegerList(speakFrames);
        ArrayList<Integer[]> idealList = getIntegerList(idealFrames);
        releaseCurrent();
        mFrameAiHuman = new FrameAiHuman<>(mAiImage, welcomelist, speakList, idealList, fps);
    }

    private void releaseCurrent() {
        // Captured in a final local because the runnable may run after mFrameAiHuman has already
        // been reassigned.
        final FrameAiHuman old = mFrameAiHuman;
        if (old == null) {
            return;
        }
        // Without an activity there is no UI thread to post to, so the release runs inline.
        if (mActivity == null) {
            old.release();
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                old.release();
            }
        });
    }

    @JavascriptInterface
    public boolean isPlay() {
        if (mFrameAiHuman == null) {
            return false;
        } else {
            return mFrameAiHuman.isPlay();
        }
    }

    @JavascriptInterface
    public void release() {
        if (mActivity == null || mFrameAiHuman == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field is left set, so later action calls reach the released character and do
                // nothing until an init call replaces it.
                mFrameAiHuman.release();
            }
        });
    }

    @JavascriptInterface
    public void show() {
        if (mFrameAiHuman == null) {
            return;
        }
        mFrameAiHuman.show();
    }

    @JavascriptInterface
    public void speak() {
        if (mActivity == null || mFrameAiHuman == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFrameAiHuman.speak();
            }
        });
    }

    @JavascriptInterface
    public void start() {
        if (mFrameAiHuman == null) {
            return;
        }
        mFrameAiHuman.start();
    }

    @JavascriptInterface
    public void stop() {
        if (mActivity == null || mFrameAiHuman == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFrameAiHuman.stop();
            }
        });
    }

    @JavascriptInterface
    public void welcome() {
        if (mActivity == null || mFrameAiHuman == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFrameAiHuman.welcome();
            }
        });
    }
}
