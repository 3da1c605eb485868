/*
 * Drives the home page's bottom row: a go-back button that asks the list to focus position 0, and
 * an AI button shown only when moduleTagCode is set. bindModule rewires the click and focus
 * listeners on every bind. An AI click first offers the order page. If that returns false, a saved
 * flag chooses between posting an AI recommendation request, whose returned codes start playback,
 * and showing a preference dialog kept on the holder.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.biz.main.dialog.PreferenceDialogFragment;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.AiRecommendRequest;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;

import app.config.UserConfig;
import app.config.AppConfig;
import app.home.module.ModuleMaterialAdapter;
import app.ui.column.PageRouter;
import app.util.Toaster;
import app.ui.multitype.MultiTypeAdapter;
import app.prefs.PrefsUtil;
import app.net.HttpManager;
import app.tracklog.PageTrackState;
import app.tracklog.TrackLogger;

import java.util.ArrayList;

/**
 * 首页底部模块, 包含返回顶部按钮和 AI 点播按钮
 */
public class ItemPresenterBottom extends ModuleMaterialAdapter<ItemPresenterBottom.Holder> {

    /**
     * Set once per presenter. A null or empty value hides the AI button, and any other value is
     * sent as the module tag of the AI request.
     */
    public String moduleTagCode;

	public ItemPresenterBottom(Context context, String moduleTagCode) {
		super(context);
        this.moduleTagCode = moduleTagCode;
	}

	@Override
	public Holder createViewHolder(ViewGroup parent) {
		return new Holder(inflateView(R.layout.item_column_bottom, parent));
	}

	@Override
	public void bindModule(Holder holder, int position, BaseModuleBean baseModuleBean) {
		holder.viewGoBack.setOnClickListener(v -> {

			TrackLogger.getInstance().logButtonSimple("blkg_home_top_button", "button");

			// Requires the row's direct parent to be a TvRecyclerView, and any other parent type
			// makes this cast fail.
			TvRecyclerView tvRecyclerView = (TvRecyclerView) holder.itemView.getParent();
			tvRecyclerView.focusPosition(0);

		});

        // TextUtils.isEmpty treats null and "" alike, so either one hides the button.
        holder.viewAi.setVisibility(TextUtils.isEmpty(moduleTagCode) ? View.GONE : View.VISIBLE);

        if (holder.viewAi.getVisibility() == View.GONE) {
            // With the AI button gone, pressing right on go-back keeps focus on itself rather than
            // letting focus search pick some other view.
            holder.viewGoBack.setNextFocusRightId(holder.viewGoBack.getId());
        }

        holder.viewAi.setOnClickListener(v -> {
            TrackLogger.getInstance().logButtonSimple("blkg_home_ai_button", "button");
            TrackLogger.logModuleEvent(baseModuleBean.getScreenIndex(), baseModuleBean.getBrowseCode(), 0, "blkg_home_ai_button", 0, "button");
            // The AI flow below runs only when openOrderPage returns false.
            if (!PageRouter.openOrderPage(context, "")) {

                // A stored true skips the dialog and requests recommendations directly.
                if (isPreferenceMoreThanOne()) {
                    requestAiRecommend();
                } else {
		            // Created lazily and kept on the holder, so repeated clicks reuse one
		            // fragment.
		            if (holder.preferenceDialog == null) {
			            holder.preferenceDialog = new PreferenceDialogFragment();
		            }
		            Dialog dialog = holder.preferenceDialog.getDialog();
		            // Returns early while the dialog is already on screen, so a second click
		            // cannot show it twice.
		            if (dialog != null && dialog.isShowing()) {
			            return;
		            }

                    // Showing needs a FragmentActivity's fragment manager, so with any other
                    // context nothing is shown.
                    if (context instanceof FragmentActivity) {
                        holder.preferenceDialog.show((( FragmentActivity) context).getSupportFragmentManager(), null);
                    }
                }
            }
        });

		// Shared by both buttons. Only gaining focus matters, and it is ignored while component is
		// null.
		View.OnFocusChangeListener listener = (v, hasFocus) -> {
			if (hasFocus) {
				if (component != null) {
					component.showCursor();
				}
			}
		};
		holder.viewAi.setOnFocusChangeListener(listener);
		holder.viewGoBack.setOnFocusChangeListener(listener);
	}

	@Override
	public void onViewHolderBound(Holder holder) {
		super.onViewHolderBound(holder);
		// Forgets the holder's dialog, so the next AI click on this holder builds a new one.
		holder.preferenceDialog = null;
	}

	/**
	 * 读取是否已保存多于一项偏好, 决定是否跳过偏好设置弹窗
	 *
	 * @return 判断的结果
	 */
	public boolean isPreferenceMoreThanOne() {
		// Defaults to false when the key was never written, which sends the first click to the
		// dialog.
		return PrefsUtil.getBoolean("sp_blkg", "save_preference_more_than_one", false);
	}

    /**
     * 请求AI点播
     */
    public void requestAiRecommend() {
        // 获取当前页面关键字
        String pageKeyword = PageTrackState.getInstance().getExtra();
        // 发起AI点播请求
        AiRecommendRequest request = new AiRecommendRequest()
                .setUserId(UserConfig.getUserId())
                .setPageCode("blkg_ai_recommend_column")
                .setModuleTagCode(moduleTagCode)
                .setPageKeyword(pageKeyword)
                .setSize(5)
                .setConfigCode(AppConfig.getConfigValue("ai_recommend"));
        HttpManager.newPostRequest("blkg/recommend/list-ai-recommend").addObject(request)
                .enqueue(new ApiCallback<ApiResponse<ArrayList<String>>, ArrayList<String>>() {
                    @Override
                    public void onApiSuccess(ArrayList<String> objectCodeList) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < objectCodeList.size(); i++) {
                            // Joins with commas and no trailing separator: ["a", "b", "c"] becomes
                            // "a,b,c", and an empty list becomes an empty string.
                            sb.append(objectCodeList.get(i)).append(i == objectCodeList.size() - 1 ? "" : ",");
                        }
                        PlayActivity.startContents(context, sb.toString(), 0, 0, true, "lslb", null);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        Toaster.getInstance().showResource(R.string.store_search_ai_empty_error_tip);
                    }
                });
    }

	public static class Holder extends MultiTypeAdapter.ItemHolder {

		@BindView(R.id.view_go_back)
		public View viewGoBack;

        @BindView(R.id.view_ai)
        public View viewAi;

		/**
		 * Null until the first click that takes the dialog path, and reset to null in
		 * onViewHolderBound.
		 */
		public PreferenceDialogFragment preferenceDialog;

		public Holder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
