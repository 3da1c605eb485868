/*
 * Feeds a RecyclerView timeline of a user's community posts, choosing a row layout from each
 * item's type enum: MV and record share one, report gets another, any other type gets PK.
 * getItemViewType turns the type into 1, 2 or 3, onCreateViewHolder turns that into a holder
 * class, and onBindViewHolder casts back along the same mapping, so the three must stay in step.
 * Play state lives in the playing id and flag; after changing them, notifyPlayStatusChanged reruns
 * a light rebind on every row. Cursor and delete taps go to the listener.
 */
package com.torrono.kalaok2.biz.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.enums.CommunityDynamicTypeEnum;
import com.torrono.kalaok2.net.respone.CommunityDynamicBean;
import com.torrono.kalaok2.net.respone.ScoreReportBean;

import app.config.UserConfig;
import app.config.ImageLoader;
import app.ui.multitype.ItemListAdapter;
import app.util.FormatUtils;
import app.util.NumberFormatter;
import app.util.StringUtils;

import java.math.RoundingMode;
import java.util.List;

public class CommunityUserCenterAdapter extends ItemListAdapter<CommunityUserCenterAdapter.CommonHolder, CommunityDynamicBean> {

    public Context context;
    // 当前正在播放的动态ID
    public String currentUserId;
    /**
     * A row shows the pause icon only while this is true and its item id equals the playing id.
     */
    public boolean playing;
    /**
     * May be null; every click handler checks it at tap time, so it can be set after rows are
     * bound.
     */
    public UserCenterActionListener listener;

    public CommunityUserCenterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null becomes an empty string so the equals calls in the bind paths never start from null.
     */
    public String getPlayingId() {
        return StringUtils.emptyIfNull(currentUserId);
    }

    /**
     * 通知一次播放状态变化
     */
    public void notifyPlayStatusChanged() {
        // The string payload routes every row through the three-argument onBindViewHolder, which
        // repaints common info and the play icon without the full type-specific bind.
        notifyItemRangeChanged(0, getItemCount(), "playStatusChanged");
    }

    /**
     * The casts below hold because MV or record yields type 1 and a MvOrRecordHolder, report type
     * 2 and a ReportHolder, anything else type 3 and a PkHolder.
     */
    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        CommunityDynamicBean item = getItem(position);
        CommunityDynamicTypeEnum typeEnum = item.getTypeEnum();
        bindCommonInfo(holder, position, item, typeEnum);

        if (CommunityDynamicTypeEnum.MV.equals(typeEnum) || CommunityDynamicTypeEnum.RECORD.equals(typeEnum)) {
            bindMvOrRecord((MvOrRecordHolder) holder, item);
        } else if (CommunityDynamicTypeEnum.REPORT.equals(typeEnum)) {
            bindReport((ReportHolder) holder, item);
        } else {
            bindPk((PkHolder) holder, item);
        }
    }

    @Override
    public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is never returned by getItemViewType but maps like 1; 3 and any other number fall
        // to PK.
        if (viewType == 0 || 1 == viewType) {
            return new MvOrRecordHolder(inflateView(R.layout.item_community_user_center_mv_or_record, parent));
        } else if (2 == viewType) {
            return new ReportHolder(inflateView(R.layout.item_community_user_center_report, parent));
        } else {
            return new PkHolder(inflateView(R.layout.item_community_user_center_pk, parent));
        }
    }

    @Override
    public int getItemViewType(int position) {
        CommunityDynamicTypeEnum typeEnum = getItem(position).getTypeEnum();
        if (CommunityDynamicTypeEnum.MV.equals(typeEnum) || CommunityDynamicTypeEnum.RECORD.equals(typeEnum)) {
            // MV和录音使用一种排版
            return 1;
        }
        if (CommunityDynamicTypeEnum.REPORT.equals(typeEnum)) {
            return 2;
        }
        // Any type other than MV, record or report is shown with the PK layout.
        return 3;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind, which is left to the superclass.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (payloads.contains("playStatusChanged")) {
            CommunityDynamicBean item = getItem(position);
            CommunityDynamicTypeEnum typeEnum = item.getTypeEnum();
            bindCommonInfo(holder, position, item, typeEnum);

            // Only record rows get their play icon refreshed on this path; MV rows keep the icon
            // from their last full bind.
            if (CommunityDynamicTypeEnum.RECORD.equals(typeEnum)) {
                MvOrRecordHolder thisHolder = ((MvOrRecordHolder) holder);
                // 是否正在播放
                boolean isPlaying = getPlayingId().equals(item.getId()) && playing;
                if (!isPlaying) {
                    thisHolder.ivPause.setImageResource(R.drawable.ic_community_play);
                } else {
                    thisHolder.ivPause.setImageResource(R.drawable.ic_community_pause);
                }
            }
        }
    }

    // 绑定共有的信息
    public final void bindCommonInfo(CommonHolder holder, int position, CommunityDynamicBean item, CommunityDynamicTypeEnum typeEnum) {
        holder.tvPublishTime.setText(formatDate(item.getCreateTime()));
        // Timeline connectors: the first row has no left line, the last no right line. With three
        // items, position 0 shows only the right line, 1 both, 2 only the left; a single item
        // hides both.
        if (position == 0) {
            holder.tvPublishTimeLineLeft.setVisibility(View.GONE);
            holder.tvPublishTimeLineRight.setVisibility(getItemCount() == 1 ? View.GONE : View.VISIBLE);
        } else if (position == getItemCount() - 1) {
            holder.tvPublishTimeLineLeft.setVisibility(View.VISIBLE);
            holder.tvPublishTimeLineRight.setVisibility(View.GONE);
        } else {
            holder.tvPublishTimeLineLeft.setVisibility(View.VISIBLE);
            holder.tvPublishTimeLineRight.setVisibility(View.VISIBLE);
        }
        holder.tvSingerName.setText(item.getPlayerName());
        holder.tvSongName.setText(item.getSongName());
        holder.tvLike.setText(FormatUtils.formatCount(item.getLikeCount()));
        holder.ivTypeTitle.setImageResource(typeEnum.getUserCenterItemTitleResId());
        // Listeners are replaced on every bind so they refer to the item now shown; the delete
        // handler also keeps the position from this bind.
        holder.ivCursor.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCursorClick(item);
            }
        });
        // The delete control shows only on posts whose user id equals the id UserConfig.getUserId
        // returns.
        holder.viewDelete.setVisibility(UserConfig.getUserId().equals(item.getUserId()) ? View.VISIBLE : View.GONE);
        holder.viewDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClick(position, item);
            }
        });
    }

    public final void bindMvOrRecord(MvOrRecordHolder holder, CommunityDynamicBean item) {
        ImageLoader.getInstance().loadWithPlaceholder(context, item.getImageUrl(), holder.ivCenterCircle, R.drawable.ic_community_default_cover);
        holder.tvLike.setText(FormatUtils.formatCount(item.getLikeCount()));
        // The violation marker shows when the item reports not passing.
        holder.viewViolation.setVisibility(item.isNotPass() ? View.VISIBLE : View.GONE);
        holder.tvIntegral.setText(FormatUtils.formatCount(item.getNoteCount()));
        // Same rule as the payload path: pause icon only for the playing item while playing is
        // true.
        boolean isPlaying = getPlayingId().equals(item.getId()) && playing;
        if (!isPlaying) {
            holder.ivPause.setImageResource(R.drawable.ic_community_play);
        } else {
            holder.ivPause.setImageResource(R.drawable.ic_community_pause);
        }
    }

    public final void bindReport(ReportHolder holder, CommunityDynamicBean item) {
        ScoreReportBean reportBean = item.getScoreReportBean();
        // A post without a report bean gets an empty score view.
        if (reportBean == null) {
            holder.tvScore.setText("");
            return;
        }
        // Asks for the score with two decimal places, rounding half up.
        holder.tvScore.setText(NumberFormatter.formatFloat(
                reportBean.getScore(), 2, RoundingMode.HALF_UP));
    }

    public final void bindPk(PkHolder holder, CommunityDynamicBean item) {
        ScoreReportBean reportBean = item.getScoreReportBean();
        // PK rows bind nothing beyond the common info when the report bean is missing.
        if (reportBean == null) {
            return;
        }

        //创建用户
        holder.tvUserNickName.setText(reportBean.getNickname());
        holder.tvUserTotalScore.setText(String.valueOf(reportBean.getTotalScore()));
        ImageLoader.getInstance().loadWithPlaceholder(context, reportBean.getHeadUrl(), holder.ivUserAvatar, R.drawable.ic_main_mine_default_avatar);

        //被PK用户
        holder.tvChallengedNickName.setText(reportBean.getChallengedUserNickname());
        holder.tvChallengedTotalScore.setText(String.valueOf(reportBean.getChallengedTotalScore()));
        ImageLoader.getInstance().loadWithPlaceholder(context, reportBean.getChallengedUserHeadUrl(), holder.ivChallengedAvatar, R.drawable.ic_main_mine_default_avatar);
    }

    /**
     * Keeps the text before the first space and swaps every dash for a dot, so a value shaped like
     * yyyy-MM-dd HH:mm:ss becomes yyyy.MM.dd; input without a space is converted whole.
     */
    public final String formatDate(String date) {
        // 获取年月日
        String time = date.split(" ")[0];
        return time.replace("-", ".");
    }

    /**
     * None of the three setters notifies the adapter; call notifyPlayStatusChanged after changing
     * play state for rows to update.
     */
    public void setPlayingId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setListener(UserCenterActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives cursor taps with the row's item, and delete taps with the item and the position it
     * had when bound.
     */
    public interface UserCenterActionListener {

        void onCursorClick(CommunityDynamicBean item);

        void onDeleteClick(int position, CommunityDynamicBean item);
    }

    // Holder
    public static class CommonHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPublishTime)
        public TextView tvPublishTime;
        @BindView(R.id.tvPublishTimeLineLeft)
        public TextView tvPublishTimeLineLeft;
        @BindView(R.id.tvPublishTimeLineRight)
        public TextView tvPublishTimeLineRight;
        @BindView(R.id.ivCenterCircle)
        public ImageView ivCenterCircle;
        @BindView(R.id.tvSongName)
        public TextView tvSongName;
        @BindView(R.id.tvSingerName)
        public TextView tvSingerName;
        @BindView(R.id.tvLike)
        public TextView tvLike;
        @BindView(R.id.ivTypeTitle)
        public ImageView ivTypeTitle;
        @BindView(R.id.viewDelete)
        public View viewDelete;
        @BindView(R.id.ivCursor)
        public ImageView ivCursor;

        /**
         * ButterKnife.bind picks the binding by the runtime class of this, so a subclass holder's
         * own views are bound here too; subclass fields must not get initializers, which would run
         * afterwards and overwrite them.
         */
        public CommonHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class MvOrRecordHolder extends CommonHolder {
        @BindView(R.id.viewViolation)
        public View viewViolation;
        @BindView(R.id.ivPause)
        public ImageView ivPause;
        @BindView(R.id.tvIntegral)
        public TextView tvIntegral;

        public MvOrRecordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for report rows; its score view is bound by the parent constructor's ButterKnife
     * call.
     */
    public static class ReportHolder extends CommonHolder {
        @BindView(R.id.tvScore)
        public TextView tvScore;

        public ReportHolder(View itemView) {
            super(itemView);
        }
    }

    public static class PkHolder extends CommonHolder {
        @BindView(R.id.tvUserTotalScore)
        public TextView tvUserTotalScore;
        @BindView(R.id.ivUserAvatar)
        public ImageView ivUserAvatar;
        @BindView(R.id.tvUserNickName)
        public TextView tvUserNickName;
        @BindView(R.id.ivChallengedAvatar)
        public ImageView ivChallengedAvatar;
        @BindView(R.id.tvChallengedNickName)
        public TextView tvChallengedNickName;
        @BindView(R.id.tvChallengedTotalScore)
        public TextView tvChallengedTotalScore;

        public PkHolder(View itemView) {
            super(itemView);
        }
    }

}
