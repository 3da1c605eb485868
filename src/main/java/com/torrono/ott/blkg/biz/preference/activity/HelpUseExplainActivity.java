/*
 * Shows a help screen of five tabs. Its pages are numbered 1 to 12 across all tabs, and each page
 * is one background image with a row of five dot indicators below it. The tabs are inflated at
 * start-up from a string array. Selecting a tab goes through switchTab, and then
 * clickTabUpdateIndicator or leftRightUpdateIndicator sets the image and dots. While the
 * explanation text holds focus, left and right keys step through pages via leftKeyDown and
 * rightKeyDown. At a tab's edge they cross into the neighbouring tab, and they wrap between page
 * 12 and page 1. currentPage and mTabPosition are updated together by these paths and must stay in
 * step.
 */
package com.torrono.ott.blkg.biz.preference.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.ott.blkg.R;
import com.torrono.androidframework.TvApplicationLike;
import com.torrono.ott.blkg.base.BaseActivity;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.kalaok2.util.CommonTools;

import java.util.ArrayList;

/**
 * 帮助中心使用说明页
 */
public class HelpUseExplainActivity extends BaseActivity {

    /**
     * Visible only while the last tab is shown, holding the app's version name.
     */
    private TextView mTvVersionCode;

    private LinearLayout mLlUseExplainTab;

    private ImageView mIvUseExplain;
    private TextView mTvUseExplain;

    private ImageView mIvCursor;
    private TextView mTvIndicator1;
    private TextView mTvIndicator2;
    private TextView mTvIndicator3;
    private TextView mTvIndicator4;
    private TextView mTvIndicator5;

    private String[] mTitles;
    /**
     * Ids given to the inflated tabs in tab order. They let the text's next-focus-up target the
     * selected tab.
     */
    private int[] mTabIds;

    /**
     * Global page number: 1 is tab 0, 2 to 6 are tab 1, 7 to 10 are tab 2, 11 is tab 3 and 12 is
     * tab 4. The key handlers switch on it to decide the next step.
     */
    private int currentPage = 1;
    /**
     * The index of the selected tab. Its initial 0 is read by the first switchTab call as the
     * previous tab.
     */
    private int mTabPosition = 0;

    /**
     * List order gives the index updateIndicator uses: index 0 is dot 1 and index 4 is dot 5.
     */
    private ArrayList<TextView> mIndicatorList = new ArrayList<>();

    @Override
    public String getPageCode() {
        return "v63_help_column";
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return true;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_use_explain);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mTvVersionCode = findViewById(R.id.tv_version_code);
        mLlUseExplainTab = findViewById(R.id.ll_use_explain_tab);
        mIvUseExplain = findViewById(R.id.iv_use_explain);
        mTvUseExplain = findViewById(R.id.tv_use_explain);
        mIvCursor = findViewById(R.id.iv_cursor);
        mTvIndicator1 = findViewById(R.id.tv_indicator1);
        mTvIndicator2 = findViewById(R.id.tv_indicator2);
        mTvIndicator3 = findViewById(R.id.tv_indicator3);
        mTvIndicator4 = findViewById(R.id.tv_indicator4);
        mTvIndicator5 = findViewById(R.id.tv_indicator5);

        mIndicatorList.add(mTvIndicator1);
        mIndicatorList.add(mTvIndicator2);
        mIndicatorList.add(mTvIndicator3);
        mIndicatorList.add(mTvIndicator4);
        mIndicatorList.add(mTvIndicator5);
    }

    private void initData() {
        mTitles = ResourcesUtils.getStringArray(R.array.use_explain);
        mTabIds = new int[]{
                R.id.operation_explain,
                R.id.function_explain,
                R.id.app_explain,
                R.id.after_sale_explain,
                R.id.version_explain
        };

        // The code needs exactly five titles. mTabIds is indexed by the title count, and the
        // paging paths call switchTab with positions up to 4, which need five children.
        for (int i = 0; i < mTitles.length; i++) {
            View tabView = View.inflate(this, R.layout.tab_help_user_explain, null);
            TextView tvTabTitle = tabView.findViewById(R.id.tv_tab_title);
            tvTabTitle.setText(mTitles[i]);
            tabView.setFocusable(true);
            tabView.setId(mTabIds[i]);
            tabView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The underline shows only while this tab has focus.
                    if (hasFocus) {
                        tabView.findViewById(R.id.view_indicator).setVisibility(View.VISIBLE);
                    } else {
                        tabView.findViewById(R.id.view_indicator).setVisibility(View.INVISIBLE);
                    }
                    TextView tvTitle = tabView.findViewById(R.id.tv_tab_title);
                    // The title is yellow if the tab is selected or focused, otherwise translucent
                    // white. For example, focus leaving a selected tab keeps it yellow, because
                    // switchTab has set it selected.
                    tvTitle.setTextColor(ResourcesUtils.getColor(!v.isSelected() && !hasFocus ? R.color.white_translucent_30 : R.color.color_FFFFDB15));
                }
            });
            // The tab index is stored as an Integer tag. The click handler reads it back to know
            // which tab was pressed.
            tabView.setTag(i);
            tabView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clicking the tab already shown does nothing, so the page within that tab is
                    // not reset to its first page.
                    if ((int) v.getTag() != mTabPosition) {
                        switchTab((Integer) v.getTag());
                        clickTabUpdateIndicator((Integer) v.getTag());
                    }
                }
            });
            // Child order equals tab index, which getChildAt in switchTab relies on.
            mLlUseExplainTab.addView(tabView);
        }

        // Start on tab 0, page 1. Because mTabPosition is already 0, this deselects and reselects
        // the same tab.
        switchTab(0);
        clickTabUpdateIndicator(0);
    }

    /**
     * Moves the selected state and title colour from the tab at mTabPosition to the one at
     * position, and shows the version only for position 4. It leaves the page and dots alone, so
     * callers follow it with clickTabUpdateIndicator or leftRightUpdateIndicator.
     */
    private void switchTab(Integer position) {
        // The old position must be read before it is overwritten, or the previous tab would stay
        // selected and yellow.
        View lastTab = mLlUseExplainTab.getChildAt(mTabPosition);
        lastTab.setSelected(false);
        TextView tvTitle = lastTab.findViewById(R.id.tv_tab_title);
        tvTitle.setTextColor(ResourcesUtils.getColor(R.color.white_translucent_30));
        mTabPosition = position;
        View currentTab = mLlUseExplainTab.getChildAt(mTabPosition);
        currentTab.setSelected(true);
        TextView tvTitle1 = currentTab.findViewById(R.id.tv_tab_title);
        tvTitle1.setTextColor(ResourcesUtils.getColor(R.color.color_FFFFDB15));

        if (mTabPosition == 4) {
            mTvVersionCode.setVisibility(View.VISIBLE);
            mTvVersionCode.setText("版本号:V" + CommonTools.getVersionName(TvApplicationLike.getAppContext()));
        } else {
            mTvVersionCode.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights one dot by list index and resets the others. It changes neither visibility nor
     * labels.
     */
    private void updateIndicator(int tabIndex) {
        for (int i = 0; i < mIndicatorList.size(); i++) {
            if (i == tabIndex) {
                mIndicatorList.get(i).setBackgroundResource(R.drawable.shape_dot_cursor);
                mIndicatorList.get(i).setTextColor(ResourcesUtils.getColor(R.color.black_262311));
            } else {
                mIndicatorList.get(i).setBackgroundResource(R.drawable.shape_stroke_dot_white);
                mIndicatorList.get(i).setTextColor(ResourcesUtils.getColor(R.color.white));
            }
        }
    }

    /**
     * Opens the first page of a tab and lays out its dots. For example, position 2 gives page 7
     * with dots 1 to 4 visible, dot 5 hidden and the first dot highlighted.
     */
    private void clickTabUpdateIndicator(Integer position) {
        switch (position) {
            case 0:
                currentPage = 1;
                mIvUseExplain.setBackgroundResource(R.drawable.ic_help_user_explain_1);
                updateIndicatorCenter();
                break;
            case 1:
                currentPage = 2;
                mIvUseExplain.setBackgroundResource(R.drawable.ic_help_user_explain_2);
                // The dots are re-shown and dot 3 is relabelled because the single-page layout hid
                // them and set dot 3 to "1".
                mTvIndicator1.setVisibility(View.VISIBLE);
                mTvIndicator2.setVisibility(View.VISIBLE);
                mTvIndicator4.setVisibility(View.VISIBLE);
                mTvIndicator5.setVisibility(View.VISIBLE);
                mTvIndicator2.setText("2");
                mTvIndicator3.setText("3");
                mTvIndicator4.setText("4");
                updateIndicator(0);
                break;
            case 2:
                currentPage = 7;
                mIvUseExplain.setBackgroundResource(R.drawable.ic_help_user_explain_7);
                mTvIndicator1.setVisibility(View.VISIBLE);
                mTvIndicator2.setVisibility(View.VISIBLE);
                mTvIndicator4.setVisibility(View.VISIBLE);
                // Tab 2 has four pages, 7 to 10, so only four dots are used.
                mTvIndicator5.setVisibility(View.INVISIBLE);
                mTvIndicator1.setText("1");
                mTvIndicator2.setText("2");
                mTvIndicator3.setText("3");
                mTvIndicator4.setText("4");
                updateIndicator(0);
                break;
            case 3:
                currentPage = 11;
                mIvUseExplain.setBackgroundResource(R.drawable.ic_help_user_explain_11);
                // A single-page tab uses the centred one-dot layout.
                updateIndicatorCenter();
                break;
            case 4:
                currentPage = 12;
                mIvUseExplain.setBackgroundResource(R.drawable.ic_help_user_explain_12);
                updateIndicatorCenter();
                break;
        }

    }

    /**
     * Layout for a one-page tab: only the middle dot stays visible, labelled "1" and highlighted.
     * The hidden dots keep whatever backgrounds they had.
     */
    private void updateIndicatorCenter() {
        mTvIndicator1.setVisibility(View.INVISIBLE);
        mTvIndicator2.setVisibility(View.INVISIBLE);
        mTvIndicator4.setVisibility(View.INVISIBLE);
        mTvIndicator5.setVisibility(View.INVISIBLE);
        mTvIndicator3.setBackgroundResource(R.drawable.shape_dot_cursor);
        mTvIndicator3.setText("1");
        mTvIndicator3.setTextColor(ResourcesUtils.getColor(R.color.black_262311));
    }

    private void initListener() {
        mTvUseExplain.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cursor image marks that the text has focus, which is when left and right
                // turn pages.
                mIvCursor.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                if (hasFocus) {
                    // Pressing up from the text then lands on the tab that owns the current page
                    // rather than the nearest tab.
                    switch (mTabPosition) {
                        case 0:
                            mTvUseExplain.setNextFocusUpId(R.id.operation_explain);
                            break;
                        case 1:
                            mTvUseExplain.setNextFocusUpId(R.id.function_explain);
                            break;
                        case 2:
                            mTvUseExplain.setNextFocusUpId(R.id.app_explain);
                            break;
                        case 3:
                            mTvUseExplain.setNextFocusUpId(R.id.after_sale_explain);
                            break;
                        case 4:
                            mTvUseExplain.setNextFocusUpId(R.id.version_explain);
                            break;
                    }
                }
            }
        });
    }

    private boolean flag = true;

    /**
     * dispatchKeyEvent sees both the down and the up event of each key. Only a left/right down
     * event, including each repeat while the key is held, turns a page; the up goes to super.
     * One press therefore turns one page.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Keys are captured only while the text has focus. Otherwise they go to super, so normal
        // focus moves between the tabs and the text.
        if (mTvUseExplain.hasFocus() && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Visibility is set for the destination: left from page 1 wraps to page 12, the
                // version page. Any other left move hides it.
                if (currentPage == 1) {
                    mTvVersionCode.setVisibility(View.VISIBLE);
                    mTvVersionCode.setText("版本号:V" + CommonTools.getVersionName(TvApplicationLike.getAppContext()));
                } else {
                    mTvVersionCode.setVisibility(View.GONE);
                }
                leftKeyDown();
                flag = false;
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Right from page 11 reaches page 12, the version page.
                if (currentPage == 11) {
                    mTvVersionCode.setVisibility(View.VISIBLE);
                    mTvVersionCode.setText("版本号:V" + CommonTools.getVersionName(TvApplicationLike.getAppContext()));
                } else {
                    mTvVersionCode.setVisibility(View.GONE);
                }
                rightKeyDown();
                flag = false;
                return true;
            }

        }
        flag = true;
        return super.dispatchKeyEvent(event);
    }

    /**
     * Advances one page. From a tab's last page it selects the next tab at its first page, and
     * from page 12 it wraps to page 1. For example, page 6 leads to switchTab(2) and then page 7.
     */
    private void rightKeyDown() {
        switch (currentPage) {
            case 1:
                switchTab(1);
                clickTabUpdateIndicator(1);
                // The focus-up target is set here as well because the text keeps focus while
                // paging, so its focus listener does not run again.
                mTvUseExplain.setNextFocusUpId(R.id.function_explain);
                break;
            case 2:
                leftRightUpdateIndicator(3);
                break;
            case 3:
                leftRightUpdateIndicator(4);
                break;
            case 4:
                leftRightUpdateIndicator(5);
                break;
            case 5:
                leftRightUpdateIndicator(6);
                break;
            case 6:
                switchTab(2);
                clickTabUpdateIndicator(2);
                mTvUseExplain.setNextFocusUpId(R.id.app_explain);
                break;
            case 7:
                leftRightUpdateIndicator(8);
                break;
            case 8:
                leftRightUpdateIndicator(9);
                break;
            case 9:
                leftRightUpdateIndicator(10);
                break;
            case 10:
                switchTab(3);
                clickTabUpdateIndicator(3);
                mTvUseExplain.setNextFocusUpId(R.id.after_sale_explain);
                break;
            case 11:
                switchTab(4);
                clickTabUpdateIndicator(4);
                mTvUseExplain.setNextFocusUpId(R.id.version_explain);
                break;
            case 12:
                switchTab(0);
                clickTabUpdateIndicator(0);
                mTvUseExplain.setNextFocusUpId(R.id.operation_explain);
                break;

        }
    }

    /**
     * Goes back one page. Crossing into the previous tab lands on that tab's last page; for
     * example, page 7 leads to switchTab(1) and then page 6.
     */
    private void leftKeyDown() {
        switch (currentPage) {
            case 1:
                switchTab(4);
                clickTabUpdateIndicator(4);
                mTvUseExplain.setNextFocusUpId(R.id.version_explain);
                break;
            case 2:
                switchTab(0);
                clickTabUpdateIndicator(0);
                mTvUseExplain.setNextFocusUpId(R.id.operation_explain);
                break;
            case 3:
                // Page 2 is the first page of tab 1, so clickTabUpdateIndicator restores it. No
                // tab change is needed.
                clickTabUpdateIndicator(1);
                break;
            case 4:
                leftRightUpdateIndicator(3);
                break;
            case 5:
                leftRightUpdateIndicator(4);
                break;
            case 6:
                leftRightUpdateIndicator(5);
                break;
            case 7:
                // clickTabUpdateIndicator is skipped here so tab 1 opens on its last page, 6, not
                // its first.
                switchTab(1);
                mTvUseExplain.setNextFocusUpId(R.id.function_explain);
                leftRightUpdateIndicator(6);
                break;
            case 8:
                clickTabUpdateIndicator(2);
                break;
            case 9:
                leftRightUpdateIndicator(8);
                break;
            case 10:
                leftRightUpdateIndicator(9);
                break;
            case 11:
                // As above, tab 2 is entered at its last page, 10.
                switchTab(2);
                leftRightUpdateIndicator(10);
                mTvUseExplain.setNextFocusUpId(R.id.app_explain);
                break;
            case 12:
                switchTab(3);
                clickTabUpdateIndicator(3);
                mTvUseExplain.setNextFocusUpId(R.id.after_sale_explain);
                break;
        }
    }

    /**
     * Sets a page that is not the first of its tab and highlights its dot: 3 to 6 map to indexes 1
     * to 4, and 8 to 10 map to indexes 1 to 3. Any other value leaves the state unchanged.
     */
    private void leftRightUpdateIndicator(int position) {
        switch (position) {
            case 3:
                currentPage = 3;
                mIvUseExplain.setBackgroundResource(R.drawable.ic_help_user_explain_3);
                updateIndicator(1);
                break;
            case 4:
                currentPage = 4;
                mIvUseExplain.setBackgroundResource(R.drawable.ic_help_user_explain_4);
                updateIndicator(2);
                break;
            case 5:
                currentPage = 5;
                mIvUseExplain.setBackgroundResource(R.drawable.ic_help_user_explain_5);
                updateIndicator(3);
                break;
            case 6:
                currentPage = 6;
                mIvUseExplain.setBackgroundResource(R.drawable.ic_help_user_explain_6);
                // Page 6 can be reached from page 7, where dot 5 is hidden, so all dots and labels
                // are restored.
                mTvIndicator1.setVisibility(View.VISIBLE);
                mTvIndicator2.setVisibility(View.VISIBLE);
                mTvIndicator4.setVisibility(View.VISIBLE);
                mTvIndicator5.setVisibility(View.VISIBLE);
                mTvIndicator2.setText("2");
                mTvIndicator3.setText("3");
                mTvIndicator4.setText("4");
                updateIndicator(4);
                break;
            case 8:
                currentPage = 8;
                mIvUseExplain.setBackgroundResource(R.drawable.ic_help_user_explain_8);
                updateIndicator(1);
                break;
            case 9:
                currentPage = 9;
                mIvUseExplain.setBackgroundResource(R.drawable.ic_help_user_explain_9);
                updateIndicator(2);
                break;
            case 10:
                currentPage = 10;
                mIvUseExplain.setBackgroundResource(R.drawable.ic_help_user_explain_10);
                // Page 10 can be reached from page 11, whose one-dot layout hid the others, so
                // they are re-shown.
                mTvIndicator1.setVisibility(View.VISIBLE);
                mTvIndicator2.setVisibility(View.VISIBLE);
                mTvIndicator4.setVisibility(View.VISIBLE);
                mTvIndicator5.setVisibility(View.INVISIBLE);
                mTvIndicator1.setText("1");
                mTvIndicator2.setText("2");
                mTvIndicator3.setText("3");
                mTvIndicator4.setText("4");
                updateIndicator(3);
                break;

        }
    }


}
