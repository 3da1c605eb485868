/*
 * Supplies a grid of singer cells for one page, each with a name, an asynchronously loaded
 * thumbnail and a favorite check box that follows the model's "player" favorites. refreshDataList
 * replaces the singers, page and selected cell, and setSelector moves the selection, each calling
 * notifyDataSetChanged when asked. getView then requests focus for the cell at curSelected. Key
 * listeners on each cell and its check box handle D-pad edges: left in the first column and down
 * in the last row pass focus to the hosting BaseSongActivity, which the context must be, and right
 * at the last column or last item is consumed. Click and check listeners come from
 * setStarIconClick and setStarFavCheck and are attached only while cells are bound.
 */
package com.torrono.kalaok2.adapter;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.activity.BaseSongActivity;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.model.SimplePlayer;
import com.torrono.kalaok2.util.AsyncLoadImage;
import com.torrono.kalaok2.util.AsyncLoadImgTask;

/**
 * 描述：用于显示歌手列表的GridView
 */
public class SongGridViewAdapter extends KaLaOkBaseAdapter {
	/**
	 * Must be a BaseSongActivity, because both key listeners cast it to ask for column count and
	 * to move focus.
	 */
	private Activity m_context;
	private SimplePlayer[] m_stars;
	private AsyncLoadImage.CallBack mCallBack;
	private int itemHeigth;

	private KLOkApplication application;

	// 保存上一次选中的GridView中的item id
	private int curSelected = -1;
	// 标识GridView在点击上下方向按键时是否被选中
	private boolean mHasFocus = false;
	// 标识star所在的页数
	private int curPage;

	private View.OnClickListener mStarIconClick;
	private CompoundButton.OnCheckedChangeListener onStarFavCheck;

	/**
	 * 
	 * @param context
	 * @param stars
	 * @param itemHeight
	 */
	public SongGridViewAdapter(Activity context, SimplePlayer[] stars,
			int itemHeight, int curPage) {
		itemHeigth = itemHeight;
		m_context = context;
		application = (KLOkApplication) context.getApplication();
		// Starts with selection -1 so no cell takes focus, and skips notifying because no cells
		// are shown yet.
		this.refreshDataList(stars, false, curPage, -1);
	}

	/**
	 * 描述：向外提供接口。
	 * 
	 * @param back
	 */
	public void setCallBack(AsyncLoadImage.CallBack back) {
		this.mCallBack = back;
	}

	/**
	 * 描述：向外提供刷新接口
	 * 
	 * @param stars
	 * @param needNotify
	 *            是否是通过notifyDataSetChanged()方法刷新
	 */
	public void refreshDataList(SimplePlayer[] stars, boolean needNotify,
			int curPage, int pos) {
		this.m_stars = stars;
		this.curPage = curPage;
		this.curSelected = pos;
		this.mHasFocus = true;
		if (needNotify) {
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 描述：用于设置该GridView的Item被选中
	 * 
	 * @param pos
	 */
	public void setSelector(int pos, boolean needNotify) {
		// A position of -1 or one outside the array matches no cell, so no cell requests focus.
		this.curSelected = pos;
		if (needNotify) {
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 描述：用于取得该GridView获得焦点的Item的id.
	 */
	public int getSelector() {
		return this.curSelected;
	}

	@Override
	public int getCount() {
		return m_stars == null ? 0 : m_stars.length;
	}

	@Override
	public Object getItem(int position) {
		// No null check: only positions below getCount are asked for, and that is 0 when the array
		// is null.
		return m_stars[position];
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0, so ids cannot tell cells apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(m_context).inflate(
					R.layout.layout_songlist_gridview_item, null);
			holder = new ViewHolder();
			holder.mIconLayout = (FrameLayout) convertView
					.findViewById(R.id.star_icon_layout);
			holder.mStarIcon = (ImageView) convertView
					.findViewById(R.id.star_icon);
			holder.mHotTag = (ImageView) convertView
					.findViewById(R.id.star_hot_tag);
			holder.mStarName = (TextView) convertView
					.findViewById(R.id.star_name);
			holder.mMark = (CheckBox) convertView.findViewById(R.id.star_mark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SimplePlayer star = m_stars[position];
		holder.mMark.setTag(star);
		// A second tag, keyed by R.id.star_icon, carries the position next to the singer so the
		// check listener can read both.
		holder.mMark.setTag(R.id.star_icon, position);
		// The listener is attached before setChecked below, and CompoundButton notifies it
		// whenever setChecked changes the state, so binding a recycled cell can call it.
		if (onStarFavCheck != null)
			holder.mMark.setOnCheckedChangeListener(onStarFavCheck);
		if (curPage == 1 && position < 3) {
			holder.mHotTag.setVisibility(View.GONE);

		} else {
			holder.mHotTag.setVisibility(View.GONE);
		}
		holder.mStarName.setText(star.m_s_name);
		// 为mStarIcon设置SD路径, 用于点击显示大图使用
		holder.mStarIcon.setTag(star.m_s_thumbSD);
		// 为mIconLayout (Layout) 设置position, 用于在点击事件中显示不同大图所使用
		holder.mIconLayout.setTag(position);
		if (mStarIconClick != null) {
			holder.mIconLayout.setOnClickListener(mStarIconClick);

		}

		application.getModel().getResourceURL(star.m_s_thumbHD);

		// The placeholder is set first so a recycled cell does not show the previous singer while
		// the thumbnail loads.
		holder.mStarIcon.setImageResource(R.drawable.star_icon);
		new AsyncLoadImgTask(m_context, holder.mStarIcon)
				.execute(star.m_s_thumbHD);

		boolean isFav = ((KLOkApplication) m_context.getApplication())
				.getModel().isFav("player", star.m_s_code);
		if (isFav) {
			holder.mMark.setChecked(true);
		} else {
			holder.mMark.setChecked(false);
		}

		// Focus follows curSelected on each bind, so after a notify the selected cell gets focus
		// again.
		if (position == curSelected) {
			holder.mIconLayout.requestFocus();
		} else {
			holder.mIconLayout.clearFocus();
		}

		holder.mMark.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					BaseSongActivity mCon = (BaseSongActivity) m_context;
					// 所有行数
					int lineNum = 0;
					// lineNum is the row count rounded up: 10 singers in 4 columns leave a
					// remainder of 2, giving 3 rows.
					int sum = getCount() % mCon.getNumColumns();
					if (sum == 0) {
						lineNum = getCount() / mCon.getNumColumns();
					} else {
						lineNum = getCount() / mCon.getNumColumns() + 1;
					}

					// A left press in the first column leaves the grid; the check box asks for
					// list focus 1 from position 0 and 3 elsewhere.
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
							&& position % mCon.getNumColumns() == 0) {
						if (position == 0) {
							mCon.requestListFoucus(1);
						} else {
							mCon.requestListFoucus(3);
						}

						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
							&& position == mCon.getNumColumns() * (lineNum - 1)) {
						mCon.requestBottomFocus(0);
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
							&& position == mCon.getNumColumns() * (lineNum - 1)
									+ 1) {
						mCon.requestBottomFocus(1);
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
							&& position == mCon.getNumColumns() * (lineNum - 1)
									+ 2) {
						mCon.requestBottomFocus(2);
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
							&& position >= mCon.getNumColumns() * (lineNum - 1)
									+ 2) {
						mCon.requestBottomFocus(3);
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
						int column = mCon.getNumColumns();
						if (position % column == column - 1
								|| position == getCount() - 1) {
							return true;
						} else {
							return false;
						}
					}

				}
				return false;
			}
		});
		
		// The cell itself handles left and right like the check box, but hands left to list focus
		// 0 or 2 and leaves down to the default move.
		holder.mIconLayout.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					BaseSongActivity mCon = (BaseSongActivity) m_context;
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
							&& event.getAction() == KeyEvent.ACTION_DOWN
							&& position % mCon.getNumColumns() == 0) {//这个方法也是向左，总结了遇到左位置时的方法
						if (position == 0) {
							mCon.requestListFoucus(0);
						} else {
							mCon.requestListFoucus(2);
						}
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
						int column = mCon.getNumColumns();
						if (position % column == column - 1
								|| position == getCount() - 1) {
							return true;
						} else {
							return false;
						}
					}

				}
				return false;
			}
		});
		return convertView;
	}

	/**
	 * Caches a cell's child views, stored as the cell's tag and reused when the cell is recycled.
	 */
	public class ViewHolder {
		FrameLayout mIconLayout;
		ImageView mStarIcon;
		ImageView mHotTag;
		TextView mStarName;
		CheckBox mMark;
	}

	/**
	 * Cells bound earlier get this click listener only after they are bound again.
	 */
	public void setStarIconClick(View.OnClickListener click) {
		this.mStarIconClick = click;
	}

	/**
	 * Like the icon click listener, it reaches cells only as they are bound in getView.
	 */
	public void setStarFavCheck(CompoundButton.OnCheckedChangeListener check) {
		this.onStarFavCheck = check;
	}

}
