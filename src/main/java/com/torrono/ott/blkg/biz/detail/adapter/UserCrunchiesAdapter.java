/*
 * Binds a ranked list of SignUserBean rows. Each row shows its 1-based rank, a masked user id, a
 * description built from the row value, and a rounded avatar. The description format comes from
 * setItemDescTemplate, which must be called before the first bind because String.format throws on
 * a null format. The info container is the focusable part of the row, and its focus toggles the
 * selected state of the name and description texts.
 */
package com.torrono.ott.blkg.biz.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseScaleAdapter;
import com.torrono.ott.blkg.enums.FontsEnum;
import com.torrono.ott.blkg.utils.ImageHelper;
import app.util.StringUtils;
import com.torrono.tv.lib.core.net.response.SignUserBean;

/**
 * <p>用户上传人气值列表
 */
public class UserCrunchiesAdapter extends BaseScaleAdapter<UserCrunchiesAdapter.UserCrunchiesHolder, SignUserBean> {
    /**
     * Format string whose %s slot receives the row value as text.
     */
    private String mItemDescTemplate;

    public UserCrunchiesAdapter(Context context) {
        super(context);
    }

    /**
     * Ids equal positions, so an id follows the slot rather than the user.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected UserCrunchiesHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new UserCrunchiesHolder(mInflater.inflate(R.layout.recycler_item_user_crunchies, parent, false));
    }

    @Override
    protected void onBindHolder(@NonNull UserCrunchiesHolder holder, int position) {
        // On the last row, down-focus points back at the info container so a down key press stays
        // there. Other rows reset to NO_ID because recycled holders may still carry that
        // self-reference.
        if (position == getItemCount() - 1) {
            holder.clSingerInfo.setNextFocusDownId(holder.clSingerInfo.getId());
        } else {
            holder.clSingerInfo.setNextFocusDownId(View.NO_ID);
        }

        SignUserBean signUserBean = getItem(position);
        holder.tvPosition.setText(String.valueOf(position + 1));
        holder.tvSingerName.setText(getEncryptName(signUserBean.getUserid()));
        holder.tvSingerDesc.setText(String.format(mItemDescTemplate, String.valueOf(signUserBean.getValue())));
        // Loads the avatar into the portrait view at px50 by px50 with px6 rounded corners,
        // passing the default portrait drawable.
        ImageHelper.INSTANCE.loadRoundedCornersBySubPath(mContext, signUserBean.getAvatar(),
                R.dimen.px50, R.dimen.px50, R.dimen.px6, holder.ivPortrait, R.drawable.ic_default_portrait);
    }

    /**
     * 隐藏规则：展示前三后四，中间用4个*代替。字数不足8个，不做隐藏
     */
    private String getEncryptName(String name) {
        // The name goes through emptyIfNull before the length check.
        String safeName = StringUtils.emptyIfNull(name);
        int length = safeName.length();
        // Names shorter than 8 characters are returned unchanged. From 8 characters on, the first
        // three and last four are kept around four asterisks: abcdefghij gives abc****ghij, and
        // abcdefgh gives abc****efgh, hiding only the d.
        if (length < 8) {
            return safeName;
        }
        return safeName.substring(0, 3) + "****" + safeName.substring(length - 4, length);
    }

    public void setItemDescTemplate(String itemDescTemplate) {
        mItemDescTemplate = itemDescTemplate;
    }

    static class UserCrunchiesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_position)
        TextView tvPosition;
        @BindView(R.id.iv_portrait)
        ImageView ivPortrait;
        @BindView(R.id.tv_singer_name)
        TextView tvSingerName;
        @BindView(R.id.tv_singer_desc)
        TextView tvSingerDesc;
        @BindView(R.id.cl_singer_info)
        ConstraintLayout clSingerInfo;

        UserCrunchiesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The rank digits get the impact typeface once per holder, not on every bind.
            tvPosition.setTypeface(FontsEnum.impact.getTypeface());
            clSingerInfo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    tvSingerName.setSelected(hasFocus);
                    tvSingerDesc.setSelected(hasFocus);
                }
            });
        }
    }
}
