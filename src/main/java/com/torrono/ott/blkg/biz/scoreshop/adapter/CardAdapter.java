/*
 * Binds card goods into item_card rows through BaseRecyclerAdapter's onCreate and onBind hooks.
 * onCreate inflates the layout and saves the Context that onBind later passes to ImageHelper, so
 * binding depends on an earlier creation. Each row's content is chosen first by status (exchanged
 * or not). For cards not yet exchanged, it then depends on discount type and on whether the goods
 * are physical. A focus listener toggles a cursor on the item view.
 */
package com.torrono.ott.blkg.biz.scoreshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseRecyclerAdapter;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.response.beans.ScoreGoodsBean;

public class CardAdapter extends BaseRecyclerAdapter<ScoreGoodsBean> {


    private Context mContext;
    /**
     * status is compared as a string. A value other than "1" or "0" matches neither branch in
     * onBind, so text and visibility are not touched.
     */
    private static final String HAS_EXCHANGE = "1"; //当前会员卡是否已兑换

    private static final String NO_EXCHANGE = "0"; //当前会员卡是否已兑换
    private static final String NO_DISCOUNT = "1"; //无优惠
    private static final String FIRST_DISCOUNT = "2";  //首次兑换
    private static final String HAVE_DISCOUNT = "0"; //进行的优惠活动


    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false);
        mContext = parent.getContext();
        return new PreferenceSettingHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, final ScoreGoodsBean bean) {
        // The cast is guarded because onBind is typed to the base RecyclerView.ViewHolder. Only
        // holders made by onCreate get filled.
        if (holder instanceof PreferenceSettingHolder) {
            final PreferenceSettingHolder preferenceSettingHolder = (PreferenceSettingHolder) holder;

            // Only positions 0 and 1 send up focus to score_shop_card. Other positions reset to
            // View.NO_ID so recycled holders drop the earlier override.
            if (position == 0 || position == 1) {
                preferenceSettingHolder.itemView.setNextFocusUpId(R.id.score_shop_card);
            } else {
                preferenceSettingHolder.itemView.setNextFocusUpId(View.NO_ID);
            }


            // The thumb is a sub-path joined onto BaseConfig.BASE_PATH. It is loaded with rounded
            // top corners using the px530, px195 and px6 dimension resources.
            ImageHelper.INSTANCE.loadTopRoundedCorners(mContext, BaseConfig.BASE_PATH + bean.getThumb(), R.dimen.px530, R.dimen.px195, R.dimen.px6, ((PreferenceSettingHolder) holder).mIvGoods);
            //status   0 未兑换     1已兑换
            if (HAS_EXCHANGE.equals(bean.getStatus())) {
                // An exchanged card hides the stock count and shows its end date: the receipt
                // deadline for physical goods, the membership expiry otherwise.
                preferenceSettingHolder.mIvOwn.setVisibility(View.VISIBLE);
                preferenceSettingHolder.mTvStockCount.setVisibility(View.INVISIBLE);
                preferenceSettingHolder.mTvExplain.setText(bean.getName());
                preferenceSettingHolder.mTvExchange.setText(bean.isPhysical() ? R.string.please_confirm_receive : R.string.in_use);
                preferenceSettingHolder.mTvScore.setText(bean.isPhysical() ? "收货截止日期"+ bean.getEndDate() : "会员到期时间----" + bean.getEndDate());
            } else if(NO_EXCHANGE.equals(bean.getStatus())){
                preferenceSettingHolder.mIvOwn.setVisibility(View.INVISIBLE);
                preferenceSettingHolder.mTvStockCount.setVisibility(View.VISIBLE);
                // Remaining stock is sum minus exchangeSum. For example, sum 10 and exchangeSum 3
                // give 7. Non-physical cards get an empty count.
                if (bean.isPhysical()){
                    preferenceSettingHolder.mTvStockCount.setText("剩余" + (bean.getSum() - bean.getExchangeSum()) + (bean.isPhysical() ?"个" : "张"));
                } else {
                    preferenceSettingHolder.mTvStockCount.setText("");
                }

                preferenceSettingHolder.mTvExchange.setText(R.string.exchange);

                // A running discount shows discountPrice, followed by exchangePrice in parentheses
                // as the original price.
                if (HAVE_DISCOUNT.equals(bean.getDiscountType())){
                    preferenceSettingHolder.mTvScore.setText("兑换需:"+bean.getDiscountPrice()+"音符"+"(原价需"+bean.getExchangePrice()+"音符"+")");
                    preferenceSettingHolder.mTvExplain.setText(bean.getName());
                } else if(FIRST_DISCOUNT.equals(bean.getDiscountType())){
                    // The first-exchange discount only applies while isHasExchange is false. Once
                    // the card has been exchanged before, the plain exchangePrice is shown.
                    // Otherwise the row shows the discounted price with the original price, and
                    // the name gets a first-exchange note.
                    if (bean.isHasExchange()) {
                        preferenceSettingHolder.mTvScore.setText("兑换需:"+bean.getExchangePrice()+"音符");
                        preferenceSettingHolder.mTvExplain.setText(bean.getName());
                    } else {
                        preferenceSettingHolder.mTvScore.setText("兑换需:"+bean.getDiscountPrice()+"音符"+"(原价需"+bean.getExchangePrice()+"音符"+")");
                        preferenceSettingHolder.mTvExplain.setText(bean.getName()+"(第一次兑换)");
                    }
                } else if (NO_DISCOUNT.equals(bean.getDiscountType())){
                    preferenceSettingHolder.mTvScore.setText("兑换需:"+bean.getExchangePrice()+"音符");
                    preferenceSettingHolder.mTvExplain.setText(bean.getName());
                }


            }

            // Rebound on every bind so focus toggles the cursor of the holder currently showing
            // this row.
            preferenceSettingHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    preferenceSettingHolder.mIvCardCursor.setVisibility(hasFocus?View.VISIBLE:View.INVISIBLE);
                }
            });

        }

    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the card row's views once, at creation, for onBind to fill.
     */
    class PreferenceSettingHolder extends Holder {
        private ImageView mIvBottom;
        private ImageView mIvGoods;
        private TextView mTvExchange;
        private TextView mTvExplain;
        private TextView mTvScore;
        private TextView mTvStockCount;
        private ImageView mIvOwn;
        private ImageView mIvCardCursor;

        public PreferenceSettingHolder(View itemView) {
            super(itemView);

            mTvExplain = itemView.findViewById(R.id.tv_explain);
            mTvScore = itemView.findViewById(R.id.tv_score);
            mIvCardCursor = itemView.findViewById(R.id.iv_card_cursor);
            mIvGoods = itemView.findViewById(R.id.iv_goods);
            mTvExchange = itemView.findViewById(R.id.tv_exchange);
            mTvStockCount = itemView.findViewById(R.id.tv_stock_count);
            mIvOwn = itemView.findViewById(R.id.iv_own);
            mIvBottom = itemView.findViewById(R.id.iv_bottom);
        }
    }
}
