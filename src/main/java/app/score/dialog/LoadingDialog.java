/*
 * Shows a full-screen dialog that only shows the dialog_loading layout, with no controls. A touch
 * outside will not close it, so the code that shows it must dismiss it.
 */
package app.score.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.torrono.kalaok2.R;

import app.ui.dialog.GrayDialog;

public class LoadingDialog extends GrayDialog {

    private Context context;
    private View contentView;

    public LoadingDialog(Context context) {
        super(context, R.style.GrayDialogTheme);

        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the layout from the context passed to the constructor, and onCreate sets up the
        // window afterwards.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        setContentView(contentView);
        setupWindow();
    }

    /**
     * Matches the window to the display's pixel size, removes the decor padding, and turns off
     * closing on an outside touch.
     */
    private void setupWindow() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = outMetrics.widthPixels;
        lp.height = outMetrics.heightPixels;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }
}
