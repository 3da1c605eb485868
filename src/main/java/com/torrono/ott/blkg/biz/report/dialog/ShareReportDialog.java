/*
 * Shows a full-screen dialog holding a QR code of a share-report URL built from one song's results
 * and the current user id. onCreate inflates the layout, then finds the image view, renders the
 * code, and sizes the window. initView must run before initData because initData draws into the
 * image view that initView looks up. Only the six-argument constructor fills in the song fields
 * and applies R.style.Dialog. The other constructors leave those fields as empty strings, so the
 * URL then carries empty values.
 */
package com.torrono.ott.blkg.biz.report.dialog;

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
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.qrcode.zxing.encode.CodeCreator;
import com.torrono.tv.lib.core.config.BaseConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShareReportDialog extends Dialog {

    private View mRootView;
    private Context mContext;

    private ImageView mIvQrCode;
    /**
     * All five song values go into createShareReportContent; song name is URL-encoded and the
     * percent has "%" removed, while the other three are appended as given.
     */
    private String songCode = "";
    private String songName = "";
    private String mSongCombo = "";
    private String mSongScore = "";
    private String mBeatPercent = "";

    private String encodeApiUrl = "";

    public ShareReportDialog(@NonNull Context context,int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public ShareReportDialog(@NonNull Context context,String code,String songname,String mCombo,String mScore,String mPercent) {
        super(context, R.style.Dialog);
        mContext = context;

        songCode = code;
        songName = songname;
        mSongCombo = mCombo;
        mSongScore = mScore;
        mBeatPercent = mPercent;
    }

    protected ShareReportDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated with a null parent, so layout params in the root of the layout file
        // are not applied by the inflater.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_report_qr_code, null);
        setContentView(mRootView);

        initView();
        initData();
        initListener();
        initWindow();
    }

    /**
     * Sets the window to the display's full pixel width and height and clears the decor view
     * padding so the content reaches the screen edges. Touches outside the content do not close
     * the dialog.
     */
    private void initWindow() {

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams windowLayoutParams = getWindow().getAttributes();
        windowLayoutParams.width = metrics.widthPixels;
        windowLayoutParams.height = metrics.heightPixels;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(windowLayoutParams);

        setCanceledOnTouchOutside(false);
    }


    /**
     * The QR bitmap is drawn at the px250 dimension. If encoding throws WriterException, the stack
     * trace is printed and the image view stays empty.
     */
    private void initData() {
        try{
            Bitmap qrCode = CodeCreator.createQRCode(createShareReportContent(), ResourcesUtils.getDimension(R.dimen.px250));
            mIvQrCode.setImageBitmap(qrCode);
        } catch (WriterException e){
            e.printStackTrace();
        }

    }

    /**
     * Share_Report + userid + code + nickName + apiUrl + songName + comboNum + score + scorePercent
     *
     * comboNum：连击数
     * score：分值
     * scorePercent：超越百分比
     */
    public String createShareReportContent() {

        // The API base URL is Base64-encoded without line breaks, then passed through Uri.encode
        // so characters such as "+", "/" and "=" do not break the query string.
        String encodeApiUrl = Uri.encode(Base64.encodeToString(BaseConfig.URL_API.getBytes(), android.util.Base64.NO_WRAP));

        // If UTF-8 encoding throws, songName stays an empty string.
        String encodeSongName = "";
        try {
            encodeSongName = URLEncoder.encode(songName,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A value such as "85%" is sent as "85".
        String mPercent = mBeatPercent.replace("%", "");

        // The user id is sent both as userid and as nickName.
        return Config.SHARE_REPORT
                + "?userid=" + Config.USER_ID
                + "&code=" + songCode
                + "&nickName=" + Config.USER_ID
                + "&apiUrl=" + encodeApiUrl
                + "&songName=" + encodeSongName
                + "&comboNum=" + mSongCombo
                + "&score=" + mSongScore
                + "&scorePercent=" + mPercent;
    }

    private void initView() {
        mIvQrCode = findViewById(R.id.iv_qr_code);
    }

    private void initListener() {

    }
}
