/*
 * Fills the rows of an avatar goods list, each showing the gift image, a price or dress-up state,
 * and a button label. createItemHolder inflates item_avatar and the holder binds its views through
 * ButterKnife. bindItemHolder then reads the ScoreGoodsBean at that position and branches on
 * whether the item has been exchanged and, if so, whether it is dressed up.
 */
package com.torrono.kalaok2.biz.integralmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.respone.ScoreGoodsBean;
import com.torrono.kalaok2.widget.CircleImageView;

import app.base.BaseRecyclerAdapter;
import app.json.JsonHelper;
import app.config.ImageLoader;

/**
 * 头像适配器
 */
public class AvatarAdapter extends BaseRecyclerAdapter<AvatarAdapter.AvatarHolder, ScoreGoodsBean> {

    public AvatarAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so it does not stay with an item when items are added,
        // removed or moved.
        return position;
    }

    @Override
    public void bindItemHolder(AvatarHolder holder, int position) {
        ScoreGoodsBean goodsBean = getItem(position);
        ScoreGoodsBean.GiftBean giftBean = goodsBean.getGift();

        // The image URL is taken from the gift's image data under the key img0; shape_dot_white is
        // shown if loading fails.
        String url = JsonHelper.getString(giftBean.getImageUrl(), "img0");
        ImageLoader.getInstance().loadImageWithError(url, holder.ivAvatar, R.drawable.shape_dot_white);

        // Exchanged items show their dress-up state: for example, hasExchange true and hasDressUp
        // false gives dress_up_wear on the button and goods_points as the score text.
        if (goodsBean.isHasExchange()) {
            //已兑换
            holder.tvExchange.setText(goodsBean.isHasDressUp() ? R.string.in_use : R.string.dress_up_wear);
            holder.tvScore.setText(goodsBean.isHasDressUp() ? R.string.in_use_now : R.string.goods_points);
        } else {
            //未兑换
            holder.tvExchange.setText(R.string.exchange_now);
            // Both the "yes" and "first" discount types show the discounted price; any other
            // value, including null, falls back to the gift's integral price.
            if ("yes".equals(giftBean.getDiscountType()) || "first".equals(giftBean.getDiscountType())) {
                holder.tvScore.setText(String.format("兑换需:%s音符", giftBean.getDiscountPrice()));
            } else {
                holder.tvScore.setText(String.format("兑换需:%s音符", giftBean.getIntegral()));
            }
        }

    }

    @Override
    public AvatarHolder createItemHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new AvatarHolder(inflater.inflate(R.layout.item_avatar, viewGroup, false));
    }

    public static class AvatarHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        public CircleImageView ivAvatar;
        @BindView(R.id.tv_score)
        public TextView tvScore;
        @BindView(R.id.tv_exchange)
        public TextView tvExchange;

        public AvatarHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
