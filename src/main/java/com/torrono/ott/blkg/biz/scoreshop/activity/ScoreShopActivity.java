/*
 * Hosts the score shop: a row of four tabs (skin, avatar, card, draw) above one fragment
 * container, plus the user's score and the page background. onCreate must call initView, initData
 * and initFragmentTabHost in that order, because the tab builder reads the titles, ids, classes
 * and starting tab that initData sets from resources and the Intent. Each tab switch restyles the
 * tabs and replaces the container with a newly created fragment. The score is fetched on creation
 * and again on every resume, and public methods let other code push a new score or background. Up
 * and down keys are throttled through a static flag and handler.
 */
package com.torrono.ott.blkg.biz.scoreshop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torrono.ott.blkg.Config;
import com.torrono.kalaok2.biz.integralmall.activity.ScoreExplainActivity;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseActivity;
import com.torrono.ott.blkg.biz.scoreshop.fragment.AvatarFragment;
import com.torrono.ott.blkg.biz.scoreshop.fragment.CardFragment;
import com.torrono.ott.blkg.biz.scoreshop.fragment.DrawFragment;
import com.torrono.ott.blkg.biz.scoreshop.fragment.SkinFragment;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.ott.blkg.utils.SkinUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.response.GetUserScoreResponse;
import com.torrono.tv.lib.core.utils.GlideApp;

public class ScoreShopActivity extends BaseActivity implements View.OnClickListener {
    
    public static final int ANSWER_QUESTION_RESPONSE_CODE = 200;
    public static final int LUCK_TURNTABLE_RESPONSE_CODE = 300;
    
    public static final int UPDATE_SCORE_CODE = 100;
    
    public static final String USER_SCORE = "user_score";
    public static final String HAS_ANSWER_QUESTION = "has_answer_question";
    
    /**
     * Intent extra; when true the shop opens on the avatar tab, index 1.
     */
    public static final String KEY_IS_AVATAR_IN = "key_is_avatar_in";
    /**
     * Intent extra read as a string; any non-empty value opens the card tab, index 2.
     */
    public static final String KEY_IS_CARD_IN = "key_is_card_in";
    
    private TextView mTvScore;
    private Button mBtnGetScore;
    private LinearLayout mLlScoreShopTab;
    private RelativeLayout mRlRootView;
    
    private int[] mTabIds;
    private Class[] mClasses;
    private String[] mTitles;
    /**
     * Last fragment created for each tab index; an entry is overwritten on every switch to that
     * tab.
     */
    private Fragment[] mFragments = new Fragment[4];
    
    /**
     * Selected tab index, 0 to 3 in the order of mTabIds and mClasses; switchTab reads it as the
     * tab to deselect before overwriting it.
     */
    private int mCurPosition = 0;
    
    private int mScore = 0;
    
    private boolean mIsAvatarIn = false;
    
    @Override
    public String getPageCode() {
        return "v63_integral_column";
    }
    
    @Override
    protected boolean isAutoAddPageAccessLog() {
        return true;
    }
    
    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return true;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_shop);
        
        initView();
        initData();
        initFragmentTabHost();
        initListener();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, so score changes made elsewhere show up; on first
        // launch this is a second request after the one in initData.
        requestUserScore();
    }
    
    private void initListener() {
        mBtnGetScore.setOnClickListener(this);
    }
    
    private void initView() {
        mRlRootView = findViewById(R.id.rl_root_view);
        mBtnGetScore = findViewById(R.id.btn_get_score);
        mTvScore = findViewById(R.id.tv_score);
        mLlScoreShopTab = findViewById(R.id.ll_score_shop_tab);
    }
    
    private void initData() {
        if (getIntent() != null) {
            mIsAvatarIn = getIntent().getBooleanExtra(ScoreShopActivity.KEY_IS_AVATAR_IN, false);
            if (mIsAvatarIn) {
                mCurPosition = 1;
            }
            // Checked after the avatar flag, so an Intent carrying both opens the card tab.
            if (!TextUtils.isEmpty(getIntent().getStringExtra(ScoreShopActivity.KEY_IS_CARD_IN))) {
                mCurPosition = 2;
            }
        }
        
        mTitles = ResourcesUtils.getStringArray(R.array.score_shop_tab);
        // Indexed by tab position and kept in the same order as the titles array; the tab loop
        // runs over mTitles.length, so a longer titles array would read past these.
        int[] tabIds = {R.id.score_shop_skin, R.id.score_shop_avatar, R.id.score_shop_card, R.id.score_shop_draw};
        mTabIds = tabIds;
        Class[] classes = {SkinFragment.class, AvatarFragment.class, CardFragment.class, DrawFragment.class};
        mClasses = classes;
        
        updateScoreShopBg(SkinUtils.getWholeSkinBgUrl());
        
        requestUserScore();
    }
    
    private void initFragmentTabHost() {
        for (int i = 0; i < mTitles.length; i++) {
            // Each tab gets its position as tag and a fixed id; the tag is the value the click
            // listener hands to onTabClick.
            View item = View.inflate(this, R.layout.tab_person_favorites, null);
            final TextView tvTabTitle = item.findViewById(R.id.tv_tab_title);
            tvTabTitle.setText(mTitles[i]);
            item.setFocusable(true);
            item.setId(mTabIds[i]);
            item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    v.findViewById(R.id.view_indicator).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    TextView titleView = v.findViewById(R.id.tv_tab_title);
                    // The indicator shows only while focused, but the yellow title stays on the
                    // selected tab after focus leaves it.
                    int colorId = (v.isSelected() || hasFocus) ? R.color.color_FFFFDB15 : android.R.color.white;
                    titleView.setTextColor(ResourcesUtils.getColor(colorId));
                }
            });
            item.setTag(i);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick((Integer) v.getTag());
                }
            });
            mLlScoreShopTab.addView(item);
        }
        // At startup the old and new positions are equal, so switchTab just restyles that tab and
        // loads its fragment; the tab then takes focus so key navigation starts there.
        switchTab(mCurPosition);
        mLlScoreShopTab.getChildAt(mCurPosition).requestFocus();
    }
    
    private void onTabClick(Integer position) {
        
        // Clicking the selected tab returns early, so its fragment is not rebuilt and no button
        // log is sent.
        if (position == mCurPosition) {
            return;
        }
        switch (position) {
            case 0:
                AppLogHelper.addButtonLog("v63_integral_skin_button");
                break;
            case 1:
                AppLogHelper.addButtonLog("v63_integral_head_button");
                break;
            case 2:
                AppLogHelper.addButtonLog("v63_integral_coupon_button");
                break;
            case 3:
                AppLogHelper.addButtonLog("v63_integral_prize_button");
                break;
        }
        switchTab(position);
    }
    
    private void switchTab(Integer position) {
        
        // 切换 Tab
        View preTab = mLlScoreShopTab.getChildAt(mCurPosition);
        // The old tab is read before mCurPosition changes; its title is reset here because the
        // focus listener only restyles on focus changes.
        preTab.setSelected(false);
        TextView tvTabTitle = preTab.findViewById(R.id.tv_tab_title);
        tvTabTitle.setTextColor(Color.WHITE);
        
        mCurPosition = position;
        View selectedTab = mLlScoreShopTab.getChildAt(mCurPosition);
        selectedTab.setSelected(true);
        TextView tvTabTitleSelected = selectedTab.findViewById(R.id.tv_tab_title);
        tvTabTitleSelected.setTextColor(ResourcesUtils.getColor(R.color.color_FFFFDB15));
        
        // 切换 Fragment
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_score_shop_container, getFragmentByPosition(mCurPosition), mTitles[position]).commit();
        
    }
    
    private Fragment getFragmentByPosition(Integer position) {
        // A new instance is created by class name on every call, so the fragment shown after a
        // switch is never the one shown before.
        Class clazz = mClasses[position];
        Fragment fragment = Fragment.instantiate(this, clazz.getName());
        mFragments[position] = fragment;
        return fragment;
    }
    
    private void requestUserScore() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setUserid(Config.USER_ID);
        
        NetHelper.getInstance().requestUserScore(baseRequest, new NetCallback<GetUserScoreResponse>() {
            @Override
            public void onSuccess(GetUserScoreResponse t) {
                mScore = t.getIntegralValue();
                showScore();
            }

            @Override
            public void onError(String code) {
                ToastUtil.showToast(R.string.get_score_fail);
            }
        });
    }
    
    private void showScore() {
        // Below 100000 the exact value shows; above, it is rounded to the nearest ten-thousand, so
        // 154999 gives 15 with remainder 4999 and shows "15W+音符".
        if (mScore < 100000) { //小于10W,直接显示
            mTvScore.setText(mScore + "音符");
        } else {
            int score = mScore / 10000;
            if (mScore % 10000 >= 5000) {
                mTvScore.setText((score + 1) + "W+音符");
            } else {
                mTvScore.setText(score + "W+音符");
            }
        }
    }
    
    /**
     * 更新当前用户音符
     */
    public void updateUserScore(int newScore) {
        // Sets the score without a network call; the next requestUserScore result, such as on
        // resume, overwrites it.
        mScore = newScore;
        showScore();
    }
    
    /**
     * 设置主界面背景
     */
    public void updateScoreShopBg(int resId) {
        mRlRootView.setBackgroundResource(resId);
    }
    
    public void updateScoreShopBg(String backgroundUrl) {
        // Loads the background from a URL with no transition; the loaded drawable replaces the
        // root view's background when ready.
        GlideApp.with(this).load(backgroundUrl).dontAnimate().error(R.drawable.bg_score_shop).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(
                    @NonNull
                            Drawable resource, @Nullable
                            Transition<? super Drawable> transition) {
                mRlRootView.setBackground(resource);
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        // Only the get-score button uses this listener; it logs the click and opens the score
        // explanation page.
        switch (v.getId()) {
            case R.id.btn_get_score:
                AppLogHelper.addButtonLog("v63_how_integral_button");
                startActivity(new Intent(this, ScoreExplainActivity.class));
                break;
        }
    }
    
    
    /**
     * 进入音符商城页面
     *
     * @param isAvatarIn 是否直接进入头像页面
     */
    public static void start(Context context, boolean isAvatarIn) {
        // A null context is ignored; only the avatar extra is set here, so this entry point cannot
        // open the card tab.
        if (context != null) {
            Intent intent = new Intent(context, ScoreShopActivity.class);
            intent.putExtra(ScoreShopActivity.KEY_IS_AVATAR_IN, isAvatarIn);
            context.startActivity(intent);
        }
    }
    
    private static final int KEY_EVENT_REPEAT_COUNT = 2;
    private static final int KEY_EVENT_TIME = 300;
    
    public static final int EAT_KEY_EVENT = 5;
    /**
     * Static, so the flag and its handler are shared by every instance of this activity.
     */
    private static boolean mEatKeyEvent = false;
    
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EAT_KEY_EVENT:
                    mEatKeyEvent = false;
                    break;
            }
        }
    };
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back and centre keys bypass the throttle.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            return super.dispatchKeyEvent(event);
        }
        
        // 上下键在短时间内只响应一次
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            // After one up or down event passes, further up/down events, including the release of
            // that press, are consumed until the delayed message clears the flag. Each passing
            // event restarts the 300 ms timer: a press at 0 ms passes, one at 200 ms is eaten, one
            // at 350 ms passes.
            if (mEatKeyEvent) {
                return true;
            }
            
            mEatKeyEvent = true;
            mHandler.removeMessages(EAT_KEY_EVENT);
            Message msg = mHandler.obtainMessage(EAT_KEY_EVENT);
            mHandler.sendMessageDelayed(msg, KEY_EVENT_TIME);
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Removing the pending message alone would leave the static flag set and block up and down
        // keys; resetting it here keeps the next start unthrottled.
        mHandler.removeCallbacksAndMessages(null);
        mEatKeyEvent = false;
    }
}
