/*
 * List adapter over ActivityZoneWork entries that renders two row kinds: a normal work row and a
 * footer row for the placeholder item named "com.letv.add". Normal rows are inflated once and
 * reuse a ViewHolder kept in the view's tag. The footer is one FooterView, created lazily and
 * reused, and it is built only after setFootreViewEnable(true); its clicks are forwarded to the
 * listener passed to setOnFooterViewClickListener. What a row's labels show depends on the isWork
 * and isLoad constructor flags and on whether a user id was given.
 */
package com.torrono.letv.singing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.letv.singing.R;
import com.torrono.letv.singing.model.ActivityZoneWork;
import com.torrono.letv.singing.widgt.FooterView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class VotesAdapter extends BasicAdapter<ActivityZoneWork> {

	private final String TAG = VotesAdapter.class.getCanonicalName();

	/**
	 * Footer click target. It may be null, and it is read at click time, so it can be set or
	 * replaced after the footer exists.
	 */
	private View.OnClickListener ml;

	/**
	 * When true, rows show a "票数:" or "上传时间:" label in place of the singer name; mIsUpload picks
	 * which one.
	 */
	private boolean mIsWork = false;

	private boolean mIsUpload = false;

	/**
	 * Null until the first footer row is bound while mFooterViewEnable is true; every later footer
	 * row returns this same instance.
	 */
	private FooterView mFooterView;

	/**
	 * While false, a footer row just hands back convertView and no FooterView is built.
	 */
	private boolean mFooterViewEnable = false;

	private DisplayImageOptions mOptions;

	private DisplayMetrics mDisplayMetrics;

	/**
	 * Rank badges for the top three rows are drawn only when this is null or empty.
	 */
	private String mUserId;

	public VotesAdapter(Context context, List<ActivityZoneWork> mInfos, boolean isWork, boolean isLoad, String userId) {
		super(context, mInfos);

		mIsWork = isWork;
		mIsUpload = isLoad;

		mUserId = userId;

		// Kept so the footer width can be derived from the screen width.
		mDisplayMetrics = weak.get().getResources().getDisplayMetrics();

		// A stub image and an empty-uri image both use icon_default; images are scaled exactly and
		// cached in memory and on disc.
		mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_default)
				.imageScaleType(ImageScaleType.EXACT).showImageForEmptyUri(R.drawable.icon_default).cacheInMemory()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACT).build();
	}

	@Override
	public int getItemViewType(int position) {

		// Returns 1 for the placeholder item and 0 for every other item. The two values must stay
		// in step with getViewTypeCount.
		ActivityZoneWork info = (ActivityZoneWork) getItem(position);

		// the "add" placeholder item is shown as the footer view
		return info.name.equals("com.letv.add") ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		// Two types keep the ListView from passing a work row's recycled view to the footer, or
		// the footer to a work row.
		return 2;
	}

	@Override
	protected View getContentView(int position, View convertView, ViewGroup parent) {

		ActivityZoneWork info = (ActivityZoneWork) getItem(position);

		View root;

		if (getItemViewType(position) == 1) {

			if (!mFooterViewEnable) {
				root = convertView;
			} else {
				if (mFooterView == null) {
					mFooterView = new FooterView(weak.get());
					// The footer is twice the screen width, so on a 1080-pixel screen it is 2160
					// pixels wide, and its height wraps its content.
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(mDisplayMetrics.widthPixels * 2,
							AbsListView.LayoutParams.WRAP_CONTENT);
					mFooterView.setLayoutParams(params);

					// The wrapper looks up ml on each click, so a listener set later still takes
					// effect.
					mFooterView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (ml != null) {
								ml.onClick(v);
							}
						}
					});
				}

				// The footer status goes back to 1 every time the footer row is bound.
				setFooterViewStatus(1);

				root = mFooterView;
			}

		} else {

			ViewHolder vh;

			// A new row is inflated with no parent, and its child views are cached in a ViewHolder
			// in the tag so recycled rows skip findViewById.
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.item_votes_most, null);

				vh = new ViewHolder();
				vh.icon = (ImageView) convertView.findViewById(R.id.img_icon_votes_most);
				vh.order = (ImageView) convertView.findViewById(R.id.img_sort_num_votes_most);
				vh.singerName = (TextView) convertView.findViewById(R.id.tv_name_votes_most);
				vh.songName = (TextView) convertView.findViewById(R.id.tv_song_votes_most);
				vh.sortNum = (TextView) convertView.findViewById(R.id.tv_sort_num_votes_most);

				convertView.setTag(vh);

			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			if (getItemViewType(position) == 1) {
				root = convertView;
			} else {

				// With no user id, positions 0, 1 and 2 get the first, second and third badges.
				// Every other case sets GONE explicitly, because a recycled view may still carry a
				// visible badge from a top-three row.
				if (TextUtils.isEmpty(mUserId)) {
					if (position == 0) {
						vh.order.setVisibility(View.VISIBLE);
						vh.order.setBackgroundResource(R.drawable.votes_first);
					} else if (position == 1) {
						vh.order.setVisibility(View.VISIBLE);
						vh.order.setBackgroundResource(R.drawable.votes_second);
					} else if (position == 2) {
						vh.order.setVisibility(View.VISIBLE);
						vh.order.setBackgroundResource(R.drawable.votes_third);
					} else {
						vh.order.setVisibility(View.GONE);
					}
				} else {
					vh.order.setVisibility(View.GONE);
				}

				// Loads the logo URL into the icon with the options built in the constructor.
				ImageLoader.getInstance().displayImage(info.logo, vh.icon, mOptions);

				// 我的页面的数据，需要区分显示
				if (mIsWork) {

					// On the "work" screen, a non-upload list labels the vote count, while an
					// upload list labels the row position.
					if (!mIsUpload) {

						vh.singerName.setText("票数:");
						vh.sortNum.setText(info.voteCount + "");

					} else {

						vh.singerName.setText("上传时间:");
						vh.sortNum.setText(position + "");
					}
				} else {
					// Outside the work screen, the row shows the singer name and the vote count.
					vh.singerName.setText(info.name);
					vh.sortNum.setText(info.voteCount + "");
				}

				vh.songName.setText(info.worksName);

				root = convertView;
			}
		}

		return root;
	}

	/**
	 * Returns null until a footer row has been bound while the footer is enabled.
	 */
	public FooterView getFooterView() {
		return mFooterView;
	}

	// 设置footview的状态
	public void setFooterViewStatus(int status) {
		// Does nothing until the footer has been created.
		if (mFooterView != null) {
			mFooterView.setStatus(status);
		}
	}

	public boolean isFooterViewEnable() {
		return mFooterViewEnable;
	}

	/**
	 * Read the next time the placeholder row is bound. Disabling it later makes that row return
	 * convertView again.
	 */
	public void setFootreViewEnable(boolean enable) {
		mFooterViewEnable = enable;
	}

	public void setOnFooterViewClickListener(View.OnClickListener l) {
		ml = l;
	}

	/**
	 * Holds the child views of one inflated work row.
	 */
	private class ViewHolder {
		private ImageView icon;// 图片
		private TextView singerName;// 歌手名
		private TextView songName;// 作品名
		private TextView sortNum;// 票数
		private ImageView order;// 名次
	}
}
