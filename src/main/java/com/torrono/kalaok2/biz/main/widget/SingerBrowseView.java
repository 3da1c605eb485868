/*
 * Shows a carousel of five singer covers and names over a circular list of MaterialBean items.
 * Only the middle slot is clickable and gets the special cursor and focus handling. setData stores
 * the list and the start index. scroll steps that index by one, and refreshData wraps it and
 * redraws all slots, with slot i showing item position + i. Left and right D-pad presses are
 * caught at this level, throttled and turned into scrolls. Page changes and middle-cover clicks go
 * out through OnSingerBrowseListener.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.lib.ai.R;
import com.torrono.tv.lib.component.cursor.widget.CursorImageView;

import app.config.UserConfig;
import app.config.ImageLoader;
import app.ui.cardstyle.CardStyleSeven;
import app.cursor.core.CursorFocusListener;
import app.ui.drawable.DrawableImageViewTarget;
import com.bumptech.glide.Glide;
import app.core.log.Logger;

import java.util.ArrayList;

/**
 * 歌手浏览View
 */

public class SingerBrowseView extends ConstraintLayout {

    public interface OnSingerBrowseListener {
        /**
         * Receives the index after the step but before refreshData wraps it, so it can be negative
         * or equal to the size; with 5 items, position 4 scrolled right reports 5.
         */
        void onPageChanged(int position);

        /**
         * Fired only from the middle slot, with that cover view and its wrapped list index.
         */
        void onItemClick(CursorImageView icon, int position);
    }

    public ArrayList<MaterialBean> materialBeans;
    /**
     * Index shown in the leftmost slot. After refreshData it lies between -(size-1) and size-1,
     * because Java's % keeps the sign of a negative left side.
     */
    public int position;

    public CursorImageView[] dynamicViews;
    public TextView[] nameViews;

    /**
     * Time of the last accepted left or right press; later presses within 300 ms of it are
     * dropped.
     */
    public long lastKeyTime = 0;

    @BindView(R.id.view_arrow_left)
    public View mViewArrowLeft;
    @BindView(R.id.view_arrow_right)
    public View mViewArrowRight;

    // id按从左到右顺序 1 - 5
    @BindView(R.id.cl_dynamic1)
    public CursorImageView mClDynamic1;
    @BindView(R.id.tv_singer_name1)
    public TextView mTvSingerName1;

    @BindView(R.id.cl_dynamic5)
    public CursorImageView mClDynamic5;
    @BindView(R.id.tv_singer_name5)
    public TextView mTvSingerName5;

    @BindView(R.id.cl_dynamic2)
    public CursorImageView mClDynamic2;
    @BindView(R.id.tv_singer_name2)
    public TextView mTvSingerName2;

    @BindView(R.id.cl_dynamic4)
    public CursorImageView mClDynamic4;
    @BindView(R.id.tv_singer_name4)
    public TextView mTvSingerName4;

    @BindView(R.id.cl_dynamic3)
    public CursorImageView mClDynamic3;
    @BindView(R.id.tv_singer_name3)
    public TextView mTvSingerName3;

    public OnSingerBrowseListener browseListener;

    public SingerBrowseView(Context context) {
        this(context, null);
    }

    public SingerBrowseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingerBrowseView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_singerbrowse, this);
        ButterKnife.bind(this);
        // Array order follows the on-screen order 1 to 5, not the field declaration order, so
        // index 2 is the middle slot, and only it gets the CardStyleSeven cursor.
        dynamicViews = new CursorImageView[]{mClDynamic1, mClDynamic2, mClDynamic3, mClDynamic4, mClDynamic5};
        dynamicViews[2].setCursorClass(CardStyleSeven.class);
        dynamicViews[2].setScale(1f);
        nameViews = new TextView[]{mTvSingerName1, mTvSingerName2, mTvSingerName3, mTvSingerName4, mTvSingerName5};
    }

    /**
     * 设置数据
     *
     * @param materialBeans 数据源
     * @param position      起始位置
     */
    public void setData(ArrayList<MaterialBean> materialBeans, int position) {
        this.materialBeans = materialBeans;
        this.position = position;
        refreshData();
    }

    public final void scroll(boolean toLeft) {
        position += (toLeft ? -1 : 1);
        if (browseListener != null) {
            browseListener.onPageChanged(position);
        }
        refreshData();
    }

    /**
     * Reducing position here keeps it bounded across any number of scrolls. A null or empty list
     * puts the placeholder in all five slots and leaves position unchanged.
     */
    public final void refreshData() {
        if (materialBeans != null && !materialBeans.isEmpty()) {
            position %= materialBeans.size();
            for (int i = 0; i < dynamicViews.length; i++) {
                refreshItem(i);
            }
        } else {
            for (int i = 0; i < dynamicViews.length; i++) {
                clearItem(i);
            }
            Logger.warn("SingerBrowseView", "onRefreshData: mMaterialBeans is null or empty");
        }
    }

    public final void refreshItem(int index) {
        int size = materialBeans.size();
        // Adding size turns a negative sum into a valid index. With 5 items, position -1 and index
        // 0 give (-1+0+5)%5 = 4, the last item; position is above -size, so the sum is never
        // negative.
        int pos = (position + index + size) % size;
        MaterialBean materialBean = materialBeans.get(pos);
        // A null entry in the list shows as an empty placeholder slot.
        if (materialBean == null) {
            clearItem(index);
            return;
        }

        CursorImageView imageView = dynamicViews[index];
        loadImage(imageView, materialBean.getImageUrlByIndex(UserConfig.isNonDefaultOrderType() ? 0 : 1));
        TextView nameView = nameViews[index];
        nameView.setVisibility(materialBean.isShowName() ? VISIBLE : GONE);
        nameView.setText(materialBean.getName());

        // The click handler is rebuilt on every refresh so that it captures the current pos;
        // clearItem removes it when the middle slot has no data.
        if (index == 2) {
            imageView.setOnClickListener(v -> {
                if (browseListener != null) {
                    browseListener.onItemClick(imageView, pos);
                }
            });
        }
    }

    public final void clearItem(int index) {
        dynamicViews[index].setImageResource(R.drawable.shape_cd_default);
        nameViews[index].setText("");
        if (index == 2) {
            dynamicViews[index].setOnClickListener(null);
        }
    }

    /**
     * An empty resolved url clears any pending Glide request for the view before blanking it, so
     * an earlier load cannot fill the view afterwards.
     */
    public void loadImage(ImageView icon, String url) {
        url = ImageLoader.resolveUrl(url);
        Logger.debug("CursorImageView", "updateBackground: " + url);
        if (TextUtils.isEmpty(url)) {
            Glide.with(this).clear(icon);
            icon.setImageDrawable(null);
        } else {
            Glide.with(this)
                    .load(url)
                    .into(new DrawableImageViewTarget<ImageView>(icon) {
                        // These start and clear callbacks do nothing, so the image is not changed
                        // when a load starts or is cleared.
                        @Override
                        public void onLoadStarted(Drawable drawable) {

                        }

                        @Override
                        public void onLoadCleared(Drawable drawable) {

                        }

                        // The provided errorDrawable is ignored, and null is passed to the base
                        // handler.
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed((Drawable) null);
                        }
                    });
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_LEFT && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_RIGHT) {
            return super.dispatchKeyEvent(event);
        }
        long currentTime = System.currentTimeMillis();
        // Presses within 300 ms of the last accepted one are consumed without scrolling; a press
        // at 1000 ms and another at 1200 ms scroll only once.
        if (currentTime - lastKeyTime < 300) {
            return true;
        }
        lastKeyTime = currentTime;
        // Left lowers position, so items shift one slot right on screen. Both directions consume
        // the key, so focus search never moves focus out sideways.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            scroll(true);
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            scroll(false);
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * The listener is installed on the middle cover rather than on this layout, wrapped so the
     * cover's selected state follows its focus. A CursorFocusListener is rebuilt from its
     * controller and delegate to keep its cursor behaviour. null is ignored and leaves any earlier
     * cover listener in place.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        if (l instanceof CursorFocusListener) {
            CursorFocusListener lightController = (CursorFocusListener) l;
            mClDynamic3.setOnFocusChangeListener(new CursorFocusListener(lightController.getController(), lightController.getDelegate()) {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    super.onFocusChange(v, hasFocus);
                    mClDynamic3.setSelected(hasFocus);
                }
            });
        } else if (l != null) {
            mClDynamic3.setOnFocusChangeListener((v, hasFocus) -> {
                l.onFocusChange(v, hasFocus);
                mClDynamic3.setSelected(hasFocus);
            });
        }
    }

    public void setOnSingerBrowseListener(OnSingerBrowseListener browseListener) {
        this.browseListener = browseListener;
    }
}
