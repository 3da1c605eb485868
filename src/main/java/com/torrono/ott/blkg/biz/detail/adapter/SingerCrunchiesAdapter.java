/*
 * Fills a RecyclerView list of singers, one row per PlayerBean, showing its position number, name,
 * intro and a rounded portrait. The info area handles the row's click and focus. A click forwards
 * the row position and singer to OnItemOperateListener, and focus toggles the selected state of
 * the name and intro. The holder sets the number font once at creation, so binding changes only
 * the text, the image and the listener.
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
import com.torrono.tv.lib.core.net.response.PlayerBean;

public class SingerCrunchiesAdapter extends BaseScaleAdapter<SingerCrunchiesAdapter.SingerCrunchiesHolder, PlayerBean> {
    /**
     * May stay null, and then clicks are ignored.
     */
    private OnItemOperateListener mOnItemOperateListener;

    public SingerCrunchiesAdapter(Context context) {
        super(context);
    }

    @Override
    protected SingerCrunchiesHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new SingerCrunchiesHolder(mInflater.inflate(R.layout.recycler_item_singer_crunchies, parent, false));
    }

    @Override
    protected void onBindHolder(@NonNull SingerCrunchiesHolder holder, int position) {
        // On the last row, down-focus points at the info area itself, so pressing down stays on
        // that row. Other rows reset to NO_ID, which clears the setting from a holder last bound
        // as the final row.
        if (position == getItemCount() - 1) {
            holder.clSingerInfo.setNextFocusDownId(holder.clSingerInfo.getId());
        } else {
            holder.clSingerInfo.setNextFocusDownId(View.NO_ID);
        }

        PlayerBean item = getItem(position);

        holder.tvPosition.setText(String.valueOf(position + 1));
        holder.tvSingerName.setText(item.getName());
        holder.tvSingerDesc.setText(item.getIntro());

        // Loads the square thumbnail path into the portrait view, passing the px50, px50 and px6
        // dimension resources.
        ImageHelper.INSTANCE.loadRoundedCornersBySubPath(mContext, item.getThumbSquare(), R.dimen.px50, R.dimen.px50, R.dimen.px6, holder.ivPortrait);

        // Replaced on each bind, so it carries the current position and item.
        holder.clSingerInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOperateListener != null) {
                    mOnItemOperateListener.onSkipToSingerDetailUI(position, item);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the ID, so an item's ID changes when rows move.
        return position;
    }

    public void setOnItemOperateListener(OnItemOperateListener onOperateListener) {
        mOnItemOperateListener = onOperateListener;
    }

    public interface OnItemOperateListener {
        void onSkipToSingerDetailUI(int position, PlayerBean payerBean);
    }

    static class SingerCrunchiesHolder extends RecyclerView.ViewHolder {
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

        SingerCrunchiesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder because the font does not depend on the item.
            tvPosition.setTypeface(FontsEnum.impact.getTypeface());
            View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The selected state tracks the focus of the info area only.
                    tvSingerName.setSelected(hasFocus);
                    tvSingerDesc.setSelected(hasFocus);
                }
            };
            clSingerInfo.setOnFocusChangeListener(onFocusChangeListener);
        }
    }
}
