/*
 * Fills card rows of a goods list, covering physical goods and non-physical items whose exchanged
 * label reads as a membership expiry. bindItemHolder loads the gift image rounded to px530 by
 * px195 with a px6 corner. It then splits on whether the item was already exchanged. Exchanged
 * rows hide the stock count and show an expiry time; other rows show the remaining stock and a
 * price chosen by the discount type.
 */
package com.torrono.kalaok2.biz.integralmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.net.respone.ScoreGoodsBean;
import com.torrono.lib.ai.R;

import app.base.BaseRecyclerAdapter;
import app.json.JsonHelper;
import app.config.ImageLoader;

/**
 * 卡片适配器
 */
public class CardAdapter extends BaseRecyclerAdapter<CardAdapter.CardHolder, ScoreGoodsBean> {

    public CardAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void bindItemHolder(CardHolder holder, int position) {
        ScoreGoodsBean goodsBean = getItem(position);
        ScoreGoodsBean.GiftBean giftBean = goodsBean.getGift();

        String url = JsonHelper.getString(giftBean.getImageUrl(), "img0");
        ImageLoader.getInstance().loadRounded(context, url, R.dimen.px530, R.dimen.px195, R.dimen.px6, holder.ivGoods);

        if (goodsBean.isHasExchange()) {
            //已兑换
				holder.tvStockCount.setVisibility(View.INVISIBLE);
	
			holder.tvExplain.setText(giftBean.getName());
			holder.tvExchange.setText(giftBean.isPhysical() ? R.string.goods_physical : R.string.in_use_now);
			// The label and getExpireTime() are concatenated directly. Physical goods use a
			// receipt-deadline label; others use a membership-expiry label.
			holder.tvScore.setText((giftBean.isPhysical() ? "收货截止日期" : "会员到期时间----") + goodsBean.getExpireTime());
        } else {
            //未兑换
			holder.tvStockCount.setVisibility(View.VISIBLE);
			if (giftBean.isPhysical()) {
				// Remaining stock is total minus exchanged, clamped at zero: giftAmount 10 and
				// exchangeAmount 12 shows 剩余0个.
				int leftCount = giftBean.getGiftAmount() - giftBean.getExchangeAmount();
				holder.tvStockCount.setText("剩余" + (leftCount > 0 ? leftCount : 0) + (giftBean.isPhysical() ? "个" : "张"));
			} else {
				// The text is cleared so that a recycled row does not keep an old stock count.
				holder.tvStockCount.setText("");
			}


            holder.tvExchange.setText(R.string.exchange_now);
            // "yes" shows the discounted and original prices together, for example
            // 兑换需:80音符(原价需100音符) for discountPrice 80 and integral 100.
            if ("yes".equals(giftBean.getDiscountType())) {
                holder.tvScore.setText("兑换需:" + giftBean.getDiscountPrice() + "音符(原价需" + giftBean.getIntegral() + "音符)");
                holder.tvExplain.setText(giftBean.getName());
            } else if ("no".equals(giftBean.getDiscountType())|| TextUtils.isEmpty(giftBean.getDiscountType())) {
                holder.tvScore.setText("兑换需:" + giftBean.getIntegral() + "音符");
                holder.tvExplain.setText(giftBean.getName());
            } else if ("first".equals(giftBean.getDiscountType())) {
                if (goodsBean.isHasExchange()) {
                    holder.tvScore.setText("兑换需:" + giftBean.getIntegral() + "音符");
                    holder.tvExplain.setText(giftBean.getName());
                } else {
                    holder.tvScore.setText("兑换需:" + giftBean.getDiscountPrice() + "音符(原价需" + giftBean.getIntegral() + "音符)");
                    holder.tvExplain.setText(giftBean.getName() + "(第一次兑换)");
                }
            }
        }

    }

    @Override
    public CardHolder createItemHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false; the RecyclerView adds the inflated row itself.
        return new CardHolder(inflater.inflate(R.layout.item_card, viewGroup, false));
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_goods)
        public ImageView ivGoods;
        @BindView(R.id.tv_stock_count)
        public TextView tvStockCount;
        @BindView(R.id.tv_explain)
        public TextView tvExplain;
        @BindView(R.id.tv_score)
        public TextView tvScore;
        @BindView(R.id.tv_exchange)
        public TextView tvExchange;

        public CardHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
