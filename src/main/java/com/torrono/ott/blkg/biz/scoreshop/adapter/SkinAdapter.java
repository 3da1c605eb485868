/*
 * Binds skin goods into item_skin rows through BaseRecyclerAdapter's onCreate and onBind hooks.
 * The Context saved at creation is reused for image loading during binding. Each row shows a title
 * and a rounded thumbnail. Owned skins show ownership state, a dress-up action and a bottom bar
 * whose background depends on whether the skin is worn. Other skins show an exchange action with a
 * price picked by discount type. A focus listener toggles the cursor overlay.
 */
package com.torrono.ott.blkg.biz.scoreshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseRecyclerAdapter;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.response.beans.ScoreGoodsBean;

public class SkinAdapter extends BaseRecyclerAdapter<ScoreGoodsBean> {


    private Context mContext;
    private static final String HAVE_DISCOUNT = "0"; //进行的优惠活动
    private static final String NO_DISCOUNT = "1"; //无优惠
    private static final String FIRST_DISCOUNT = "2";  //首次兑换


    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_skin, parent, false);
        mContext = parent.getContext();
        return new SkinHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, final ScoreGoodsBean data) {
        // Guarded cast, since onBind receives the base ViewHolder type. Only holders built by
        // onCreate are filled.
        if (holder instanceof SkinHolder) {
            final SkinHolder skinHolder = (SkinHolder) holder;

            // Positions 0 to 2 send up focus to score_shop_skin. Other positions reset to
            // View.NO_ID so a recycled holder loses any earlier override.
            if (position == 0 || position == 1 || position == 2) {
                skinHolder.itemView.setNextFocusUpId(R.id.score_shop_skin);
            } else {
                skinHolder.itemView.setNextFocusUpId(View.NO_ID);
            }


            skinHolder.mTvThemeTitle.setText(data.getName());
            // The thumb is joined onto BaseConfig.BASE_PATH and loaded with rounded top corners
            // using the px346, px195 and px6 dimension resources.
            ImageHelper.INSTANCE.loadTopRoundedCorners(mContext, BaseConfig.BASE_PATH + data.getThumb(), R.dimen.px346, R.dimen.px195, R.dimen.px6, ((SkinHolder) holder).mIvTheme);
            if (data.isHasExchange()) {
                skinHolder.mIvOwn.setVisibility(View.VISIBLE);
                skinHolder.mTvConvert.setText(data.isHasDressUp() ? R.string.reset_dress : R.string.dress_up);
                skinHolder.mTvScore.setText(data.isHasDressUp() ? R.string.in_use : R.string.have_exchange);
                // A worn skin gets the white bottom bar, and an owned but unworn skin gets the
                // black one.
                skinHolder.mRlBottom.setBackgroundResource(data.isHasDressUp() ? R.drawable.shape_skin_bottom_white_20 : R.drawable.shape_skin_bottom_black_60);
            } else {
                skinHolder.mTvConvert.setText(R.string.exchange);
                skinHolder.mIvOwn.setVisibility(View.INVISIBLE);
                // The black background is set again here so a holder recycled from a worn skin
                // does not keep the white bar.
                skinHolder.mRlBottom.setBackgroundResource(R.drawable.shape_skin_bottom_black_60);


                // Both discount types show discountPrice, and the no-discount type shows
                // exchangePrice. For example, discountType "1" with exchangePrice 80 puts 80 into
                // the prompt.
                if (HAVE_DISCOUNT.equals(data.getDiscountType())){
                    skinHolder.mTvScore.setText("兑换需:"+data.getDiscountPrice()+"音符");
                } else if(FIRST_DISCOUNT.equals(data.getDiscountType())){
                    skinHolder.mTvScore.setText("兑换需:"+data.getDiscountPrice()+"音符");
                } else if (NO_DISCOUNT.equals(data.getDiscountType())){
                    skinHolder.mTvScore.setText("兑换需:"+data.getExchangePrice()+"音符");
                }
            }

            // Set on each bind so focus shows the cursor of the holder now in use.
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    skinHolder.mIvSkinCursor.setVisibility(hasFocus?View.VISIBLE:View.INVISIBLE);
                }
            });

        }

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow slots, not items.
        return position;
    }

    /**
     * Caches the skin row's views once, at creation, for onBind to fill.
     */
    class SkinHolder extends Holder {
        private TextView mTvThemeTitle;
        private TextView mTvScore;
        private TextView mTvConvert;
        private ImageView mIvSkinCursor;
        private ImageView mIvTheme;
        private RelativeLayout mRlBottom;
        private ImageView mIvOwn;

        public SkinHolder(View itemView) {
            super(itemView);

            mTvThemeTitle = itemView.findViewById(R.id.tv_theme_title);
            mTvScore = itemView.findViewById(R.id.tv_score);
            mTvConvert = itemView.findViewById(R.id.tv_convert);
            mIvSkinCursor = itemView.findViewById(R.id.iv_skin_cursor);
            mIvOwn = itemView.findViewById(R.id.iv_own);
            mRlBottom = itemView.findViewById(R.id.rl_bottom);
            mIvTheme = itemView.findViewById(R.id.iv_theme);
        }
    }
}
