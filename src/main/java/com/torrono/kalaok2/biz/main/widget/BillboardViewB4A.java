/*
 * Shows a three-row billboard from an inflated layout. ButterKnife binds the ten views, and
 * collectTextViews groups the rank, song and singer labels into three lists indexed 0 to 2,
 * through which setData and setItemTexts fill the rows. The background comes from the material's
 * first image. The card as a whole is one focusable view with a cursor, so a single click listener
 * serves all of it.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.tv.lib.component.cursor.widget.CursorConstraintLayout;

import app.config.ImageLoader;
import app.ui.cardstyle.CardStyleEight;

import java.util.ArrayList;

public class BillboardViewB4A extends CursorConstraintLayout {
    @BindView(R.id.tv_song_name_one)
    public TextView tvSongNameOne;
    @BindView(R.id.tv_song_name_two)
    public TextView tvSongNameTwo;
    @BindView(R.id.tv_song_name_three)
    public TextView tvSongNameThree;
    @BindView(R.id.tv_singer_name_one)
    public TextView tvSingerNameOne;
    @BindView(R.id.tv_singer_name_two)
    public TextView tvSingerNameTwo;
    @BindView(R.id.tv_singer_name_three)
    public TextView tvSingerNameThree;
    @BindView(R.id.tv_position_one)
    public TextView tvPositionOne;
    @BindView(R.id.tv_position_two)
    public TextView tvPositionTwo;
    @BindView(R.id.tv_position_three)
    public TextView tvPositionThree;
    @BindView(R.id.iv_bg)
    public ImageView ivBg;
    public ArrayList<TextView> positionViews = new ArrayList<>();
    public ArrayList<TextView> songNameViews = new ArrayList<>();
    public ArrayList<TextView> singerNameViews = new ArrayList<>();

    public BillboardViewB4A(Context context) {
        this(context, null);
    }

    public BillboardViewB4A(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BillboardViewB4A(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_billboard_b4a, this);
        // Binding must come before collectTextViews, or the lists would hold nulls.
        ButterKnife.bind(this);
        collectTextViews();
        initCursor();
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void loadBackground(String url) {
        ImageLoader.getInstance().loadImage(url, ivBg);
    }

    public void initCursor() {
        // Configures the focus cursor: the CardStyleEight class, the container it draws in and a
        // 1.04 scale.
        setCursorClass(CardStyleEight.class);
        setCursorContainerId(R.id.layout_cursor_container);
        setScale(1.04F);
    }

    public final void collectTextViews() {
        positionViews.add(tvPositionOne);
        positionViews.add(tvPositionTwo);
        positionViews.add(tvPositionThree);
        songNameViews.add(tvSongNameOne);
        songNameViews.add(tvSongNameTwo);
        songNameViews.add(tvSongNameThree);
        singerNameViews.add(tvSingerNameOne);
        singerNameViews.add(tvSingerNameTwo);
        singerNameViews.add(tvSingerNameThree);
    }


    /**
     * Runs 50 ms later; a null item does nothing, otherwise image index 0 is always used.
     */
    public void loadMaterial(MaterialBean item) {
        postDelayed(() -> {
            if (item == null) {
                return;
            }
            String url = item.getImageUrlByIndex(0);
            loadBackground(url);
        }, 50);
    }

    /**
     * Index must be 0 to 2, since each list holds three views, or ArrayList.get throws; index 0
     * shows position "1".
     */
    public final void setItemTexts(int index, String songName, String singerName) {
        positionViews.get(index).setText(String.valueOf(index + 1));
        songNameViews.get(index).setText(songName);
        singerNameViews.get(index).setText(singerName);
    }

    public void setData(ArrayList<ContentBean> dataList) {
        // Fewer than three entries leaves every row as it was; only the first three entries are
        // shown, and a null entry blanks its row.
        if (dataList.size() < 3) {
            return;
        }
        for (int i = 0; i < 3; i++) {
            ContentBean item = null;
            if (i < dataList.size()) {
                item = dataList.get(i);
            }
            if (item == null) {
                setItemTexts(i, "", "");
            } else {
                setItemTexts(i, item.getName(), item.getSingerName());
            }
        }
    }

    /**
     * The listener goes on the whole card, since its rows are not separately clickable.
     */
    public void setOnAllItemClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    /**
     * Matches the three rows collected in collectTextViews.
     */
    public int getNormalViewSize() {
        return 3;
    }
}
