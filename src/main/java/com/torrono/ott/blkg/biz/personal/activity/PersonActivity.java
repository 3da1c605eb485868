/*
 * Hosts the personal-centre screens, choosing one of four list fragments from the page type and
 * swapping it in when a right-hand menu entry is clicked. The page type comes from the launch
 * intent, is defaulted in parseArguments, and is then read by switchPage; onMenuClick replaces it
 * and calls switchPage again. The direct flag from the intent changes what back or Escape does:
 * when it is set and Config.EXIT_TYPE is "no", leaving the screen opens MainActivity first. The
 * two start helpers build the launch intent.
 */
package com.torrono.ott.blkg.biz.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseRightMenuActivity;
import com.torrono.ott.blkg.biz.detail.base.BaseContentFragment;
import com.torrono.ott.blkg.biz.main.MainActivity;
import com.torrono.ott.blkg.biz.personal.fragment.HaveSomeFragment;
import com.torrono.ott.blkg.biz.personal.fragment.HistoryVodFragment;
import com.torrono.ott.blkg.biz.personal.fragment.MyRadioFragment;
import com.torrono.ott.blkg.biz.personal.fragment.PersonFavoritesFragment;
import com.torrono.ott.blkg.common.help.AppLogHelper;

/**
 * 个人中心 activity
 */
public class PersonActivity extends BaseRightMenuActivity<BaseRightMenuActivity.BaseMenuEntity> {

    public static final String PAGE_TYPE_MY_FAVORITE = "my_favorite";
    public static final String PAGE_TYPE_MY_RADIO = "my_radio";
    /**
     * 历史点播页面
     */
    public static final String PAGE_TYPE_HISTORY_VOD = "history_vod";
    /**
     * 已点页面
     */
    public static final String PAGE_TYPE_HAVE_SOME = "have_some";

    /**
     * Intent extra key for a boolean that marks the screen as opened directly; both start helpers
     * and both intent readers use it.
     */
    public static final String IS_DIRECT = "is_direct";

    /**
     * Only read by onKeyDown; every assignment comes from getBooleanExtra with default false, so
     * it is never null.
     */
    protected Boolean mIsDirect = false;

    @Override
    protected void parseArguments(Intent intent) {
        super.parseArguments(intent);
        // A missing or empty page type falls back to the favourites page, so the switch in
        // switchPage gets a known value.
        mPageType = TextUtils.isEmpty(mPageType) ? PAGE_TYPE_MY_FAVORITE : mPageType;
        mIsDirect = intent.getBooleanExtra(IS_DIRECT,false);

    }

    @Override
    protected void getEnterParams(Intent intent) {
        super.getEnterParams(intent);
        // Reads the same flag with the same default as parseArguments.
        mIsDirect = intent.getBooleanExtra(IS_DIRECT,false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {//判断当前点击的按键是否是返回键 或 ESC
            // Both conditions must hold: the global exit type is "no" and the flag was set.
            // Clearing EXIT_TYPE to "" first means a later back press on another instance only
            // finishes.
            if("no".equals(Config.EXIT_TYPE)&&mIsDirect==true){
                Config.EXIT_TYPE = "";
                startActivity(new Intent(this,MainActivity.class));
                finish();
            }else{
                finish();
            }

            // Back and Escape are always consumed here; any other key goes to the base class.
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    protected void switchPage() {
        super.switchPage();

        BaseContentFragment fragment;
        // Holds a view id, not a width; -1 is View.NO_ID, so only the radio page sets an explicit
        // left-focus target.
        int width = -1;
        switch (mPageType) {
            case PAGE_TYPE_MY_FAVORITE:
                fragment = PersonFavoritesFragment.create();
                break;
            case PAGE_TYPE_MY_RADIO:
                fragment = MyRadioFragment.create();
                width = R.id.tv_radio_switch;
                break;
            case PAGE_TYPE_HISTORY_VOD:
                fragment = HistoryVodFragment.create();
                break;
            case PAGE_TYPE_HAVE_SOME:
                fragment = HaveSomeFragment.create();
                break;
            // Any unknown page type shows favourites, the same as the default in parseArguments.
            default:
                fragment = PersonFavoritesFragment.create();
        }
        setMenuViewNextLeftId(width);
        replaceFragment(fragment);
    }

    /**
     * Sets the same left-focus target on all three recommendation views; passing -1 clears any
     * target left by an earlier radio page.
     */
    private void setMenuViewNextLeftId(int id) {
        mIvRecommendOne.setNextFocusLeftId(id);
        mIvRecommendTwo.setNextFocusLeftId(id);
        mIvRecommendThree.setNextFocusLeftId(id);
    }

    @Override
    public void onMenuClick(int position, BaseRightMenuActivity.BaseMenuEntity menuRightEntity) {
        // Logs the click before the page type changes and the fragment is replaced.
        AppLogHelper.addButtonLog(menuRightEntity.getBtnSourceCode());
        mPageType = menuRightEntity.getNextPageType();
        switchPage();
    }

    public static void start(Context context, String pageType) {
        Intent intent = new Intent(context, PersonActivity.class);
        // Written under the literal key "page_type" rather than a constant in this class.
        intent.putExtra("page_type", pageType);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument start, plus the direct flag that onKeyDown checks.
     */
    public static void start(Context context, String pageType, boolean isDirect) {
        Intent intent = new Intent(context, PersonActivity.class);
        intent.putExtra("page_type", pageType);
        intent.putExtra(IS_DIRECT,isDirect);
        context.startActivity(intent);
    }
}
