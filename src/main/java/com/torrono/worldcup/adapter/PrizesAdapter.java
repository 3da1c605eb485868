/*
 * Binds each prize entry to a row view showing its icon, a rank badge for the first six positions,
 * its point cost and an exchange button. The button's look, focusability and top margin follow the
 * entry's balance. Focus is driven by the selected position held in mPostion. Pressing down or up
 * on a button moves that selection by three through setSelector, which rebinds the list so the new
 * position's button requests focus. Up from the top band hands focus back to the activity, and a
 * click passes the entry stored on the button to the activity's exchange method.
 */
package com.torrono.worldcup.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrono.worldcup.R;
import com.torrono.worldcup.activity.WorldCupMainActivity;
import com.torrono.worldcup.pojo.ActivityInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class PrizesAdapter extends BasicAdapter<ActivityInfo> {

	private final String TAG = PrizesAdapter.class.getCanonicalName();
	
	/**
	 * Position whose exchange button should hold focus; -1 matches no row, so no button requests
	 * focus until setSelector is called.
	 */
	private int mPostion = -1 ;
	private String mUrl;
	private DisplayImageOptions mOptions ;
	
	public PrizesAdapter(Context context, List<ActivityInfo> data, String url) {
		super(context, data);
		mUrl = url;
		// Shows the default drawable while an icon loads and when its URI is empty, and caches
		// loaded icons in memory and on disk.
		mOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.ic_default)
		.imageScaleType(ImageScaleType.EXACT)
		.showImageForEmptyUri(R.drawable.ic_default) 
		.cacheInMemory()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACT)
		.build();
	}
	
	/**
	 * Rebinding every visible row is what moves focus, because each row compares its own position
	 * with mPostion inside getContentView.
	 */
	public void setSelector(int pos) {
		mPostion = pos;
		notifyDataSetChanged();
	}

	@Override
	protected View getContentView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_prizes, null);
			holder.sortNum = (ImageView) convertView.findViewById(R.id.iv_num);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon_prizes);
			holder.prizesNum = (Button) convertView.findViewById(R.id.bt_num_prizes);
			holder.changePrizes = (Button) convertView.findViewById(R.id.tv_exchamne_prizes);
			holder.mLayout = (LinearLayout)convertView.findViewById(R.id.ll_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ActivityInfo info = (ActivityInfo) getItem(position);
		// The icon URL is the base URL given to the constructor followed by the entry's relative
		// icon path.
		ImageLoader.getInstance().displayImage(new StringBuilder(String.valueOf(mUrl)).append(info.getIconUrl()).toString(), holder.icon, mOptions);
		if (position == 0) {
			holder.sortNum.setImageResource(R.drawable.worldcup_prize_index_1);
		} else if (position == 1) {
			holder.sortNum.setImageResource(R.drawable.worldcup_prize_index_2);
		} else if (position == 2) {
			holder.sortNum.setImageResource(R.drawable.worldcup_prize_index_3);
		} else if (position == 3) {
			holder.sortNum.setImageResource(R.drawable.worldcup_prize_index_4);
		} else if (position == 4) {
			holder.sortNum.setImageResource(R.drawable.worldcup_prize_index_5);
		} else if (position == 5){
			holder.sortNum.setImageResource(R.drawable.worldcup_prize_index_6);
		} else {
			holder.sortNum.setImageDrawable(null);
		}
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mLayout.getLayoutParams();
		// A zero balance drops the top margin and makes the button unfocusable with the disabled
		// background; any other balance restores the margin and the selector background.
		if(info.getBalance() == 0){
			layoutParams.topMargin = 0;
			holder.changePrizes.setFocusable(false);
			holder.changePrizes.setBackgroundResource(R.drawable.worldcup_reward_btn_unable);
		}else{
			layoutParams.topMargin =(int)weak.get().getResources().getDimension(R.dimen.px010);
			holder.changePrizes.setFocusable(true);
			holder.changePrizes.setBackgroundResource(R.drawable.exchange_selector);
		}
		holder.mLayout.setLayoutParams(layoutParams);
		
		if (mPostion == position) {
			holder.changePrizes.requestFocus();
		} else {
			holder.changePrizes.clearFocus();
		}
		
		// The click handler reads the entry back from this tag, which is reset on every bind so a
		// recycled button always refers to its current entry.
		holder.changePrizes.setTag(info);
		holder.changePrizes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityInfo info = (ActivityInfo)v.getTag();
				WorldCupMainActivity activity = (WorldCupMainActivity) weak
						.get();
				activity.exchangPrizes(info);
			}
		});
		holder.changePrizes.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				// Down moves one row only when a prize exists three positions ahead.
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (position +  3 < getCount()) {
						setSelector(position + 3);
					}
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
					// From positions 0 to 2 there is no row above, so focus returns to the
					// activity; from position 4, up selects position 1.
					if (position - 3 >= 0) {
						setSelector(position - 3);
					} else {
						WorldCupMainActivity activity = (WorldCupMainActivity) weak
								.get();
						activity.setBackFocus();
					}
				}
				// Returning false leaves the key event to the default focus handling as well.
				return false;
			}
		});
		// Shows the entry's point cost followed by a fixed currency suffix.
		holder.prizesNum.setText(new StringBuilder().append(info.getPoint()).append("金币").toString());
		return convertView;
	}
	
	/**
	 * Holds the row's child views on the row through setTag so a recycled row skips the
	 * findViewById lookups.
	 */
	private class ViewHolder {
		ImageView sortNum;
		ImageView icon;
		Button prizesNum;
		Button changePrizes;
		LinearLayout mLayout;
	}

}
