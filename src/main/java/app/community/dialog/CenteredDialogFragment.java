/*
 * Fragment whose dialog window is resized, once its activity is created, to two dimension
 * resources, then centered and dimmed behind at 0.8. It opts out of reporting and of waiting for
 * the start process, returns no page code, and loads no data.
 */
package app.community.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.base.BaseFragment;
import app.display.ResourceUtil;

public class CenteredDialogFragment extends BaseFragment {

    @Override
    public int getThemeResId() {
        return 2131820730;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skipped when getDialog() returns null, so the window is only sized when a dialog exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Changes to these params take effect only once they are passed back through
            // setAttributes below.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px780);
            params.height = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px280);
            params.gravity = Gravity.CENTER;
            // The dim amount runs from 0 (no dimming) to 1 (fully dark), so 0.8 darkens the
            // content behind the dialog heavily.
            params.dimAmount = 0.8f;
            window.setAttributes(params);
        }
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return 2131558467;
    }

    @Override
    public void loadData() {

    }
}
