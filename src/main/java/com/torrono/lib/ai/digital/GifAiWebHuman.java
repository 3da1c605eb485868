/*
 * Exposes the GIF avatar to JavaScript in a WebView through @JavascriptInterface methods. A page
 * first calls initFileAi or initResAi with placement values and JSON arrays of clip paths or
 * resource ids, which builds a GifAiHuman on the shared GifImageView; later calls forward to that
 * instance. Calls that touch the view or the animation are posted to the Activity's UI thread,
 * because the WebView invokes these methods on a thread of its own. isPlay() answers directly.
 */
package com.torrono.lib.ai.digital;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;

public class GifAiWebHuman {
    public WebView mWebView;
    /**
     * Raw type: whether it plays file paths or resource ids depends on which init method built it.
     * Each init call replaces it, and release() sets it to null.
     */
    public GifAiHuman mGifAiHuman;
    public Activity mActivity;
    public GifImageView mAiImage;

    public GifAiWebHuman(Activity activity, WebView webView, GifImageView aiImage) {
        mActivity = activity;
        mWebView = webView;
        mAiImage = aiImage;
    }

    /**
     * Parses a JSON array of resource ids. Empty input, a parse error or an empty array all give
     * null, which GifAiHuman treats as a missing list. Non-numeric entries become 0 through
     * optInt, e.g. "[12,\"x\"]" gives [12, 0], and an id of 0 is never loaded.
     */
    private ArrayList<Integer> getIntegerList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONArray jsonArray = new JSONArray(json);
            ArrayList<Integer> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.optInt(i));
            }

            if (list.size() > 0) {
                return list;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same rules as getIntegerList, but entries are taken as text, so a number becomes its string
     * form, e.g. ["a.gif",5] gives "a.gif" and "5".
     */
    private ArrayList<String> getStringList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONArray jsonArray = new JSONArray(json);
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.optString(i));
            }

            if (list.size() > 0) {
                return list;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @JavascriptInterface
    public void ideal() {
        if (mActivity != null && mGifAiHuman != null) {
            // Posting is needed because the GifImageView must be touched on the UI thread. The
            // null check is repeated inside run() because release() may clear the field before the
            // posted work runs.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mGifAiHuman != null) {
                        mGifAiHuman.ideal();
                    }
                }
            });
        }
    }

    /**
     * Builds the avatar on the calling thread and replaces any earlier one. Empty or invalid JSON
     * gives a null list, which GifAiHuman skips; e.g. welcome "" with idle ["idle.gif"] starts
     * straight on the idle clip.
     */
    @JavascriptInterface
    public void initFileAi(int x, int y, int w, int h, String welcomeGifListStr, String speakGifListStr, String idealGifListStr) {
        ArrayList<String> welcomeGifList = getStringList(welcomeGifListStr);
        ArrayList<String> speakGifList = getStringList(speakGifListStr);
        ArrayList<String> idealGifList = getStringList(idealGifListStr);
        mGifAiHuman = new GifAiHuman(x, y, w, h, mAiImage, welcomeGifList, speakGifList, idealGifList);
    }

    /**
     * Same flow as initFileAi, but it builds a resource-id player.
     */
    @JavascriptInterface
    public void initResAi(int x, int y, int w, int h, String welcomeGifListStr, String speakGifListStr, String idealGifListStr) {
        ArrayList<Integer> welcomeGifList = getIntegerList(welcomeGifListStr);
        ArrayList<Integer> speakGifList = getIntegerList(speakGifListStr);
        ArrayList<Integer> idealGifList = getIntegerList(idealGifListStr);
        mGifAiHuman = new GifAiHuman(x, y, w, h, mAiImage, welcomeGifList, speakGifList, idealGifList);
    }

    @JavascriptInterface
    public boolean isPlay() {
        if (mGifAiHuman == null) {
            return false;
        }
        return mGifAiHuman.isPlay();
    }

    @JavascriptInterface
    public void release() {
        if (mActivity != null && mGifAiHuman != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mGifAiHuman != null) {
                        // Nulling the field makes later bridge calls no-ops until the page calls
                        // an init method again.
                        mGifAiHuman.release();
                        mGifAiHuman = null;
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void show() {
        if (mActivity != null && mGifAiHuman != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mGifAiHuman != null) {
                        mGifAiHuman.show();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void speak() {
        if (mActivity != null && mGifAiHuman != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mGifAiHuman != null) {
                        mGifAiHuman.speak();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void start() {
        // After construction the first drawable is loaded paused, so start() sets the opening clip
        // going. The clip appears only once show() has attached it to the view.
        if (mActivity != null && mGifAiHuman != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mGifAiHuman != null) {
                        mGifAiHuman.start();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void stop() {
        if (mActivity != null && mGifAiHuman != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mGifAiHuman != null) {
                        mGifAiHuman.stop();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void welcome() {
        if (mActivity != null && mGifAiHuman != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mGifAiHuman != null) {
                        mGifAiHuman.welcome();
                    }
                }
            });
        }
    }
}
