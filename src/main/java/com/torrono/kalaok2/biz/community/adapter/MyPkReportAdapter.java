/*
 * Lists PK score reports in one row layout. Each bind picks a win, loss or draw cover from the
 * report, fills the outcome, song, tag and date texts, lets cover focus toggle the cursor and a
 * scrolling song name, and routes cover, share and delete taps to the listener with the position
 * the row had when bound.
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

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.respone.ScoreReportBean;
import com.torrono.kalaok2.util.RxView;

import app.ui.multitype.ItemListAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyPkReportAdapter extends ItemListAdapter<MyPkReportAdapter.Holder, ScoreReportBean> {

    /**
     * May be null; each click handler checks it when tapped.
     */
    public PkReportActionListener listener;

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(MyPkReportAdapter.Holder holder, int position) {
        ScoreReportBean bean = getItem(position);
        // 设置焦点变化
        holder.ivCover.setOnFocusChangeListener((v, hasFocus) -> {
            holder.ivCursor.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            holder.tvName.setSelected(holder.ivCover.hasFocus());
            holder.tvName.setEllipsize(holder.ivCover.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        });
        holder.ivCover.setImageResource(getResultIconResId(bean));
        holder.tvResult.setText(bean.getSimpleVictoryDesc());
        holder.tvName.setText(bean.getSongName());
        holder.tvScoreTag.setText(bean.getScoreTag());
        // createTime is parsed as yyyy-MM-dd HH:mm:ss and shown as yyyy.MM.dd; if parsing fails
        // the trace is printed and tvTime is left unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(bean.getCreateTime());
            SimpleDateFormat sdfFormat = new SimpleDateFormat("yyyy.MM.dd");
            String dateStr = sdfFormat.format(date);
            holder.tvTime.setText(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Position and bean are captured per bind, so each handler reports the row as it was at
        // bind time.
        RxView.setOnClickListeners(v -> {
            if (listener != null) {
                listener.onItemClick(position, bean);
            }
        }, holder.ivCover);
        RxView.setOnClickListeners(v -> {
            if (listener != null) {
                listener.onShareClick(position, bean);
            }
        }, holder.tvShare);
        RxView.setOnClickListeners(v -> {
            if (listener != null) {
                listener.onDeleteClick(position, bean);
            }
        }, holder.tvDelete);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and layout.
        return new MyPkReportAdapter.Holder(inflateView(R.layout.item_my_pk_report, parent));
    }

    /**
     * 获得结果图标
     */
    public final int getResultIconResId(ScoreReportBean reportBean) {
        // An empty or null victory string falls back to comparing totals, e.g. 90 against 85 gives
        // the win icon and equal totals the draw icon; otherwise Y means win, N loss, and any
        // other value draw.
        String victory = reportBean.getVictory();
        //没有胜负字段时按双方总分判断
        if (TextUtils.isEmpty(victory)) {
            if (reportBean.getTotalScore() > reportBean.getChallengedTotalScore()) {
                //胜
                return R.drawable.ic_my_pk_report_item_win_bg;
            } else if (reportBean.getTotalScore() < reportBean.getChallengedTotalScore()) {
                //败
                return R.drawable.ic_my_pk_report_item_fail_bg;
            } else {
                //平
                return R.drawable.ic_my_pk_report_item_equals_bg;
            }
        } else {
            if ("Y".equals(victory)) {
                //胜
                return R.drawable.ic_my_pk_report_item_win_bg;
            } else if ("N".equals(victory)) {
                //败
                return R.drawable.ic_my_pk_report_item_fail_bg;
            } else {
                //平
                return R.drawable.ic_my_pk_report_item_equals_bg;
            }
        }
    }

    public void setListener(PkReportActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback gets the row position from its bind along with the report.
     */
    public interface PkReportActionListener {

        void onItemClick(int position, ScoreReportBean item);

        void onShareClick(int position, ScoreReportBean item);

        void onDeleteClick(int position, ScoreReportBean item);
    }

    public static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivCover)
        public ImageView ivCover;
        @BindView(R.id.tvResult)
        public TextView tvResult;
        @BindView(R.id.tvScoreTag)
        public TextView tvScoreTag;
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.tvTime)
        public TextView tvTime;
        @BindView(R.id.tvShare)
        public TextView tvShare;
        @BindView(R.id.tvDelete)
        public TextView tvDelete;
        @BindView(R.id.ivCursor)
        public ImageView ivCursor;

        public Holder(View itemView) {
            super(itemView);
            // The holder's eight view fields are filled by ButterKnife from the item view.
            ButterKnife.bind(this, itemView);
        }
    }
}
