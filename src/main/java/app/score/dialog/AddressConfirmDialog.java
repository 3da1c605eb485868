/*
 * Shows a full-screen confirmation of a delivery address, with the region and street joined on one
 * line, the recipient's name, and a partly hidden phone number. The view setup in onCreate must
 * run before the fields are filled, and setAddress refills the same views later. The two buttons
 * are only passed on to an AddressDialogListener, so the caller decides what confirm and change
 * mean and whether to close the dialog.
 */
package app.score.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.respone.AddressBean;

import app.ui.dialog.GrayDialog;
import app.util.StringUtils;

public class AddressConfirmDialog extends GrayDialog implements View.OnClickListener {

    private View contentView;
    private Context context;

    /**
     * Starts as an empty bean, but the constructor replaces it with whatever address the caller
     * passes.
     */
    private AddressBean address = new AddressBean();
    private TextView addressView;
    private TextView nameView;
    private TextView phoneView;
    private Button confirmButton;
    private Button cancelButton;
    private AddressDialogListener listener;

    public AddressConfirmDialog(Context context, AddressBean address) {
        super(context, R.style.GrayDialogTheme);

        this.context = context;
        this.address = address;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views are found before fillAddress runs, because fillAddress writes into them, and
        // the listeners are bound after.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_address_confirm, null);
        setContentView(contentView);
        bindViews();
        fillAddress();
        bindClicks();
        setupWindow();
    }


    private void fillAddress() {
        // The confirm button takes the starting focus, so a remote's OK key confirms by default.
        confirmButton.requestFocus();
        // Null parts become empty strings, so a missing city gives province followed directly by
        // street instead of the text "null".
        addressView.setText(String.format("%s%s%s", StringUtils.emptyIfNull(address.getProvince()),
                StringUtils.emptyIfNull(address.getCity()), StringUtils.emptyIfNull(address.getAddress())));
        nameView.setText(address.getRealName());

        // Mask the middle digits of full-length phone numbers
        if (address.getPhone() != null && address.getPhone().length() >= 11) {
            // Keeps the first three and everything from the eighth character on. For example,
            // "12345678901" shows as "123****8901". Shorter or null numbers are shown unmasked,
            // with null shown as empty.
            phoneView.setText(String.format("%s****%s",
                    address.getPhone().substring(0, 3),
                    address.getPhone().substring(7)));
        } else
            phoneView.setText(StringUtils.emptyIfNull(address.getPhone()));
    }

    private void bindClicks() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void bindViews() {
        addressView = findViewById(R.id.tv_address);
        nameView = findViewById(R.id.tv_name);
        phoneView = findViewById(R.id.tv_phone);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.btn_modified);
    }

    private void setupWindow() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is sized to the full display in pixels with no decor padding. A touch outside
        // cannot cancel it, so the buttons are the only way out besides the back key.
        lp.width = outMetrics.widthPixels;
        lp.height = outMetrics.heightPixels;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            // The btn_modified button reports onCancel, and the layout presents it as the choice
            // to change the address.
            case R.id.btn_modified:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    public void setAddress(AddressBean address) {
        // A null address is ignored and the current one is kept. Because fillAddress touches the
        // views, this works only after onCreate has bound them.
        if (address == null) {
            return;
        }
        this.address = address;
        fillAddress();
    }

    public void setListener(AddressDialogListener listener) {
        this.listener = listener;
    }

    public interface AddressDialogListener {
        void onConfirm();

        void onCancel();
    }
}
