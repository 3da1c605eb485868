/*
 * Builds a billboard card in code: an optional title, then a column of four item rows and a final
 * "view all" row, over a background image chosen from a material. The constructor only creates the
 * title, the empty column and the detached last row. setBillboardType must run before anything
 * shows, since it clears the column, rebuilds the four rows as song or user rows and appends the
 * last row. bindItem and setItemClickListener then fill rows by index through itemViews, and
 * loadMaterial picks the background after a 50 ms delay from the type and the object-code map. Row
 * colours and backgrounds come from skin resources or plain app resources depending on
 * hasCustomStyle.
 */
package com.torrono.kalaok2.biz.main.widget;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrono.kalaok2.enums.FontsEnum;
import com.torrono.kalaok2.enums.StatisticRankingEnum;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.lib.ai.R;

import app.config.UserConfig;
import app.config.ImageLoader;
import app.skin.SkinResources;
import skin.SkinConfig;

import java.util.Arrays;
import java.util.HashMap;

public class BillboardView extends FrameLayout {
    public AppCompatTextView titleView;
    public LinearLayout container;
    /**
     * Always four slots: layoutItems fills each one and clearItems nulls them all, so readers must
     * expect null until a type is set.
     */
    public View[] itemViews = new View[4];
    public TextView lastItemView;
    /**
     * Read once in the constructor from the XML attributes; when true, each row's right-focus
     * target is itself, so pressing right stays on that row.
     */
    public final boolean nextFocusWraps;
    public BillboardType billboardType;
    /**
     * Maps a material object code to a bundled background drawable; only codes present here give
     * song billboards the custom style.
     */
    public HashMap<String, Integer> backgroundResIds = new HashMap<>(2);
    /**
     * True for every user billboard and for song billboards whose object code is in
     * backgroundResIds; chooses between skin-aware and plain resources when rows are styled.
     */
    public boolean hasCustomStyle;

    /**
     * Called first in the constructor, so the map is filled before setBillboardType or
     * loadMaterial look codes up.
     */
    public void initBackgroundMap() {
        backgroundResIds.put("blkg_ktv_billboard", R.drawable.ic_main_skin_billboard_ktv);
        backgroundResIds.put("blkg_childen_billboard", R.drawable.ic_main_skin_billboard_child_song);
    }

    public BillboardView(Context context) {
        this(context, null);
    }

    public BillboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BillboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackgroundMap();

        // The same defStyleAttr is also passed as the default style resource; the array is
        // recycled as soon as the single boolean is read.
        TypedArray array = context.obtainStyledAttributes(attrs, com.torrono.kalaok2.R.styleable.BillboardView, defStyleAttr, defStyleAttr);
        nextFocusWraps = array.getBoolean(com.torrono.kalaok2.R.styleable.BillboardView_billboardViewNextFocusWraps, false);
        array.recycle();

        // nextFocusWraps is final and must be set before createLastItem reads it; the last row is
        // built here but only joins the column in addLastItemView.
        addTitleView();
        addContainer();
        createLastItem();
    }

    /**
     * Defers the work by 50 ms and reads billboardType when it runs, so nothing happens unless a
     * type has been set by then; a null item also does nothing.
     */
    public void loadMaterial(MaterialBean item) {
        postDelayed(() -> {
            if (billboardType != null) {
                if (item != null) {
                    // Image index 0 is used under the non-default order type, otherwise index 1.
                    int position = UserConfig.isNonDefaultOrderType() ? 0 : 1;
                    String url = item.getImageUrlByIndex(position);
                    String code = item.getObjectCode();
                    if (BillboardType.SONG.equals(billboardType)) {
                        // A known code on the default skin loads the URL with its bundled drawable
                        // in the placeholder slot; on any other skin the bundled drawable is set
                        // directly and the URL is not loaded. Unknown codes load the URL with the
                        // generic placeholder only.
                        if (backgroundResIds.containsKey(code)) {
                            int resId = backgroundResIds.get(code);
                            if (SkinConfig.isDefaultSkin(getContext())){
                                loadImageWithPlaceholder(url, resId);
                            } else {
                                setBackgroundResId(resId);
                            }
                        } else {
                            loadImage(url);
                        }
                    } else {
                        // User billboards look up a theme drawable in the ranking enum by the
                        // item's text, then follow the same default-skin rule as known song codes.
                        int resId = StatisticRankingEnum.getInstanceByValue(item.getText()).getPosidThemeResId();
                        if (SkinConfig.isDefaultSkin(getContext())){
                            loadImageWithPlaceholder(url, resId);
                        } else {
                            setBackgroundResId(resId);
                        }
                    }
                }
            }
        }, 50);
    }

    public void setBackgroundResId(int resId) {
        setBackground(SkinResources.getDrawable(resId));
    }

    /**
     * Does nothing for a null type or for the type already set, so a repeat call with a new
     * objectCode leaves hasCustomStyle unchanged. hasCustomStyle must be set before clearItems and
     * addLastItemView, because the rows built there read it when they are styled.
     */
    public void setBillboardType(BillboardType billboardType, boolean showTitle, String objectCode) {
        if (billboardType == null) {
            return;
        }
        if (this.billboardType != null && this.billboardType.equals(billboardType)) {
            return;
        }
        this.billboardType = billboardType;

        if (BillboardType.SONG.equals(billboardType)) {
            this.hasCustomStyle = backgroundResIds.containsKey(objectCode);
        } else {
            this.hasCustomStyle = true;
        }
        // Removes every row, the last one included, so the last row can be appended again without
        // still having a parent.
        clearItems();
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        addLastItemView();
    }

    public final void addTitleView() {
        titleView = new AppCompatTextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, getDimenPx(R.dimen.px35));
        lp.topMargin = getDimenPx(R.dimen.px20);
        titleView.setIncludeFontPadding(false);
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.billboard_title));
        // Text size uses getDimension, the unrounded float, while other sizes here go through
        // getDimenPx.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.px20));
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, lp);
    }

    public final void addContainer() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // The fixed px80 top padding keeps the rows below the title strip (px20 margin plus px35
        // height) and does not change when the title is hidden.
        container.setPadding(0, getDimenPx(R.dimen.px80), 0, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.setLayoutParams(lp);
        addView(container);
    }

    /**
     * Needs billboardType set, since the last row's text comes from it; the four rows are added
     * first, so the last row sits below them.
     */
    public final void addLastItemView() {
        layoutItems();
        container.addView(lastItemView);
        lastItemView.setText(billboardType.getLastItemText());
    }

    public int getNormalViewSize() {
        return itemViews.length;
    }

    /**
     * Builds one row per itemViews slot, each px250 by px70 with px15 side and bottom margins:
     * song rows for SONG, user rows otherwise. The rows are styled afterwards in a posted
     * runnable.
     */
    public final void layoutItems() {
        int margin = getDimenPx(R.dimen.px15);
        int width = getDimenPx(R.dimen.px250);
        int height = getDimenPx(R.dimen.px70);
        LinearLayout.LayoutParams itemLp;
        for (int i = 0; i < itemViews.length; i++) {
            itemLp = new LinearLayout.LayoutParams(width, height);
            itemLp.setMargins(margin, 0, margin, margin);
            View view;
            if (BillboardType.SONG.equals(billboardType)) {
                view = createSongItem();
            } else {
                view = createUserItem();
            }
            // Every row root carries the id fl_container, so view.getId() points right-focus back
            // at the row itself when wrapping is on.
            view.setNextFocusRightId(nextFocusWraps ? view.getId() : View.NO_ID);
            view.setLayoutParams(itemLp);
            itemViews[i] = view;
            container.addView(view);
        }
        // Runs on a later pass of the message queue and reads hasCustomStyle then, not at the
        // moment the rows were made.
        container.post(() -> {
            for (View view : itemViews) {
                // The row root itself has id fl_container, and findViewById matches a view's own
                // id first, so cl is the row root.
                ConstraintLayout cl = view.findViewById(R.id.fl_container);
                //排名标号
                TextView ranking = view.findViewById(R.id.tv_ranking);
                //歌名
                TextView name = view.findViewById(R.id.tv_name);
                //歌手名
                TextView singer = view.findViewById(R.id.tv_singer);
                //单行跑马灯
                name.setSingleLine(true);
                // A repeat limit of -1 marquees forever, but text only scrolls while selected; the
                // focus listener below selects both lines and switches the END ellipsis to
                // MARQUEE.
                name.setMarqueeRepeatLimit(-1);
                name.setEllipsize(TextUtils.TruncateAt.END);

                // Only user rows have a ranking label; the custom font is skipped in the layout
                // editor's preview.
                if (isInEditMode() || ranking == null) {
                } else {
                    ranking.setTypeface(FontsEnum.IMPACT.getTypeface());
                }

                view.setOnFocusChangeListener((v, hasFocus) -> {
                    name.setSelected(hasFocus);
                    singer.setSelected(hasFocus);
                    name.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                    singer.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                });
                // Both branches apply the same resource ids: custom style resolves them through
                // SkinResources so the active skin can supply them, the other branch through the
                // app's own resources.
                if (hasCustomStyle) {
                    cl.setBackground(SkinResources.getDrawable( R.drawable.selector_main_skin_billboard_item_bg));
                    name.setTextColor(SkinResources.getColorStateList(R.color.selector_song_name));
                    singer.setTextColor(SkinResources.getColorStateList(R.color.selector_singer_name));
                    if (ranking != null) {
                        ranking.setTextColor(SkinResources.getColorStateList(R.color.selector_ranking));
                    }
                } else {
                    cl.setBackgroundResource(R.drawable.selector_main_skin_billboard_item_bg);
                    name.setTextColor(getResources().getColorStateList(R.color.selector_song_name));
                    singer.setTextColor(getResources().getColorStateList(R.color.selector_singer_name));
                    if (ranking != null) {
                        ranking.setTextColor(getResources().getColorStateList(R.color.selector_ranking));
                    }
                }
            }
        });
    }

    /**
     * A 40px portrait on the left, the name above the subtitle in the middle of the row, both
     * filling the space up to the right edge.
     */
    public View createSongItem() {
        int margin = getDimenPx(R.dimen.px15);
        ConstraintLayout.LayoutParams lp;
        //创建ConstraintLayout
        ConstraintLayout cl = new ConstraintLayout(getContext());
        cl.setId(R.id.fl_container);
        cl.setFocusable(true);
        cl.setFocusableInTouchMode(true);
        cl.setNextFocusRightId(nextFocusWraps ? R.id.fl_container : View.NO_ID);
        //创建头像
        int imeSize = getDimenPx(R.dimen.px40);
        ImageView portrait = new ImageView(getContext());
        portrait.setId(R.id.img_portrait);
        lp = new ConstraintLayout.LayoutParams(imeSize, imeSize);
        lp.leftMargin = margin;
        lp.goneLeftMargin = margin;
        lp.leftToLeft = R.id.fl_container;
        lp.topToTop = R.id.fl_container;
        lp.bottomToBottom = R.id.fl_container;
        cl.addView(portrait, lp);

        //创建歌名
        TextView name = new TextView(getContext());
        name.setId(R.id.tv_name);
        // With duplicated parent state, the text colour selectors follow the row root's focus
        // state.
        name.setDuplicateParentStateEnabled(true);
        name.setGravity(Gravity.TOP);
        name.setIncludeFontPadding(false);
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimenPx(R.dimen.px24));
        //单行跑马灯
        name.setSingleLine(true);
        name.setMarqueeRepeatLimit(-1);
        name.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 means match constraints: the name stretches from px6 right of the portrait to
        // px6 short of the row's right edge.
        lp = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        int sideMargin = getDimenPx(R.dimen.px6);
        lp.leftMargin = sideMargin;
        lp.rightMargin = sideMargin;
        lp.leftToRight = R.id.img_portrait;
        lp.rightToRight = R.id.fl_container;
        // The name and the singer below it are one packed chain, centred in the row: two lines of these sizes are
        // about as tall as the row, so pinned to its top and bottom they would overlap.
        lp.topToTop = R.id.fl_container;
        lp.bottomToTop = R.id.tv_singer;
        lp.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
        cl.addView(name, lp);

        //创建副标题
        TextView singer = new TextView(getContext());
        singer.setId(R.id.tv_singer);
        singer.setDuplicateParentStateEnabled(true);
        singer.setGravity(Gravity.BOTTOM);
        //单行跑马灯
        singer.setSingleLine(true);
        singer.setMarqueeRepeatLimit(-1);
        singer.setEllipsize(TextUtils.TruncateAt.END);

        singer.setIncludeFontPadding(false);
        singer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimenPx(R.dimen.px18));
        lp = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = sideMargin;
        lp.rightMargin = sideMargin;
        lp.leftToRight = R.id.img_portrait;
        lp.rightToRight = R.id.fl_container;
        // Closes the chain started by the name: top to the name's bottom, bottom to the row's
        // bottom.
        lp.topToBottom = R.id.tv_name;
        lp.bottomToBottom = R.id.fl_container;
        cl.addView(singer, lp);
        return cl;
    }

    /**
     * Builds a user row: a square px40 ranking label at the left edge, a px44 portrait right of
     * it, and the name and subtitle beside the portrait. Nothing is bound here; bindItem fills the
     * texts and the image.
     */
    public View createUserItem() {
        int margin = getDimenPx(R.dimen.px15);
        int radius = getDimenPx(R.dimen.px40);
        ConstraintLayout.LayoutParams lp;
        //创建ConstraintLayout
        ConstraintLayout cl = new ConstraintLayout(getContext());
        cl.setId(R.id.fl_container);
        cl.setFocusable(true);
        cl.setFocusableInTouchMode(true);
        cl.setNextFocusRightId(nextFocusWraps ? R.id.fl_container : View.NO_ID);
        //创建排名标签
        TextView ranking = new TextView(getContext());
        ranking.setId(R.id.tv_ranking);
        ranking.setDuplicateParentStateEnabled(true);
        ranking.setGravity(Gravity.CENTER);
        ranking.setIncludeFontPadding(false);
        ranking.setMaxLines(1);
        ranking.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimenPx(R.dimen.px25));
        lp = new ConstraintLayout.LayoutParams(radius, radius);
        lp.topToTop = R.id.fl_container;
        lp.bottomToBottom = R.id.fl_container;
        lp.leftToLeft = R.id.fl_container;
        cl.addView(ranking, lp);
        //创建头像
        int imeSize = getDimenPx(R.dimen.px44);
        ImageView portrait = new ImageView(getContext());
        portrait.setId(R.id.img_portrait);
        lp = new ConstraintLayout.LayoutParams(imeSize, imeSize);
        // Applies only if the ranking label is GONE; the portrait then keeps px15 from the row's
        // left edge.
        lp.goneLeftMargin = margin;
        lp.leftToRight = R.id.tv_ranking;
        lp.topToTop = R.id.fl_container;
        lp.bottomToBottom = R.id.fl_container;
        cl.addView(portrait, lp);

        //创建昵称
        TextView name = new TextView(getContext());
        name.setId(R.id.tv_name);
        name.setDuplicateParentStateEnabled(true);
        name.setGravity(Gravity.TOP);
        name.setIncludeFontPadding(false);

        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimenPx(R.dimen.px20));
        //单行跑马灯
        name.setSingleLine(true);
        name.setMarqueeRepeatLimit(-1);
        name.setEllipsize(TextUtils.TruncateAt.END);
        lp = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        int sideMargin = getDimenPx(R.dimen.px6);
        lp.leftMargin = sideMargin;
        lp.rightMargin = sideMargin;
        lp.leftToRight = R.id.img_portrait;
        lp.rightToRight = R.id.fl_container;
        // Unlike in song rows, name and subtitle are not chained: the name is pinned to the
        // portrait's top and the subtitle to its bottom, so the px44 portrait sets the height of
        // the text block.
        lp.topToTop = R.id.img_portrait;
        cl.addView(name, lp);

        //创建副标题
        TextView singer = new TextView(getContext());
        singer.setId(R.id.tv_singer);
        singer.setDuplicateParentStateEnabled(true);
        singer.setGravity(Gravity.BOTTOM);
        //单行跑马灯
        singer.setSingleLine(true);
        singer.setMarqueeRepeatLimit(-1);
        singer.setEllipsize(TextUtils.TruncateAt.END);

        singer.setIncludeFontPadding(false);
        singer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimenPx(R.dimen.px14));
        lp = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = sideMargin;
        lp.rightMargin = sideMargin;
        lp.leftToRight = R.id.img_portrait;
        lp.rightToRight = R.id.fl_container;
        lp.bottomToBottom = R.id.img_portrait;
        cl.addView(singer, lp);
        return cl;
    }

    /**
     * Leaves the column empty and every slot null; bindItem and setItemClickListener do nothing
     * until layoutItems refills the slots.
     */
    public void clearItems() {
        container.removeAllViews();
        Arrays.fill(itemViews, null);
    }

    /**
     * Same px250 by px70 size and margins as the normal rows; the last row holds only centred
     * text.
     */
    public final void createLastItem() {
        int margin = getDimenPx(R.dimen.px15);
        int width = getDimenPx(R.dimen.px250);
        int height = getDimenPx(R.dimen.px70);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.setMargins(margin, 0, margin, margin);
        lastItemView = new DrawableCenterTextView(getContext());
        lastItemView.setId(R.id.item_bottom);
        lastItemView.setNextFocusRightId(nextFocusWraps ? lastItemView.getId() : View.NO_ID);
        lastItemView.setFocusable(true);
        lastItemView.setFocusableInTouchMode(true);
        lastItemView.setGravity(Gravity.CENTER);
        lastItemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.px24));
        lastItemView.setLayoutParams(lp);
        // In the layout editor, no background or colour is applied.
        if (isInEditMode()) {
        } else {
            if (hasCustomStyle) {
                lastItemView.setBackground(SkinResources.getDrawable(R.drawable.selector_main_skin_billboard_item_bg));
                lastItemView.setTextColor(SkinResources.getColorStateList(R.color.selector_song_name));
            }else {
                lastItemView.setBackgroundResource(R.drawable.selector_main_skin_billboard_item_bg);
                lastItemView.setTextColor(getResources().getColorStateList(R.color.selector_song_name));
            }
        }
    }

    public void setOnAllItemClickListener(OnClickListener listener) {
        if (lastItemView == null) {
            return;
        }
        lastItemView.setOnClickListener(listener);
    }

    /**
     * Ignores indexes past the four slots and empty slots, such as every slot after clearItems.
     */
    public void setItemClickListener(int index, OnClickListener listener) {
        if (index >= getNormalViewSize()) {
            return;
        }
        View view = itemViews[index];
        if (view == null) {
            return;
        }
        view.setOnClickListener(listener);
    }

    /**
     * Index 2 binds the third row and shows ranking "3" on a user row; song rows have no ranking
     * label. Song rows load the cover through loadImageRoundedHolder with px40 and px6 dimens and
     * a square cover placeholder, and user rows load with a portrait placeholder.
     */
    public void bindItem(int index, String imgUrl, String name, String singer) {
        if (index >= itemViews.length) {
            return;
        }
        View view = itemViews[index];
        if (view == null) {
            return;
        }
        TextView ranking = view.findViewById(R.id.tv_ranking);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvSinger = view.findViewById(R.id.tv_singer);
        ImageView imgView = view.findViewById(R.id.img_portrait);
        if (BillboardType.SONG.equals(billboardType)) {
            ImageLoader.getInstance().loadImageRoundedHolder(getContext(), imgUrl, R.dimen.px40, R.dimen.px40, R.dimen.px6, imgView, R.drawable.ic_default_player_cover_square, R.drawable.ic_default_player_cover_square);
        } else {
            ImageLoader.getInstance().loadWithPlaceholder(getContext(), imgUrl, imgView, R.drawable.ic_default_portrait_user_billboard);
        }
        if (ranking != null) {
            ranking.setText(String.valueOf(index + 1));
        }
        tvName.setText(name);
        tvSinger.setText(singer);
    }

    /**
     * Passes the generic billboard placeholder in both resource slots; loadImageWithPlaceholder
     * below replaces the second slot with the caller's drawable.
     */
    public void loadImage(String imgUrl) {
        ImageLoader.getInstance().loadBackgroundSized(imgUrl, this, R.drawable.ic_main_dynamic_placeholder_billboard_bg, R.drawable.ic_main_dynamic_placeholder_billboard_bg);
    }

    public void loadImageWithPlaceholder(String imgUrl, int placeholderID) {
        ImageLoader.getInstance().loadBackgroundSized(imgUrl, this, R.drawable.ic_main_dynamic_placeholder_billboard_bg, placeholderID);
    }

    public void setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /**
     * Converts a dimension resource to whole pixels, rounded as getDimensionPixelSize does.
     */
    public final int getDimenPx(int dimenId) {
        return getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * Selects the row layout and the last row's label; value holds 1 for SONG and 2 for USER.
     */
    public enum BillboardType {
        SONG(1) {
            @Override
            public int getLastItemText() {
                return R.string.view_all_songs;
            }
        },
        USER(2) {
            @Override
            public int getLastItemText() {
                return R.string.view_all_users;
            }
        };
        public final int value;

        BillboardType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns a string resource id, which addLastItemView sets on the last row.
         */
        public abstract int getLastItemText();
    }
}
