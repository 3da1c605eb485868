/*
 * Shows favourite albums in a grid of six cells per page, backed by one SimpleEpg array and a
 * zero-based page index. getCount and getItem expose only the slice for the current page, and
 * goPage and setData move or reset that index and then ask the grid to redraw. getView binds each
 * cell: it starts a background thumbnail load, stores the item and position as view tags for the
 * shared click listeners, and installs key listeners. Those key listeners cast the context to
 * BaseSongActivity and use its column count to hand focus to the list, the bottom bar or the
 * search button when a D-pad move leaves the grid.
 */
package com.torrono.kalaok2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.activity.BaseSongActivity;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.model.SimpleEpg;
import com.torrono.kalaok2.util.AsyncLoadImgTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class AlbumFavAdapter extends KaLaOkBaseAdapter {

	private static final String TAG = "AlbumFavAdapter";
	private Context m_context;
	private String thumbUrl;
	private DisplayImageOptions options;
	/**
	 * Cells per page; the paging math in getCount, getPageCount, getItem and getView all divides
	 * the array by this.
	 */
	static final int GRID_PAGE_SIZE = 6;
	/**
	 * Zero-based index of the page shown; getPageCode reports it one-based.
	 */
	int m_page_code = 0;
	SimpleEpg[] m_data;
	public int focusPos = 0;
	/**
	 * Cell position that takes focus when getView binds it; -1 matches no position.
	 */
	private int mSelectedPos = -1;
	/**
	 * Written into each item's source field by setData, so it must be set before the data arrives.
	 */
	private String requestTag;

	/**
	 * Without data, getCount and getPageCount return 0 until setData is called.
	 */
	public AlbumFavAdapter(Context context, int mSelectedPos) {
		m_context = context;
		this.mSelectedPos = mSelectedPos;
		// ImageLoader
		options = new DisplayImageOptions.Builder().showStubImage(R.color.blue).imageScaleType(ImageScaleType.EXACT)
				.showImageForEmptyUri(R.color.blue).cacheInMemory().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACT).build();

	}

	public AlbumFavAdapter(Context context, SimpleEpg[] data, int mSelectedPos) {
		m_context = context;
		m_data = data;
		this.mSelectedPos = mSelectedPos;
		// ImageLoader
		options = new DisplayImageOptions.Builder().showStubImage(R.color.blue).imageScaleType(ImageScaleType.EXACT)
				.showImageForEmptyUri(R.color.blue).cacheInMemory().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACT).build();

	}

	/**
	 * Asks the application model whether this album code is stored under the "album" favourites
	 * kind; a null item counts as not favourite.
	 */
	boolean isFav(SimpleEpg epg) {
		if (epg == null) {
			return false;
		}

		KLOkApplication app = (KLOkApplication) m_context.getApplicationContext();
		return app.getModel().isFav("album", epg.m_s_code);
	}

	@Override
	public int getCount() {
		int len = 0;
		int n = 0;

		if (m_data != null) {
			len = m_data.length;
		} else {
			len = 0;
		}

		// Only a page that starts inside the array has cells; e.g. 14 items on page index 2 give
		// min(6, 14 - 12) = 2, and page index 3 gives 0.
		if (len > m_page_code * GRID_PAGE_SIZE) {
			int half = Math.min(GRID_PAGE_SIZE, len - m_page_code * GRID_PAGE_SIZE);
			n = half;
		}
		return n;
	}

	// Number of pages
	public int getPageCount() {
		int page_count = 0;
		if (m_data == null || m_data.length == 0)
			return page_count;

		// Ceiling of length / 6: 13 items give 2 full pages plus one partial page, so 3.
		page_count = m_data.length / GRID_PAGE_SIZE;
		if (m_data.length % GRID_PAGE_SIZE > 0) {
			page_count++;
		}
		return page_count;
	}

	public int getPageCode() {
		return (m_page_code + 1);
	}

	public void goPage(int code) {
		// Out-of-range page numbers are ignored, leaving the index and the view unchanged.
		if (code > 0 && code <= getPageCount()) {
			m_page_code = code - 1;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public SimpleEpg getItem(int position) {
		// Maps a grid position to an array index on the current page; an index past the end of the
		// data gives null.
		int index = m_page_code * GRID_PAGE_SIZE + position;
		return (m_data != null && m_data.length > index) ? m_data[index] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * data must be non-null; its items are tagged with the request tag in place, not copied.
	 */
	public void setData(SimpleEpg[] data, int mSelectedPos) {
		this.mSelectedPos = mSelectedPos;
		for (int i = 0; i < data.length; i++) {
			data[i].source = getRequestTag();
		}
		m_data = data;
		for (int j = 0; j < data.length; j++) {
			SimpleEpg p = data[j];
		}
		// Fall back to the first page when the new data has fewer pages than the current index,
		// e.g. index 2 with only 7 items (2 pages).
		if (m_page_code >= getPageCount()) {
			m_page_code = 0;
		}
		this.notifyDataSetChanged();
	}

	public void setImgClickListener(View.OnClickListener l) {
		this.mImgClickListener = l;
	}

	public void setBtnClickListener(View.OnClickListener l) {
		this.mBtnClickListener = l;
	}

	/**
	 * One listener of each kind is shared by all cells; each recovers its cell from the view tags
	 * set in getView.
	 */
	private View.OnClickListener mImgClickListener, mBtnClickListener;

	class ViewHolder {
		LinearLayout mFeatureItem;
		ImageView mFeatureImgIV;
		ImageButton mFeatureCollectIB;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(m_context).inflate(R.layout.layout_feature_item, null);
			holder = new ViewHolder();
			holder.mFeatureItem = (LinearLayout) convertView.findViewById(R.id.feature_item);
			holder.mFeatureImgIV = (ImageView) convertView.findViewById(R.id.feature_img_iv);
			holder.mFeatureCollectIB = (ImageButton) convertView.findViewById(R.id.feature_collect_ib);
			convertView.setTag(holder);
		}

		holder = (ViewHolder) convertView.getTag();
		// Indexes the array directly, with the same page offset as getItem.
		final SimpleEpg item = m_data[m_page_code * GRID_PAGE_SIZE + position];
		Log.e(TAG, "======================" + position + " ");
		// Every cell shows the collected icon, whatever the item.
		holder.mFeatureCollectIB.setImageResource(R.drawable.feature_collected);
		// The item goes on both views, and the button's keyed tag also carries the cell position,
		// so a shared listener can tell which cell fired.
		holder.mFeatureImgIV.setTag(item);
		holder.mFeatureCollectIB.setTag(item);
		holder.mFeatureCollectIB.setTag(R.id.feature_img_iv, position);

		if (mSelectedPos == position) {
			holder.mFeatureItem.requestFocus();
		} else {
			holder.mFeatureItem.clearFocus();
		}

		if (item != null) {
			// A placeholder is set first so a recycled cell does not keep the previous item's
			// image while the new thumbnail loads.
			holder.mFeatureImgIV.setImageResource(R.color.blue);
			new AsyncLoadImgTask(m_context, holder.mFeatureImgIV).execute(item.m_s_thumb);
		}

		holder.mFeatureItem.setTag(position);
		holder.mFeatureItem.setOnClickListener(mImgClickListener);
		holder.mFeatureCollectIB.setOnClickListener(mBtnClickListener);
		holder.mFeatureCollectIB.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down events are handled; other actions return false, so default
				// handling applies.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					BaseSongActivity activity = (BaseSongActivity) m_context;
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && (position % activity.getNumColumns()) == 0) {
						activity.requestListFoucus(0);
						return true;
					} else {
						// lineNum is the number of rows on this page, the ceiling of cells /
						// columns; e.g. 6 cells in 4 columns give 2 rows, so the last row starts
						// at position 4.
						int count = getCount() % activity.getNumColumns();
						int lineNum;
						if (count == 0) {
							lineNum = getCount() / activity.getNumColumns();
						} else {
							lineNum = (getCount() / activity.getNumColumns()) + 1;
						}

						if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
								&& (position % activity.getNumColumns()) == 0) {
							activity.requestListFoucus(0);
							return true;
						} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
								&& position == (activity.getNumColumns() * (lineNum - 1))) {
							activity.requestBottomFocus(0);
							return true;
						} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
								&& position == (activity.getNumColumns() * (lineNum - 1)) + 1) {
							activity.requestBottomFocus(1);
							return true;
						} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
								&& position == (activity.getNumColumns() * (lineNum - 1)) + 2) {
							activity.requestBottomFocus(2);
							return true;
						} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
								&& position >= (activity.getNumColumns()) * (lineNum - 1) + 2) {
							activity.requestBottomFocus(3);
							return true;
						} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
							int numColumns = activity.getNumColumns();
							// consume RIGHT on the last column or the last item
							if ((position % numColumns) == (numColumns - 1) || position == getCount() - 1) {
								return true;
							}
						}
					}
				}
				return false;
			}
		});
		// The cell body handles LEFT like the button does, plus UP on the first cell.
		holder.mFeatureItem.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					BaseSongActivity activity = (BaseSongActivity) m_context;
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN
							&& (position % activity.getNumColumns()) == 0) {
						activity.requestListFoucus(0);
						return true;
					} else {
						// UP on cell 0 moves focus to the search button but still returns false,
						// so the event also goes on to default handling.
						if (position == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
							activity.requestFocus4SearchBtn();
						}
						if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
							int numColumns = activity.getNumColumns();
							// consume RIGHT on the last column or the last item
							if ((position % numColumns) == (numColumns - 1) || position == getCount() - 1) {
								return true;
							}
						}
						return false;
					}
				}
				return false;
			}
		});
		return convertView;
	}

	public String getRequestTag() {
		return requestTag;
	}

	public void setRequestTag(String requestTag) {
		this.requestTag = requestTag;
	}

}
