/*
 * Sets the activity window's background from an image URL, debouncing requests on a Handler so
 * that only the last call within 50 ms loads. Each load goes through Glide into a
 * BackgroundTarget, which paints the drawable or placeholder and clears currentTarget; release
 * cancels any pending load and drops the activity so late results are ignored.
 */
package app.config;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import app.core.log.Logger;
import app.skin.SkinResources;
import app.util.StringUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;

public class BackgroundManager {

    public Activity activity;
    public SimpleTarget<Drawable> currentTarget;
    public String prevLoadUrl;
    public Handler handler;
    public Runnable pendingUpdate;

    public BackgroundManager(Activity activity) {
        this.activity = activity;
        // Bound to the constructing thread's Looper, so the manager must be built on a thread that
        // has one.
        handler = new Handler();
    }

    public void applyPlaceholder(int holderResId) {
        if (activity != null) {
            activity.getWindow().setBackgroundDrawable(SkinResources.getDrawable(holderResId));
        }
    }

    /**
     * Skips the call when the URL, with null read as empty, equals the previous one and force is
     * false; two calls with "a" load once.
     */
    public void updateBackground(String loadUrl, int holderResId, boolean force) {
        Logger.debug("BackgroundManager",
                "updateBackground() called with: mPrevLoadUrl = [" + prevLoadUrl + "], url = [" + loadUrl + "], holderResId = [" + holderResId + "], force = [" + force + "]");
        String url = StringUtils.emptyIfNull(loadUrl);
        if (force || !url.equals(prevLoadUrl)) {
            prevLoadUrl = url;
        } else {
            Logger.debug("BackgroundManager", "updateBackground: 相同url不更新");
            return;
        }
        //先取消上次的更新
        handler.removeCallbacks(pendingUpdate);
        pendingUpdate = () -> {
            // Reads prevLoadUrl when the runnable runs, not when it was posted.
            final String loadUrl1 = ImageLoader.resolveUrl(prevLoadUrl);
            if (currentTarget != null) {
                Logger.debug("BackgroundManager", "updateBackground: clear");
                try {
                    Glide.with(activity).clear(BackgroundManager.this.currentTarget);
                } catch (Exception e) {
                    Logger.error("BackgroundManager", "updateBackground: clear error");
                }
            }
            currentTarget = new BackgroundTarget(BackgroundManager.this, holderResId);
            if (activity == null) {
                return;
            }
            Glide.with(activity).load(loadUrl1).dontAnimate().into(currentTarget);
        };
        handler.postDelayed(pendingUpdate, 50);
    }


    public void release() {
        handler.removeCallbacks(pendingUpdate);
        activity = null;
    }
}
