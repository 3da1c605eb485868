/*
 * Hosts the personal data pages inside a right-menu screen and picks the page from a pageType
 * string. start() puts that string into the launch intent. readPageType falls back to "myFavorite"
 * when it is null or empty. onMenuRefresh maps pageType to a fragment and to a left-focus target
 * for the recommendation views. Choosing a menu entry writes the entry's next page type into
 * pageType and reruns onMenuRefresh, so the same switch serves both launch and menu navigation.
 */
package com.torrono.kalaok2.biz.mine.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torrono.androidframework.base.BaseRightMenuActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.mine.data.fragment.CasualLookFragment;
import com.torrono.kalaok2.biz.mine.data.fragment.HistoryVodFragment;
import com.torrono.kalaok2.biz.mine.data.fragment.MyCollectionFragment;
import com.torrono.kalaok2.biz.mine.data.fragment.MyRadioFragment;
import com.torrono.kalaok2.biz.mine.data.fragment.OrderedFragment;
import com.torrono.kalaok2.biz.mine.data.fragment.UpToDateOnlineFragment;
import com.torrono.kalaok2.biz.pagedetail.PageDetailActivity;

import app.core.log.Logger;
import app.tracklog.TrackLogger;

public class DataActivity extends BaseRightMenuActivity<BaseRightMenuActivity.BaseMenuEntity> {

    /**
     * Any value the switch does not list, such as "abc", ends on the favorites page.
     */
    public static void start(Context context, String pageType) {
        Intent intent = new Intent(context, DataActivity.class);
        intent.putExtra("pageType", pageType);
        context.startActivity(intent);
    }

    @Override
    public void readPageType(Intent intent) {
        super.readPageType(intent);
        // Runs after the base read, so the default only replaces a null or empty value; on this
        // path it also keeps the later String switch from receiving null.
        pageType = TextUtils.isEmpty(pageType) ? "myFavorite" : pageType;
    }

    /**
     * 重定向焦点
     */
    public void setRecommendNextFocusLeft(int layout) {
        // Points left-focus of the three recommendation images and the music background at the
        // given view id; -1 equals View.NO_ID and drops the override.
        mIvRecommendOne.setNextFocusLeftId(layout);
        mIvRecommendTwo.setNextFocusLeftId(layout);
        mIvRecommendThree.setNextFocusLeftId(layout);
        mIvMusicBg.setNextFocusLeftId(layout);
    }

    @Override
    public String getPageCode2() {
        return "";
    }

    @Override
    public void onMenuRefresh() {
        super.onMenuRefresh();
        // For example, "historyVod" sends left-focus of the recommendation views to cl_song_info
        // and shows HistoryVodFragment.
        switch (pageType) {
            case "dailyRecommend":
                // This type has no fragment here: it opens the detail page and closes this screen
                // instead.
                resetFromPage();
                PageDetailActivity.startPage(this, "dailyRecommendation", "");
                finish();
                return;
            case "haveSome":
                setRecommendNextFocusLeft(R.id.cl_song_info);
                replaceFragment(OrderedFragment.newInstance());
                break;
            case "historyVod":
                setRecommendNextFocusLeft(R.id.cl_song_info);
                replaceFragment(HistoryVodFragment.newInstance());
                break;
            case "myRadio":
                setRecommendNextFocusLeft(R.id.cl_song_info);
                replaceFragment(MyRadioFragment.newInstance());
                break;
            case "upToDateOnline":
                setRecommendNextFocusLeft(R.id.cl_song_info);
                replaceFragment(UpToDateOnlineFragment.newInstance());
                break;
            case "casualLook":
                setRecommendNextFocusLeft(R.id.cl_song_info);
                replaceFragment(CasualLookFragment.newInstance());
                break;
            case "myFavorite":
            default: {
                // Favorites clears the left-focus override instead of pointing it at cl_song_info.
                setRecommendNextFocusLeft(-1);
                replaceFragment(MyCollectionFragment.newInstance());
                break;
            }
        }
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public void onPause() {
        // The lifecycle overrides only add a log line after the base call.
        super.onPause();
        Logger.log(tag, "生命周期 onPause: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(tag, "生命周期 onResume: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log(tag, "生命周期 onStart: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log(tag, "生命周期  onStop: ");

    }

    @Override
    public void setMenuEntryAt(int position, BaseMenuEntity menuEntity) {
        // pageType must be assigned before onMenuRefresh, which reads it; the button is tracked
        // after the page has been switched.
        pageType = menuEntity.getNextPageType();
        onMenuRefresh();
        TrackLogger.getInstance().logButtonSimple(menuEntity.getBtnSourceCode(), "button");
    }
}
