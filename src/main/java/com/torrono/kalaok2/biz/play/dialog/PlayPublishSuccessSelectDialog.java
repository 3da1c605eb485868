/*
 * Shows a dialog with two choices, staying on the current page or going to the community, and
 * reports the choice through a SelectListener that the caller sets. The theme and layout come from
 * the overrides. setFullScreenLayout gives the window a fixed size from dimension resources,
 * centres it and dims what lies behind it. Once the dialog is shown, one click handler covers both
 * text views: it calls the listener and then dismisses the dialog. The community option gets focus
 * first.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.util.RxView;

import app.play.dialog.BaseDialogFragment;
import app.display.ResourceUtil;

public class PlayPublishSuccessSelectDialog extends BaseDialogFragment {

    @BindView(R.id.tv_stay_on_this_page)
    public TextView mTvStayOnThisPage;
    @BindView(R.id.tv_go_to_the_community)
    public TextView mTvGoToTheCommunity;


    /**
     * Read when a click happens, not when the dialog is shown, so setListener can be called any
     * time before a click. Null is allowed.
     */
    public SelectListener listener;

    @Override
    public int getThemeResId() {
        return R.style.play_public_dialog_style;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_play_publish_success_select;
    }

    @Override
    public String getPageCode() {
        return null;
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
    public void loadData() {

    }

    @Override
    public void setFullScreenLayout() {
        Dialog dialog = getDialog();
        // Nothing is sized when getDialog() yields null, so the window keeps its theme size.
        if (dialog == null) return;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Width and height are dimension resources from another module's R, turned into pixels. A
        // dimAmount of 0.8 darkens the content behind the window to 80%.
        attrs.width = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px548);
        attrs.height = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px402);
        attrs.gravity = Gravity.CENTER;
        attrs.dimAmount = 0.8f;
        window.setAttributes(attrs);
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // One handler serves both views. Any id other than tv_stay_on_this_page counts as the
        // community choice. With no listener, dismiss() still runs but no choice is reported.
        RxView.setOnClickListeners(v->{
            if (listener == null) {
                dismiss();
                return;
            }
            if (v.getId() == R.id.tv_stay_on_this_page) {
                listener.onStayOnPage();
            } else {
                listener.onGoToCommunity();
            }
            dismiss();
        }, mTvStayOnThisPage, mTvGoToTheCommunity);
        // Because focus starts here, pressing a confirm key without moving focus picks the
        // community choice.
        mTvGoToTheCommunity.requestFocus();
    }

    /**
     * When a listener is set, a click calls exactly one of these methods, before dismiss() runs.
     */
    public interface SelectListener{
        void onStayOnPage();
        void onGoToCommunity();
    }
}
