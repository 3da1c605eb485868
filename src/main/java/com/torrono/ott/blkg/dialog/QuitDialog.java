/*
 * An exit-confirmation dialog that shows confirm and cancel buttons above three tiles of
 * recommended content. When the dialog is attached to its window it asks for the user's preference
 * tags. With at least one tag it loads up to three songs for the first tag; with no tags or on
 * error it loads the first group of an EPG page instead. All three requests share mObserver: each
 * one disposes the previous request, and detaching disposes the last. The callbacks write to the
 * tile fields that initView sets, and initView runs from onCreate.
 */
package com.torrono.ott.blkg.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.dynamic.widget.SecondRowImageView;
import com.torrono.ott.blkg.biz.jump.PageJump;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.utils.EmptyUtils;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.ott.blkg.utils.cursor.SimpleScaleCursorAdapter;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.request.EpgRequest;
import com.torrono.tv.lib.core.net.request.SongListByTagRequest;
import com.torrono.tv.lib.core.net.response.GetPreferenceResponse;
import com.torrono.tv.lib.core.net.response.LiteSong;
import com.torrono.tv.lib.core.net.response.SongListByTagResponse;
import com.torrono.tv.lib.core.net.response.epg.EpgBean;
import com.torrono.tv.lib.core.net.response.epg.EpgResponse;
import com.torrono.tv.lib.core.net.response.epg.Group;
import com.torrono.tv.lib.core.net.response.epg.Metadata;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * Can only be built through Builder, because the constructor is private.
 */
public class QuitDialog extends Dialog {

    /**
     * Called only when it is non-null. The cancel button does nothing else, so closing the dialog
     * is up to this listener.
     */
    private OnDialogButtonClickListener mOnPositiveButtonClickListener;
    private OnDialogButtonClickListener mOnNegativeButtonClickListener;
    /**
     * Run both by the back key and by the confirm button before the positive listener, so callers
     * get one hook for either way of leaving.
     */
    private OnBackListener mOnBackListener;
    /**
     * The three tiles are filled by list index 0, 1 and 2. A tile with no matching item keeps what
     * the layout gives it and gets no click listener.
     */
    private SecondRowImageView mBlurTextImageView1;
    private SecondRowImageView mBlurTextImageView2;
    private SecondRowImageView mBlurTextImageView3;
    private Button mBtnPositive;
    private Button mBtnNegative;
    /**
     * Holds only the latest request, so disposing it cancels whichever step of the
     * preference-then-content chain is pending.
     */
    private DisposableObserver mObserver;
    /**
     * One focus listener shared by all three tiles. getContext() works here because field
     * initializers run after the Dialog constructor.
     */
    private SimpleScaleCursorAdapter cursorAdapter = new SimpleScaleCursorAdapter(getContext());

    /**
     * Copies only the two button listeners; build() sets the back listener afterwards through
     * setOnBackListener.
     */
    private QuitDialog(Builder builder) {
        super(builder.context, builder.themeResId);
        this.mOnNegativeButtonClickListener = builder.onNegativeButtonClickListener;
        this.mOnPositiveButtonClickListener = builder.onPositiveButtonClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.dialog_quit);
        initView();
    }

    private long mEnterTime;

    /**
     * Fallback content from the same EPG page code that getPageCode reports. Only group 0 is read.
     * Each item gives a caption (label), an image path (link image URI), and a type and value for
     * the click. Errors are ignored and the tiles stay unchanged.
     */
    private void getRecommendedContentAsync() {
        // Cancels any earlier request so that only one response writes to the tiles.
        disposeObserver();
        EpgRequest epgRequest = new EpgRequest(
                "v63_signout_column",
                Config.EPG_APP_VERSION);
        mObserver = NetHelper.getInstance().requestEpg(epgRequest, new NetCallback<EpgResponse>() {
            @Override
            public void onSuccess(EpgResponse epgResponse) {
                if (epgResponse != null) {
                    EpgBean epg = epgResponse.getEpg();
                    // Guards a null EPG, an empty group list and a null metadata list on the first
                    // group, in that order, before anything is indexed.
                    if (epg != null && EmptyUtils.hasElements(epg.getGroupList()) && epg.getGroupList().get(0).getMetadataList() != null) {
                        List<Metadata> metaDataList = epg.getGroupList().get(0).getMetadataList();
                        // Example: two metadata items fill tiles 1 and 2, and tile 3 stays as laid
                        // out.
                        if (metaDataList.size() > 0) {
                            Metadata metadata = metaDataList.get(0);
                            mBlurTextImageView1.setBottomText(metadata.getLabel());
                            mBlurTextImageView1.setImgBySubPath(metadata.getLinkImageUri());
                            setClickSongListener(mBlurTextImageView1, metadata.getType(), metadata.getValue());
                        }
                        if (metaDataList.size() > 1) {
                            Metadata metadata = metaDataList.get(1);
                            mBlurTextImageView2.setBottomText(metadata.getLabel());
                            mBlurTextImageView2.setImgBySubPath(metadata.getLinkImageUri());
                            setClickSongListener(mBlurTextImageView2, metadata.getType(), metadata.getValue());
                        }
                        if (metaDataList.size() > 2) {
                            Metadata metadata = metaDataList.get(2);
                            mBlurTextImageView3.setBottomText(metadata.getLabel());
                            mBlurTextImageView3.setImgBySubPath(metadata.getLinkImageUri());
                            setClickSongListener(mBlurTextImageView3, metadata.getType(), metadata.getValue());
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Asks for three songs, one per tile. Each caption is name and artist joined by a hyphen, so
     * name "A" and artist "B" show "A-B". Each click carries type "play_song" and the song
     * serialized by PageJump.toJson as its code.
     */
    private void getSongListByTagAsync(String tag) {
        disposeObserver();
        SongListByTagRequest songListByTagRequest = new SongListByTagRequest(tag, 3, Config.EPG_APP_VERSION, BaseConfig.PLATFORM);
        mObserver = NetHelper.getInstance().requestSongListByTag(songListByTagRequest, new NetCallback<SongListByTagResponse>() {
            @Override
            public void onSuccess(SongListByTagResponse songListByTagResponse) {
                // A null response or a null song list leaves all tiles untouched, and so does an
                // error.
                if (songListByTagResponse != null && songListByTagResponse.getSongs() != null) {
                    List<LiteSong> songList = songListByTagResponse.getSongs();
                    if (songList.size() > 0) {
                        LiteSong song1 = songList.get(0);
                        mBlurTextImageView1.setBottomText(song1.getName() + "-" + song1.getArtist());
                        mBlurTextImageView1.setImgBySubPath(song1.getImg());
                        setClickSongListener(mBlurTextImageView1, "play_song", PageJump.toJson(song1));
                    }
                    if (songList.size() > 1) {
                        LiteSong song2 = songList.get(1);
                        mBlurTextImageView2.setBottomText(song2.getName() + "-" + song2.getArtist());
                        mBlurTextImageView2.setImgBySubPath(song2.getImg());
                        setClickSongListener(mBlurTextImageView2, "play_song", PageJump.toJson(song2));
                    }
                    if (songList.size() > 2) {
                        LiteSong song3 = songList.get(2);
                        mBlurTextImageView3.setBottomText(song3.getName() + "-" + song3.getArtist());
                        mBlurTextImageView3.setImgBySubPath(song3.getImg());
                        setClickSongListener(mBlurTextImageView3, "play_song", PageJump.toJson(song3));
                    }
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * First step of the load. Only the first preference tag is used; an empty list, a null
     * response or an error all fall back to the EPG content.
     */
    private void requestUserTagList() {
        disposeObserver();
        mObserver = NetHelper.getInstance().getPreference(new BaseRequest(Config.USER_ID), new NetCallback<GetPreferenceResponse>() {
            @Override
            public void onSuccess(GetPreferenceResponse preferenceResponse) {
                if (preferenceResponse != null && EmptyUtils.hasElements(preferenceResponse.getTagList())) {
                    getSongListByTagAsync(preferenceResponse.getTagList().get(0));
                } else {
                    getRecommendedContentAsync();
                }
            }

            @Override
            public void onError(String msg) {
                getRecommendedContentAsync();
            }
        });
    }

    /**
     * Starts a fresh load on every attach, so showing the dialog again reloads the tiles.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestUserTagList();
        mEnterTime = System.currentTimeMillis();
    }

    @Override
    public void onDetachedFromWindow() {
        // Dispose runs before super so that no pending callback updates the views after they leave
        // the window.
        disposeObserver();
        super.onDetachedFromWindow();
    }

    private void disposeObserver() {
        if (mObserver != null && !mObserver.isDisposed()) {
            mObserver.dispose();
        }
    }

    /**
     * The same string as the EPG request's page code, and used for the page-access log.
     */
    public String getPageCode() {
        return "v63_signout_column";
    }

    public String getPageType() {
        return "popBox";
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initView() {
        Window window = getWindow();
        if (window != null) {
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ResourcesUtils.getDimension(R.dimen.px936);
            lp.height = ResourcesUtils.getDimension(R.dimen.px536);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        mBlurTextImageView1 = findViewById(R.id.blurIv1);
        mBlurTextImageView2 = findViewById(R.id.blurIv2);
        mBlurTextImageView3 = findViewById(R.id.blurIv3);
        // The shared cursor adapter reacts to focus changes on each tile.
        mBlurTextImageView1.setOnFocusChangeListener(cursorAdapter);
        mBlurTextImageView2.setOnFocusChangeListener(cursorAdapter);
        mBlurTextImageView3.setOnFocusChangeListener(cursorAdapter);

        mBtnNegative = findViewById(R.id.btn_cancel);
        mBtnPositive = findViewById(R.id.btn_confirm);
        mBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnNegativeButtonClickListener != null) {
                    mOnNegativeButtonClickListener.onClick(QuitDialog.this, v);
                }
            }
        });
        // Always logs the press. The back listener and positive listener run only when a positive
        // listener is set, so without one the press only logs. The dialog does not dismiss itself
        // here.
        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogHelper.addButtonLog(
                        "v63_use_again_button"
                );
                if (mOnPositiveButtonClickListener != null) {
                    if (mOnBackListener != null) {
                        mOnBackListener.onBack();
                    }
                    mOnPositiveButtonClickListener.onClick(QuitDialog.this, v);
                }
            }
        });
        // Puts the initial remote-control focus on the confirm button.
        mBtnPositive.requestFocus();

        // Logs a page access each time the dialog is shown.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AppLogHelper.addPageAccessLog(getPageCode(), getPageType());
            }
        });
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Matches only ACTION_DOWN, so one back press runs the back listener once instead
                // of again on key up. Returning true consumes the key, which stops the default
                // cancel handling in favour of the explicit dismiss.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (mOnBackListener != null) {
                        mOnBackListener.onBack();
                    }
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Gives a tile a click that first offers code to Config.jumpOrder. Only when that returns
     * false does it try to read code as a song JSON for the song log, then jump with type and
     * code. The dialog is dismissed in both cases. For EPG tiles the code is the metadata value,
     * and when it does not parse as a song the log is skipped.
     */
    private void setClickSongListener(View view, final String type, final String code) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Config.jumpOrder(getContext(),code,false)) {
                        LiteSong liteSong = PageJump.getLiteSongFromJson(code);
                        if (liteSong != null) {
                            AppLogHelper.addButtonLog("v63_song_button@" + liteSong.toSongBean().getCode());
                        }
                        PageJump.jump(getContext(), type, code);
                    }
                    dismiss();

                }
            });
        }
    }

    /**
     * Returns this so that Builder.build can chain it after the constructor.
     */
    public QuitDialog setOnBackListener(OnBackListener onBackListener) {
        this.mOnBackListener = onBackListener;
        return this;
    }

    public interface OnBackListener {
        void onBack();
    }

    /**
     * Collects the context, theme and listeners. The theme defaults to R.style.Dialog unless the
     * two-argument constructor is used.
     */
    public static class Builder {
        private int themeResId = R.style.Dialog;
        private Context context;
        private OnDialogButtonClickListener onNegativeButtonClickListener;
        private OnDialogButtonClickListener onPositiveButtonClickListener;
        private OnBackListener onBackListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setNegativeButtonListener(OnDialogButtonClickListener onNegativeButtonClickListener) {
            this.onNegativeButtonClickListener = onNegativeButtonClickListener;
            return this;
        }

        public Builder setPositiveButtonListener(OnDialogButtonClickListener onPositiveButtonClickListener) {
            this.onPositiveButtonClickListener = onPositiveButtonClickListener;
            return this;
        }

        public Builder setOnBackListener(OnBackListener onBackListener) {
            this.onBackListener = onBackListener;
            return this;
        }

        /**
         * Creates the dialog and attaches the back listener. A null back listener leaves back and
         * confirm without the extra hook.
         */
        public QuitDialog build() {
            return new QuitDialog(this).setOnBackListener(onBackListener);
        }


    }
}
