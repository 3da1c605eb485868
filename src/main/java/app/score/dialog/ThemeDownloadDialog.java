/*
 * Shows a full-screen progress dialog while SkinManager downloads a theme skin described by the
 * goods set through setGoods. onCreate records the start time and, after 500 ms, builds a
 * ThemeBean from the gift's code, name and the themeSkin path found in its JSON extra. The
 * SkinTarget callbacks then drive the progress bar and close the dialog. On a completed apply, the
 * dismiss is put off until at least three seconds have passed since creation and then
 * DownloadListener.onFinished is called. Back or Escape closes the dialog and cancels the skin
 * load. Detaching from the window clears the main-thread handler so no pending task runs later.
 */
package app.score.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.respone.ScoreGoodsBean;
import com.torrono.skinlibrary.loader.ThemeBean;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.BaseConfig;
import app.ui.dialog.GrayDialog;
import skin.SkinConfig;
import skin.SkinTarget;
import skin.inflater.SkinManager;

public class ThemeDownloadDialog extends GrayDialog {
    private Activity activity;
    private View contentView;
    private ScoreGoodsBean goods;
    private DownloadListener listener;
    private ProgressBar progressBar;
    private TextView progressText;
    private Handler handler;
    private long startTime;
    /**
     * The minimum time the dialog stays on screen, in milliseconds (3 * 1000 = 3000), measured
     * from onCreate.
     */
    private int minShowTime = 3 * 1000;

    public ThemeDownloadDialog(Activity context) {
        super(context, R.style.GrayDialogTheme);
        this.activity = context;
        // The handler is bound to the main looper, so the delayed download start and the delayed
        // dismiss both run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_theme_download, null);
        setContentView(contentView);
        // The start time is recorded before the download is scheduled, so the 500 ms start delay
        // counts toward the minimum display time.
        startTime = System.currentTimeMillis();
        bindViews();
        startDownloadDelayed();
        setupWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Drops the pending download start and any pending dismiss. Setting the handler to
            // null makes a later apply callback skip scheduling a dismiss.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back or Escape closes the dialog and cancels the skin load. The event is consumed, so
        // the default back handling does not run as well.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE)) {
            dismiss();
            SkinManager.getInstance().cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void setupWindow() {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = outMetrics.widthPixels;
        lp.height = outMetrics.heightPixels;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setGoods(ScoreGoodsBean goods) {
        this.goods = goods;
    }

    private void startDownloadDelayed() {
        // goods is read when the task runs, not when it is posted, so setGoods must have been
        // called within 500 ms of onCreate.
        handler.postDelayed(() -> startDownload(goods), 500);
    }

    private void bindViews() {
        progressBar = contentView.findViewById(R.id.pb_download);
        progressText = contentView.findViewById(R.id.tv_progress_text);
    }

    private void startDownload(ScoreGoodsBean goods) {
        ThemeBean bean;
        String extra = goods.getGift().getExtra();
        // With no extra JSON the method returns without loading, and the dialog stays open until
        // the user presses back.
        if (TextUtils.isEmpty(extra))
            return;

        String themePath = "";
        try {
            JSONObject extraObj = new JSONObject(extra);
            // A themeSkin value that does not start with "http" is treated as relative and
            // prefixed with resourceUrl. If the JSON cannot be parsed, themePath stays empty and
            // the load is still tried with that empty path.
            themePath = extraObj.optString("themeSkin");
            if (!TextUtils.isEmpty(themePath) && !themePath.startsWith("http")) {
                themePath = BaseConfig.resourceUrl + themePath;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bean = new ThemeBean();
        bean.setThemeCode(goods.getGift().getCode());
        bean.setThemeName(goods.getGift().getName());
        bean.setThemePath(themePath);
        SkinManager.getInstance().loadSkin(bean, new SkinTarget() {
            @Override
            public void onStart() {
            }

            @Override
            public void apply() {
                // Keep the dialog visible for at least minShowTime
                int used = (int) (System.currentTimeMillis() - startTime);
                // For example, 1200 ms used schedules the dismiss in 1800 ms. If minShowTime has
                // already passed, it runs at once.
                if (handler != null) {
                    handler.postDelayed(() -> {
                        dismiss();
                        if (listener != null) {
                            listener.onFinished();
                        }
                    }, Math.max(0, minShowTime - used));
                }
            }

            @Override
            public void applyPath(String path) {
                // If the default skin is active, the newly loaded skin is applied on the UI
                // thread. The dialog then closes at once, with no minimum time and no listener
                // call.
                if (SkinConfig.isDefaultSkin(getContext())) {
                    activity.runOnUiThread(() -> SkinManager.getInstance().applySkin());
                }
                dismiss();
            }

            @Override
            public void applyColor(int color) {
                // applyColor carries the download progress as a percent here. Values of 5 and
                // below leave the bar unchanged, and exactly 100 switches the text to the "loading
                // done, updating resources" message.
                if (color > 5) {
                    progressBar.setProgress(color);
                }
                if (color == 100)
                    activity.runOnUiThread(() -> progressText.setText("加载完成,正在更新资源..."));
            }
        });
    }

    public interface DownloadListener {
        void onFinished();
    }
}
