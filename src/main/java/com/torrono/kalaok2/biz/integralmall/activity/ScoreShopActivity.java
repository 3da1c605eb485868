/*
 * Shows a points shop as a row of tabs over a content area, with each tab swapping in its own
 * fragment. loadData reads the requested entry column, sets the background and requests page
 * details. The materials of the first returned group fill three index-aligned lists of names,
 * object codes and fragment classes. addTabs then builds one view per entry and focuses the chosen
 * tab, and its focus listener calls selectTab to replace the fragment. Each resume fetches the
 * score for the header. D-pad down on the focused tab passes focus into the current fragment.
 */
package com.torrono.kalaok2.biz.integralmall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.torrono.androidframework.base.BaseCursorActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.honor.activity.HonorShowActivity;
import com.torrono.kalaok2.biz.integralmall.fragment.AvatarFragment;
import com.torrono.kalaok2.biz.integralmall.fragment.CardFragment;
import com.torrono.kalaok2.biz.integralmall.fragment.DrawFragment;
import com.torrono.kalaok2.biz.integralmall.fragment.SkinFragment;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.kalaok2.net.respone.PageDetailBean;
import com.torrono.kalaok2.net.respone.UnreadMessageCountBean;
import com.torrono.libnetwork.ApiResponse;

import app.config.ImageLoader;
import app.config.IntegralApi;
import skin.SkinConfig;
import app.ui.model.ProgressTracker;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.skin.SkinResources;
import app.cursor.core.CursorController;
import app.cursor.core.CursorFocusListener;
import app.core.log.Logger;
import app.display.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ScoreShopActivity extends BaseCursorActivity implements View.OnClickListener, ProgressTracker {

    @BindView(R.id.ll_score_shop_tab)
    public LinearLayout mLlScoreShopTab;
    @BindView(R.id.btn_get_score)
    public Button mBtnGetScore;
    @BindView(R.id.tv_score)
    public TextView mTvScore;
    @BindView(R.id.cl_root_view)
    public ConstraintLayout mClRootView;

    /**
     * Parallel lists indexed by tab position: entry i of each list describes tab i, which is also
     * child i of mLlScoreShopTab.
     */
    public List<String> materialNames = new ArrayList<>();
    public List<String> objectCodes = new ArrayList<>();
    public List<Class> fragmentClasses = new ArrayList<>();

    /**
     * Position of the current tab; it stays 0 unless loadMaterials finds the entry column, and
     * addTabs focuses this child first.
     */
    public int selectedIndex = 0;

    /**
     * 入参所选面板
     */
    public String entryColumn = "";

    /**
     * Raw count taken from the integral response or from setScore; updateScoreText formats it for
     * display.
     */
    public int score = 0;

    /**
     * 是否是首次选中tab
     */
    public boolean firstSelection = true;

    /**
     * A null context returns without starting anything; the column code travels as the
     * "entryColumn" extra that loadEntryAndBackground reads.
     */
    public static void launch(Context context, String entryColumn) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ScoreShopActivity.class);
        intent.putExtra("entryColumn", entryColumn);
        context.startActivity(intent);
    }

    public static void launchDefault(Context context) {
        launch(context, "");
    }


    @Override
    public void loadData() {
        loadEntryAndBackground();
        requestPageDetails();
        bindListeners();
    }

    @Override
    public CursorFocusListener createCursor() {
        return new CursorFocusListener(CursorController.create(this));
    }

    public final void showHonorDialog() {
        // Success and failure both refresh the score and show the latest honor popup, so the popup
        // appears whatever the strategy call returns.
        IntegralApi.getInstance().executeStrategy(getString(R.string.play_video), "V4RfJXG1", new IntegralApi.ExecuteCallback() {
            @Override
            public void onSuccess(int integral) {
                requestIntegral();
                HonorShowActivity.showLatestHonorPopup(ScoreShopActivity.this);
            }

            @Override
            public void onFailure() {
                requestIntegral();
                HonorShowActivity.showLatestHonorPopup(ScoreShopActivity.this);
            }
        });
    }

    /**
     * Each tab's tag holds its index for the focus listener, and its id is the index plus 1000,
     * which getProgress reports.
     */
    public final void addTabs() {
        for (int i = 0; i < materialNames.size(); i++) {
            View scoreShopTabItem = View.inflate(this, R.layout.view_score_shop_tab_item, null);
            TextView tabCell = scoreShopTabItem.findViewById(R.id.tv_tab_cell);
            tabCell.setText(materialNames.get(i));
            scoreShopTabItem.setFocusable(true);
            scoreShopTabItem.setOnFocusChangeListener((v, hasFocus) -> {
                v.findViewById(R.id.view_cursor).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                v.findViewById(R.id.view_cursor).setBackgroundResource(R.drawable.bg_orange_shap2);
                ((TextView) v.findViewById(R.id.tv_tab_cell)).setTextColor(ResourceUtil.getColor((v.isSelected() || hasFocus) ? R.color.color_FF4E00 : android.R.color.white));
                // Losing focus only restyles the tab; a finishing activity gets no fragment
                // transaction.
                if (!hasFocus || isFinishing()) return;
                selectTab((Integer) v.getTag());
            });
            scoreShopTabItem.setTag(i);
            scoreShopTabItem.setId(i + 1000);
            mLlScoreShopTab.addView(scoreShopTabItem);
        }
        // Focusing this child fires its listener, which calls selectTab and loads the first
        // fragment.
        mLlScoreShopTab.getChildAt(selectedIndex).requestFocus();
    }

    public final void bindListeners() {
        mBtnGetScore.setOnClickListener(this);
    }

    public final void loadEntryAndBackground() {
        // The default "" is replaced only when the intent carries the extra.
        if (getIntent() != null && getIntent().getStringExtra("entryColumn") != null) {
            entryColumn = getIntent().getStringExtra("entryColumn");
        }
        Logger.log(tag, "入参是=" + entryColumn);
        String skinImagePath = SkinConfig.getSkinImagePath();
        // A non-default skin takes the skin's drawable; otherwise ImageLoader loads the skin image
        // path, with bg_score_shop as its fallback resource.
        if (!SkinConfig.isDefaultSkin(this)) {
            mClRootView.setBackground(SkinResources.getDrawable(R.drawable.bg_score_shop));
        } else {
            loadBackground(skinImagePath);
        }
    }

    /**
     * 获取页面数据
     */
    public final void requestPageDetails() {
        // The request id is kept in requestIds. Only the first group is used, so an empty group
        // list leaves the tab row empty.
        requestIds.add(HttpManager.newPostRequest("gsg/page/details")//
                .addParam("appCode", BaseConfig.appKey)//
                .addParam("code", getPageCode2())//
                .addParam("orderType", UserConfig.getOrderType())//
                .addParam("userId", UserConfig.getUserId())//
                .enqueue(new ApiCallback<ApiResponse<PageDetailBean>, PageDetailBean>() {
                    @Override
                    public void onApiSuccess(PageDetailBean data) {
                        ArrayList<GroupBean> groups = data.getGroups();
                        if (groups.isEmpty()) {
                            return;
                        }
                        loadMaterials(groups.get(0));
                    }

                    @Override
                    public boolean onCheckData(ApiResponse<PageDetailBean> response) {
                        // Rejects a null response, a nonzero code or missing data, and reports
                        // each through onError.
                        if (response == null || response.getCode() != 0 || response.getData() == null) {
                            onError(response);
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                }));

    }

    public final void selectTab(Integer index) {
        // firstSelection lets the initial call through even though its index already equals
        // selectedIndex; after that, refocusing the current tab does nothing.
        if (index == selectedIndex && !firstSelection) return;
        final String objectCode = objectCodes.get(index);
        switch (objectCode) {
            case "blkg_integral_skin_column":
                TrackLogger.getInstance().logButtonSimple("blkg_integral_skin_button", "button");
                break;
            case "blkg_integral_picture_column":
                TrackLogger.getInstance().logButtonSimple("blkg_integral_head_button", "button");
                break;
            case "blkg_integral_gift_column":
                TrackLogger.getInstance().logButtonSimple("blkg_integral_coupon_button", "button");
                break;
            case "blkg_integral_game_column":
                TrackLogger.getInstance().logButtonSimple("blkg_integral_prize_button", "button");
                break;
        }
        // The old tab is deselected and set back to white before selectedIndex moves, so only one
        // tab shows as selected in orange.
        mLlScoreShopTab.getChildAt(selectedIndex).setSelected(false);
        ((TextView) mLlScoreShopTab.getChildAt(selectedIndex).findViewById(R.id.tv_tab_cell)).setTextColor(Color.parseColor("#FFFFFF"));
        selectedIndex = index;
        mLlScoreShopTab.getChildAt(selectedIndex).setSelected(true);
        ((TextView) mLlScoreShopTab.getChildAt(selectedIndex).findViewById(R.id.tv_tab_cell)).setTextColor(ResourceUtil.getColor(R.color.color_FF4E00));
        if (firstSelection) {
            // The first fragment is committed 300 ms later. firstSelection stays true until then,
            // so another selection in that window also takes this delayed path.
            mLlScoreShopTab.postDelayed(() -> {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The fragment is tagged with the tab's display name.
                transaction.replace(R.id.fl_shop_content, createFragment(selectedIndex), materialNames.get(index));
                transaction.commit();
                firstSelection = false;
            }, 300);
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_shop_content, createFragment(selectedIndex), materialNames.get(index));
            transaction.commit();
        }

    }

    /**
     * Appends to the lists rather than replacing them. An empty or null material list returns
     * before any tab is built.
     */
    public final void loadMaterials(GroupBean groupBean) {
        ArrayList<MaterialBean> materials = groupBean.getMaterials();
        if (materials == null || materials.size() == 0) return;
        for (int i = 0; i < materials.size(); i++) {
            materialNames.add(materials.get(i).getName());
            objectCodes.add(materials.get(i).getObjectCode());
            // Points selectedIndex at the entry just appended. If several materials match, the
            // last one wins.
            if (entryColumn.equals(materials.get(i).getObjectCode())) {
                selectedIndex = objectCodes.size() - 1;
            }
            // createFragment looks up classes by tab index. A material whose objectCode is none of
            // these four gets no tab, so this list stays in line with materialNames.
            switch (materials.get(i).getObjectCode()) {
                case "blkg_integral_skin_column":
                    fragmentClasses.add(SkinFragment.class);
                    break;
                case "blkg_integral_picture_column":
                    fragmentClasses.add(AvatarFragment.class);
                    break;
                case "blkg_integral_gift_column":
                    fragmentClasses.add(CardFragment.class);
                    break;
                case "blkg_integral_game_column":
                    fragmentClasses.add(DrawFragment.class);
                    break;
                default:
                    // An unknown code drops the name and code just added, so all three lists keep
                    // the same length.
                    materialNames.remove(materialNames.size() - 1);
                    objectCodes.remove(objectCodes.size() - 1);
                    break;
            }
        }
        Logger.log(tag, "mCurPosition=" + selectedIndex);
        // Tabs are built only once the lists are complete, because each tab reads its name by
        // index.
        addTabs();
    }

    public final void requestIntegral() {
        requestIds.add(HttpManager.newPostRequest("ssg/integral/get-integral")//
                .addParam("userId", UserConfig.getUserId())//
                .addParam("appCode", BaseConfig.appKey)//
                .addParam("type", "integral")//
                .enqueue(new ApiCallback<ApiResponse<UnreadMessageCountBean>, UnreadMessageCountBean>() {
                    @Override
                    public void onApiSuccess(UnreadMessageCountBean data) {
                        // The count field of the response becomes the displayed score.
                        score = data.getCount();
                        updateScoreText();
                    }
                }));
    }

    @Override
    public boolean needsAccessLog() {
        return true;
    }

    @Override
    public String getPageCode2() {
        // Sent as the "code" parameter of the page-details request.
        return "blkg_my_integral_column";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_score_shop;
    }

    public void loadBackground(String localPath) {
        ImageLoader.getInstance().loadBackground(localPath, mClRootView, R.drawable.bg_score_shop);
    }

    public final void updateScoreText() {
        // Values under 100000 show in full. Larger ones show in units of 10000, rounded half up:
        // 123456 gives 12 with remainder 3456, so "12W+"; 125000 has remainder 5000, so "13W+".
        if (score < 100000) {
            mTvScore.setText(score + "音符");
        } else {
            int scoreW = score / 10000;
            mTvScore.setText((score % 10000 >= 5000 ? scoreW + 1 : scoreW) + "W+音符");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only when the selected tab itself holds focus. The event is consumed even if the
        // content area holds none of the four fragment types, for example before the delayed first
        // commit.
        if (mLlScoreShopTab.getChildAt(selectedIndex) != null && mLlScoreShopTab.getChildAt(selectedIndex).hasFocus() && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_shop_content);
            if (fragment instanceof AvatarFragment) {//头像卡
                ((AvatarFragment) fragment).focusSkinList();
            } else if (fragment instanceof CardFragment) {
                ((CardFragment) fragment).requestListFocus();
            } else if (fragment instanceof SkinFragment) {
                ((SkinFragment) fragment).focusGoodsList();
            } else if (fragment instanceof DrawFragment) {
                ((DrawFragment) fragment).requestFocusOnTurntable();
            }

            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_get_score) {
            TrackLogger.getInstance().logButtonSimple("blkg_how_integral_button", "button");
            // Logs the tracking event before opening the explanation screen.
            ScoreExplainActivity.launch(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the score shown is refreshed each time the
        // screen returns.
        showHonorDialog();
    }

    @Override
    public void reset() {
        // Refocusing the selected tab fires its listener, but once the first selection has passed,
        // selectTab returns early because the index is unchanged.
        mLlScoreShopTab.getChildAt(selectedIndex).requestFocus();
    }

    @Override
    public int getProgress() {
        // Returns selectedIndex plus 1000 (the id set in addTabs), or 0 while no tab exists at
        // that index.
        if (mLlScoreShopTab.getChildAt(selectedIndex) != null) {
            return mLlScoreShopTab.getChildAt(selectedIndex).getId();
        }
        return 0;
    }

    public void setBackgroundRes(int resId) {
        mClRootView.setBackgroundResource(resId);
    }

    public void setScore(int score) {
        // Updates the field and redraws the text at once, so the label stays in step with score.
        this.score = score;
        updateScoreText();
    }

    public final Fragment createFragment(Integer i) {
        // The index must lie within fragmentClasses; the fragment is created by class name through
        // Fragment.instantiate.
        return Fragment.instantiate(this, fragmentClasses.get(i).getName());
    }
}
