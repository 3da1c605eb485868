package com.torrono.kalaok2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.model.EpgMetadata;
import com.torrono.kalaok2.util.AsyncLoadImgTask;

/**
 * The albums of a feature area (or a column's children), six to a page of a three-column grid: an
 * album opens through the application's jumpRecommend, its heart adds it to or takes it out of the
 * favourite albums. focusPos is the position of the album that has the focus.
 */
public class FeatureAreaAdapter extends KaLaOkBaseAdapter {
    static final int GRID_PAGE_SIZE = 6;
    private final Context m_context;
    private EpgMetadata[] m_data;
    private String m_favCode;
    private int m_page_code = 0;
    private String requestTag;
    public int focusPos = 0;

    public FeatureAreaAdapter(Context context) {
        m_context = context;
    }

    /**
     * Each album's source becomes the given one; favCode goes to jumpRecommend when an album is
     * chosen. A page past the new data goes back to the first.
     */
    public void setData(EpgMetadata[] data, String favCode, String source) {
        for (EpgMetadata meta : data) {
            meta.source = source;
        }
        m_data = data;
        m_favCode = favCode;
        if (m_page_code >= getPageCount()) {
            m_page_code = 0;
        }
        notifyDataSetChanged();
    }

    public int getPageCount() {
        if (m_data == null) {
            return 0;
        }
        return (m_data.length + GRID_PAGE_SIZE - 1) / GRID_PAGE_SIZE;
    }

    /** One-based. */
    public int getPageCode() {
        return m_page_code + 1;
    }

    /** One-based; a page outside 1..getPageCount() is ignored. */
    public void goPage(int code) {
        if (code > 0 && code <= getPageCount()) {
            m_page_code = code - 1;
            notifyDataSetChanged();
        }
    }

    /** The next page (true) or the previous one; nothing past either end. */
    public void goPage(boolean next) {
        goPage(getPageCode() + (next ? 1 : -1));
    }

    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    @Override
    public int getCount() {
        if (m_data == null) {
            return 0;
        }
        return Math.max(0, Math.min(GRID_PAGE_SIZE, m_data.length - m_page_code * GRID_PAGE_SIZE));
    }

    @Override
    public EpgMetadata getItem(int position) {
        return m_data[m_page_code * GRID_PAGE_SIZE + position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isFav(EpgMetadata meta) {
        return ((KLOkApplication) m_context.getApplicationContext()).getModel().isFav("album", meta.m_s_value);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(m_context).inflate(R.layout.layout_feature_item, parent, false);
        }
        final EpgMetadata meta = getItem(position);
        final KLOkApplication application = (KLOkApplication) m_context.getApplicationContext();
        View item = convertView.findViewById(R.id.feature_item);
        ImageView image = (ImageView) convertView.findViewById(R.id.feature_img_iv);
        final ImageButton collect = (ImageButton) convertView.findViewById(R.id.feature_collect_ib);

        image.setImageResource(R.color.blue);
        new AsyncLoadImgTask(m_context, image).execute(application.getModel().getResourceURL(meta.m_s_linkImageUri));
        collect.setImageResource(isFav(meta) ? R.drawable.red_heart : R.drawable.white_heart);

        item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusPos = position;
                }
            }
        });
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.jumpRecommend(m_context, meta, m_favCode);
            }
        });
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFav(meta)) {
                    application.removeFav("album", meta.m_s_value, collect);
                } else {
                    application.addFav("album", meta.m_s_value, collect);
                }
            }
        });
        return convertView;
    }
}
