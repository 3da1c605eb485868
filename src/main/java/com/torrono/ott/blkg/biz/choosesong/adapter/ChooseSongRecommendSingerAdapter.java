/*
 * Shows Metadata items as singer tiles, with the label as the name and the linked image loaded as
 * a circle through ImageHelper. onCreate and onBind are the hooks this class fills in for
 * BaseRecyclerAdapter, which passes each item to onBind. Each tile reacts to focus by enlarging
 * its image and cursor and showing the cursor.
 */
package com.torrono.ott.blkg.biz.choosesong.adapter;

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
import com.torrono.tv.lib.core.net.response.epg.Metadata;

public class ChooseSongRecommendSingerAdapter extends BaseRecyclerAdapter<Metadata> {
    /**
     * Needed only for loading images in onBind.
     */
    private Context mContext;

    public ChooseSongRecommendSingerAdapter(Context pContext) {
        mContext = pContext;
    }


    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_singer, parent, false);
        return new PreferenceSettingHolder(view);
    }


    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, Metadata item) {

        // Holders of any other type are skipped without binding anything.
        if (holder instanceof PreferenceSettingHolder) {
            PreferenceSettingHolder preferenceSettingHolder = (PreferenceSettingHolder) holder;
            preferenceSettingHolder.mTvSingerName.setText(item.getLabel());
            // The image comes from the item's link image path, sized by the px90 dimension
            // resource into the tile's image view.
            ImageHelper.INSTANCE.loadCircleBySubPath(mContext, item.getLinkImageUri(), R.dimen.px90, preferenceSettingHolder.mIvSinger);
        }

    }


    class PreferenceSettingHolder extends BaseRecyclerAdapter<Metadata>.Holder {

        private TextView mTvSingerName;
        private ImageView mIvSinger;
        private ImageView mCursorView;

        public PreferenceSettingHolder(View view) {
            super(view);
            mTvSingerName = view.findViewById(R.id.tv_singer_name);
            mCursorView = view.findViewById(R.id.iv_bg_cursor);
            mIvSinger = view.findViewById(R.id.iv_singer);
            // Focus scales the image and the cursor frame to 1.05 together and shows the cursor;
            // losing focus returns both to 1.0 and hides the cursor. The name's selected state
            // follows focus.
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    mIvSinger.setScaleX(hasFocus ? 1.05f : 1.0f);
                    mIvSinger.setScaleY(hasFocus ? 1.05f : 1.0f);

                    mCursorView.setScaleX(hasFocus ? 1.05f : 1.0f);
                    mCursorView.setScaleY(hasFocus ? 1.05f : 1.0f);

                    mCursorView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);

                    mTvSingerName.setSelected(hasFocus);

                }
            });
        }
    }

}
