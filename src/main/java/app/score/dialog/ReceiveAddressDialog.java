/*
 * Shows a full-screen QR code that opens a web page for entering a delivery address, built for one
 * user contact id. onCreate finds the image view first. It then asks ConvertUrlHelper for a short
 * link to the URL from buildReceiveUrl and draws the QR code from the short link. If that gives
 * nothing or fails, it draws the QR code from the full URL, so a code is shown either way.
 */
package app.score.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.respone.UrlConvertBean;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AppConfig;
import app.config.ConvertUrlHelper;
import app.display.ResourceUtil;
import app.qrcode.QrCodeUtil;
import app.ui.dialog.GrayDialog;
import app.util.StringUtils;

public class ReceiveAddressDialog extends GrayDialog {

    private Context context;
    private View contentView;
    /**
     * Starts as an empty string, but the constructor replaces it with the caller's value, which is
     * added unchanged to the query string.
     */
    private String userContactId = "";
    private ImageView qrImageView;

    public ReceiveAddressDialog(Context context, String userContactId) {
        super(context, R.style.GrayDialogTheme);

        this.context = context;
        this.userContactId = userContactId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_receive_address, null);
        setContentView(contentView);
        // The image view must be found before the short-link request starts, because either
        // callback draws into it at once.
        initQrView();
        fetchShortUrl();
        initListeners();
        setupWindow();
    }

    private void fetchShortUrl() {
        // Requests a short link with a validity argument of 24 * 3600 = 86400. The long URL is
        // rebuilt on each fallback instead of being cached.
        ConvertUrlHelper.getInstance().convertUrl(buildReceiveUrl(), 24 * 3600, new ConvertUrlHelper.ConvertUrlCallback() {
            @Override
            public void onSuccess(UrlConvertBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.getShortUrl())) {
                    loadQrCode(bean.getShortUrl());
                } else
                    loadQrCode(buildReceiveUrl());
            }

            @Override
            public void onFailure() {
                loadQrCode(buildReceiveUrl());
            }
        });
    }

    private void initQrView() {
        qrImageView = findViewById(R.id.iv_qr_code);
    }

    private void initListeners() {
    }


    private void loadQrCode(final String url) {
        // Draws a square QR bitmap with both sides set to the px250 dimension, converted to
        // pixels.
        Bitmap bmp = QrCodeUtil.createQrCode(url, ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px250), ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px250));
        qrImageView.setImageBitmap(bmp);
    }

    /**
     * The API base URL is Base64-encoded without line breaks and then URI-escaped, so characters
     * such as '+', '/' and '=' are safe in the "i" parameter. A receive_address_url value that is
     * not an http URL is treated as a path and prefixed with h5CdnUrl. The app key, user id, order
     * type, a fixed source code and the contact id are then added as query parameters.
     */
    public String buildReceiveUrl() {
        String appBaseValue = Uri.encode(Base64.encodeToString(BaseConfig.apiBaseUrl.getBytes(), Base64.NO_WRAP));
        String page = AppConfig.getConfigValue("receive_address_url");
        if (!StringUtils.isHttpUrl(page)) {
            page = BaseConfig.h5CdnUrl + page;
        }

        StringBuilder sb = new StringBuilder().append(page).append("?appCode=").append(BaseConfig.appKey)
                .append("&userId=").append(UserConfig.getUserId())
                .append("&orderType=").append(UserConfig.getOrderType())
                .append("&sourceCode=").append("blkg_my_integral_column")
                .append("&userContactId=").append(userContactId)
                .append("&i=").append(appBaseValue);

        return sb.toString();
    }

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
