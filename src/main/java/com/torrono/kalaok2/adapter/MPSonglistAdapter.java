/*
 * Supplies numbered song rows from an Object array whose entries getView casts to SimpleSong. Each
 * row shows "name/player", a heart that follows the application model's "song" favorites, and add
 * and favorite buttons. The heart toggles the favorite through the application and records the
 * clicked row and its position. The outside listener receives row and add clicks with the song as
 * the view's tag. A focus listener keeps the add and favorite buttons visible only on the row that
 * gained focus last, remembered in history. Callers read getCurSelectedPos, which clamps the
 * stored position to the current data length.
 */
package com.torrono.kalaok2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.application.KLOkApplication;
import com.torrono.kalaok2.comm.model.SimpleSong;

/**
 * 歌曲列表数据适配器
 */
public class MPSonglistAdapter extends KaLaOkBaseAdapter {

    /**
     * Entries must be SimpleSong instances or null, because getView casts each one even though
     * addList accepts any Object array.
     */
    private Object[] data = null;

    /**
     * 被点击的对象
     */
    private View clickedView = null;

    /**
     * 当前歌曲索引
     */
    private int curSelectedPos = 0;
    
    private Context ctx;

    private OnClickListener onClickListener = null;

    /**
     * Holder of the row whose add and favorite buttons are shown now; its buttons are hidden when
     * another row gains focus.
     */
    private ViewHolder history = null;
    
    public MPSonglistAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public MPSonglistAdapter(Context ctx, OnClickListener onClickListener) {
        this.ctx = ctx;
        this.onClickListener = onClickListener;
    }

    public MPSonglistAdapter(Context ctx, SimpleSong[] data, OnClickListener onClickListener) {
        this.ctx = ctx;
        this.data = data;
        this.onClickListener = onClickListener;
    }
    
    public void addList(Object[] list) {
        // Passing null empties the list, since getCount then returns 0.
        data = list;
        this.notifyDataSetChanged();
    }
    
    /**
     * 设置当前选中的位置
     * 
     * @param curPos
     */
    public void setCurSelectedPos(int curPos) {
        this.curSelectedPos = curPos;
    }

    public View getClickedView() {
        return clickedView;
    }

    /**
     * 获取当前选中的位置
     */
    public int getCurSelectedPos() {
        // Clamps and stores the position: with 5 songs a stored 7 becomes 4, and with an empty
        // array it becomes -1; when data is null the value is returned unchanged.
        if(data != null) {
            curSelectedPos = curSelectedPos >= data.length ? data.length - 1 : curSelectedPos;
        }
        System.out.println("curSelectedPos ---> " + curSelectedPos);
        return curSelectedPos;
    }

    /**
     * 设置回调接口
     * @param onClickListener
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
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

    /**
     * 歌曲是否已收藏
     * @param item
     */
    private boolean isFav(SimpleSong item) {
        // A null song counts as not a favorite; otherwise the model is asked about the song's code
        // under the "song" category.
        return item != null ? ((KLOkApplication)ctx.getApplicationContext()).getModel().isFav("song", item.getCode()) : false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.layout_mp_songlist_item,
                    null);
            holder = new ViewHolder();
            holder.mSongName = (LinearLayout) convertView
                    .findViewById(R.id.mp_song_name);
            holder.mSongSeqTV = (TextView) convertView
                    .findViewById(R.id.song_sequence_tv);
            holder.mSongNameTV = (TextView) convertView
                    .findViewById(R.id.song_name_tv);
            holder.mAddIB = (ImageButton) convertView.findViewById(R.id.mp_songlist_add_ib);
            holder.mCollectIB = (ImageButton)convertView.findViewById(R.id.mp_songlist_collect_ib);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // The cast needs a SimpleSong or null at this position; a null entry keeps the recycled
        // view's old text and listeners.
        final SimpleSong item = (SimpleSong)data[position];
        holder.mSongName.setTag(item);
        if (item != null) {
            // Positions are shown counting from 1, so position 0 shows "1".
            holder.mSongSeqTV.setText(position + 1 + "");
            holder.mSongNameTV.setText(item.getName() + "/"+ item.getPlayer());
            if(isFav(item)) {
                holder.mCollectIB.setImageResource(R.drawable.red_heart);
            } else {
                holder.mCollectIB.setImageResource(R.drawable.white_heart);
            }
            final ViewHolder itemHolder = holder;
            holder.mCollectIB.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Besides toggling the favorite, the click moves the selection to this row and
                    // stores the row layout, not the button, as the clicked view.
                    curSelectedPos = position;
                    clickedView = itemHolder.mSongName;
                    itemHolder.mCollectIB.setTag(item);
                    if(isFav(item)) {
                        ((KLOkApplication)ctx.getApplicationContext()).removeFav("song", item.getCode(), itemHolder.mCollectIB);
                    } else {
                        ((KLOkApplication)ctx.getApplicationContext()).addFav("song", item.getCode(), itemHolder.mCollectIB);
                    }
                }
            });
            // Without an outside listener, row and add clicks are not wired at all.
            if (onClickListener != null) {
                holder.mSongName.setTag(item);
                holder.mAddIB.setTag(item);
                holder.mSongName.setOnClickListener(onClickListener);
                holder.mAddIB.setOnClickListener(onClickListener);
            }
            // On focus, the previous row's buttons are hidden before this row's are shown, so at
            // most one focused row shows them through this listener.
            holder.mSongName.setOnFocusChangeListener(new OnFocusChangeListener() {
                
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        if(history != null) {
                            history.mAddIB.setVisibility(View.INVISIBLE);
                            history.mCollectIB.setVisibility(View.INVISIBLE);
                        }
                        history = itemHolder;
                        itemHolder.mAddIB.setVisibility(View.VISIBLE);
                        itemHolder.mCollectIB.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Caches a row's child views, stored as the row's tag and reused when the row is recycled.
     */
    class ViewHolder {
        int selected;
        LinearLayout mSongName;
        TextView mSongSeqTV;
        TextView mSongNameTV;
        ImageButton mAddIB;
        ImageButton mCollectIB;
    }

}
