/*
 * Shows a QR code that opens a web record editor for one record, with an optional hint line. The
 * caller sets the record and the hint before loadData runs. loadData logs a button event, builds
 * the editor URL and asks ConvertUrlHelper for a short link. It draws the short link if one comes
 * back, and the full URL if not. buildEditorUrl builds the URL from config, user and record
 * values, and drawQrCode renders it at the image view's current size.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.respone.RecordBean;
import com.torrono.kalaok2.net.respone.UrlConvertBean;

import app.config.AppConfig;
import app.config.ConvertUrlHelper;
import app.play.dialog.BaseDialogFragment;
import app.util.StringUtils;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.qrcode.QrCodeUtil;
import app.tracklog.TrackLogger;

public class PlayRecordEditDialog extends BaseDialogFragment {
    @BindView(R.id.iv_qr_code)
    public ImageView mIvQrCode;
    @BindView(R.id.tvHintInfo)
    public TextView mTvHintInfo;
    /**
     * Optional. If it is null or empty, the layout's own text stays.
     */
    public String hintText;

    /**
     * If this is null, loadData returns before it logs or draws anything.
     */
    public RecordBean record;

    @Override
    public int getLayoutId() {
        return R.layout.dl_song_record_edit;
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
        if (record == null) {
            return;
        }
        if (!TextUtils.isEmpty(hintText)) {
            mTvHintInfo.setText(hintText);
        }
        TrackLogger.getInstance().logButtonSimple("blkg_record_edit_button", "button");
        // the short link stays valid for one day
        ConvertUrlHelper.getInstance().convertUrl(buildEditorUrl(), 86400L, new ConvertUrlHelper.ConvertUrlCallback() {
            @Override
            public void onSuccess(UrlConvertBean urlConvertBean) {
                // A null result or an empty short URL falls back to the long URL, so either
                // callback draws a code. buildEditorUrl is called again here rather than reusing
                // an earlier string.
                if (urlConvertBean != null && !TextUtils.isEmpty(urlConvertBean.getShortUrl())) {
                    drawQrCode(urlConvertBean.getShortUrl());
                } else {
                    drawQrCode(buildEditorUrl());
                }
            }

            @Override
            public void onFailure() {
                drawQrCode(buildEditorUrl());
            }
        });
    }

    /**
     * Config value is used as-is when isHttpUrl accepts it, else appended to h5CdnUrl. recordType
     * is "mp4" when the record URL contains "mp4" anywhere, else "wav", including for null or
     * empty. Example: ".../a.mp4" gives mp4, ".../a.m4a" gives wav. apiUrl carries apiBaseUrl
     * Base64-encoded on one line, URL-encoded.
     */
    public String buildEditorUrl() {
        // getBytes uses the platform default charset. Uri.encode escapes Base64's '+', '/' and '='
        // so they pass through the query string unchanged.
        String encodeUrl = Uri.encode(Base64.encodeToString(BaseConfig.apiBaseUrl.getBytes(), Base64.NO_WRAP));
        String recordEditUrl = AppConfig.getConfigValue("record_editor_url");
        if (!StringUtils.isHttpUrl(recordEditUrl)) {
            recordEditUrl = BaseConfig.h5CdnUrl + recordEditUrl;
        }
        // appCode, userId and recordCode are joined in as they are, with no URL encoding. Only
        // apiUrl is encoded.
        String tailUrlParams = "?appCode=" + BaseConfig.appKey
                + "&userId=" + UserConfig.getUserId()
                + "&recordCode=" + record.getRecordCode()
                + "&recordType=" + (TextUtils.isEmpty(record.getRecordUrl()) || !record.getRecordUrl().contains("mp4") ? "wav" : "mp4")
                + "&apiUrl=" + encodeUrl;
        return recordEditUrl + tailUrlParams;
    }

    public final void drawQrCode(String content) {
        // The QR size is read from the view when this runs, so the result depends on the view
        // having been laid out by then.
        Bitmap bitmap = QrCodeUtil.createQrCode(content, mIvQrCode.getWidth(), mIvQrCode.getHeight());
        mIvQrCode.setImageBitmap(bitmap);
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
    }

    /**
     * Must be called before loadData draws anything. buildEditorUrl reads record without checking
     * it for null.
     */
    public void setRecord(RecordBean record) {
        this.record = record;
    }
}
