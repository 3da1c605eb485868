/*
 * Shows the user's honor total and up to seven rows of medals, one row per medal type, on a
 * cursor-driven screen. loadData fixes the row order, then requestHonors posts the user and app
 * key to the medal list endpoint. On success the medals are grouped into one list per type and
 * sorted, and each row is handed the list for the type that appeared at its position. On the first
 * successful load, focus goes to the first medal in the topmost filled row. Finishing the page
 * either signals the caller through LiveEventBus or relaunches the main screen, depending on the
 * flag passed to start.
 */
package com.torrono.kalaok2.biz.honor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseCursorActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.honor.widget.HonorLinearLayoutNew;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.HonorBean;
import com.torrono.kalaok2.net.respone.HonorListBean;
import com.torrono.kalaok2.widget.VerticalCenterScrollView;
import com.torrono.libnetwork.ApiResponse;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.config.DataBindable;
import app.config.BaseConfig;
import app.config.UserConfig;
import skin.SkinConfig;
import app.util.Toaster;
import app.config.AppConfig;
import app.skin.SkinResources;
import app.net.HttpManager;
import com.bumptech.glide.Glide;
import app.tracklog.TrackLogger;
import app.cursor.core.CursorController;
import app.cursor.core.CursorFocusListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 我的荣誉页面
 * <p>
 * 页面Code：blkg_my_honor_column
 */
public class HonorActivity extends BaseCursorActivity implements DataBindable {

    /**
     * Intent extra key under which start stores whether the caller is the mine fragment; it is
     * read back in loadData.
     */
    private static final String EXTRA_IS_MINE_FRAGMENT = "extra_is_mine_fragment";

    @BindView(R.id.tv_honor_value)
    public TextView mTvHonorValue;
    @BindView(R.id.ll_honor_value)
    public LinearLayout mLlHonorValue;


    @BindView(R.id.iv_honor_explanation)
    public ImageView mIvHonorExplanation;
    @BindView(R.id.ll_one)
    public HonorLinearLayoutNew mLlOne;
    @BindView(R.id.ll_two)
    public HonorLinearLayoutNew mLlTwo;
    @BindView(R.id.ll_three)
    public HonorLinearLayoutNew mLlThree;
    @BindView(R.id.ll_four)
    public HonorLinearLayoutNew mLlFour;
    @BindView(R.id.ll_five)
    public HonorLinearLayoutNew mLlFive;
    @BindView(R.id.ll_six)
    public HonorLinearLayoutNew mLlSix;
    @BindView(R.id.ll_seven)
    public HonorLinearLayoutNew mLlSeven;


    @BindView(R.id.sv)
    public VerticalCenterScrollView mSv;

    /**
     * One bucket per medal type, refilled on each successful response; getHonorsForType hands a
     * bucket to a row only when it holds exactly five medals.
     */
    private ArrayList<HonorBean> vodHonors = new ArrayList<>();
    private ArrayList<HonorBean> integralHonors = new ArrayList<>();
    private ArrayList<HonorBean> exchangeHonors = new ArrayList<>();
    private ArrayList<HonorBean> signHonors = new ArrayList<>();
    private ArrayList<HonorBean> scoreHonors = new ArrayList<>();
    private ArrayList<HonorBean> comboHonors = new ArrayList<>();
    private ArrayList<HonorBean> publishHonors = new ArrayList<>();
    /**
     * Distinct medal types in the order they first appear in the response; index i decides what
     * row i of honorLayouts shows.
     */
    private ArrayList<String> honorTypes = new ArrayList<>();

    /**
     * The seven rows in on-screen order, ll_one to ll_seven, added in loadData.
     */
    private ArrayList<HonorLinearLayoutNew> honorLayouts = new ArrayList<>();

    /**
     * True until a successful response with a non-empty medal list has tried to place initial
     * focus, so later reloads keep the user's focus.
     */
    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_honor;
    }

    /**
     * Set from the intent extra in loadData; it chooses which path finish takes.
     */
    private boolean fromMineFragment = false;

    @Override
    public boolean needsAccessLog() {
        return true;
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public String getPageCode2() {
        return "blkg_my_honor_column";
    }

    @Override
    public void loadData() {
        fromMineFragment = getIntent().getBooleanExtra(EXTRA_IS_MINE_FRAGMENT, false);

        honorLayouts.add(mLlOne);
        honorLayouts.add(mLlTwo);
        honorLayouts.add(mLlThree);
        honorLayouts.add(mLlFour);
        honorLayouts.add(mLlFive);
        honorLayouts.add(mLlSix);
        honorLayouts.add(mLlSeven);
        loadData2();
        bindListeners();
    }

    @Override
    public CursorFocusListener createCursor() {
        return new CursorFocusListener(CursorController.create(this));
    }


    /**
     * Shared entry for the first load and reload; unlike loadData it does not register the rows
     * again.
     */
    private void loadData2() {
        requestHonors();
    }

    private void bindListeners() {
        mIvHonorExplanation.setOnClickListener(view -> {
            TrackLogger.getInstance().logButtonSimple("blkg_how_honor_button", "button");
            startActivity(new Intent(this, HonorExplainActivity.class));
        });

        // After each scroll the focused view may have moved on screen, so its cursor listener is
        // told again to keep the cursor on it.
        mSv.setOnScrollListener((scrollX, scrollY) -> {
            View view = mSv.findFocus();
            if (null != view && view.getOnFocusChangeListener() instanceof CursorFocusListener) {
                ((CursorFocusListener) view.getOnFocusChangeListener()).notifyControllerFocus(view);
            }
        });
    }

    /**
     * Posts userId and appCode to the medal list endpoint and records the returned request id in
     * the inherited requestIds.
     */
    private void requestHonors() {
        requestIds.add(HttpManager.newPostRequest("ssg/medal/list")
                .addParam("userId", UserConfig.getUserId())
                .addParam("appCode", BaseConfig.appKey)
                .enqueue(new ApiCallback<ApiResponse<HonorListBean>, HonorListBean>() {

            @SuppressLint("DefaultLocale")
            @Override
            public void onApiSuccess(HonorListBean honorListBean) {
                // All buckets are cleared first so a reload replaces the previous response rather
                // than appending to it.
                honorTypes.clear();
                vodHonors.clear();
                integralHonors.clear();
                exchangeHonors.clear();
                signHonors.clear();
                scoreHonors.clear();
                comboHonors.clear();
                publishHonors.clear();
                // The total is shown even when the medal list is null or empty; in that case
                // setHonors is not called and firstLoad stays true.
                mTvHonorValue.setText(String.format("%d荣誉", honorListBean.getHonorValue()));
                if (honorListBean.getMedalList() != null && honorListBean.getMedalList().size() > 0) {
                    for (HonorBean bean : honorListBean.getMedalList()) {
                        // Each type is kept once, at its first occurrence: a response typed sign,
                        // vod, sign gives [sign, vod], so row one shows sign medals and row two
                        // vod medals. Types outside the seven below still take a slot here but
                        // land in no bucket.
                        if (!honorTypes.contains(bean.getType())) {
                            honorTypes.add(bean.getType());
                        }
                        if (("vod").equals(bean.getType())) {
                            vodHonors.add(bean);
                        } else if (("integral").equals(bean.getType())) {
                            integralHonors.add(bean);
                        } else if (("exchange").equals(bean.getType())) {
                            exchangeHonors.add(bean);
                        } else if (("sign").equals(bean.getType())) {
                            signHonors.add(bean);
                        } else if (("score").equals(bean.getType())) {
                            scoreHonors.add(bean);
                        } else if (("combo").equals(bean.getType())) {
                            comboHonors.add(bean);
                        } else if (("publish").equals(bean.getType())) {
                            publishHonors.add(bean);
                        }
                    }
                    // Each bucket is ordered by HonorBean's own natural ordering before the rows
                    // receive it.
                    Collections.sort(vodHonors);
                    Collections.sort(integralHonors);
                    Collections.sort(exchangeHonors);
                    Collections.sort(signHonors);
                    Collections.sort(scoreHonors);
                    Collections.sort(comboHonors);
                    Collections.sort(publishHonors);
                    // Row i gets the bucket for honorTypes[i], or null when getHonorsForType
                    // rejects it, together with the activity's cursor listener.
                    for (int i = 0; i < honorTypes.size(); i++) {
                        HonorLinearLayoutNew ll = honorLayouts.get(i);
                        ll.setHonors(getHonorsForType(honorTypes.get(i)), HonorActivity.this.getCursorFocusListener());
                    }

                    // Picks the first row, top to bottom, whose first child exists and focuses
                    // that child in a runnable posted to the row, so it runs after the current
                    // handler returns; only then is the explanation icon made focusable.
                    if (firstLoad) {
                        if (mLlOne.getChildAt(0) != null) {
                            mLlOne.post(() -> {
                                mLlOne.getChildAt(0).requestFocus();
                                mIvHonorExplanation.setFocusable(true);
                            });
                        } else if (mLlTwo.getChildAt(0) != null) {
                            mLlTwo.post(() -> {
                                mLlTwo.getChildAt(0).requestFocus();
                                mIvHonorExplanation.setFocusable(true);
                            });
                        } else if (mLlThree.getChildAt(0) != null) {
                            mLlThree.post(() -> {
                                mLlThree.getChildAt(0).requestFocus();
                                mIvHonorExplanation.setFocusable(true);
                            });
                        } else if (mLlFour.getChildAt(0) != null) {
                            mLlFour.post(() -> {
                                mLlFour.getChildAt(0).requestFocus();
                                mIvHonorExplanation.setFocusable(true);
                            });
                        } else if (mLlFive.getChildAt(0) != null) {
                            mLlFive.post(() -> {
                                mLlFive.getChildAt(0).requestFocus();
                                mIvHonorExplanation.setFocusable(true);
                            });
                        } else if (mLlSix.getChildAt(0) != null) {
                            mLlSix.post(() -> {
                                mLlSix.getChildAt(0).requestFocus();
                                mIvHonorExplanation.setFocusable(true);
                            });
                        } else if (mLlSeven.getChildAt(0) != null) {
                            mLlSeven.post(() -> {
                                mLlSeven.getChildAt(0).requestFocus();
                                mIvHonorExplanation.setFocusable(true);
                            });
                        }
                        // Cleared even when no row had a child, so initial focus is attempted at
                        // most once per activity.
                        firstLoad = false;
                    }
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On failure the explanation icon loses focusability and a network error toast is
                // shown; buckets and rows are left as they were.
                mIvHonorExplanation.setFocusable(false);
                Toaster.getInstance().showResource(R.string.network_error);
            }
        }));
    }

    /**
     * Returns the bucket for a type only when it holds exactly five medals, otherwise null. score
     * and combo also need the song_point config enabled, publish needs community_control on, and
     * unknown types give null; for example four vod medals give null even though vodHonors is
     * filled.
     */
    private ArrayList<HonorBean> getHonorsForType(String honorType) {
        switch (honorType) {
            case "vod":
                return vodHonors.size() == 5 ? vodHonors : null;
            case "integral":
                return integralHonors.size() == 5 ? integralHonors : null;
            case "exchange":
                return exchangeHonors.size() == 5 ? exchangeHonors : null;
            case "sign":
                return signHonors.size() == 5 ? signHonors : null;
            case "score":
                return AppConfig.isConfigEnabled("song_point") ? (scoreHonors.size() == 5 ? scoreHonors : null) : null;
            case "combo":
                return AppConfig.isConfigEnabled("song_point") ? (comboHonors.size() == 5 ? comboHonors : null) : null;
            case "publish":
                return AppConfig.isConfigOn("community_control") ? (publishHonors.size() == 5 ? publishHonors : null) : null;
            default:
                return null;
        }
    }

    /**
     * Re-runs the request without touching honorLayouts or fromMineFragment.
     */
    public void reload() {
        loadData2();
    }

    @Override
    public void finish() {
        if (fromMineFragment) {
            LiveEventBus.get().with("honorGetFocus", Boolean.class).post(true);
        } else {
            MainActivity.launchWithPosid(this, "blkg_home_my_column", "posid", R.id.iv_honor_entry);
        }
        super.finish();

    }

    /**
     * Does nothing for a null context; otherwise starts the page with the caller flag stored under
     * EXTRA_IS_MINE_FRAGMENT.
     */
    public static void start(Context context, boolean fromMineFragment) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, HonorActivity.class);
        intent.putExtra(EXTRA_IS_MINE_FRAGMENT, fromMineFragment);
        context.startActivity(intent);
    }

    /**
     * Resets the scroll view background on every resume: with a non-default skin it uses
     * ic_main_skin_default_bg from SkinResources, with the default skin it loads the image at
     * SkinConfig's skin image path.
     */
    @Override
    public void onResume() {
        super.onResume();
        String backgroundUrl = SkinConfig.getSkinImagePath();

        if (!SkinConfig.isDefaultSkin(this)) {
            mSv.setBackground(SkinResources.getDrawable(R.drawable.ic_main_skin_default_bg));
        } else {
            loadBackground(backgroundUrl);
        }
    }

    /**
     * Loads the URL without animation into the scroll view background; on failure Glide passes the
     * error drawable, ic_main_skin_default_bg, to onLoadFailed, which applies it the same way.
     */
    public void loadBackground(String backgroundUrl) {
        Glide.with(this)
                .load(backgroundUrl)
                .dontAnimate()
                .error(R.drawable.ic_main_skin_default_bg)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        mSv.setBackground(drawable);
                    }

                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        super.onLoadFailed(drawable);
                        mSv.setBackground(drawable);
                    }
                });
    }

}
