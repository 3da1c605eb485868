/*
 * A centred confirmation dialog with a title and two text buttons whose labels and click handling
 * the caller supplies. Fluent setters store the title, the labels and the listener. onShow copies
 * the stored strings into the bound views and focuses one of the buttons. A click on either button
 * dismisses the dialog and then calls the matching listener method. setFullScreenLayout gives the
 * window a fixed size instead of filling the screen.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.lib.ai.R;

import app.play.dialog.BaseDialogFragment;
import app.display.ResourceUtil;

public class CommonCommunityDialog extends BaseDialogFragment {
    @BindView(R.id.mTvTitle)
    public TextView mTvTitle;
    @BindView(R.id.mTvLeft)
    public TextView mTvLeft;
    @BindView(R.id.mTvRight)
    public TextView mTvRight;

    public String title;
    public String leftText;
    public String rightText;
    /**
     * Chooses which button onShow focuses; it has no fluent setter, so callers assign the public
     * field.
     */
    public boolean focusOnLeft = true;
    public CommunityDialogListener listener;

    public interface CommunityDialogListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Each setter returns this so calls can be chained. The values reach the views only when
     * onShow runs, so they must be set before the dialog is shown.
     */
    public CommonCommunityDialog setListener(CommunityDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public CommonCommunityDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public CommonCommunityDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public CommonCommunityDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public int getThemeResId() {
        return R.style.BaseDialogTheme;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_community;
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

    /**
     * Nothing to load, since all content comes from the fields set before showing.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void setFullScreenLayout() {
        // getDialog() can be null before the dialog is created, in which case the size is left
        // unchanged.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window win = dialog.getWindow();
            WindowManager.LayoutParams windowParams = win.getAttributes();
            // Width and height come from dimension resources, and the window is centred rather
            // than stretched.
            windowParams.width = ResourceUtil.getDimensionPixelSize(R.dimen.px548);
            windowParams.height = ResourceUtil.getDimensionPixelSize(R.dimen.px402);
            windowParams.gravity = Gravity.CENTER;
            win.setAttributes(windowParams);
        }
    }

    /**
     * While no listener is set, a click does nothing, and dismiss() is not called either.
     */
    @OnClick({R.id.mTvLeft, R.id.mTvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvLeft:
                if (listener != null) {
                    // dismiss() is requested before the callback runs, so the listener is called
                    // with the dialog already closing.
                    dismiss();
                    listener.onLeftClick();
                }
                break;
            case R.id.mTvRight:
                if (listener != null) {
                    dismiss();
                    listener.onRightClick();
                }
                break;
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // A null title or label shows as empty text.
        mTvTitle.setText(title);
        mTvLeft.setText(leftText);
        mTvRight.setText(rightText);
        // focusOnLeft starts true, so the left button gets focus unless the field was changed.
        if (focusOnLeft) {
            mTvLeft.requestFocus();
        } else {
            mTvRight.requestFocus();
        }
    }
}
