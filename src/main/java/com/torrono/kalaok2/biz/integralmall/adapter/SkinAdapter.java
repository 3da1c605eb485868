/*
 * Fills theme and skin rows of a goods list and marks which one the app is currently using.
 * bindItemHolder loads the gift image and reads the active skin from SkinConfig. When a custom
 * skin is set, its stored path is parsed as JSON into a ThemeBean, and its theme code is compared
 * with the gift's code, ignoring case. Rows then split into three groups: gifts usable at launch,
 * which are free; exchanged gifts; and gifts not yet exchanged, which show a price.
 */
package com.torrono.kalaok2.biz.integralmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonSyntaxException;
import com.torrono.kalaok2.net.respone.ScoreGoodsBean;
import com.torrono.lib.ai.R;
import com.torrono.skinlibrary.loader.ThemeBean;

import app.base.BaseRecyclerAdapter;
import app.json.GsonUtil;
import app.json.JsonHelper;
import app.config.ImageLoader;
import skin.SkinConfig;

/**
 * 主题适配器
 */
public class SkinAdapter extends BaseRecyclerAdapter<SkinAdapter.SkinHolder, ScoreGoodsBean> {

	public SkinAdapter(Context context) {
		super(context);
	}

	@Override
	public long getItemId(int position) {
		// Item IDs equal positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public void bindItemHolder(SkinHolder holder, int position) {
		ScoreGoodsBean goodsBean = getItem(position);
		ScoreGoodsBean.GiftBean giftBean = goodsBean.getGift();

		holder.tvThemeTitle.setText(giftBean.getName());
		String url = JsonHelper.getString(giftBean.getImageUrl(), "img0");
		ImageLoader.getInstance().loadRounded(context, url, R.dimen.px346, R.dimen.px195, R.dimen.px6, holder.ivTheme);

		// currentSkin stays empty for the default skin, or when the custom path parses to null or
		// is not valid JSON.
		boolean isDefaultSkin = SkinConfig.isDefaultSkin(context);
		String currentSkin = "";
		if (!isDefaultSkin) {
			String customPath = SkinConfig.getCustomPath(context);
			try {
				// A JSON syntax error is caught and only printed, leaving currentSkin empty so
				// that no gift is marked as in use by code.
				ThemeBean bean = GsonUtil.getGson().fromJson(customPath, ThemeBean.class);
				if (bean != null) {
					currentSkin = bean.getThemeCode();
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		// Launch-usable gifts need no exchange. They show skin_free, and they get the in_use label
		// and the dark bottom bar only when their code matches the active skin.
		if (giftBean.isUseInLaunching()) {
			holder.tvConvert.setText(goodsBean.getGift().getCode().equalsIgnoreCase(currentSkin) ? R.string.in_use : R.string.dress_up_use);
			holder.tvScore.setText(R.string.skin_free);
			holder.clBottom.setBackgroundResource(goodsBean.getGift().getCode().equalsIgnoreCase(currentSkin) ? R.drawable.shape_skin_bottom_black : R.drawable.shape_skin_bottom_black_60);
		} else if (goodsBean.isHasExchange()) {
			//已兑换
			if (giftBean.isTheme()) {
				//主题包
				holder.tvConvert.setText(goodsBean.isHasDressUp() && giftBean.getCode().equalsIgnoreCase(currentSkin) ? R.string.in_use : R.string.dress_up_use);
			} else {
				//皮肤
				holder.tvConvert.setText(goodsBean.isHasDressUp() ? R.string.in_use : R.string.dress_up_wear);
			}
			// The score label and bottom bar depend only on hasDressUp: true gives in_use_now and
			// shape_skin_bottom_black, false gives goods_points and the _60 variant.
			holder.tvScore.setText(goodsBean.isHasDressUp() ? R.string.in_use_now : R.string.goods_points);
			holder.clBottom.setBackgroundResource(goodsBean.isHasDressUp() ? R.drawable.shape_skin_bottom_black : R.drawable.shape_skin_bottom_black_60);
		} else {
			//未兑换
			holder.tvConvert.setText(R.string.exchange_now);
			// Unexchanged rows always get the _60 bottom bar, which replaces any dark bar left on
			// a recycled holder.
			holder.clBottom.setBackgroundResource(R.drawable.shape_skin_bottom_black_60);
			// "yes" and "first" both show the discounted price; every other discount type,
			// including null, shows the integral price.
			if ("yes".equals(giftBean.getDiscountType()) || "first".equals(giftBean.getDiscountType())) {
				holder.tvScore.setText(String.format("兑换需:%s音符", giftBean.getDiscountPrice()));
			} else {
				holder.tvScore.setText(String.format("兑换需:%s音符", giftBean.getIntegral()));
			}
		}

	}


	@Override
	public SkinHolder createItemHolder(ViewGroup viewGroup, int i) {
		// The row is inflated without attaching it to the parent, leaving that to the
		// RecyclerView.
		return new SkinHolder(inflater.inflate(R.layout.item_skin, viewGroup, false));
	}

	public static class SkinHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_theme)
        public ImageView ivTheme;
        @BindView(R.id.tv_theme_title)
        public TextView tvThemeTitle;
        @BindView(R.id.tv_score)
        public TextView tvScore;
        @BindView(R.id.tv_convert)
        public TextView tvConvert;
        @BindView(R.id.cl_bottom)
        public ConstraintLayout clBottom;

        public SkinHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
