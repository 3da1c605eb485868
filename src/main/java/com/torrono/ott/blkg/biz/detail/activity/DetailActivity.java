/*
 * Hosts one detail screen at a time and swaps the content fragment in place. parseArguments and
 * getEnterParams read the launch intent into mPageType, mValue and mIsDirect, and switchPage turns
 * mPageType and mValue into a fragment. onMenuClick reuses the same activity: it overwrites both
 * fields from the clicked menu entry and calls switchPage again. The start helpers build the
 * intent that these readers later consume. onKeyDown decides, from a shared flag in Config and
 * mIsDirect, whether going back also opens MainActivity.
 */
package com.torrono.ott.blkg.biz.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.base.BaseRightMenuActivity;
import com.torrono.ott.blkg.biz.detail.base.BaseContentFragment;
import com.torrono.ott.blkg.biz.detail.entity.RecommendEntity;
import com.torrono.ott.blkg.biz.detail.fragment.DailyRecommendFragment;
import com.torrono.ott.blkg.biz.detail.fragment.RadioDetailFragment;
import com.torrono.ott.blkg.biz.detail.fragment.SingerDetailFragment;
import com.torrono.ott.blkg.biz.detail.fragment.SongCrunchiesFragment;
import com.torrono.ott.blkg.biz.detail.fragment.SongListDetailFragment;
import com.torrono.ott.blkg.biz.detail.fragment.UserCrunchiesFragment;
import com.torrono.ott.blkg.biz.detail.fragment.UserRadioFragment;
import com.torrono.ott.blkg.biz.main.MainActivity;
import com.torrono.ott.blkg.common.help.AppLogHelper;

/**
 * 描述：用于处理详情页面的跳转
 */
public class DetailActivity extends BaseRightMenuActivity<RecommendEntity> {
    public static final String PAGE_TYPE_USER_RADIO = "user_radio ";
    public static final String PAGE_TYPE_RADIO_DETAIL = "radio_detail";
    public static final String PAGE_TYPE_SONG_LIST_DETAIL = "song_list_detail";
    public static final String PAGE_TYPE_SINGER_DETAIL = "singer_detail";
    public static final String PAGE_TYPE_CRUNCHIES_USER = "crunchies_user";
    public static final String PAGE_TYPE_CRUNCHIES_SONG_LIST = "crunchies_song_list";
    public static final String PAGE_TYPE_CRUNCHIES_SINGER = "crunchies_singer";
    public static final String PAGE_TYPE_CRUNCHIES_SONG = "crunchies_song";
    public static final String PAGE_TYPE_DAILY_RECOMMENDATION = "daily_recommendation";
    public static final String EXTRA_VALUE = "value";
    public static final String IS_DIRECT = "is_direct";

    /**
     * Argument passed to the chosen fragment's create method; the daily recommendation fragment
     * ignores it.
     */
    protected String mValue;
    /**
     * Set only from the IS_DIRECT extra; it stays false when the activity is launched through the
     * three-argument start.
     */
    protected Boolean mIsDirect = false;

    @Override
    protected void parseArguments(Intent params) {
        super.parseArguments(params);
        mPageType = TextUtils.isEmpty(mPageType) ? PAGE_TYPE_DAILY_RECOMMENDATION : mPageType;
        mValue = params.getStringExtra(EXTRA_VALUE);
    }

    @Override
    protected void getEnterParams(Intent enterParamsIntent) {
        super.getEnterParams(enterParamsIntent);
        mIsDirect = enterParamsIntent.getBooleanExtra(IS_DIRECT, false);
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {

            // Only a direct launch with Config.EXIT_TYPE equal to "no" opens MainActivity; the
            // shared flag is cleared first, so later back presses from any detail screen just
            // finish.
            if("no".equals(Config.EXIT_TYPE) && mIsDirect) {
                Config.EXIT_TYPE = "";
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                finish();
            }


        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void switchPage() {
        super.switchPage();

        BaseContentFragment fragment = null;
        switch (mPageType) {
            case PAGE_TYPE_DAILY_RECOMMENDATION:
                fragment = DailyRecommendFragment.create();
                break;
            case PAGE_TYPE_SINGER_DETAIL:
                fragment = SingerDetailFragment.create(mValue);
                break;
            case PAGE_TYPE_SONG_LIST_DETAIL:
                fragment = SongListDetailFragment.create(mValue);
                break;
            case PAGE_TYPE_RADIO_DETAIL:
                fragment = RadioDetailFragment.create(mValue);
                break;
            case PAGE_TYPE_USER_RADIO:
                fragment = UserRadioFragment.create(mValue);
                break;
            case PAGE_TYPE_CRUNCHIES_SONG:
                fragment = SongCrunchiesFragment.create(mValue);
                break;
            case PAGE_TYPE_CRUNCHIES_USER:
                fragment = UserCrunchiesFragment.create(mValue);
                break;
            // Any page type without its own case, including crunchies types not listed above,
            // shows the daily recommendation list.
            default:
                fragment = DailyRecommendFragment.create();
                break;
        }
        replaceFragment(fragment);
    }

    @Override
    public void onMenuClick(int position, RecommendEntity item) {
        AppLogHelper.addButtonLog(item.getBtnSourceCode());
        mPageType = item.getNextPageType();
        mValue = item.getValue();
        switchPage();

    }

    /**
     * The page type goes under the "page_type" key for the base class to read; IS_DIRECT is left
     * unset, so mIsDirect ends up false.
     */
    public static void start(Context context, String pageType, String value) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("page_type", pageType);
        intent.putExtra(EXTRA_VALUE, value);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument start, plus the IS_DIRECT flag that onKeyDown checks when back is
     * pressed.
     */
    public static void start(Context context, String pageType, String value, boolean boo) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("page_type", pageType);
        intent.putExtra(EXTRA_VALUE, value);
        intent.putExtra(IS_DIRECT, boo);
        context.startActivity(intent);
    }
}
