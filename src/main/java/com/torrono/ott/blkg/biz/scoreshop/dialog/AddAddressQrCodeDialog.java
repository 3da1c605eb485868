/*
 * Shows a full-screen dialog holding a QR code that points to the receive-address page. The page
 * link carries the user id, the Base64 of the API base URL, the channel code and the current page
 * target in its query. onCreate inflates the layout, looks up the image view, renders the QR code
 * into it and then stretches the window to the display size. The code is built once per onCreate;
 * if encoding throws WriterException, the stack trace is printed and the image view stays empty.
 */
package com.torrono.ott.blkg.biz.scoreshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.qrcode.zxing.encode.CodeCreator;
import com.torrono.tv.lib.core.config.BaseConfig;

public class AddAddressQrCodeDialog extends Dialog {
    /**
     * Set by every constructor; used to inflate the layout and to reach the window service.
     */
    private Context mContext;
    private View mRootView;
    private ImageView mIvQrCode;
    private String encodeApiUrl = "";

    public AddAddressQrCodeDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        mContext = context;
    }

    public AddAddressQrCodeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected AddAddressQrCodeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_address_qr_code, null);
        setContentView(mRootView);
        // initView must run before initData, because initData draws into the image view that
        // initView finds.
        initView();
        initData();
        initListener();
        initWindow();
    }

    private void initWindow() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width and height come from the default display's pixel metrics, and the decor padding is
        // cleared below so the content fills the screen edge to edge.
        layoutParams.width = displayMetrics.widthPixels;
        layoutParams.height = displayMetrics.heightPixels;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        // Touches outside the window don't close it.
        setCanceledOnTouchOutside(false);
    }

    private void initData() {
        try {
            // The QR code's side length is taken from the px250 dimension resource.
            Bitmap qrCodeBitmap = CodeCreator.createQRCode(createAddressContent(), ResourcesUtils.getDimension(R.dimen.px250));
            mIvQrCode.setImageBitmap(qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the full text encoded in the QR code from the receive-address base and the config
     * values.
     */
    public String createAddressContent() {
        // Base64 on one line, URL-encoded, so its '+', '/' and '=' reach the scanning page as they are.
        String encode = Uri.encode(Base64.encodeToString(BaseConfig.URL_API.getBytes(), Base64.NO_WRAP));
        // Query keys are userid, apiUrl, channelCode and source. The other values are joined as they
        // are, with no further URL encoding.
        String content = Config.RECEIVE_ADDRESS + "?userid=" + Config.USER_ID + "&apiUrl=" + encode + "&channelCode=" + BaseConfig.CHANNEL_CODE + "&source=" + AppLogHelper.getPageTarget();
        return content;
    }

    private void initView() {
        mIvQrCode = findViewById(R.id.iv_qr_code);
    }

    private void initListener() {

    }

}
