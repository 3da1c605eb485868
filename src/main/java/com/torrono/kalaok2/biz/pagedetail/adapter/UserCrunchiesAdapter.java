/*
 * Shows a ranking of users as focusable rows with a one-based rank, a masked user id, a statistic
 * formatted through descFormat, and a portrait. bindItemHolder sizes and styles the rank, fills
 * the texts and loads the image, while the holder's own focus listener handles the highlight
 * colours. setDescFormat must be called before any row is bound, because String.format receives
 * descFormat as its pattern.
 */
package com.torrono.kalaok2.biz.pagedetail.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.enums.FontsEnum;
import com.torrono.kalaok2.net.respone.UserStatisticRankingBean;
import com.torrono.lib.ai.R;

import app.base.BaseRecyclerAdapter;
import app.config.ImageLoader;
import app.util.StringUtils;
import app.display.ResourceUtil;

public class UserCrunchiesAdapter extends BaseRecyclerAdapter<UserCrunchiesAdapter.UserCrunchiesHolder, UserStatisticRankingBean> {

    /**
     * Pattern whose one %s receives the statistic as a string; for example, "%s songs" with 12
     * gives "12 songs".
     */
    public String descFormat;

    public UserCrunchiesAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItemHolder(final UserCrunchiesHolder holder, final int position) {
        // The last row points down-focus at itself, so a down key stays on it; other rows use
        // NO_ID for the default focus search.
        if (position == getItemCount() - 1) {
            holder.clUserInfo.setNextFocusDownId(holder.clUserInfo.getId());
        } else {
            holder.clUserInfo.setNextFocusDownId(View.NO_ID);
        }
        TextView tv = holder.tvPosition;
        // The first three ranks get larger bold italic numbers. The else branch resets both size
        // and style because holders are recycled. Either branch keeps the IMPACT typeface set
        // in the holder's constructor.
        if (position < 3) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.px30));
            tv.setTypeface(FontsEnum.IMPACT.getTypeface(), Typeface.BOLD_ITALIC);

        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.px22));
            tv.setTypeface(FontsEnum.IMPACT.getTypeface(), Typeface.NORMAL);
        }
        final UserStatisticRankingBean item = getItem(position);
        // Ranks are one-based, so position 0 shows "1".
        tv.setText(String.valueOf(position + 1));
        holder.tvSingerName.setText(maskUserId(item.getEncryptedUserId()));
        // descFormat must be set first, because a null pattern makes String.format throw.
        holder.tvSingerDesc.setText(String.format(descFormat, String.valueOf(item.getStatisticValue())));
        ImageLoader.getInstance().loadImageFallback(context, item.getHeadUrl(), R.dimen.px46, R.dimen.px46, R.dimen.px6, holder.ivPortrait, R.drawable.ic_default_user_cover_square);
    }

    public void setDescFormat(String descFormat) {
        this.descFormat = descFormat;
    }

    @Override
    public UserCrunchiesHolder createItemHolder(ViewGroup parent, int viewType) {
        return new UserCrunchiesHolder(inflater.inflate(R.layout.item_user_crunchies, parent, false));
    }

    /**
     * A null id becomes empty, and ids shorter than 8 characters are returned unchanged. Longer
     * ids keep their first 3 and last 4 characters around four stars; for example, "abcdefghij"
     * (length 10) becomes "abc****ghij".
     */
    public final String maskUserId(String userId) {
        userId = StringUtils.emptyIfNull(userId);
        int len = userId.length();
        if(len < 8) {
            return userId;
        }
        return userId.substring(0, 3) + "****" + userId.substring(len - 4, len);
    }

    public static class UserCrunchiesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPosition)
        public TextView tvPosition;
        @BindView(R.id.iv_portrait)
        public ImageView ivPortrait;
        @BindView(R.id.tv_singer_name)
        public TextView tvSingerName;
        @BindView(R.id.tv_singer_desc)
        public TextView tvSingerDesc;
        @BindView(R.id.cl_user_info)
        public ConstraintLayout clUserInfo;

        public UserCrunchiesHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            tvPosition.setTypeface(FontsEnum.IMPACT.getTypeface());

             /*    ************************* 设置状态监听 *************************    */

            View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
                tvSingerName.setSelected(hasFocus);
                tvSingerDesc.setSelected(hasFocus);
                // Without focus, resource 0 removes the background and the texts return to white.
                clUserInfo.setBackgroundResource(hasFocus ? R.drawable.bg_15_ffffff_solid : 0);
                int textColor = ResourceUtil.getColor(hasFocus ? R.color.color_0c1329 : android.R.color.white);
                tvPosition.setTextColor(textColor);
                tvSingerName.setTextColor(textColor);
                tvSingerDesc.setTextColor(textColor);
            };

            // Selection drives the marquee on both texts while the row is focused, and the focused
            // row gets dark text on a white background. It is set once per holder because it
            // touches only the holder's own views.
            clUserInfo.setOnFocusChangeListener(focusChangeListener);
        }
    }
}
