/*
 * Shows the user's favorites as four tabs for songs, singers, song lists and radio, and hosts the
 * fragment for the selected tab. When data is requested, the tab strip is built from parallel
 * arrays, one inflated focusable view per title. Each click or default selection swaps a fresh
 * child fragment into the container. The fragment also registers three right-menu entries. Child
 * fragments post, over LiveEventBus, the view id that focus should move to when the user presses
 * down from the tab strip.
 */
package com.torrono.ott.blkg.biz.personal.fragment;

import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseRightMenuActivity;
import com.torrono.ott.blkg.biz.detail.base.BaseContentFragment;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.ott.blkg.common.event.MsgChannels;

import java.util.ArrayList;

/**
 *  收藏：歌曲、歌星、歌单、电台
 */
public class PersonFavoritesFragment extends BaseContentFragment {

	/**
	 * Argument key for each tab fragment: true when a click opened it, false for the default first
	 * tab.
	 */
	public static final String EXTRA_ACTIVE_SWITCH_TAB = "active_switch_tab";
	@BindView(R.id.ll_tab_host)
	LinearLayout mLlTabHost;
	/**
	 * These four arrays are matched by index: title, view id, fragment class and log source for
	 * each tab. The loop length comes from the title resource, so it must not have more entries
	 * than the other arrays.
	 */
	private String[] mTitles;
	private int[] mTabIds;
	private Class[] mClasses;
	private String[] mSources;
	/**
	 * Index of the selected tab. It starts at 0, so the first switchTab call clears and then
	 * reselects the same view.
	 */
	private int mCurPosition = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_person_favorites;
	}

	@Override
	protected int getRightTitleResId() {
		return R.string.related_list;
	}


	@Override
	public String getPageCode() {
		return "v63_my_collect_column";
	}

	@Override
	protected void finishCreateView() {
		updateBg(getBgDrawableId());
		onUpdateRightMenuData();
	}

	/**
	 * Each menu entry carries a display string, an empty second field, an action key, an icon and
	 * a log code.
	 */
	private void onUpdateRightMenuData() {
		ArrayList<BaseRightMenuActivity.BaseMenuEntity> list = new ArrayList<>();
		list.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.have_some_list),"", "have_some", R.drawable.ic_menu_have_some, "v63_collect_point_button"));
		list.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.history_on_demand),"", "history_vod", R.drawable.ic_menu_history_vod, "v63_collect_history_button"));
		list.add(new BaseRightMenuActivity.BaseMenuEntity(getString(R.string.my_radio),"", "my_radio", R.drawable.ic_menu_my_radio, "v63_collect_my_radio_button"));
		onUpdateRightMenuData(list);
	}

	@Override
	protected void onRequestData() {
		// initData must run first, because the tab host reads all four arrays.
		initData();
		initFragmentTabHost();
	}

	private void initData() {
		mTitles = ResourcesUtils.getStringArray(R.array.person_favorites);
		mTabIds = new int[] {
				R.id.favorites_tab_song,
				R.id.favorites_tab_singer,
				R.id.favorites_tab_song_list,
				R.id.favorites_tab_music_radio
		};

		mClasses = new Class[]{
				SongFavoritesFragment.class,
				SingerFavoritesFragment.class,
				SongListFavoritesFragment.class,
				RadioFavoritesFragment.class
		};

		mSources = new String[]{
				"v63_collect_song_button",
				"v63_collect_singer_button",
				"v63_collect_songlist_button",
				"v63_collect_radiolist_button"
		};
	}

	private void initFragmentTabHost() {
		// Each tab's view id is set from mTabIds, so other views can target a tab by id for focus
		// moves.
		for (int i = 0; i < mTitles.length; i++) {
			View view = View.inflate(getContext(), R.layout.tab_person_favorites, null);
			((TextView)view.findViewById(R.id.tv_tab_title)).setText(mTitles[i]);

			view.setFocusable(true);
			view.setId(mTabIds[i]);

			// 有焦点时显示指示器，选中或有焦点时标题高亮
			view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// The indicator follows focus only. The title stays yellow while the tab is
					// selected, even after focus leaves it.
					v.findViewById(R.id.view_indicator).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
					((TextView)v.findViewById(R.id.tv_tab_title)).setTextColor(ResourcesUtils.getColor(v.isSelected() || hasFocus ? R.color.color_FFFFDB15 : android.R.color.white));
				}
			});

			// The tag stores the tab index, so the shared click handler can tell which tab was
			// pressed.
			view.setTag(i);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onTabClick((Integer) v.getTag());
				}
			});

			mLlTabHost.addView(view);
		}

		// The observer is tied to this fragment's lifecycle. Every posted id becomes the
		// down-focus target of all tabs, so pressing down from any tab lands on the child's
		// empty-view button or its list row.
		LiveEventBus.get().with(MsgChannels.FAVORITES_UPDATE_TAB_NEXT_FOCUS_DOWN_ID, Integer.class).observe(PersonFavoritesFragment.this, new Observer<Integer>() {
			@Override public void onChanged(@Nullable Integer integer) {
				final int nextFocusDownId = integer;
				if (mLlTabHost != null) {
					for (int i = 0; i < mLlTabHost.getChildCount(); i++) {
						mLlTabHost.getChildAt(i).setNextFocusDownId(nextFocusDownId);
					}
				}
			}
		});


		// 默认选中第一个tab
		switchTab(0, false);
	}

	private void onTabClick(Integer id) {
		// A click on the tab already shown does nothing. Otherwise switchTab updates mCurPosition
		// first, so the log source is the newly chosen tab's.
		if (id != mCurPosition) {
			switchTab(id, true);
			AppLogHelper.addButtonLog(mSources[mCurPosition]);
		}
	}

	private void switchTab(Integer id, boolean activeSwitchTab) {
		// The previous tab is reset to white directly, not through its focus listener, because
		// losing selection raises no focus event.
		View preView = mLlTabHost.getChildAt(mCurPosition);
		preView.setSelected(false);
		((TextView)preView.findViewById(R.id.tv_tab_title)).setTextColor(Color.WHITE);

		mCurPosition = id;

		View curView = mLlTabHost.getChildAt(mCurPosition);
		curView.setSelected(true);
		((TextView)curView.findViewById(R.id.tv_tab_title)).setTextColor(ResourcesUtils.getColor(R.color.color_FFFFDB15));

		// Each switch builds a new fragment instance through replace, tagged with the tab title.
		// Returning to a tab reloads it.
		getChildFragmentManager().beginTransaction()
				.replace(R.id.fl_person_favorites_container, getFragmentByPosition(mCurPosition, activeSwitchTab), mTitles[id])
				.commit();
	}

	private Fragment getFragmentByPosition(Integer position, boolean activeSwitchTab) {
		// The class is created by name through Fragment.instantiate, and the only argument passed
		// is the active-switch flag.
		Fragment fragment = Fragment.instantiate(getContext(), mClasses[position].getName());
		Bundle bundle = new Bundle();
		bundle.putBoolean(EXTRA_ACTIVE_SWITCH_TAB, activeSwitchTab);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static PersonFavoritesFragment create() {
		// The bundle starts empty, so the fragment's arguments are never null.
		Bundle bundle = new Bundle();
		PersonFavoritesFragment fragment = new PersonFavoritesFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
}
