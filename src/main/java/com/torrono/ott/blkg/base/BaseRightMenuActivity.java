/*
 * Hosts a page whose content fragment sits in fl_container next to a right-hand panel of three
 * recommendation tiles. onCreate binds the layout, reads the page type and any extra entry
 * parameters from the intent, wires focus and click handling on the tiles, then calls the
 * switchPage hook so a subclass can pick content. Data reaches the panel through
 * onUpdateRightMenuData, which fills mRecommendLists and refreshes the tiles. A click on tile n
 * goes to onMenuClick with the entry at index n. The back key first pulls focus to the top of a
 * list with id recyclerView before normal back handling.
 */
package com.torrono.ott.blkg.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.kalaok2.util.RxView;
import com.torrono.ott.blkg.utils.RecyclerViewUitls;
import com.torrono.ott.blkg.utils.cursor.CursorViewHelper;
import com.torrono.ott.blkg.utils.cursor.OnScaleFocusChangeAdapter;
import com.torrono.tv.lib.core.utils.GlideApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 右侧带菜单的页面
 */

public abstract class BaseRightMenuActivity<T extends BaseRightMenuActivity.BaseMenuEntity> extends BaseButterKnifeActivity implements IBaseRightMenuView<T>, RxView.ValueConsumer<View> {

    /**
     * Intent extra key read into mPageType by parseArguments, both on creation and on every
     * onNewIntent.
     */
    public static final String EXTRA_PAGE_TYPE = "page_type";
    @BindView(R.id.fl_container)
    protected FrameLayout mFlContainer;
    @BindView(R.id.tv_title)
    protected TextView mTvTitle;
    @BindView(R.id.iv_recommend_one)
    protected ImageView mIvRecommendOne;
    @BindView(R.id.tv_recommend_one)
    protected TextView mTvRecommendOne;
    @BindView(R.id.iv_recommend_two)
    protected ImageView mIvRecommendTwo;
    @BindView(R.id.tv_recommend_two)
    protected TextView mTvRecommendTwo;
    @BindView(R.id.iv_recommend_three)
    protected ImageView mIvRecommendThree;
    @BindView(R.id.tv_recommend_three)
    protected TextView mTvRecommendThree;
    protected String mPageType;
    /**
     * Entries backing the tiles: index 0, 1 and 2 belong to tiles one, two and three, and
     * onUpdateRightMenuData replaces the whole list.
     */
    protected ArrayList<T> mRecommendLists = new ArrayList<>();
    @BindView(R.id.iv_bg)
    ImageView mIvBg;

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return false;
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind must run before setListener, which dereferences the BindView tile fields, and
        // parseArguments must run before switchPage so the subclass sees the current page type.
        bind(R.layout.layout_right_menu_container);
        parseArguments(getIntent());
        getEnterParams(getIntent());
        setListener();
        switchPage();
    }

    protected void parseArguments(Intent intent) {
        mPageType = intent.getStringExtra(EXTRA_PAGE_TYPE);
    }

    /**
     * Empty hook for subclasses to read more intent data; it is called only from onCreate, not
     * from onNewIntent.
     */
    protected void getEnterParams(Intent intent) {
    }

    protected void setListener() {
        // One focus adapter instance is shared by all three tiles.
        OnScaleFocusChangeAdapter onScaleFocusChangeAdapter = new OnScaleFocusChangeAdapter(CursorViewHelper.create(this));
        mIvRecommendOne.setOnFocusChangeListener(onScaleFocusChangeAdapter);
        mIvRecommendTwo.setOnFocusChangeListener(onScaleFocusChangeAdapter);
        mIvRecommendThree.setOnFocusChangeListener(onScaleFocusChangeAdapter);

        // Tile clicks arrive in accept(View), since this activity is the RxView.ValueConsumer.
        RxView.setOnClickListeners(this, mIvRecommendOne, mIvRecommendTwo, mIvRecommendThree);
    }

    /**
     * A reused activity re-reads the page type and switches page, but getEnterParams and
     * setListener are not run again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseArguments(intent);
        switchPage();
    }

    /**
     * Empty hook; subclasses choose what to show for mPageType, for example by calling
     * replaceFragment.
     */
    protected void switchPage() {
    }

    /**
     * Replaces whatever fragment currently fills fl_container; commit schedules the transaction
     * rather than running it at once.
     */
    protected void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commit();
    }

    @Override
    public void accept(View view) {
        // Each tile maps to a fixed index, and the size check ignores a tile with no entry: with
        // two entries, a click on tile three does nothing.
        switch (view.getId()) {
            case R.id.iv_recommend_one:
                if (mRecommendLists.size() > 0) {
                    onMenuClick(0, mRecommendLists.get(0));
                }
                break;
            case R.id.iv_recommend_two:
                if (mRecommendLists.size() > 1) {
                    onMenuClick(1, mRecommendLists.get(1));
                }
                break;
            case R.id.iv_recommend_three:
                if (mRecommendLists.size() > 2) {
                    onMenuClick(2, mRecommendLists.get(2));
                }
                break;
        }
    }

    @Override
    public void updateRightTitle(@StringRes int titleResId) {
        mTvTitle.setText(titleResId);
    }

    @Override
    public void updateBg(@DrawableRes int imageResId) {
        mIvBg.setImageResource(imageResId);
    }

    @Override
    public void updateBg(String url, @DrawableRes int errorId) {
        // An empty URL, or one containing "unset", uses the local drawable errorId instead of a
        // network load.
        if (TextUtils.isEmpty(url) || url.contains("unset")) {
            updateBg(errorId);
        } else {
            // Loads the address produced by ImageHelper from url, with the default detail
            // background while loading and errorId if the load fails.
            GlideApp.with(this)
                    .load(ImageHelper.INSTANCE.getImageUrl(url))
                    .placeholder(R.drawable.ic_detail_default_bg)
                    .fitCenter()
                    .error(errorId)
                    .into(mIvBg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the back key gets custom handling; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = onKeyDownOfBack(keyCode, event);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Returns true when back was spent moving focus to the first item of the list with id
     * recyclerView; with no such view, a view that is not a RecyclerView, or focus outside the
     * list, back is handled by the superclass.
     */
    private boolean onKeyDownOfBack(int keyCode, KeyEvent event) {
        boolean consumed;
        View rootMenuMainView = findViewById(com.torrono.kalaok2.R.id.recyclerView);
        if (rootMenuMainView == null) {
            consumed = super.onKeyDown(keyCode, event);
        } else if (!(rootMenuMainView instanceof RecyclerView)) {
            consumed = super.onKeyDown(keyCode, event);
        } else {
            RecyclerView recyclerView = (RecyclerView) rootMenuMainView;
            //如果获得焦点的子view为null,即焦点不在该列表中
            if (recyclerView.getFocusedChild() == null) {
                consumed = super.onKeyDown(keyCode, event);
            } else {
                //判断是否滑动到顶部
                boolean toTop = RecyclerViewUitls.isRecyclerViewToTop(recyclerView);
                // At the top, an unfocused first item takes focus and the key is consumed; if it
                // already has focus, back proceeds, so a second press leaves the page.
                if (toTop) {
                    View firstFocusedView = recyclerView.getLayoutManager().findViewByPosition(0);
                    if ((firstFocusedView != null) && !firstFocusedView.hasFocus()) {
                        //顶部时若第一项没有焦点，则将焦点移到第一项
                        firstFocusedView.requestFocus();
                        consumed = true;
                    } else {
                        consumed = super.onKeyDown(keyCode, event);
                    }
                } else {
                    //如果不到顶部
                    recyclerView.scrollToPosition(0);
                    // The listener fires after each layout pass and removes itself only when the
                    // list reports being at the top, so it stays registered until then.
                    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The list is looked up again by id instead of reusing the enclosing
                            // method's variable.
                            RecyclerView recyclerView = (RecyclerView) findViewById(com.torrono.kalaok2.R.id.recyclerView);
                            RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();

                            if (mLayoutManager == null) return;
                            if (RecyclerViewUitls.isRecyclerViewToTop(recyclerView)) {
                                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                View layoutView = mLayoutManager.findViewByPosition(0);
                                layoutView.requestFocus();
                                layoutView.requestFocusFromTouch();
                            }
                        }
                    });
                    consumed = true;
                }
            }
        }
        return consumed;
    }

    @Override
    public void onUpdateRightMenuData(List<T> dataList) {
        // The old entries are cleared even for a null list, but the tiles are refreshed only for a
        // non-null one, so after a null update they keep their previous text and images.
        mRecommendLists.clear();
        if (dataList != null) {
            mRecommendLists.addAll(dataList);
            updateRightPanel();
        }
    }

    /**
     * Fills tiles in order and stops at the list size: two entries set tiles one and two and leave
     * tile three as it was; entries past the third are never shown.
     */
    protected void updateRightPanel() {
        int size = mRecommendLists.size();
        if (size == 0) {
            return;
        }

        T detailEntity = mRecommendLists.get(0);
        mTvRecommendOne.setText(detailEntity.getName());
        updateIconImage(detailEntity, mIvRecommendOne);

        if (size == 1) {
            return;
        }

        detailEntity = mRecommendLists.get(1);
        mTvRecommendTwo.setText(detailEntity.getName());
        updateIconImage(detailEntity, mIvRecommendTwo);

        if (size == 2) {
            return;
        }

        detailEntity = mRecommendLists.get(2);
        mTvRecommendThree.setText(detailEntity.getName());
        updateIconImage(detailEntity, mIvRecommendThree);

    }

    private void updateIconImage(T detailEntity, ImageView imageView) {
        // A thumbResId of -1, the BaseMenuEntity default, means no local drawable, so the thumb
        // path is loaded instead; both branches use the same size and corner dimensions.
        if (detailEntity.getThumbResId() == -1) {
            ImageHelper.INSTANCE.loadRoundedCornersBySubPath(this,
                    detailEntity.getThumb(), R.dimen.px115, R.dimen.px115,
                    R.dimen.px6, imageView);
        } else {
            ImageHelper.INSTANCE.loadRoundedCornersBySubPath(this,
                    detailEntity.getThumbResId(), R.dimen.px115, R.dimen.px115,
                    R.dimen.px6, imageView);
        }
    }

    /**
     * One menu entry: display name, thumbnail path or drawable id, the page type it leads to, and
     * a source code string; Serializable, so it can travel in an Intent or Bundle.
     */
    public static class BaseMenuEntity implements Serializable {

        private String name;//标题
        private String thumb;
        private String nextPageType;
        /**
         * -1 marks that no drawable is set and makes updateIconImage load the thumb path.
         */
        private int thumbResId = -1;
        private String btnSourceCode;

        /**
         * No-argument constructor for subclasses; it leaves thumbResId at -1.
         */
        protected BaseMenuEntity() {
        }

        /**
         * Passing -1 as thumbResId makes the tile load thumb instead of a drawable.
         */
        public BaseMenuEntity(String name, String thumb, String nextPageType, @DrawableRes int thumbResId, String btnSourceCode) {
            this.name = name;
            this.thumb = thumb;
            this.nextPageType = nextPageType;
            this.thumbResId = thumbResId;
            this.btnSourceCode = btnSourceCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getNextPageType() {
            return nextPageType;
        }

        public void setNextPageType(String nextPageType) {
            this.nextPageType = nextPageType;
        }

        public int getThumbResId() {
            return thumbResId;
        }

        public void setThumbResId(int thumbResId) {
            this.thumbResId = thumbResId;
        }

        public String getBtnSourceCode() {
            return btnSourceCode;
        }

        public void setBtnSourceCode(String btnSourceCode) {
            this.btnSourceCode = btnSourceCode;
        }

        @Override
        public String toString() {
            return "BaseMenuEntity{" +
                    "name='" + name + '\'' +
                    ", thumb='" + thumb + '\'' +
                    ", nextPageType='" + nextPageType + '\'' +
                    ", thumbResId=" + thumbResId +
                    ", btnSourceCode='" + btnSourceCode + '\'' +
                    '}';
        }
    }
}
