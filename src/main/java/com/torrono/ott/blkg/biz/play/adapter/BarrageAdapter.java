/*
 * Shows chat barrage messages as list rows. The item's type decides whether a circular avatar is
 * shown, and the nickname and content are joined into one string coloured in two parts. Holders
 * get their two views through view binding when created. Every bind sets both the avatar
 * visibility and the text, so a recycled row keeps nothing from its earlier item.
 */
package com.torrono.ott.blkg.biz.play.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseScaleAdapter;
import com.torrono.kalaok2.im.event.ImMessageEvent;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.ott.blkg.utils.ResourcesUtils;

public class BarrageAdapter extends BaseScaleAdapter<BarrageAdapter.BarrageHolder, ImMessageEvent.Barrage> {

    public BarrageAdapter(Context context) {
        super(context);
    }

    @Override
    protected BarrageHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BarrageHolder(mInflater.inflate(R.layout.recycler_item_barrage, parent, false));
    }

    @Override
    protected void onBindHolder(@NonNull BarrageHolder holder, int position) {
        ImMessageEvent.Barrage item = getItem(position);
        // Only items whose type is exactly "barrage" get an avatar, loaded as a circle with the
        // default avatar drawable as placeholder. Any other type hides the view with GONE, so the
        // text moves to the row start.
        if ("barrage".equals(item.getType())) {
            holder.ivAvatar.setVisibility(View.VISIBLE);
            ImageHelper.INSTANCE.loadCircle(mContext, item.getAvatar(), holder.ivAvatar, R.drawable.ic_default_avatar_circle);
        } else {
            holder.ivAvatar.setVisibility(View.GONE);
        }
    
        // A full-width colon follows the nickname only for barrage items. A null nickname or
        // content is joined in as the text "null".
        String nickName = item.getNickname() + ("barrage".equals(item.getType()) ? "：" : "");
        String text = nickName + item.getContent();
        SpannableString spannableString = new SpannableString(text);
        // Example: nickname "Ann" and content "hi" on a barrage item give "Ann：hi". Characters 0
        // to 4, the name and colon, take the highlight colour resource, and 4 to 6 take white.
        spannableString.setSpan(new ForegroundColorSpan(ResourcesUtils.getColor(R.color.color_FFFFF154)), 0, nickName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), nickName.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tvBarrage.setText(spannableString);
    }

    static class BarrageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_barrage)
        TextView tvBarrage;

        BarrageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
