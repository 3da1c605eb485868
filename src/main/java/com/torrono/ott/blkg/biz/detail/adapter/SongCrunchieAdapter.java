/*
 * Binds a list of SongBean to focusable TV rows, each with a play area, an add button, a collect
 * button and a have-some count area, and passes every click to an OnItemOperateListener. The row's
 * look depends on whether any of those four children has focus: one shared focus listener calls
 * updateUI, which swaps backgrounds, text colors, label visibility and the mark margin. Add and
 * collect button states are read from HaveSomeListHelper and SongFavoritesListHelper by the
 * holder's songCode, which each bind sets first. The PART_UPDATE_* payloads refresh only the add
 * button, the collect button or the count text.
 */
package com.torrono.ott.blkg.biz.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseScaleAdapter;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.SongFavoritesListHelper;
import com.torrono.ott.blkg.enums.FontsEnum;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import app.util.StringUtils;
import com.torrono.kalaok2.enums.MarkIconEnum;
import com.torrono.kalaok2.enums.MarkStatusEnum;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.response.SongBean;

import java.util.HashMap;
import java.util.List;

/**
 * 曲谱详情列表的适配器
 */
public class SongCrunchieAdapter extends BaseScaleAdapter<SongCrunchieAdapter.SongCrunchieHolder, SongBean> {

	/** 更新排号业务状态变化 */
	public static final String PART_UPDATE_HAVE_SOME_STATUS = "part_update_have_some_status";
	/** 更新排号业务节目数量的变化 */
	public static final String PART_UPDATE_HAVE_SOME_NUMBER = "part_update_have_some_number";
	/** 更新收藏业务状态变化 */
	public static final String PART_UPDATE_COLLECT_STATUS = "part_update_collect_status";

	/**
	 * Target of all row clicks; while it is null, clicks do nothing.
	 */
	private OnItemOperateListener mOnItemOperateListener;

	/** 节目收藏助理类 */
	private SongFavoritesListHelper mSongFavoritesListHelper;
	/** 排号列表助理类 */
	private HaveSomeListHelper mHaveSomeListHelper;

	public SongCrunchieAdapter(Context context) {
		super(context);
		// Used at click time to choose between the add and remove callbacks, and to read the total
		// count shown in each row.
		mSongFavoritesListHelper = SongFavoritesListHelper.instance();
		mHaveSomeListHelper = HaveSomeListHelper.instance();
	}

	@Override
	protected SongCrunchieHolder onCreateHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		return new SongCrunchieHolder(mInflater.inflate(R.layout.recycler_item_song_crunchie, parent, false));
	}

	@Override
	protected void onBindHolder(@NonNull SongCrunchieHolder holder, int position) {
		// 最后一行Item向下的焦点指向自身
		if (position == getItemCount() - 1) {
			holder.llMusicInfoBg.setNextFocusDownId(holder.llMusicInfoBg.getId());
			holder.ivAdd.setNextFocusDownId(holder.ivAdd.getId());
			holder.ivCollect.setNextFocusDownId(holder.ivCollect.getId());
			holder.flHaveSomeNumber.setNextFocusDownId(holder.flHaveSomeNumber.getId());
		} else {
			holder.llMusicInfoBg.setNextFocusDownId(View.NO_ID);
			holder.ivAdd.setNextFocusDownId(View.NO_ID);
			holder.ivCollect.setNextFocusDownId(View.NO_ID);
			holder.flHaveSomeNumber.setNextFocusDownId(View.NO_ID);
		}

		SongBean item = getItem(position);
		// Must come before updateUI at the end, since the button backgrounds look the song up by
		// this code.
		holder.updateSongCode(item.getCode());
		holder.tvPosition.setText(String.valueOf(position + 1));
		// Position 0 to 98 shows "1" to "99" at px22, 99 to 998 shows "100" to "999" at px18, and
		// 999 onward uses px16 so longer numbers fit.
		holder.tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ResourcesUtils.getDimension(position < 99 ? R.dimen.px22 : position < 999 ? R.dimen.px18 : R.dimen.px16));
		String songIdentify = item.getSongIdentify();
		if (TextUtils.isEmpty(songIdentify)) {
			holder.tvSongName.setText(item.getName());
		} else {
			// Name "A" with identify "B" shows "A(B)".
			holder.tvSongName.setText(String.format("%s(%s)", item.getName(), songIdentify));
		}
		holder.tvPlayer.setText(item.getPlayer());
		// The same helper total is shown in every row; the HAVE_SOME_NUMBER payload refreshes it.
		holder.tvHaveSomeNumber.setText(StringUtils.formatHaveSomeNumber(mHaveSomeListHelper.getTotalNumber()));
		updateMark(holder, item.getMarkBean());

		// Listeners are set on every bind so a recycled row reports the position and item it now
		// shows.
		holder.llMusicInfoBg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnItemOperateListener != null) {
					mOnItemOperateListener.onPlay(position, item);
				}
			}
		});
		holder.ivAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnItemOperateListener != null) {
					// Membership is checked at click time, so the listener receives remove for a
					// song already in the list and add otherwise.
					if (mHaveSomeListHelper.contains(item)) {
						mOnItemOperateListener.onRemoveFromSomeList(position, item);
					} else {
						mOnItemOperateListener.onAddToHaveSomeList(position, item);
					}
				}
			}
		});
		holder.ivCollect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnItemOperateListener != null) {
					if (mSongFavoritesListHelper.contains(item)) {
						mOnItemOperateListener.onRemoveSongCollect(position, item);
					} else {
						mOnItemOperateListener.onSongCollect(position, item);
					}
				}
			}
		});
		holder.flHaveSomeNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnItemOperateListener != null) {
					mOnItemOperateListener.onSkipToHaveSomeListUI(position, item);
				}
			}
		});
		// Runs last so the focus-dependent look uses the song code and marks set above.
		holder.updateUI();
	}

	/**
	 * 更新角标
	 */
	private void updateMark(@NonNull SongCrunchieHolder holder, MarkBean markBean) {
		// With no bean or map all badges hide; ivMarkStatus goes INVISIBLE rather than GONE, so it
		// keeps its space in the layout.
		if (markBean == null || markBean.getMap() == null) { // 隐藏所有角标
			holder.ivHd.setVisibility(View.GONE);
			holder.ivMp3.setVisibility(View.GONE);
			holder.ivKaraoke.setVisibility(View.GONE);
			holder.ivScore.setVisibility(View.GONE);
			holder.ivMarkStatus.setVisibility(View.INVISIBLE);
			return;
		}

		// Only the presence of a key matters; the map's values are never read.
		HashMap<String, String> markMap = markBean.getMap();
		holder.ivHd.setVisibility(markMap.containsKey(MarkIconEnum.MARK_HD.getValue()) ? View.VISIBLE : View.GONE);
		holder.ivMp3.setVisibility(markMap.containsKey(MarkIconEnum.MARK_MP3.getValue()) ? View.VISIBLE : View.GONE);
		holder.ivKaraoke.setVisibility(markMap.containsKey(MarkIconEnum.MARK_ACCOMPANIMENT.getValue()) ? View.VISIBLE : View.GONE);
		holder.ivScore.setVisibility(markMap.containsKey(MarkIconEnum.MARK_GRADE.getValue()) ? View.VISIBLE : View.GONE);
		holder.ivMarkStatus
				.setVisibility(markMap.containsKey(MarkStatusEnum.MARK_NEW.getValue()) ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected void onBindHolder(SongCrunchieHolder holder, int position, List<Object> parts) {
		super.onBindHolder(holder, position, parts);

		// The code is refreshed because the payload path updates button backgrounds by membership
		// of this song.
		holder.updateSongCode(getItem(position).getCode());
		// Focus is read once and reused for each payload; payloads matching none of the constants
		// are ignored.
		boolean hasFocus = holder.hasFocus();
		for (Object part : parts) {
			if (PART_UPDATE_HAVE_SOME_STATUS.equals(part)) {
				holder.updateIvAdd(hasFocus);
			} else if (PART_UPDATE_COLLECT_STATUS.equals(part)) {
				holder.updateIvCollect(hasFocus);
			} else if (PART_UPDATE_HAVE_SOME_NUMBER.equals(part)) {
				holder.tvHaveSomeNumber.setText(StringUtils.formatHaveSomeNumber(mHaveSomeListHelper.getTotalNumber()));
			}
		}
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so an item's id changes whenever it moves to another position.
		return position;
	}

	public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
		this.mOnItemOperateListener = onItemOperateListener;
	}

	public interface OnItemOperateListener {

		void onPlay(int position, SongBean item);

		void onSongCollect(int position, SongBean item);

		void onRemoveSongCollect(int position, SongBean item);

		void onAddToHaveSomeList(int position, SongBean item);

		void onRemoveFromSomeList(int position, SongBean item);

		void onSkipToHaveSomeListUI(int position, SongBean item);
	}

	static class SongCrunchieHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.tv_position)
		TextView tvPosition;
		@BindView(R.id.tv_song_name)
		TextView tvSongName;
		@BindView(R.id.tv_player)
		TextView tvPlayer;
		@BindView(R.id.ll_music_info_bg)
		LinearLayout llMusicInfoBg;
		@BindView(R.id.iv_add)
		ImageView ivAdd;
		@BindView(R.id.iv_collect)
		ImageView ivCollect;
		@BindView(R.id.tv_have_some_number)
		TextView tvHaveSomeNumber;
		@BindView(R.id.fl_have_some_number)
		FrameLayout flHaveSomeNumber;
		@BindView(R.id.iv_mark_status)
		ImageView ivMarkStatus;

		@BindView(R.id.ll_label)
		LinearLayout llLabel;
		@BindView(R.id.iv_mp3)
		ImageView ivMp3;
		@BindView(R.id.iv_hd)
		ImageView ivHd;
		@BindView(R.id.iv_karaoke)
		ImageView ivKaraoke;
		@BindView(R.id.iv_score)
		ImageView ivScore;
		
		/**
		 * Lookup key for the membership checks in updateIvAdd and updateIvCollect.
		 */
		private String songCode;

		SongCrunchieHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			initListener();
		}

		private void initListener() {
			// One listener serves four views, and both gaining and losing focus recompute the
			// whole row from current focus.
			View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					updateUI();
				}
			};
			// Set once per holder, since it does not depend on the bound item.
			tvPosition.setTypeface(FontsEnum.impact.getTypeface());
			llMusicInfoBg.setOnFocusChangeListener(onFocusChangeListener);
			ivAdd.setOnFocusChangeListener(onFocusChangeListener);
			ivCollect.setOnFocusChangeListener(onFocusChangeListener);
			flHaveSomeNumber.setOnFocusChangeListener(onFocusChangeListener);
		}

		void updateUI() {
			// The row counts as focused when any one of its four focusable children is focused.
			boolean hasFocus = hasFocus();
			ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivMarkStatus.getLayoutParams();
			// The new-mark icon's left margin is px40 when focused and px62 otherwise.
			params.setMargins(ResourcesUtils.getDimension(hasFocus ? R.dimen.px40 : R.dimen.px62), 0, 0, 0);
			ivMarkStatus.setLayoutParams(params);
			// Resource 0 removes the background when unfocused.
			llMusicInfoBg.setBackgroundResource(hasFocus ? R.drawable.selector_favorites_item : 0);
			// Labels show only while the row is unfocused.
			updateVisibility(llLabel, hasFocus ? View.GONE : View.VISIBLE);
			updateIvAdd(hasFocus);
			updateIvCollect(hasFocus);
			updateHaveSomeNumber(hasFocus);
			tvPosition.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
			tvSongName.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
			tvPlayer.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : R.color.white_translucent_40));
			// Selection follows the play area alone: with focus on ivAdd the colors switch but the
			// name and player stay unselected.
			tvSongName.setSelected(llMusicInfoBg.hasFocus());
			tvPlayer.setSelected(llMusicInfoBg.hasFocus());
		}

		private boolean hasFocus() {
			return llMusicInfoBg.isFocused() || ivAdd.isFocused() || ivCollect.isFocused() || flHaveSomeNumber.isFocused();
		}

		private void updateIvAdd(boolean hasFocus) {
			// Unfocused rows show a transparent button whatever the membership; focused rows show
			// the added or add selector.
			ivAdd.setBackgroundResource(hasFocus
					? (HaveSomeListHelper.instance().contains(songCode) ? R.drawable.selector_item_button_added
							: R.drawable.selector_item_button_add)
					: android.R.color.transparent);
		}

		private void updateIvCollect(boolean hasFocus) {
			ivCollect.setBackgroundResource(hasFocus
					? (SongFavoritesListHelper.instance().contains(songCode) ? R.drawable.selector_item_button_collected
							: R.drawable.selector_item_button_collect)
					: android.R.color.transparent);
		}

		/**
		 * The count text is only visible while the row is focused.
		 */
		private void updateHaveSomeNumber(boolean hasFocus) {
			flHaveSomeNumber.setBackgroundResource(hasFocus ? R.drawable.selector_song_favorites_have_some : android.R.color.transparent);
			updateVisibility(tvHaveSomeNumber, hasFocus ? View.VISIBLE : View.INVISIBLE);
		}

		private void updateSongCode(String songCode) {
			this.songCode = songCode;
		}

		/**
		 * Skips setVisibility when the view already has the requested visibility.
		 */
		private void updateVisibility(View view, int visibility) {
			if (view.getVisibility() != visibility) {
				view.setVisibility(visibility);
			}
		}
	}
}
