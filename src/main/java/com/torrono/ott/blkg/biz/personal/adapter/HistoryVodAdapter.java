/*
 * Fills a RecyclerView with the song history list and reports user actions to an
 * OnItemOperateListener. Each row shows a 1-based index, the song name with an optional
 * identifier, the player, and mark icons. Its three focusable parts play the song, add it to or
 * remove it from the have-some list, or delete it from history. The holder restyles the whole row
 * whenever any of those parts gains or loses focus. HaveSomeListHelper is a shared singleton:
 * click handling and the add-button icon both read its membership. A partial rebind with
 * PART_UPDATE_HAVE_SOME_STATUS refreshes only the add button.
 */
package com.torrono.ott.blkg.biz.personal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseScaleAdapter;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.kalaok2.enums.MarkIconEnum;
import com.torrono.kalaok2.enums.MarkStatusEnum;
import com.torrono.tv.lib.core.net.request.MarkBean;
import com.torrono.tv.lib.core.net.response.SongBean;

import java.util.HashMap;
import java.util.List;

/**
 * 点歌历史适配器类
 */
public class HistoryVodAdapter extends BaseScaleAdapter<HistoryVodAdapter.HistoryVodHolder, SongBean> {

	/**
	 * Payload for a partial rebind: when it is present, the payload overload of onBindHolder
	 * redraws only the add button's added or add state.
	 */
	public static final String PART_UPDATE_HAVE_SOME_STATUS = "part_update_have_some_status";

	private HaveSomeListHelper mHaveSomeListHelper;
	/**
	 * Stays null until setOnItemOperateListener is called; until then every click in a row does
	 * nothing.
	 */
	private OnItemOperateListener mOnItemOperateListener;

	public HistoryVodAdapter(Context context) {
		super(context);
		mHaveSomeListHelper = HaveSomeListHelper.instance();
	}

	@Override
	protected HistoryVodHolder onCreateHolder(ViewGroup parent, int viewType) {
		return new HistoryVodHolder(mInflater.inflate(R.layout.recycler_item_history_vod, parent, false));
	}

	@Override
	protected void onBindHolder(@NonNull final HistoryVodHolder holder, final int position) {

		// On the last row, pointing focus-down at the view itself stops D-pad down from leaving
		// the list. Other rows reset the value to -1 (no target) because recycled holders may
		// still carry it from an earlier last-row bind.
		if (position == getItemCount() - 1) {
			holder.llMusicInfoBg.setNextFocusDownId(holder.llMusicInfoBg.getId());
			holder.ivAdd.setNextFocusDownId(holder.ivAdd.getId());
			holder.ivDelete.setNextFocusDownId(holder.ivDelete.getId());
		} else {
			holder.llMusicInfoBg.setNextFocusDownId(-1);
			holder.ivAdd.setNextFocusDownId(-1);
			holder.ivDelete.setNextFocusDownId(-1);
		}

		final SongBean item = getItem(position);

		// The code is stored so that updateIvAdd can later check have-some membership without the
		// item.
		holder.updateSongCode(item.getCode());

		holder.tvPosition.setText(String.valueOf(position + 1));
		// The font shrinks as the index gets wider. Positions 0–98 show 1–99 at px22, and 99–998
		// show 100–999 at px18. For example, position 99 shows "100" at px18, and position 999
		// shows "1000" at px16.
		holder.tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ResourcesUtils.getDimension(position < 99 ? R.dimen.px22 : position < 999 ? R.dimen.px18 : R.dimen.px16));
		String songIdentify = item.getSongIdentify();

		if (TextUtils.isEmpty(songIdentify)) {
			holder.tvSongName.setText(item.getName());
		} else {
			// A name "A" with identifier "B" is shown as "A(B)".
			holder.tvSongName.setText(String.format("%s(%s)", item.getName(), songIdentify));
		}

		holder.tvPlayer.setText(item.getPlayer());
		updateMark(holder, item.getMarkBean());

		holder.llMusicInfoBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mOnItemOperateListener) {
					// Each listener holds the position and item from this bind and reports those
					// values when clicked.
					mOnItemOperateListener.onPlay(position, item);
				}
			}
		});
		holder.ivAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mOnItemOperateListener) {
					// Current membership decides the action, so the same button works as an
					// add/remove toggle.
					if (mHaveSomeListHelper.contains(item)) {
						mOnItemOperateListener.onRemoveFromSomeList(position, item);
					} else {
						mOnItemOperateListener.onAddToHaveSomeList(position, item);
					}
				}
			}
		});
		holder.ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mOnItemOperateListener) {
					mOnItemOperateListener.onRemoveFromHistoryList(position, item);
				}
			}
		});

		// This applies focus styling at bind time, because focus listeners only fire on a focus
		// change.
		holder.updateUI();
	}

	@Override
	protected void onBindHolder(HistoryVodHolder holder, int position, List<Object> payloads) {
		super.onBindHolder(holder, position, payloads);
		SongBean item = getItem(position);
		holder.updateSongCode(item.getCode());
		// Focus is read once, and that value is applied to every matching payload.
		boolean hasFocus = holder.hasFocus();

		for (Object payload : payloads) {
			if (PART_UPDATE_HAVE_SOME_STATUS.equals(payload)) {
				holder.updateIvAdd(hasFocus);
			}
		}
	}

	/**
	 * Each icon is visible only when its key is in the mark map, and a null bean or map hides them
	 * all. The status icon uses INVISIBLE instead of GONE, so it keeps its space in the layout.
	 */
	private void updateMark(@NonNull final HistoryVodHolder holder, MarkBean markBean) {
		if (markBean != null && markBean.getMap() != null) {
			HashMap<String, String> map = markBean.getMap();

			holder.ivHd.setVisibility(map.containsKey(MarkIconEnum.MARK_HD.getValue()) ? View.VISIBLE : View.GONE);
			holder.ivMp3.setVisibility(map.containsKey(MarkIconEnum.MARK_MP3.getValue()) ? View.VISIBLE : View.GONE);
			holder.ivKaraoke.setVisibility(map.containsKey(MarkIconEnum.MARK_ACCOMPANIMENT.getValue()) ? View.VISIBLE : View.GONE);
			holder.ivScore.setVisibility(map.containsKey(MarkIconEnum.MARK_GRADE.getValue()) ? View.VISIBLE : View.GONE);
			holder.ivMarkStatus.setVisibility(map.containsKey(MarkStatusEnum.MARK_NEW.getValue()) ? View.VISIBLE : View.INVISIBLE);
		} else {
			holder.ivHd.setVisibility(View.GONE);
			holder.ivMp3.setVisibility(View.GONE);
			holder.ivKaraoke.setVisibility(View.GONE);
			holder.ivScore.setVisibility(View.GONE);
			holder.ivMarkStatus.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public long getItemId(int position) {
		// An item's id is its row index, so the id follows the position, not the song.
		return position;
	}

	public void setOnItemOperateListener(OnItemOperateListener listener) {
		this.mOnItemOperateListener = listener;
	}

	static class HistoryVodHolder extends RecyclerView.ViewHolder {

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
		@BindView(R.id.iv_delete)
		ImageView ivDelete;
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
		 * Code of the song last bound to this holder; it is null before the first bind.
		 */
		private String songCode;

		HistoryVodHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			initListener();
		}

		private void initListener() {
			// One listener serves all three parts; hasFocus checks all of them, so moving focus
			// between parts keeps the row in its focused style.
			View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					updateUI();
				}
			};
			llMusicInfoBg.setOnFocusChangeListener(onFocusChangeListener);
			ivAdd.setOnFocusChangeListener(onFocusChangeListener);
			ivDelete.setOnFocusChangeListener(onFocusChangeListener);
		}

		void updateUI() {
			boolean hasFocus = hasFocus();
			ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivMarkStatus.getLayoutParams();
			// The status icon's left margin is px40 while the row has focus and px62 otherwise.
			lp.setMargins(hasFocus ? ResourcesUtils.getDimension(R.dimen.px40) : ResourcesUtils.getDimension(R.dimen.px62), 0, 0, 0);
			ivMarkStatus.setLayoutParams(lp);
			// Resource 0 removes the background when the row is unfocused.
			llMusicInfoBg.setBackgroundResource(hasFocus ? R.drawable.selector_favorites_item : 0);
			updateVisibility(llLabel, hasFocus ? View.GONE : View.VISIBLE);
			ivDelete.setBackgroundResource(
					hasFocus ? R.drawable.selector_item_button_delete : android.R.color.transparent);
			updateIvAdd(hasFocus);
			tvPosition.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
			tvSongName.setTextColor(ResourcesUtils.getColor(hasFocus ? R.color.color_FF262311 : android.R.color.white));
			tvPlayer.setTextColor(ResourcesUtils.getColor(
					!hasFocus ? R.color.white_translucent_40 : R.color.color_FF262311));
			// Selection follows only the row body's focus, while the colors above follow focus on
			// any of the three parts.
			tvSongName.setSelected(llMusicInfoBg.hasFocus());
			tvPlayer.setSelected(llMusicInfoBg.hasFocus());
		}

		private boolean hasFocus() {
			return llMusicInfoBg.isFocused() || ivAdd.isFocused() || ivDelete.isFocused();
		}

		private void updateIvAdd(boolean hasFocus) {
			// Unfocused rows get a transparent background. Focused rows show the added or add
			// icon, depending on whether songCode is in the have-some list.
			ivAdd.setBackgroundResource(hasFocus ?
					HaveSomeListHelper.instance().contains(songCode) ?
							R.drawable.selector_item_button_added : R.drawable.selector_item_button_add
					: android.R.color.transparent);
		}

		private void updateSongCode(String code) {
			this.songCode = code;
		}

		private void updateVisibility(View view, int visibility) {
			// The visibility is set only when it changes, which avoids redundant calls on every
			// focus change.
			if (view.getVisibility() != visibility) {
				view.setVisibility(visibility);
			}
		}
	}

	public interface OnItemOperateListener {
		void onPlay(int position, SongBean bean);

		void onAddToHaveSomeList(int position, SongBean bean);

		void onRemoveFromSomeList(int position, SongBean bean);

		void onRemoveFromHistoryList(int position, SongBean bean);
	}

}
