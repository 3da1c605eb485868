/*
 * Feeds a RecyclerView of avatar goods for the score shop. setDataList copies items in and
 * refreshes the list. onCreateViewHolder inflates item_avatar and saves the Context.
 * onBindViewHolder fills each row with a circular thumbnail, an owned badge, action and price
 * text, a focus cursor and a click callback. Binding loads images with the Context saved at
 * creation, so it relies on a holder having been created first.
 */
package com.torrono.ott.blkg.biz.scoreshop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.tv.lib.core.net.response.beans.ScoreGoodsBean;

import java.util.ArrayList;
import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarHolder> {


    /**
     * The adapter's own copy of the items: setDataList copies elements in, so later changes to the
     * caller's list do not reach the adapter.
     */
    private ArrayList<ScoreGoodsBean> mDataList = new ArrayList<>();
    private AvatarAdapter.OnItemClickListener mListener;
    private Context mContext;
    private View rootView;
    private static final String NO_DISCOUNT = "1"; //无优惠
    private static final String FIRST_DISCOUNT = "2";  //首次兑换
    private static final String HAVE_DISCOUNT = "0"; //进行的优惠活动



    /**
     * A null or empty list is ignored, so the previous items stay on screen. A non-empty list
     * fully replaces them and triggers a full refresh.
     */
    public void setDataList(List<ScoreGoodsBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            mDataList.clear();
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(AvatarAdapter.OnItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }


    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar, parent, false);
        // Kept for onBindViewHolder, which passes it to ImageHelper when loading the avatar.
        mContext = parent.getContext();
        return new AvatarHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AvatarHolder holder, @SuppressLint("RecyclerView") final int position) {

        final ScoreGoodsBean data = mDataList.get(position);

        // Positions 0 to 3 send D-pad up focus to score_shop_avatar. Every other position resets
        // to View.NO_ID, because a recycled holder would otherwise keep the override from an
        // earlier top-row binding.
        if (position == 0 || position == 1 || position == 2 || position == 3) {
            holder.itemView.setNextFocusUpId(R.id.score_shop_avatar);
        } else {
            holder.itemView.setNextFocusUpId(View.NO_ID);
        }



        ImageHelper.INSTANCE.loadCircleBySubPath(mContext, data.getThumb(), R.dimen.px115, holder.mIvAvatar);

        // Owned items show the badge and offer dress-up or re-dress. The score line then shows a
        // status (in use when worn, otherwise already exchanged) instead of a price.
        if (data.isHasExchange()) {
            holder.mIvOwn.setVisibility(View.VISIBLE);
            holder.mTvExchange.setText(data.isHasDressUp() ? R.string.reset_dress : R.string.dress_up);
            holder.mTvScore.setText(data.isHasDressUp() ? R.string.in_use : R.string.have_exchange);
        } else {
            holder.mTvExchange.setText(R.string.exchange);
            holder.mIvOwn.setVisibility(View.INVISIBLE);
            // Both discount types show discountPrice and the no-discount type shows exchangePrice.
            // For example, discountType "0" with discountPrice 50 puts 50 into the prompt.
            if (HAVE_DISCOUNT.equals(data.getDiscountType())){
                holder.mTvScore.setText("兑换需:"+data.getDiscountPrice()+"音符");
            } else if(FIRST_DISCOUNT.equals(data.getDiscountType())){
                holder.mTvScore.setText("兑换需:"+data.getDiscountPrice()+"音符");
            } else if (NO_DISCOUNT.equals(data.getDiscountType())){
                holder.mTvScore.setText("兑换需:"+data.getExchangePrice()+"音符");
            }
        }

        // A new listener is set on each bind so focus toggles the cursor of the holder now bound.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.mIvAvatarCursor.setVisibility(hasFocus?View.VISIBLE:View.INVISIBLE);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. The position passed is the one captured when this
                // holder was bound.
                if (mListener != null) {
                    mListener.onItemClick(data, position);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }




    @Override
    public int getItemCount() {
        // Equal to mDataList.size(), since a list size is never negative.
        return mDataList.size() > 0 ? mDataList.size() : 0;
    }

    @FunctionalInterface
    public interface OnItemClickListener {
        void onItemClick(ScoreGoodsBean data, int position);
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only sets their
     * content.
     */
    class AvatarHolder extends RecyclerView.ViewHolder {
        private TextView mTvScore;
        private TextView mTvExchange;
        private ImageView mIvAvatar;
        private ImageView mIvAvatarCursor;
        private ImageView mIvOwn;

        public AvatarHolder(@NonNull View itemView) {
            super(itemView);
            mTvScore = itemView.findViewById(R.id.tv_score);
            mTvExchange = itemView.findViewById(R.id.tv_exchange);
            mIvAvatar = itemView.findViewById(R.id.iv_avatar);
            mIvAvatarCursor = itemView.findViewById(R.id.iv_avatar_cursor);
            mIvOwn = itemView.findViewById(R.id.iv_own);
        }
    }
}
