/*
 * Shows one detail fragment chosen from a page type and a value, which come from the launching
 * Intent or from a right-menu entry picked later. readPageType fills the fields and may open an
 * order page instead, setting redirecting. onMenuRefresh maps pageType to a fragment, points left
 * focus from the recommend views at a row view, and swaps the fragment in. onResume uses resumed
 * and redirecting to either finish or build the fragment once the user comes back from that order
 * page.
 */
package com.torrono.kalaok2.biz.pagedetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseRightMenuActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.RecommendEntity;
import com.torrono.kalaok2.biz.pagedetail.fragment.DailyRecommendFragment;
import com.torrono.kalaok2.biz.pagedetail.fragment.RadioDetailFragment;
import com.torrono.kalaok2.biz.pagedetail.fragment.SingerDetailFragment;
import com.torrono.kalaok2.biz.pagedetail.fragment.SongCrunchiesFragment;
import com.torrono.kalaok2.biz.pagedetail.fragment.SongListDetailFragment;
import com.torrono.kalaok2.biz.pagedetail.fragment.UserCrunchiesFragment;
import com.torrono.kalaok2.biz.pagedetail.fragment.UserRadioFragment;

import app.config.UserConfig;
import app.config.AppConfig;
import app.ui.column.PageRouter;
import app.base.menu.MenuBaseActivity;
import app.tracklog.TrackLogger;
import app.core.log.Logger;

/**
 * Hosts one detail fragment at a time. Which fragment is shown depends on pageType, and pageValue
 * is passed to it. setMenuEntryAt and redirects reuse this activity instead of starting a new
 * one.
 */
public class PageDetailActivity extends BaseRightMenuActivity<RecommendEntity> {
    public String pageValue = "";
    public String pageName = "";
    public static boolean dataLoaded;
    /**
     * Stays false until the first onResume, so the redirect checks there act only when the screen
     * is resumed again, e.g. after the order page.
     */
    public boolean resumed = false;
    /**
     * True while the order page opened by readPageType is pending; onMenuRefresh builds nothing
     * while it is set.
     */
    public boolean redirecting = false;

    @Override
    public void setupListeners() {
        super.setupListeners();
        // With this activity as lifecycle owner the subscription follows its lifecycle; any event
        // on this key moves focus to the first recommend view.
        LiveEventBus.get().with("song_list_recommend_one_request_focus").observe(this, objectResult -> {
            mIvRecommendOne.requestFocus();
        });
    }

    @Override
    public void readPageType(Intent intent) {
        super.readPageType(intent);
        // An empty or missing type becomes dailyRecommendation, which matches no case in
        // onMenuRefresh and so falls to the DailyRecommendFragment default.
        pageType = TextUtils.isEmpty(pageType) ? "dailyRecommendation" : pageType;
        pageValue = intent.getStringExtra("value");
        pageName = intent.getStringExtra("name");
        
        // Under the default order type with videoGoBuyFlag on, values shaped migu_…_playlist or
        // migu_…_top go to the order page instead; e.g. migu_x_top matches, migu_x does not.
        if(!UserConfig.isNonDefaultOrderType() && AppConfig.videoGoBuyFlag &&
                (pageValue.startsWith("migu_") && pageValue.endsWith("_playlist") || pageValue.startsWith("migu_") && pageValue.endsWith("_top"))) {
            redirecting = true;
            PageRouter.openPage(this, pageValue, "order", "");
        } 
    }

    /**
     * D-pad left from the three recommend views and the music background all lands on the one view
     * id picked in onMenuRefresh.
     */
    public void setRecommendFocusLeft(int viewId) {
        mIvRecommendOne.setNextFocusLeftId(viewId);
        mIvRecommendTwo.setNextFocusLeftId(viewId);
        mIvRecommendThree.setNextFocusLeftId(viewId);
        mIvMusicBg.setNextFocusLeftId(viewId);
    }

    @Override
    public void onMenuRefresh() {
        super.onMenuRefresh();

        // onResume calls this again after clearing the flag.
        if(redirecting){
            return;
        }
        
        MenuBaseActivity fragmentF = null;
        Logger.log("yyds", "切换fragment:" + pageType + ",mValue=" + pageValue + ",mName=" + pageName);
        // Left focus goes to the song row by default; only userCrunchies uses rv_recommend_three.
        int viewId = R.id.cl_song_info;
        switch (pageType) {
            case "songListDetail":
                Logger.log("yyds", "是普通歌单:" + pageValue);
                fragmentF = SongListDetailFragment.newInstance(pageValue);
                break;
            case "radioDetail":
                fragmentF = RadioDetailFragment.newInstance(pageValue);
                break;
            case "singerDetail":
                fragmentF = SingerDetailFragment.newInstance(pageValue);
                break;
            case "userRadio":
                fragmentF = UserRadioFragment.newInstance(pageValue);
                break;
            case "songCrunchies":
                Logger.log("yyds", "是普通榜单:" + pageValue);
                fragmentF = SongCrunchiesFragment.newInstance(pageValue);
                break;
            case "userCrunchies":
                fragmentF = UserCrunchiesFragment.newInstance(pageValue);
                viewId = R.id.rv_recommend_three;
                break;
            default:
                fragmentF = DailyRecommendFragment.newInstance();
                break;
        }

        setRecommendFocusLeft(viewId);
        replaceFragment(fragmentF);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a later resume with the redirect pending: if the order conditions still hold the
        // activity closes; otherwise the flag is cleared and the fragment built now.
        if(resumed && !UserConfig.isNonDefaultOrderType() && AppConfig.videoGoBuyFlag && redirecting){
            finish();
            return;
        }

        if(resumed && redirecting) {
            redirecting = false;
            onMenuRefresh();
        }
        resumed = true;
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public String getPageCode2() {
        return null;
    }

    /**
     * 启动页面
     */
    public static void startPage(Context context, String pageType, String value) {
        // With no name extra, getStringExtra returns null, so pageName is null for pages opened
        // this way.
        Intent intent = new Intent(context, PageDetailActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("value", value);
        context.startActivity(intent);
    }

    /**
     * 启动页面
     */
    public static void startPageWithName(Context context, String pageType, String value,String name) {
        Intent intent = new Intent(context, PageDetailActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("value", value);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }


    /**
     * Switches content in place: the entry's next type, value and name replace the current ones,
     * skipping the redirect check in readPageType.
     */
    @Override
    public void setMenuEntryAt(int position, RecommendEntity recommend) {
        TrackLogger.getInstance().logButtonSimple(recommend.getBtnSourceCode(), "button");
        pageType = recommend.getNextPageType();
        pageValue = recommend.getValue();
        pageName = recommend.getName();
        onMenuRefresh();
    }
}
