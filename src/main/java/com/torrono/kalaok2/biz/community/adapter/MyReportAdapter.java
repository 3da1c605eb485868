/*
 * Lists a user's score reports as rows showing the song name, overall score, score tag and date,
 * and passes cover, share and delete clicks to an OnReportActionListener. Each bind resets the
 * texts, the focus behaviour and all three click listeners for the row. The listeners capture the
 * position and report passed to that bind.
 */
package com.torrono.kalaok2.biz.community.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.net.respone.ScoreReportBean;
import com.torrono.kalaok2.util.RxView;
import com.torrono.lib.ai.R;

import app.ui.multitype.ItemListAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyReportAdapter extends ItemListAdapter<MyReportAdapter.Holder, ScoreReportBean> {

	/**
	 * Read when a click happens, so it may be set before or after rows are bound. While it is
	 * null, clicks do nothing.
	 */
	public OnReportActionListener listener;

	@SuppressLint({"DefaultLocale", "SimpleDateFormat"})
	@Override
	public void onBindViewHolder(Holder holder, int position) {
		ScoreReportBean scoreReport = getItem(position);
		// The focused cover shows the cursor image and turns the name into a selected marquee.
		// Losing focus hides the cursor and ends the name with an ellipsis.
		holder.ivCover.setOnFocusChangeListener((v, hasFocus) -> {
			holder.ivCursor.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
			holder.tvName.setSelected(holder.ivCover.hasFocus());
			holder.tvName.setEllipsize(holder.ivCover.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
		});
		holder.tvName.setText(scoreReport.getSongName());
		// The double score is cast to int, which drops the fraction: 87.9 is shown as 87.
		holder.tvScore.setText(String.format("综合评分：%d", (int) scoreReport.getScoreOfDouble()));
		holder.tvScoreTag.setText(scoreReport.getScoreTag());
		try {
			// Turns "yyyy-MM-dd HH:mm:ss" into "yyyy.MM.dd" and drops the time.
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(scoreReport.getCreateTime());
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
			holder.tvTime.setText(dateFormat.format(date));
		} catch (ParseException e) {
			// On a parse failure only the stack trace is printed, and tvTime keeps whatever text
			// it already had.
			e.printStackTrace();
		}

		// Each listener reports the position this bind received, together with the report bound to
		// the row.
		RxView.setOnClickListeners(v -> {
			if (listener != null) {
				listener.onCoverClick(position, scoreReport);
			}
		}, holder.ivCover);

		RxView.setOnClickListeners(v -> {
			if (listener != null) {
				listener.onShare(position, scoreReport);
			}
		}, holder.tvShare);

		RxView.setOnClickListeners(v -> {
			if (listener != null) {
				listener.onDelete(position, scoreReport);
			}
		}, holder.tvDelete);
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(inflateView(R.layout.item_my_report, parent));
	}

	public void setOnReportActionListener(OnReportActionListener listener) {
		this.listener = listener;
	}

	public interface OnReportActionListener {
		void onCoverClick(int position, ScoreReportBean scoreReport);

		void onShare(int position, ScoreReportBean scoreReport);

		void onDelete(int position, ScoreReportBean scoreReport);
	}

	public static class Holder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_cover)
		public ImageView ivCover;

		@BindView(R.id.tv_score_tag)
		public TextView tvScoreTag;

		@BindView(R.id.tv_score)
		public TextView tvScore;

		@BindView(R.id.tv_name)
		public TextView tvName;

		@BindView(R.id.tv_share)
		public TextView tvShare;

		@BindView(R.id.tv_delete)
		public TextView tvDelete;

		@BindView(R.id.tv_time)
		public TextView tvTime;

		@BindView(R.id.iv_cursor)
		public ImageView ivCursor;

		public Holder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
