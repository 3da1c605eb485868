/*
 * Builds an update prompt dialog entirely in code, with no layout XML: a centered fixed-size panel
 * holds a title comparing the installed version name with a new version string, a scrollable list
 * of change lines, and a row with an optional cancel button and an update button. Every
 * constructor calls initContext, which builds all views once, so the cancelable flag and version
 * string only affect the layout if they are set before that call. Callers then fill the list with
 * setVersionContent, set button text and one shared click listener, and call show. show sizes the
 * window for non-OTT use and focuses the update button.
 */
package com.torrono.ott.lib.universal.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torrono.ott.lib.universal.common.R;
import com.torrono.ott.lib.base.common.util.AppUtil;
import com.torrono.ott.lib.universal.common.util.DisplayUtil;

import java.util.ArrayList;

public class VersionDialog extends Dialog {

    /**
     * View ids given to the generated views. A shared click listener can compare v.getId() against
     * ID_BUTTON_CANCEL and ID_BUTTON_UPDATE, and setViewText switches on the two button ids.
     */
    public static final int ID_TEXT_VIEW_TITLE = 102010;
    public static final int ID_SCROLL_VIEW_MESSAGE = 102011;
    public static final int ID_LINEAR_LAYOUT_LIST = 102012;
    public static final int ID_BUTTON_CANCEL = 102013;
    public static final int ID_BUTTON_UPDATE = 102014;

    private Context mContext;

    /**
     * Window and root layout size in pixels, taken from the Activity display metrics. For a
     * non-Activity context it is -1, which equals ViewGroup.LayoutParams.MATCH_PARENT. setWidth
     * and setHeight overwrite these values.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    private ScrollView mSrvContent;
    private Button mBtnCancel;
    private Button mBtnUpdate;
    private TextView mTvDivider;
    private LinearLayout mMainLayout;
    private TextView mTvTitle;
    private View.OnClickListener mClickListener;
    /**
     * Defaults to true, so constructors that take no cancelable flag still build the cancel button
     * and divider.
     */
    private boolean mIsCancelable = true;
    /**
     * Chooses the scroll area weight and decides whether show resizes the window.
     */
    private boolean mIsOTT;
    /**
     * Read only while the title text is composed during construction. Only the five-argument
     * constructor sets it before that happens.
     */
    private String mVersionCode;


    /**
     * 大小默认全屏的Dialog
     *
     * @param context
     * @param theme
     */
    public VersionDialog(Context context, int theme, boolean isOTT) {
        super(context, theme);
        this.mIsOTT = isOTT;
        initContext(context);
    }

    /**
     * 大小默认全屏的Dialog
     *
     * @param context
     * @param isOTT
     */
    public VersionDialog(Context context, boolean isOTT) {
        super(context);
        this.mIsOTT = isOTT;
        initContext(context);
    }

    /**
     * The only constructor that sets the version string and cancel flag before the views are
     * built. setCancelable then also applies the flag to the Dialog's own cancellation, such as by
     * the back key.
     */
    public VersionDialog(Context context, boolean cancelable, int theme, boolean isOTT, String versionCode) {
        super(context, theme);
        this.mIsOTT = isOTT;
        this.mIsCancelable = cancelable;
        // Must come before initContext, because the title string reads mVersionCode when the views
        // are built.
        mVersionCode = versionCode;
        initContext(context);
        setCancelable(mIsCancelable);
    }

    /**
     * @param context
     * @param cancelable
     * @param cancelListener
     */
    public VersionDialog(Context context, boolean cancelable, boolean isOTT,
            DialogInterface.OnCancelListener cancelListener) {
        // The superclass applies the cancelable flag and cancel listener to the Dialog. The field
        // copy decides whether the cancel button is built.
        super(context, cancelable, cancelListener);
        this.mIsOTT = isOTT;
        this.mIsCancelable = cancelable;
        initContext(context);
    }

    @Override
    public void show() {
        // OTT dialogs keep the theme's window size. Otherwise the window takes the stored size,
        // for example 1920x1080 from the display metrics, or MATCH_PARENT both ways when both
        // values are -1.
        if (!mIsOTT) {
            getWindow().setLayout(mScreenWidth, mScreenHeight);
        }
        super.show();
        // Focus is requested after the window is shown, so key navigation starts on the update
        // button.
        if (mBtnUpdate != null) {
            mBtnUpdate.requestFocus();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: the screen size must be known before initMainLayout uses it for the root
     * layout params.
     */
    private void initContext(Context context) {
        this.mContext = context;
        initScreenSize(context);
        initMainLayout();
    }

    private void initScreenSize(Context context) {
        // Only an Activity gives access to its window manager here; any other context falls back
        // to -1.
        if (context instanceof Activity) {
            android.util.DisplayMetrics dpm = new android.util.DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dpm);
            this.mScreenWidth = dpm.widthPixels;
            this.mScreenHeight = dpm.heightPixels;
        } else {
            this.mScreenWidth = -1;
            this.mScreenHeight = -1;
        }
    }


    /**
     * 可定制
     */
    private void initMainLayout() {
        // The root layout fills the stored screen size and centers the fixed content panel, whose
        // 570 by 425 size goes through DisplayUtil.dimen2px.
        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight);
        ViewGroup.LayoutParams vlp1;
        LinearLayout.LayoutParams llp1;
        LinearLayout.LayoutParams llp2;
        LinearLayout.LayoutParams scrollviewParams;

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                DisplayUtil.dimen2px(mContext, 570),
                DisplayUtil.dimen2px(mContext, 425));
        // 外层Layout
        mMainLayout = new LinearLayout(mContext);
        mMainLayout.setGravity(Gravity.CENTER);

        mMainLayout.setLayoutParams(vlp);


        //内容区域，设定背景颜色

        LinearLayout contentLayout = new LinearLayout(this.mContext);
        contentLayout.setLayoutParams(llp);
        contentLayout.setPadding(DisplayUtil.dimen2px(mContext, 10),
                DisplayUtil.dimen2px(mContext, 5),
                DisplayUtil.dimen2px(mContext, 10),
                DisplayUtil.dimen2px(mContext, 0));
        contentLayout.setBackgroundColor(Color.parseColor("#d5d5d5"));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundResource(R.drawable.main_update_bg);
        mMainLayout.addView(contentLayout);


        // 标题栏
        mTvTitle = new TextView(mContext);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dimen2px(mContext, 21));
        mTvTitle.setTextColor(Color.parseColor("#454444"));
        // The installed version name comes from AppUtil and the new one from mVersionCode, so the
        // title ends with (current > new). setVersionTitle can replace the whole text later.
        mTvTitle.setText("亲, 检测到新版本是否更新?(" + AppUtil.getApkVersionName(mContext) + " > " + mVersionCode+")");
        // Height 0 with weight 1 makes the title share the panel height by weight with the scroll
        // area and button bar, not by content size.
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                0,
                1.0f);
        tvParams.gravity = Gravity.CENTER;
        tvParams.topMargin = DisplayUtil.dimen2px(mContext, 140);
        mTvTitle.setLayoutParams(tvParams);
        mTvTitle.setId(ID_TEXT_VIEW_TITLE);
        mTvTitle.setGravity(Gravity.CENTER);
        contentLayout.addView(mTvTitle);

        //可滚动的内容区域
        mSrvContent = new ScrollView(mContext);
        // Weights split the panel height left after margins. OTT gives title, list and buttons
        // 1:2:1, so the list gets half; otherwise 1:4:1, so the list gets two thirds.
        if (mIsOTT) {
            scrollviewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    2.0f);
        } else {
            scrollviewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    4.0f);
        }
        scrollviewParams.topMargin = DisplayUtil.dimen2px(mContext, 15);
        scrollviewParams.bottomMargin = DisplayUtil.dimen2px(mContext, 30);
        scrollviewParams.leftMargin = DisplayUtil.dimen2px(mContext, 40);
        scrollviewParams.rightMargin = DisplayUtil.dimen2px(mContext, 40);

        mSrvContent.setBackgroundColor(Color.TRANSPARENT);
        mSrvContent.setId(ID_SCROLL_VIEW_MESSAGE);
        mSrvContent.setLayoutParams(scrollviewParams);
        // While the scroll view holds focus it shows a highlight drawable, and it goes back to
        // transparent when focus leaves.
        mSrvContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mSrvContent.setBackgroundResource(R.drawable.tvfocusbg);
                } else {
                    mSrvContent.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
        contentLayout.addView(mSrvContent);
        // The list layout is the scroll view's single child. setVersionContent finds it with
        // getChildAt(0) and appends lines to it.
        LinearLayout listLayout = new LinearLayout(mContext);
        vlp1 = new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);


        listLayout.setLayoutParams(vlp1);
        listLayout.setId(ID_LINEAR_LAYOUT_LIST);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        mSrvContent.addView(listLayout);


        // 按钮栏
        LinearLayout controlLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams ctrlLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1.0f);
        ctrlLayoutParams.bottomMargin = DisplayUtil.dimen2px(mContext, 75);
        controlLayout.setGravity(Gravity.CENTER);
        controlLayout.setOrientation(LinearLayout.HORIZONTAL);
        controlLayout.setLayoutParams(ctrlLayoutParams);
        contentLayout.addView(controlLayout);

        // When not cancelable, the cancel button and divider are never created, so mBtnCancel
        // stays null and the setters check for that.
        if (mIsCancelable) {
            mBtnCancel = new Button(mContext);
            llp1 = new LinearLayout.LayoutParams(
                    DisplayUtil.dimen2px(mContext, 128),
                    DisplayUtil.dimen2px(mContext, 38));
            mBtnCancel.setId(ID_BUTTON_CANCEL);
            mBtnCancel.setLayoutParams(llp1);
            mBtnCancel.setGravity(Gravity.CENTER);
            mBtnCancel.setBackgroundResource(R.drawable.health_cancel_update_unfocus);
            mBtnCancel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        v.setBackgroundResource(R.drawable.health_cancel_update_focus);
                    } else {
                        v.setBackgroundResource(R.drawable.health_cancel_update_unfocus);
                    }
                }
            });
            // Starts without text; setViewText with ID_BUTTON_CANCEL supplies one.
            mBtnCancel.setText("");
            controlLayout.addView(mBtnCancel);

            // An empty TextView of fixed width, used only as a horizontal spacer between the two
            // buttons.
            mTvDivider = new TextView(mContext);
            llp2 = new LinearLayout.LayoutParams(
                    DisplayUtil.dimen2px(mContext, 100),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mTvDivider.setLayoutParams(llp2);
            controlLayout.addView(mTvDivider);
        }


        mBtnUpdate = new Button(mContext);
        llp1 = new LinearLayout.LayoutParams(
                DisplayUtil.dimen2px(mContext, 128),
                DisplayUtil.dimen2px(mContext, 38));
        mBtnUpdate.setId(ID_BUTTON_UPDATE);
        mBtnUpdate.setLayoutParams(llp1);
        mBtnUpdate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        // Starts with the focused drawable because show requests focus on this button.
        mBtnUpdate.setBackgroundResource(R.drawable.health_update_focus);
        mBtnUpdate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.health_update_focus);
                } else {
                    v.setBackgroundResource(R.drawable.health_update_unfocus);
                }
            }
        });
        mBtnUpdate.setText("更  新");
        mBtnUpdate.setGravity(Gravity.CENTER);
        controlLayout.addView(mBtnUpdate);


        // The content view is set in the constructor, so the dialog's views exist before show and
        // setters can be called right after construction.
        setContentView(mMainLayout);

    }

    /**
     * Updates the stored width and writes both stored dimensions into the root layout params. On
     * non-OTT dialogs the next show also resizes the window to the new width.
     */
    public void setWidth(int width) {
        this.mScreenWidth = width;
        ViewGroup.LayoutParams lp = mMainLayout.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight);
        } else {
            lp.width = mScreenWidth;
            lp.height = mScreenHeight;
        }
        mMainLayout.setLayoutParams(lp);

    }

    /**
     * 设置新版本code
     *
     * @param versionCode
     */
    public void setVersionCode(String versionCode) {
        // Only stores the value. The title was composed during construction, so the shown text
        // stays the same unless setVersionTitle is called.
        mVersionCode = versionCode;
    }

    /**
     * Mirror of setWidth for the height; both stored dimensions are written each time.
     */
    public void setHeight(int height) {
        this.mScreenHeight = height;
        ViewGroup.LayoutParams lp = mMainLayout.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight);
        } else {
            lp.width = mScreenWidth;
            lp.height = mScreenHeight;
        }
        mMainLayout.setLayoutParams(lp);

    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setVersionTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /**
     * 设定文字
     *
     * @param viewID
     * @param currText
     */
    public void setViewText(int viewID, String currText) {

        // Only the two button ids are handled; the title and any other id are ignored. Cancel text
        // is dropped when no cancel button was built.
        switch (viewID) {
            case ID_BUTTON_CANCEL:
                if (mBtnCancel != null) {
                    mBtnCancel.setText(currText);
                }

                break;

            case ID_BUTTON_UPDATE:

                if (mBtnUpdate != null) {
                    mBtnUpdate.setText(currText);
                }

                break;
        }

    }

    /**
     * 设定按钮点击事件，
     * 按钮
     *
     * @param clickListener
     */
    public void setViewClickListener(View.OnClickListener clickListener) {
        // One listener serves both buttons and can branch on the clicked view's id. It must be set
        // after construction, since the buttons are built there.
        this.mClickListener = clickListener;
        if (mBtnCancel != null) {
            mBtnCancel.setOnClickListener(mClickListener);
        }
        if (mBtnUpdate != null) {
            mBtnUpdate.setOnClickListener(mClickListener);
        }
    }

    /**
     * 设置内容
     *
     * @param content 每一行显示一个String数据
     */
    public void setVersionContent(ArrayList<String> content) {
        // Null content is ignored. Each call appends rows, so calling it twice shows both lists,
        // because nothing clears earlier lines.
        if (null == content || mSrvContent == null) {
            return;
        }
        if (content.size() > 0) {
            LinearLayout layoutContent = (LinearLayout) mSrvContent.getChildAt(0);
            TextView t;
            int size = content.size();
            for (int i = 0; i < size; i++) {
                // Null strings yield no TextView and are skipped, so a list of three entries with
                // one null shows two rows.
                t = getOneText(content.get(i));
                if (t != null) {
                    layoutContent.addView(t);
                }
            }
        }
    }

    /**
     * 获得一条文字
     *
     * @param text
     * @return
     */
    private TextView getOneText(String text) {

        TextView t = null;
        if (null != text) {
            t = new TextView(mContext);
            t.setTextColor(Color.GRAY);
            // setPadding takes raw pixels, so this 10 is not scaled, while the text size goes
            // through dimen2px.
            t.setPadding(10, 0, 10, 0);
            t.setText(text);
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dimen2px(mContext, 17));
        }
        return t;
    }

}
