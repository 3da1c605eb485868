/*
 * One honor card. The constructor inflates the layout, binds its views and installs the click
 * handler. setData swaps in a HonorBean and redraws name, description, progress, image, a
 * background chosen by type, and the wear state. Clicking an owned card sends a take-off or
 * dress-up request depending on whether it is worn. On success the button and bean are updated and
 * the host HonorActivity is reloaded. Clicking an unowned card only shows a toast.
 */
package com.torrono.kalaok2.biz.honor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.honor.activity.HonorActivity;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.HonorBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;
import com.torrono.tv.lib.component.cursor.widget.CursorConstraintLayout;

import app.cursor.core.CursorFocusListener;
import app.config.BaseConfig;
import app.config.DataBindable;
import app.config.UserConfig;
import app.config.ImageLoader;
import app.json.JsonHelper;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.ui.cardstyle.CardStyleEight;
import app.util.Toaster;
import app.display.ResourceUtil;

public class HonorViewNew extends ConstraintLayout implements DataBindable {
    private String TAG = HonorViewNew.class.getSimpleName() + "Tag";

    @BindView(R.id.iv_honor)
    public ImageView mIvHonor;
    @BindView(R.id.tv_description)
    public TextView mTvDescription;
    @BindView(R.id.pb_honor)
    public ProgressBar mPbHonor;
    @BindView(R.id.tv_progress)
    public TextView mTvProgress;
    @BindView(R.id.ll_progressbar)
    public LinearLayout mLlProgressbar;
    @BindView(R.id.tv_wear)
    public TextView mTvWear;
    @BindView(R.id.cl_honor)
    public CursorConstraintLayout mClHonor;
    @BindView(R.id.tv_honor_name)
    public TextView mTvHonorName;

    /**
     * Starts as an empty bean until setData replaces it; the click handler always reads the
     * current one.
     */
    public HonorBean honor = new HonorBean();
    /**
     * Id of the last dress-up request, cancelled before a new one is sent so only the newest stays
     * in flight.
     */
    public long dressCallId;
    public long takeOffCallId;
    public CursorFocusListener focusListener;
    /**
     * The success callbacks cast this to HonorActivity, so the card must be created with that
     * activity as its context.
     */
    public Context hostContext;

    public HonorViewNew(Context context) {
        this(context, null);
    }

    public HonorViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HonorViewNew(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        this.hostContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_honor_new, this);
        // Binding must follow the inflate, since it looks up ids among the inflated children, and
        // mClHonor is used on the next line.
        ButterKnife.bind(this);
        mClHonor.setCursorClass(CardStyleEight.class);
        mClHonor.setScale(1f);
        initClickListener();
    }

    public final void updateWearState(Boolean honorOwned, Boolean honorWear) {
        // Owned cards hide the progress bar and show the wear button; unowned cards do the
        // reverse. Both arguments are unboxed, so neither may be null.
        mLlProgressbar.setVisibility(honorOwned ? GONE : VISIBLE);
        mTvWear.setVisibility(honorOwned ? VISIBLE : GONE);
        // Worn honors get the red background, red text and the worn label; owned but unworn ones
        // get the plain background, white text and the other label.
        mTvWear.setBackgroundResource(honorWear ? R.drawable.btn_honor_wear_red : R.drawable.btn_honor_wear);
        mTvWear.setTextColor(ResourceUtil.getColor(honorWear ? R.color.c_fff65f5a : R.color.c_ffffffff));
        mTvWear.setText(honorWear ? R.string.honor_wear : R.string.honor_not_wear);
    }

    public final void refreshViewData() {
        mTvDescription.setText(honor.getDescription());
        mTvHonorName.setText(honor.getName());
        // Progress 3 with a condition of 10 shows 3/10, and with the bar's max set to 10 it shows
        // 30 percent.
        mTvProgress.setText(honor.getProgress() + "/" + honor.getReachCondition());
        mPbHonor.setMax(honor.getReachCondition());
        mPbHonor.setProgress(honor.getProgress());
        ImageLoader.getInstance().loadImageSimple(hostContext,
                BaseConfig.resourceUrl + JsonHelper.getString(honor.getImage(), "img0"), mIvHonor);
        // An unlisted type keeps the current background; a null type throws, as a string switch
        // does on null.
        switch (honor.getType()) {
            case "combo":
                mClHonor.setBackgroundResource(R.drawable.honor_combo);
                break;
            case "sign":
                mClHonor.setBackgroundResource(R.drawable.bg_sign);
                break;
            case "integral":
                mClHonor.setBackgroundResource(R.drawable.honor_integral);
                break;
            case "exchange":
                mClHonor.setBackgroundResource(R.drawable.honor_exchange);
                break;
            case "score":
                mClHonor.setBackgroundResource(R.drawable.bg_chorus);
                break;
            case "vod":
                mClHonor.setBackgroundResource(R.drawable.selector_mine_item_other_group);
                break;
            case "publish":
                mClHonor.setBackgroundResource(R.drawable.honor_publish);
                break;
        }
        updateWearState(honor.isOwned(), honor.isDressUp());
    }

    public final void initClickListener() {
        // Owned and worn means take off, owned and not worn means dress up; otherwise only a
        // toast.
        mClHonor.setOnClickListener(view -> {
            if (honor.isOwned()) {
                if (honor.isDressUp()) {
                    takeOffHonor(honor.getCode());
                } else {
                    dressUpHonor(honor.getCode());
                }
            } else {
                Toaster.getInstance().showResource(R.string.honor_not_start);
            }
        });
    }

    public void setFocusAdapter(CursorFocusListener focusListener) {
        this.focusListener = focusListener;
        mClHonor.setOnFocusChangeListener(this.focusListener);
    }

    public void setData(HonorBean data) {
        this.honor = data;
        refreshViewData();
    }

    public final void takeOffHonor(String code) {
        TrackLogger.getInstance().logButtonSimple("blkg_honor_remove_button@" + code,"button");
        // Cancels any take-off still running for this card before sending a new one.
        HttpManager.cancelRequest(takeOffCallId);
        PostRequest takeHonorRequest = (PostRequest) HttpManager.newPostRequest("ssg/medal/take-off")
                .addParam("userId", UserConfig.getUserId())
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", code);
        takeOffCallId = takeHonorRequest.enqueue(new ApiCallback<ApiResponse<String>, String>() {
            @Override
            public void onApiSuccess(String bean) {
                // The button and bean change at once, before the host activity reloads.
                updateWearState(true, false);
                honor.setDressUp(false);
                Toaster.getInstance().show("亲，已为你卸下该勋章~");
                ((HonorActivity) hostContext).reload();
            }


            @Override
            public void onError(int code, String errMsg) {
                // The base error handling runs first, then the failure toast.
                super.onError(code, errMsg);
                Toaster.getInstance().showResource(R.string.honor_take_off_fail);
            }
        });
    }

    public final void dressUpHonor(String code) {
        // The tracked event name ends with the honor code, so each honor is logged separately.
        TrackLogger.getInstance().logButtonSimple("blkg_honor_dress_button@" + code, "button");
        HttpManager.cancelRequest(dressCallId);
        PostRequest dressRequest = (PostRequest) HttpManager.newPostRequest("ssg/medal/dress-up")
                .addParam("userId", UserConfig.getUserId())
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", code);
        dressCallId = dressRequest
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String bean) {
                        updateWearState(true, true);
                        honor.setDressUp(true);
                        Toaster.getInstance().show("亲，已为你佩戴该勋章~");
                        ((HonorActivity) hostContext).reload();
                    }

                    @Override
                    public void onError(int code, String errMsg) {
                        super.onError(code, errMsg);
                        Toaster.getInstance().showResource(R.string.honor_take_off_fail);
                    }
                });
    }
}
