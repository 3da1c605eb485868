/*
 * Builds a vertical stack of horizontal rows of image buttons, one row per title category, and
 * every row starts hidden. The order of calls in addChilds fixes each row's index, and the show,
 * lookup and zone methods all address rows by that index. Each button's id and tag equal its
 * position in its row, so callers find a button by row index plus position. Listeners are attached
 * to all buttons at once through setOnChildListener and setKeyListener.
 */
package com.torrono.kalaok2.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.torrono.kalaok2.R;

public class SongListTitle extends LinearLayout {

	public SongListTitle(Context context) {
		super(context);
		initTitle();
	}

	public SongListTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTitle();
	}

	public SongListTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initTitle();
	}

	private void initTitle() {
		addChilds();
	}

	/**
	 * Call order sets the child indices: list 0, PY 1, singer 2, all 3, private 4, checked 5, then
	 * zones 6 to 11. Reordering or inserting a row shifts every index that getTitle,
	 * getSelectItem, getZoonTitle and the checked methods rely on.
	 */
	private void addChilds() {
		addTitleList();
		addTitlePY();
		addTitleSinger();
		addTitleAll();
		addTitlePrivate();
		addTitleChceked();
		// 专区标题行从下标 6 开始
		addZoonChild();
		// Zone rows follow call order, not the number in their drawable names: the concert images
		// (4_x) sit at row 7, old at 8, chorus (2_x) at 9, drama at 10 and English at 11.
		addZoonConcert();
		addZoonOld();
		addZoonChorus();
		addZoonDrama();
		addZoonEnglish();
	}
	
	private void addZoonChild() {
		// The row is added as GONE, so nothing shows until getTitle or getZoonTitle makes one row
		// visible.
		LinearLayout zoon = getCommonLayout();
		zoon.setVisibility(View.GONE);
		addItems(zoon, new int[]{R.drawable.zoon_title_1_1, R.drawable.zoon_title_1_2, R.drawable.zoon_title_1_3, R.drawable.zoon_title_1_4});
		addView(zoon);
	}
	
	private void addZoonChorus() {
		LinearLayout zoon = getCommonLayout();
		zoon.setVisibility(View.GONE);
		addItems(zoon, new int[]{R.drawable.zoon_title_2_1, R.drawable.zoon_title_2_2});
		addView(zoon);
	}
	
	private void addZoonOld() {
		LinearLayout zoon = getCommonLayout();
		zoon.setVisibility(View.GONE);
		addItems(zoon, new int[]{R.drawable.zoon_title_3_1, R.drawable.zoon_title_3_2, R.drawable.zoon_title_3_3, R.drawable.zoon_title_3_4});
		addView(zoon);
	}
	
	private void addZoonConcert() {
		LinearLayout zoon = getCommonLayout();
		zoon.setVisibility(View.GONE);
		addItems(zoon, new int[]{R.drawable.zoon_title_4_1, R.drawable.zoon_title_4_2, R.drawable.zoon_title_4_3, R.drawable.zoon_title_4_4});
		addView(zoon);
	}
	
	private void addZoonEnglish() {
		LinearLayout zoon = getCommonLayout();
		zoon.setVisibility(View.GONE);
		addItems(zoon, new int[]{R.drawable.zoon_title_5_1, R.drawable.zoon_title_5_2, R.drawable.zoon_title_5_3});
		addView(zoon);
	}

	private void addZoonDrama() {
		LinearLayout zoon = getCommonLayout();
		zoon.setVisibility(View.GONE);
		addItems(zoon, new int[]{R.drawable.zoon_title_6_1, R.drawable.zoon_title_6_2, R.drawable.zoon_title_6_3, R.drawable.zoon_title_6_4});
		addView(zoon);
	}
	
	private void addTitleSinger() {
		LinearLayout singers = getCommonLayout();
		singers.setVisibility(View.GONE);
		addItems(singers, new int[]{R.drawable.vod_singer_all, R.drawable.vod_singer_m, R.drawable.vod_singer_w, R.drawable.vod_singer_team});
		addView(singers);
	}

	private void addTitleList() {
		LinearLayout lists = getCommonLayout();
		lists.setVisibility(View.GONE);
		addItems(lists, new int[]{R.drawable.vod_list_hot, R.drawable.vod_list_new, R.drawable.vod_list_ktv, R.drawable.vod_list_child});
		addView(lists);
	}
	
	private void addTitlePrivate() {
		LinearLayout fav = getCommonLayout();
		fav.setVisibility(View.GONE);
		addItems(fav, new int[]{R.drawable.vod_prvate_song, R.drawable.vod_prvate_singer, R.drawable.vod_prvate_mine});
		addView(fav);
	}
	
	private void addTitlePY() {
		LinearLayout py = getCommonLayout();
		py.setVisibility(View.GONE);
		addItems(py, new int[]{R.drawable.vod_py_list, R.drawable.vod_py_new, R.drawable.vod_py_hot});
		addView(py);
	}
	
	private void addTitleChceked() {
		LinearLayout checed = getCommonLayout();
		checed.setVisibility(View.GONE);
		addItems(checed, new int[]{R.drawable.vod_checked_playall, R.drawable.vod_checked_cleanall});
		addView(checed);
	}
	
	private void addTitleAll() {
		LinearLayout checed = getCommonLayout();
		checed.setVisibility(View.GONE);
		// Row 3 holds ten buttons, tagged 0 through 9.
		addItems(checed, new int[]{R.drawable.vod_x1, R.drawable.vod_x2, R.drawable.vod_x3, R.drawable.vod_x4, R.drawable.vod_x5, R.drawable.vod_x6, R.drawable.vod_x7, R.drawable.vod_x8, R.drawable.vod_x9, R.drawable.vod_x10 });
		addView(checed);
	}

	/**
	 * Returns a new full-width, wrap-height horizontal row; the caller fills it and adds it.
	 */
	private LinearLayout getCommonLayout() {
		LinearLayout ll = new LinearLayout(getContext());
		ll.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(lp);
		// With no receiver, this sets the gravity of the SongListTitle itself, and it does so
		// again on each row created; the new row's gravity is not changed.
		setGravity(Gravity.CENTER_VERTICAL);
		return ll;
	}

	/**
	 * With a null row, a null array or an empty array it returns without adding anything, so the
	 * row stays empty. Each button has weight 1 in a horizontal row, so the buttons split the row
	 * width evenly, for example four buttons each get a quarter.
	 */
	private void addItems(LinearLayout replace, int[] imgs) {
		if (replace == null || imgs == null || imgs.length == 0) return;
		for (int i=0; i<imgs.length; i++) {
			ImageButton v = new ImageButton(getContext());
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			llp.gravity = Gravity.CENTER;
			llp.weight = 1;
			v.setLayoutParams(llp);
			v.setImageResource(imgs[i]);
			v.setBackgroundColor(Color.TRANSPARENT);
			// Ids repeat across rows, because every row numbers its buttons from 0. A button is
			// therefore found by first taking the row and then calling findViewWithTag, which
			// compares the boxed Integer tag with equals.
			v.setId(i);
			v.setTag(i);
			replace.addView(v);
		}
	}

	/**
	 * Walks two levels and gives the same listener to every button in every row, including hidden
	 * rows. It casts each direct child to LinearLayout, so a child of any other type would throw
	 * ClassCastException.
	 */
	public void setOnChildListener(View.OnClickListener l) {
		for (int i=0; i<getChildCount(); i++) {
			LinearLayout ll = (LinearLayout) getChildAt(i);
			for (int j=0; j<ll.getChildCount(); j++) {
				View view = ll.getChildAt(j);
				view.setOnClickListener(l);
			}
		}
	}

	/**
	 * Same two-level walk as setOnChildListener, setting the key listener on every button.
	 */
	public void setKeyListener(View.OnKeyListener l) {
		for (int i=0; i<getChildCount(); i++) {
			LinearLayout ll = (LinearLayout) getChildAt(i);
			for (int j=0; j<ll.getChildCount(); j++) {
				View view = ll.getChildAt(j);
				view.setOnKeyListener(l);
			}
		}
	}

	/**
	 * Takes row mClass and finds the button tagged mType in it. getChildAt returns null for an
	 * index out of range, and the next call then throws NullPointerException.
	 */
	public void itemChecked(int mClass, int mType) {
		LinearLayout lv = (LinearLayout) getChildAt(mClass);
		ImageButton ib = (ImageButton) lv.findViewWithTag(mType);
	}

	/**
	 * Visits tags 0 up to the row's child count minus one in row mClass.
	 */
	public void cleanChecked(int mClass) {
		LinearLayout lv = (LinearLayout) getChildAt(mClass);
		for (int i=0; i<lv.getChildCount(); i++) {
			ImageButton ib = (ImageButton)lv.findViewWithTag(i);
		}
	}

	/**
	 * isDK selects the zone rows by adding 6, e.g. item 1 with isDK gives row 7. buttonPos is
	 * the button position. The result is null when the row has no button with that tag.
	 */
	public View getSelectItem(int item, int buttonPos, boolean isDK) {
		// There is no bounds check: when item + 6 or item is past the last row, getChildAt gives
		// null and findViewWithTag throws NullPointerException.
		LinearLayout lv = (LinearLayout) getChildAt(isDK? (item + 6):item);
		return lv.findViewWithTag(buttonPos);
	}
	
	/**
	 * Shows only row page_flag. With 12 rows, a page_flag of 12 or more returns with nothing
	 * changed, and a page_flag of 5 hides all rows and then shows row 5. A negative value still
	 * hides every row and then fails at getChildAt, which returns null.
	 */
	public void getTitle(int page_flag) {
		int count = getChildCount();
		if (page_flag > (count-1)) return;
		for (int i=0; i<count; i++) {
			getChildAt(i).setVisibility(View.GONE);
		}
		getChildAt(page_flag).setVisibility(View.VISIBLE);
	}
	
	public void itemZoonChecked(int mClass, int mType) {
		LinearLayout lv = (LinearLayout) getChildAt(mClass+6);
		ImageButton ib = (ImageButton) lv.findViewWithTag(mType);
	}
	
	/**
	 * Same as getTitle but offset by 6. For example, page_flag 5 shows row 11, and page_flag 6
	 * gives 12, which is past the last index, so it returns without hiding anything.
	 */
	public void getZoonTitle(int page_flag) {
		int page = page_flag+6;
		int count = getChildCount();
		if (page > (count-1)) return;
		for (int i=0; i<count; i++) {
			getChildAt(i).setVisibility(View.GONE);
		}
		getChildAt(page).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides every row, leaving no title row visible.
	 */
	public void setZongGone(){
		int count=getChildCount();
		for(int i=0;i<count;i++)
		{
			getChildAt(i).setVisibility(View.GONE);
		}
	}

}
