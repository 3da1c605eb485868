/*
 * Supplies list rows for an array of SimplePlayer singers. Each row shows the singer's name, a
 * placeholder image that an asynchronously loaded thumbnail replaces, and a favorite button whose
 * icon follows the application model's "player" favorites. Data comes from a constructor or from
 * addList, which calls notifyDataSetChanged so getView binds the rows again. Row clicks and
 * favorite clicks are wired only when a click listener was set before the row is bound. A favorite
 * click stores its button in clickedView and toggles the favorite through the application's addFav
 * or removeFav.
 */
package com.torrono.kalaok2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.model.SimplePlayer;
import com.torrono.kalaok2.util.AsyncLoadImgTask;

/**
 * 我的跟唱歌星列表数据适配器
 */
public class MPSingerAdapter extends BaseAdapter {

    private SimplePlayer[] data = null;

    /**
     * Favorite button that was clicked last, set in the favorite click handler and returned by
     * getClickedView; null until a favorite is clicked.
     */
    private View clickedView = null;
    
    private Context ctx;
    
    private OnClickListener onClickListener = null;
    
    /**
     * Stays -1 until setSelected is called, and getSelectedItem needs an index from 0 to
     * data.length - 1 here.
     */
    private int curSelected = -1;
    
    /**
     * Read only while a row is bound in getView, so rows bound earlier get the listener only after
     * they are bound again.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public MPSingerAdapter(Context ctx){
        this.ctx = ctx;
    }
    
    public MPSingerAdapter(Context ctx, SimplePlayer[] data) {
        this.ctx = ctx;
        this.data = data;
    }

    /**
     * 设置选中一行
     * 
     * @param selected
     */
    public void setSelected(int selected) {
        this.curSelected = selected;
    }

    /**
     * 获取点击对象
     */
    public View getClickedView() {
        return clickedView;
    }
    
    /**
     * Indexes data with curSelected without checks, so data must be non-null and setSelected must
     * have given an index in range.
     */
    public SimplePlayer getSelectedItem() {
        return data[curSelected];
    }

    @Override
    public int getCount() {
        return data != null ? data.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addList(SimplePlayer[] list) {
        // A null list leaves data null, so getCount reports 0 rows and the list shows empty.
        data = null;
        if (list != null) {
            data = list;
        }
        this.notifyDataSetChanged();
    }
    
    /**
     * Singer是否已收藏
     * @param item
     */
    private boolean isCollected(SimplePlayer item) {
        // Asks the application model whether this singer's code is a favorite under the "player"
        // category; a null item counts as not collected.
        return item != null ? ((KLOkApplication)ctx.getApplicationContext()).getModel().isFav("player", item.m_s_code) : false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered; the holder stored as its
        // tag saves findViewById calls when the view is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.layout_mp_singer_item, null);
            holder = new ViewHolder();
            holder.mSingerImg = (LinearLayout)convertView.findViewById(R.id.mp_singer_img);
            holder.mSingerImgIV = (ImageView)convertView.findViewById(R.id.mp_singer_img_iv);
            holder.mSingerNameTV = (TextView)convertView.findViewById(R.id.mp_singer_name_tv);
            holder.mCollectIB = (ImageButton)convertView.findViewById(R.id.mp_singer_collect_ib);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // data is not null-checked here because the list asks only for positions below getCount,
        // which is 0 when data is null.
        final SimplePlayer item = data[position];
        // The icon is chosen before the null check, so a null entry shows the uncollected icon
        // because isCollected returns false.
        if(isCollected(item)) {
            holder.mCollectIB.setImageResource(R.drawable.mp_singer_collected);
        } else {
            holder.mCollectIB.setImageResource(R.drawable.mp_singer_collect);
        }
        if (item != null) {
            holder.mSingerNameTV.setText(item.m_s_name);
            // The placeholder goes in first so a recycled row does not keep showing the previous
            // singer's picture while the thumbnail loads.
            holder.mSingerImgIV.setImageResource(R.drawable.star_icon);
            new AsyncLoadImgTask(ctx, holder.mSingerImgIV)
                    .execute(item.m_s_thumbHD);
            if(onClickListener != null){
                // The singer travels as the tag of the image area so the outside listener can read
                // which singer was clicked.
                holder.mSingerImg.setTag(item);
                holder.mSingerImg.setOnClickListener(onClickListener);
                final ViewHolder itemHolder = holder;
                holder.mCollectIB.setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The tag and clickedView are set before the toggle so code handling the
                        // favorite change can find the singer from the button it is given.
                        itemHolder.mCollectIB.setTag(item);
                        clickedView = itemHolder.mCollectIB;
                        // Favorite state is checked again at click time rather than at bind time,
                        // so the toggle follows the model's current state.
                        if(isCollected(item)) {
                            ((KLOkApplication)ctx.getApplicationContext()).removeFav("player", item.m_s_code, itemHolder.mCollectIB);
                        } else {
                            ((KLOkApplication)ctx.getApplicationContext()).addFav("player", item.m_s_code, itemHolder.mCollectIB);
                        }
                    }
                });
            }
        } else {
            // Tags and listeners are cleared so a recycled row that showed another singer no
            // longer acts on that singer.
            holder.mSingerNameTV.setText("");
            holder.mSingerImgIV.setImageResource(R.drawable.star_icon);
            holder.mSingerImg.setTag(null);
            holder.mSingerImg.setOnClickListener(null);
            holder.mCollectIB.setTag(null);
            holder.mCollectIB.setOnClickListener(null);
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout mSingerImg;
        ImageView mSingerImgIV;
        TextView mSingerNameTV;
        ImageButton mCollectIB;
    }
}
