/*
 * Shows a four-row song chart card with a focus cursor. The constructor inflates the layout, binds
 * the view fields, collects each row's three text views into parallel lists and configures the
 * cursor. bindContent then loads two background images from a MaterialBean and fills the rows
 * through setRow. setItemsVisible swaps between showing the rows and showing the unfocused
 * background.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.tv.lib.component.cursor.widget.CursorConstraintLayout;

import app.config.ImageLoader;
import app.ui.cardstyle.CardStyleEight;

import java.util.ArrayList;

public class BillboardViewB4B extends CursorConstraintLayout {

    @BindView(R.id.iv_bg)
    public ImageView ivBg;
    @BindView(R.id.iv_bg_focused)
    public ImageView ivBgFocused;
    @BindView(R.id.cl_item_one)
    public ConstraintLayout clItemOne;
    @BindView(R.id.cl_item_two)
    public ConstraintLayout clItemTwo;
    @BindView(R.id.cl_item_three)
    public ConstraintLayout clItemThree;
    @BindView(R.id.cl_item_four)
    public ConstraintLayout clItemFour;

    @BindView(R.id.tv_ok)
    public TextView tvOk;

    // Item One
    @BindView(R.id.tv_position_one)
    public TextView tvPositionOne;
    @BindView(R.id.tv_song_name_one)
    public TextView tvSongNameOne;
    @BindView(R.id.tv_singer_name_one)
    public TextView tvSingerNameOne;

    // Item Two
    @BindView(R.id.tv_position_two)
    public TextView tvPositionTwo;
    @BindView(R.id.tv_song_name_two)
    public TextView tvSongNameTwo;
    @BindView(R.id.tv_singer_name_two)
    public TextView tvSingerNameTwo;

    // Item Three
    @BindView(R.id.tv_position_three)
    public TextView tvPositionThree;
    @BindView(R.id.tv_song_name_three)
    public TextView tvSongNameThree;
    @BindView(R.id.tv_singer_name_three)
    public TextView tvSingerNameThree;

    // Item Four
    @BindView(R.id.tv_position_four)
    public TextView tvPositionFour;
    @BindView(R.id.tv_song_name_four)
    public TextView tvSongNameFour;
    @BindView(R.id.tv_singer_name_four)
    public TextView tvSingerNameFour;

    public BillboardViewB4B(Context context) {
        this(context, null);
    }

    /**
     * Parallel lists where index i holds the views of row i+1. Their initialisers run right after
     * super in the three-argument constructor, so they exist before bindTextViews appends to them,
     * even though they are declared after the first constructor.
     */
    public ArrayList<TextView> positionViews = new ArrayList<>();
    public ArrayList<TextView> songNameViews = new ArrayList<>();
    public ArrayList<TextView> singerNameViews = new ArrayList<>();

    public BillboardViewB4B(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BillboardViewB4B(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before binding, since the bound views are looked up among this
        // view's children. bindTextViews must come after binding, or the lists would hold nulls.
        LayoutInflater.from(context).inflate(R.layout.kalaok2_billboard_b4b_view, this);
        ButterKnife.bind(this);
        bindTextViews();
        initCursor();
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
    }

    /**
     * Fills indices 0 to 3 in row order, One to Four. A second call appends four more entries per
     * list, which setRow never reaches.
     */
    public final void bindTextViews() {
        positionViews.add(tvPositionOne);
        positionViews.add(tvPositionTwo);
        positionViews.add(tvPositionThree);
        positionViews.add(tvPositionFour);

        songNameViews.add(tvSongNameOne);
        songNameViews.add(tvSongNameTwo);
        songNameViews.add(tvSongNameThree);
        songNameViews.add(tvSongNameFour);

        singerNameViews.add(tvSingerNameOne);
        singerNameViews.add(tvSingerNameTwo);
        singerNameViews.add(tvSingerNameThree);
        singerNameViews.add(tvSingerNameFour);
    }

    public void initCursor() {
        setCursorClass(CardStyleEight.class);
        setCursorContainerId(R.id.viewCursor_container);
        setScale(1.04f);
    }

    /**
     * position is zero-based and must be 0 to 3, or ArrayList.get throws; the label is one-based,
     * so position 2 shows "3".
     */
    public final void setRow(int position, String songName, String singerName) {
        positionViews.get(position).setText(String.valueOf(position + 1));
        songNameViews.get(position).setText(songName);
        singerNameViews.get(position).setText(singerName);
    }

    /**
     * true shows the four rows and the OK label and hides ivBg; false does the reverse.
     * ivBgFocused is left as it is.
     */
    public void setItemsVisible(MaterialBean materialBean, boolean visible) {
        clItemOne.setVisibility(visible ? View.VISIBLE : View.GONE);
        clItemTwo.setVisibility(visible ? View.VISIBLE : View.GONE);
        clItemThree.setVisibility(visible ? View.VISIBLE : View.GONE);
        clItemFour.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvOk.setVisibility(visible ? View.VISIBLE : View.GONE);
        ivBg.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public void bindContent(ArrayList<ContentBean> list, MaterialBean materialBean) {
        // If the view already has focus when content arrives, the unfocused background starts
        // hidden.
        ivBg.setVisibility(isFocused() ? View.GONE : View.VISIBLE);
        // Image index 1 feeds the unfocused background and index 0 the focused one.
        ImageLoader.getInstance().loadImage(materialBean.getImageUrlByIndex(1), ivBg);
        ImageLoader.getInstance().loadImage(materialBean.getImageUrlByIndex(0), ivBgFocused);

        // With fewer than four entries every row keeps its previous text, though both images above
        // are still loaded.
        if (list.size() < 4) {
            return;
        }

        for (int i = 0; i < 4; i++) {
            ContentBean contentBean = null;
            if (i < list.size()) {
                contentBean = list.get(i);
            }
            // A null element clears its row to empty strings rather than leaving old text.
            if (contentBean == null) {
                setRow(i, "", "");
            } else {
                setRow(i, contentBean.getName(), contentBean.getSingerName());
            }
        }
    }

    /**
     * Matches the four rows this card fills.
     */
    public int getNormalViewSize() {
        return 4;
    }
}
