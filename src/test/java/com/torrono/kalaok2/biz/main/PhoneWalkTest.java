package com.torrono.kalaok2.biz.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.bean.NavBarBean;
import com.torrono.kalaok2.biz.honor.activity.HonorActivity;
import com.torrono.kalaok2.biz.honor.activity.HonorShowActivity;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.main.presenter.ItemPresenterMine;
import com.torrono.kalaok2.biz.mine.wechat.WeChatLoginActivity;
import com.torrono.kalaok2.biz.search.activity.SearchSongActivity;
import com.torrono.kalaok2.biz.search.fragment.ChooseSongByPinyinFragment;
import com.torrono.kalaok2.biz.search.fragment.SongListFragment;
import com.torrono.kalaok2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.List;

/** The program on a phone of 360 by 740 dp, walked by touch from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h740dp-port-mdpi")
public class PhoneWalkTest extends HomeTestBase {

    /**
     * From the start: the sign-in's QR code; each tab of the nav bar and its column's first card; the search card's
     * keyboard and the list a key narrows; the "my" column's check-in, whose medal popup leads to the honors' list.
     * Each control shows, sized and within the screen, and a tap at its middle does its work.
     */
    @Test
    public void aPhoneUserReachesEachTabListAndDialogByTouch() {
        app().getSharedPreferences("h5_cache", Context.MODE_PRIVATE).edit().putInt("agre", 1).commit();
        launch(null);
        runUntil(() -> front() instanceof WebViewActivity && home() != null && home().getCurrentFragment() != null, 30_000);
        // the sign-in page's WeChat button (Robolectric's WebView draws no page content)
        ((WebViewActivity) front()).authBridge.goWeChatLogin(0);
        runUntil(() -> front() instanceof WeChatLoginActivity && ((WeChatLoginActivity) front()).qrCodeView.getDrawable() != null, 30_000);
        reach(((WeChatLoginActivity) front()).qrCodeView);
        for (int i = 0; i < 3 && !(front() instanceof MainActivity); i++) {
            press(KeyEvent.KEYCODE_BACK);
            runFor(1_000);
        }
        runUntil(() -> front() instanceof MainActivity && !navLoading() && !home().isKeyBlocked, 30_000);

        List<NavBarBean> tabs = home().mNavBarAdapter.getItems();
        for (int i = 0; i < tabs.size(); i++) {
            String code = tabs.get(i).getPageCode();
            tap(tab(i));
            runUntil(() -> code.equals(home().getCurrentFragment().getArguments().getString("pageCode"))
                    && firstControl(home().getCurrentFragment().getView()) != null, 10_000);
            runFor(1_000);
            reach(firstControl(home().getCurrentFragment().getView()));
        }

        tap(tab(home().homeTabIndex));
        runUntil(() -> column() != null && column().adapter.getItemCount() > 0, 10_000);
        runFor(1_000);
        tap(findCard(column().mRvDynamic, "搜歌"));
        runUntil(() -> front() instanceof SearchSongActivity && keyboard() != null
                && keyboard().mRvKeyboardTotal.findViewHolderForAdapterPosition(0) != null, 10_000);
        runFor(1_000);
        tap(keyboard().mRvKeyboardTotal.findViewHolderForAdapterPosition(24).itemView); // Y
        runUntil(() -> results() != null && results().mRvSearchSong.getChildCount() > 0, 10_000);
        runFor(1_000);
        reach(results().mRvSearchSong.getChildAt(0).findViewById(R.id.clSongInfo));
        press(KeyEvent.KEYCODE_BACK);

        runUntil(() -> front() instanceof MainActivity, 10_000);
        tap(tab(tabIndex("blkg_home_my_column")));
        runUntil(() -> column() != null && mine() != null, 10_000);
        runFor(1_000);
        tap(mine().tvSignIn);
        runUntil(() -> front() instanceof HonorShowActivity && ((HonorShowActivity) front()).mTvHonorHint.isShown(), 10_000);
        runFor(1_000);
        reach(((HonorShowActivity) front()).mTvHonorHint);
        tap(((HonorShowActivity) front()).mTvGotoHonor);
        runUntil(() -> front() instanceof HonorActivity, 10_000);
        runFor(2_000);
        reach(firstControl(front().findViewById(android.R.id.content)));
    }

    /** The nav bar's tab at this position, brought wholly into the bar as a finger swipes it. */
    private View tab(int position) {
        RecyclerView bar = home().mRvNavBar;
        for (int i = 0; i < 20; i++) {
            RecyclerView.ViewHolder holder = bar.findViewHolderForAdapterPosition(position);
            int dx;
            if (holder == null) {
                int first = bar.getChildAdapterPosition(bar.getChildAt(0));
                dx = position < first ? -bar.getWidth() / 2 : bar.getWidth() / 2;
            } else {
                dx = Math.min(0, holder.itemView.getLeft()) + Math.max(0, holder.itemView.getRight() - bar.getWidth());
            }
            if (dx == 0) {
                break;
            }
            bar.scrollBy(dx, 0);
            runFor(300);
        }
        RecyclerView.ViewHolder holder = bar.findViewHolderForAdapterPosition(position);
        assertNotNull("tab " + position + " is laid out", holder);
        return holder.itemView;
    }

    private int tabIndex(String code) {
        List<NavBarBean> tabs = home().mNavBarAdapter.getItems();
        for (int i = 0; i < tabs.size(); i++) {
            if (code.equals(tabs.get(i).getPageCode())) {
                return i;
            }
        }
        throw new AssertionError("no tab " + code);
    }

    private ItemPresenterMine.Holder mine() {
        for (int i = 0; i < column().mRvDynamic.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = column().mRvDynamic.getChildViewHolder(column().mRvDynamic.getChildAt(i));
            if (holder instanceof ItemPresenterMine.Holder) {
                return (ItemPresenterMine.Holder) holder;
            }
        }
        column().mRvDynamic.scrollBy(0, 300); // the finger swipes the column up
        return null;
    }

    private ChooseSongByPinyinFragment keyboard() {
        Object panel = ((SearchSongActivity) front()).getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_type);
        return panel instanceof ChooseSongByPinyinFragment ? (ChooseSongByPinyinFragment) panel : null;
    }

    private SongListFragment results() {
        Object panel = ((SearchSongActivity) front()).getSupportFragmentManager().findFragmentById(R.id.fl_choose_song_result);
        return panel instanceof SongListFragment ? (SongListFragment) panel : null;
    }

    /** The first control a user can press in a screen's part, or null. */
    private static View firstControl(View view) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view.isClickable() || view.isFocusable() && !(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View control = firstControl(((ViewGroup) view).getChildAt(i));
                if (control != null) {
                    return control;
                }
            }
        }
        return null;
    }

    /** A swipe brings the view into the screen, where it shows, sized, wholly within its window, which lies within the screen. */
    private void reach(View view) {
        assertNotNull(view);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        runFor(300);
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " shows and is not 0 px", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        Rect visible = new Rect();
        assertTrue(name + " is within the screen", view.getGlobalVisibleRect(visible)
                && visible.width() == view.getWidth() && visible.height() == view.getHeight());
        View root = view.getRootView();
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        assertTrue(name + "'s window is within the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + root.getWidth() <= app().getResources().getDisplayMetrics().widthPixels
                && at[1] + root.getHeight() <= app().getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * A finger's tap at the middle of a view brought into the screen as a swipe would; it must be on the screen. A view
     * the code makes focusable in touch mode (the cards, as a TV's) takes the focus at the first tap and is pressed at
     * the next, as on a device.
     */
    private void tap(View view) {
        reach(view);
        if (view.isFocusableInTouchMode() && !view.isFocused()) {
            touch(view);
            assertTrue("the tap reaches it", view.isFocused());
        }
        touch(view);
    }

    private void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        ViewRootImpl root = view.getRootView().getViewRootImpl();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now + (action == MotionEvent.ACTION_UP ? 50 : 0), action, x, y, 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            root.dispatchInputEvent(event);
        }
        runFor(300);
    }
}
