/*
 * Shows a two-button choice dialog that covers the window on a background taken from the
 * full_alpha color resource. The left button gets the focus when the dialog opens, and
 * focusDefault can move focus back to it later. Clicks are passed, by button id, to an optional
 * ChoiceListener, and the caller decides whether to dismiss.
 */
package app.score.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.torrono.kalaok2.R;

import app.display.ResourceUtil;
import app.ui.dialog.GrayDialog;

public class ChoiceDialog extends GrayDialog implements View.OnClickListener {
    private Button leftButton;
    private Button rightButton;
    private View contentView;
    private ChoiceListener listener;

    public ChoiceDialog(Context context) {
        super(context, R.style.GrayDialogTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the dialog_cancel_order layout, so the button labels come from that layout and
        // not from this class.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_order, null);
        setContentView(contentView);
        findButtons();
        bindClickListeners();
        setupWindow();
    }

    private void bindClickListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void findButtons() {
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);
        // The left button is the default choice and gets the first focus as soon as it is found.
        leftButton.requestFocus();
    }

    private void setupWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The full_alpha color is set as the window background and both sizes are MATCH_PARENT, so
        // the layout decides the visible area.
        getWindow().setBackgroundDrawable(new ColorDrawable(ResourceUtil.getColor(R.color.full_alpha)));
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    /**
     * Lets callers put the focus back on the left button, for example after the dialog is shown
     * again. This works only once onCreate has found the buttons.
     */
    public void focusDefault() {
        leftButton.requestFocus();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                if (listener != null) {
                    listener.onLeftClick();
                }
                break;
            case R.id.btn_right:
                if (listener != null) {
                    listener.onRightClick();
                }
                break;
        }
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks are matched by button id in onClick, not by the order declared here.
     */
    public interface ChoiceListener {
        void onRightClick();

        void onLeftClick();
    }
}
