/*
 * Shows a user's recordings as list rows with a cover, a name, a creation date and edit, delete
 * and share actions, and passes clicks to an OnRecordActionListener. setRecords fills the backing
 * items list. It refreshes everything on the first call and dispatches a DiffUtil result on later
 * calls. onBindViewHolder resets every view and listener each time a row is shown. The share
 * action first asks SongUrlApi whether the song can still be played before it calls the listener.
 */
package com.torrono.kalaok2.biz.community.adapter;

import androidx.recyclerview.widget.DiffUtil;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.net.respone.RecordBean;
import com.torrono.kalaok2.util.RxView;
import com.torrono.lib.ai.R;

import app.config.AppConfig;
import app.config.SongUrlApi;
import app.util.Toaster;
import app.play.adapter.RecordDiffCallback;
import app.ui.multitype.ItemListAdapter;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyRecordAdapter extends ItemListAdapter<MyRecordAdapter.Holder, RecordBean> {

	/**
	 * Used as the Glide context for cover loads.
	 */
	public Activity activity;
	public OnRecordActionListener listener;
	/**
	 * Corner radius of the cover in pixels, read once from the px6 dimension in the constructor.
	 */
	public int cornerRadius;

	/**
	 * On the first call the passed list itself becomes items and the whole list is redrawn. On
	 * later calls items stays the same object and only its contents are replaced.
	 */
	public void setRecords(ArrayList<RecordBean> recordBeans) {
		if (items == null) {
			items = recordBeans;
			notifyDataSetChanged();
		} else {
			// RecordDiffCallback and DiffUtil.calculateDiff must run while items still holds the old rows, so this
			// stays before the clear.
			DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new RecordDiffCallback(this.items, recordBeans));
			items.clear();
			items.addAll(recordBeans);
			// The updates are dispatched after items holds the new rows, so the insert, remove and
			// change notices match the data that RecyclerView reads back.
			diffResult.dispatchUpdatesTo(this);
		}
	}

	public MyRecordAdapter(Activity activity) {
		this.activity = activity;
		cornerRadius = (int) activity.getResources().getDimension(R.dimen.px6);
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(inflateView(R.layout.item_community_my_record, parent));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {

		RecordBean record = getItem(position);
		// A null item leaves the row with the views and listeners from its previous binding.
		if (record == null) {
			return;
		}


		// While the cover has focus, the cursor image shows and the name scrolls as a marquee.
		// Marquee only runs while the TextView is selected, which is why setSelected is set too.
		// When focus leaves, the cursor hides and the name is cut with an ellipsis at the end.
		holder.ivCover.setOnFocusChangeListener((v, hasFocus) -> {
			holder.ivCursor.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
			holder.tvName.setSelected(holder.ivCover.hasFocus());
			holder.tvName.setEllipsize(holder.ivCover.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
		});

		if (!TextUtils.isEmpty(record.getImageUrl())) {
			String songCoverUrl = record.getImageUrl();
			Glide.with(activity).load(songCoverUrl).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(cornerRadius))).placeholder(R.drawable.ic_my_record_default_cover).into(holder.ivCover);
		} else {
			// The recycled view may still have a Glide request running for an older row, so it is
			// cleared before the default cover is set.
			Glide.with(activity).clear(holder.ivCover);
			holder.ivCover.setImageResource(R.drawable.ic_my_record_default_cover);
		}

		holder.tvName.setText(record.getRecordName());

		// Turns "yyyy-MM-dd HH:mm:ss" into "yyyy.MM.dd" and drops the time. If parsing fails, the
		// time text is cleared.
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(record.getCreateTime());
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
			holder.tvTime.setText(dateFormat.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
			holder.tvTime.setText("");
		}

		// The share row shows only while the community_control switch is on. It is checked on
		// every bind, so a changed switch takes effect as rows are rebound.
		holder.llShare.setVisibility(AppConfig.isConfigOn("community_control") ? View.VISIBLE : View.GONE);

		// Click listeners are reset on every bind and report the holder's current adapter position.
		// Clicks do nothing while no listener is set.
		RxView.setOnClickListeners(v -> {
			int pos = holder.getAdapterPosition();
			if (listener != null && pos != RecyclerView.NO_POSITION) {
				listener.onCoverClick(pos, record);
			}
		}, holder.ivCover);

		RxView.setOnClickListeners(v -> {
			int pos = holder.getAdapterPosition();
			if (listener != null && pos != RecyclerView.NO_POSITION) {
				listener.onEdit(pos, record);
			}
		}, holder.tvEdit);

		RxView.setOnClickListeners(v -> {
			int pos = holder.getAdapterPosition();
			if (listener != null && pos != RecyclerView.NO_POSITION) {
				listener.onDelete(pos, record);
			}
		}, holder.tvDelete);

		RxView.setOnClickListeners(v -> {
			int pos = holder.getAdapterPosition();
			// pos is read at tap time, before the asynchronous availability check, so onShare gets
			// the index the row had when it was tapped.
			SongUrlApi.getInstance().loadSongUrl(record.getSongCode(), (enable, songUrl) -> {
				if (enable) {
					if (listener != null && pos != RecyclerView.NO_POSITION) {
						listener.onShare(pos, record);
					}
				} else {
					// When the song is unavailable, a toast is shown and onShare is not called,
					// whether or not a listener is set.
					Toaster.getInstance().show("该内容已下线");
				}
			});

		}, holder.llShare);

	}

	/**
	 * The click lambdas read the field when a click happens, so a listener set after rows are
	 * bound still receives clicks.
	 */
	public void setOnRecordActionListener(OnRecordActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Each callback receives the row's adapter position at click time and the record bound to that
	 * row.
	 */
	public interface OnRecordActionListener {
		void onCoverClick(int position, RecordBean record);

		void onEdit(int position, RecordBean record);

		void onDelete(int position, RecordBean record);

		void onShare(int position, RecordBean record);
	}


	public static class Holder extends RecyclerView.ViewHolder {

		@BindView(R.id.iv_cover)
		public ImageView ivCover;

		@BindView(R.id.tv_name)
		public TextView tvName;

		@BindView(R.id.tv_edit)
		public TextView tvEdit;

		@BindView(R.id.tv_delete)
		public TextView tvDelete;

		@BindView(R.id.iv_cursor)
		public ImageView ivCursor;

		@BindView(R.id.ll_share)
		public LinearLayout llShare;

		@BindView(R.id.tv_time)
		public TextView tvTime;

		public Holder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
