/*
 * Binds home-page module items to tiles, image cells and list rows, and turns their clicks into
 * tracking, order-page checks and page navigation. bindViewHolder tags each item view with its
 * module index and browse code, then hands off to the subclass's bindModule, which can call the
 * bind helpers for each slot. A click on one particular column entry goes a different way. It
 * posts a detail request, packs eight returned text values into a new material and passes that to
 * launchGame, which downloads or starts a game plugin behind a progress dialog. The loading
 * dialog, autoLaunch and lastProgressTime are shared between the dialog methods and the game
 * callbacks. Each bound holder cancels the requests whose ids are in pendingRequestIds.
 */
package app.home.module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.biz.main.dialog.GameLoadingDialogFragment;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.biz.main.widget.DynamicListItemView;
import com.torrono.kalaok2.biz.main.widget.TriangleImgView;
import com.torrono.kalaok2.enums.FontsEnum;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.kalaok2.net.respone.PageDetailBean;
import com.torrono.lib.ai.R;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.newtv.log.NewTvLogUtil;

import app.base.BaseComponentAdapter;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AppConfig;
import app.config.ImageLoader;
import app.core.log.Logger;
import app.core.stack.ActivityStack;
import app.data.model.GameParams;
import app.display.ResourceUtil;
import app.net.HttpManager;
import app.play.content.GlobalPlayHelper;
import app.play.content.RecommendLogManager;
import app.player.callback.PlaybackListener;
import app.skin.SkinResources;
import app.tracklog.TrackLogger;
import app.ui.column.GameCallbacks;
import app.ui.column.GameHelper;
import app.ui.column.PageRouter;
import app.ui.multitype.MultiTypeAdapter;
import app.util.DisplayUtils;
import app.util.Toaster;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.WeakHashMap;

/**
 * Subclasses supply only bindModule. The rest is shared binding, click routing and game launching
 * that uses the context, tag and component of the base adapter.
 */
public abstract class ModuleMaterialAdapter<VH extends MultiTypeAdapter.ItemHolder> extends BaseComponentAdapter<VH> {

    /**
     * Created on demand by showLoadingDialog and set back to null by dismissLoadingDialog, so a
     * non-null value means a fragment exists that was not dismissed through that method.
     */
    public GameLoadingDialogFragment loadingDialog;
    /**
     * Set only when the constructing context implements PlaybackListener. While it is null,
     * showLoadingDialog skips the grayscale step.
     */
    public PlaybackListener activityCallback;
    /**
     * cancelPendingRequests passes every id in this set to HttpManager.cancelRequest.
     */
    public HashSet<Long> pendingRequestIds = new HashSet<>(4);

    /**
     * Time in milliseconds of the last progress value pushed to the dialog, used to apply at most
     * one update per 500 ms.
     */
    public long lastProgressTime = 0L;
    /**
     * Cleared when the user exits the loading dialog and set again in launchGame before each
     * download; onInstallResult starts the plugin only while it is true.
     */
    public boolean autoLaunch = true;
    /**
     * These three fields refer to the pieces of the most recently built three-in-one tile, because
     * every new build overwrites them.
     */
    public TriangleImgView leftBottomTriangle;
    public TriangleImgView topTriangle;
    public TriangleImgView rightTriangle;
    /**
     * Maps each dynamic view to the attach listener last added by bindDynamicView, so the next
     * bind can remove it first. Weak keys do not keep recycled views alive.
     */
    private final WeakHashMap<View, WeakReference<View.OnAttachStateChangeListener>> attachListeners = new WeakHashMap<>();

    public ModuleMaterialAdapter(Context context) {
        super(context);
        if (context instanceof PlaybackListener) {
            activityCallback = (PlaybackListener) context;
        }
    }

    public final void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new GameLoadingDialogFragment();
        }
        Dialog dialog = loadingDialog.getDialog();
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // Exiting clears autoLaunch before dismissing, so an install that completes later does not
        // start the plugin.
        loadingDialog.setExitListener(new GameLoadingDialogFragment.ExitListener() {
            @Override
            public void onExit() {
                autoLaunch = false;
                dismissLoadingDialog();
            }
        });
        // The dialog is only shown for a FragmentActivity context; for any other context the
        // fragment is created but never shown.
        if (context instanceof FragmentActivity) {
            // shown at once, so that its window is there for the grayscale below
            loadingDialog.showNow(((FragmentActivity) context).getSupportFragmentManager(), null);
            if (activityCallback != null && loadingDialog.getDialog().getWindow() != null) {
                boolean isPlaying = activityCallback.isPlaying();
                // Grayscale is requested only when playback is running and greyMode equals 2; in
                // every other case false is passed.
                DisplayUtils.setGrayscale(loadingDialog.getDialog().getWindow(), isPlaying && 2 == AppConfig.greyMode);
            }
        }
    }

    /**
     * Dropping the fragment makes the next showLoadingDialog build a new one with a fresh exit
     * listener.
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * A fragment that was never shown has no dialog yet, so it yields false rather than failing.
     */
    public final boolean isDialogShowing(DialogFragment fragment) {
        return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
    }

    /**
     * Does nothing when no dialog exists, for example after the user exited it.
     */
    public final void updateProgress(int progress) {
        if (loadingDialog != null) {
            loadingDialog.updateProgress(progress);
        }
    }

    public void cancelPendingRequests() {
        for (long requestID : pendingRequestIds) {
            HttpManager.cancelRequest(requestID);
        }
    }

    /**
     * The tags are written before bindModule runs, so subclass code and later lookups already find
     * them on the item view.
     */
    @Override
    public void bindViewHolder(VH holder, int position, Object bean) {
        if (bean instanceof BaseModuleBean) {
            bindModuleTags(holder, (BaseModuleBean) bean);
        }
        bindModule(holder, position, (BaseModuleBean) bean);
    }

    public abstract void bindModule(VH holder, int position, BaseModuleBean bean);

    /**
     * Stores the module's screen index and browse code on the item view under two fixed tag keys.
     */
    public void bindModuleTags(VH holder, BaseModuleBean bean) {
        holder.itemView.setTag(2131362770, bean.getScreenIndex());
        holder.itemView.setTag(2131362769, bean.getBrowseCode());
    }

    /**
     * A null group hides the label. Otherwise visibility follows isShowName, while the text and
     * skin background are set in either case.
     */
    public void bindGroupName(GroupBean group, TextView textView, String groupName) {
        if (group == null) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(group.isShowName() ? View.VISIBLE : View.GONE);
        textView.setText(groupName);
        textView.setBackground(SkinResources.getDrawable(2131231246));
    }

    public void bindDynamicView(CommonDynamicView dynamicView, ArrayList<MaterialBean> materials, int position, BaseModuleBean bean) {
        // The base adapter's component receives the tile's focus changes.
        dynamicView.setOnFocusChangeListener(component);
        // Removing the previous listener keeps at most one from this adapter per view. Without
        // this, each rebind of a recycled view would add one more listener that fills the tile
        // again.
        WeakReference<View.OnAttachStateChangeListener> oldListener = attachListeners.remove(dynamicView);
        if (oldListener != null && oldListener.get() != null) {
            dynamicView.removeOnAttachStateChangeListener(oldListener.get());
        }
        // Position is a slot index into materials. A slot with no material, such as slot 3 of a
        // two-item list, gets the reset placeholder.
        if (position >= materials.size()) {
            resetDynamicView(dynamicView);
            return;
        }
        MaterialBean material = materials.get(position);
        if (material == null) {
            resetDynamicView(dynamicView);
            return;
        }
        if (material.isRecommend()) {
            // Recommended materials are logged on every bind, so a tile bound twice adds two
            // entries.
            RecommendLogManager.getInstance().add(material.covertToRecommendLogBean());
        }
        dynamicView.setContentVisible(material.isShowName());
        // The handler captures this bind's material and position. It is replaced on each bind and
        // cleared by resetDynamicView.
        dynamicView.setOnClickListener((v) -> onMaterialClick(material, position, bean));

        // The tile is filled only when it attaches to a window. The work is posted so that
        // getWidth and getHeight are read after layout.
        View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                dynamicView.post(() -> {
                    dynamicView.setContent(material.getObjectCode(), material.getName());
                    // A width to height ratio between 0.9 and 1.1 counts as square: 200 by 210
                    // gives about 0.95 and qualifies, while 300 by 200 gives 1.5 and does not. A
                    // zero height gives infinity or NaN, which fails the range check.
                    float whRatio = (float) dynamicView.getWidth() / dynamicView.getHeight();
                    boolean isAspectRatio1_1 = 0.9f <= whRatio && whRatio <= 1.1f;
                    // The three-in-one layout needs a square tile, the extra synthesis_view set to
                    // Y, and non-empty image URLs at indexes 0, 1 and 2; anything else takes the
                    // normal branch.
                    if (isAspectRatio1_1 && "Y".equals(material.getExtraValueByKey("synthesis_view"))
                            && !TextUtils.isEmpty(material.getImageUrlByIndex(0)) && !TextUtils.isEmpty(material.getImageUrlByIndex(1)) && !TextUtils.isEmpty(material.getImageUrlByIndex(2))) {
                        dynamicView.clearBackground();
                        dynamicView.setContentVisible(false);
                        Logger.debug(tag, "是三合一推荐位:" + material.getName());
                        Logger.debug(tag, "是三合一推荐位:宽=" + dynamicView.getWidth() + ",高=" + dynamicView.getHeight());
                        // The flag stops the four overlay views from being added again when the
                        // same view attaches a second time.
                        if (!dynamicView.isHasAddSynthesisImg()) {
                            //添加三合一组合图片
                            leftBottomTriangle = new TriangleImgView(context, TriangleImgView.TriangleType.LEFT_AND_BOTTOM);
                            // Each piece is loaded at the tile's measured size. The three
                            // full-size triangles and the name label are added as four consecutive
                            // children, which removeSynthesisViews depends on.
                            ImageLoader.getInstance().loadImageSized(context, material.getImageUrlByIndex(0), dynamicView.getWidth(), dynamicView.getHeight(), leftBottomTriangle);
                            ConstraintLayout.LayoutParams leftBottomParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            dynamicView.addView(leftBottomTriangle, leftBottomParams);

                            topTriangle = new TriangleImgView(context, TriangleImgView.TriangleType.TOP);
                            ImageLoader.getInstance().loadImageSized(context, material.getImageUrlByIndex(1), dynamicView.getWidth(), dynamicView.getHeight(), topTriangle);
                            ConstraintLayout.LayoutParams topParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            dynamicView.addView(topTriangle, topParams);

                            rightTriangle = new TriangleImgView(context, TriangleImgView.TriangleType.RIGHT);
                            ImageLoader.getInstance().loadImageSized(context, material.getImageUrlByIndex(2), dynamicView.getWidth(), dynamicView.getHeight(), rightTriangle);
                            ConstraintLayout.LayoutParams rightParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            dynamicView.addView(rightTriangle, rightParams);

                            TextView tvName = new TextView(context);
                            tvName.setTextColor(Color.WHITE);
                            // Keeps at most the first five characters, so "ABCDEFG" becomes
                            // "ABCDE". A null name leaves the label empty.
                            tvName.setText(!TextUtils.isEmpty(material.getName()) && material.getName().length() >= 5 ? material.getName().substring(0, 5) : material.getName());
                            tvName.setSingleLine(true);
                            tvName.setEllipsize(TextUtils.TruncateAt.END);
                            // Text size is 10 percent of the tile width and maximum width is 75
                            // percent. A 300 px tile gives 30 px text capped at 225 px, ellipsized
                            // at the end.
                            tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, dynamicView.getWidth() * 0.10f);
                            tvName.setTypeface(FontsEnum.IMPACT.getTypeface());
                            tvName.setIncludeFontPadding(false);
                            tvName.setMaxWidth((int) (dynamicView.getWidth() * 0.75));
                            // An empty name gets no background and is hidden, but it is still
                            // added, so the overlay group always has four children.
                            if (!TextUtils.isEmpty(material.getName())) {
                                tvName.setBackground(ResourceUtil.getDrawable(2131232177));
                            }
                            tvName.setVisibility(TextUtils.isEmpty(material.getName()) ? View.GONE : View.VISIBLE);
                            tvName.setPadding(ResourceUtil.getDimensionPixelSize(R.dimen.px10), ResourceUtil.getDimensionPixelSize(R.dimen.px5),
                                    ResourceUtil.getDimensionPixelSize(R.dimen.px10), ResourceUtil.getDimensionPixelSize(R.dimen.px5));
                            ConstraintLayout.LayoutParams nameParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                            nameParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                            nameParams.bottomMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px10);
                            nameParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                            nameParams.leftMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px10);
                            dynamicView.addView(tvName, nameParams);

                            // Marks the overlays as present, so removeSynthesisViews and later
                            // attaches know to skip or remove them.
                            dynamicView.setHasAddSynthesisImg(true);
                        }
                    } else {
                        //正常推荐位
                        removeSynthesisViews(dynamicView);
                        // Overlays are removed first, so a recycled square tile can show a normal
                        // image. Image index 0 is used for the non-default order type and index 1
                        // otherwise.
                        int index = UserConfig.isNonDefaultOrderType() ? 0 : 1;
                        dynamicView.loadDefaultBackground(material.getObjectCode(), material.getImageUrlByIndex(index));
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        };
        // The new listener is stored so that the next bind of this view can remove it.
        dynamicView.addOnAttachStateChangeListener(attachListener);
        attachListeners.put(dynamicView, new WeakReference<>(attachListener));
    }

    /**
     * Finds the first TriangleImgView child and removes it and the three children after it, which
     * are the group added together in bindDynamicView. The flag is then reset so the next
     * qualifying attach builds the group again.
     */
    private void removeSynthesisViews(CommonDynamicView dynamicView) {
        if (!dynamicView.isHasAddSynthesisImg()) {
            return;
        }
        for (int i = 0; i < dynamicView.getChildCount(); i++) {
            if (dynamicView.getChildAt(i) instanceof TriangleImgView) {
                dynamicView.removeViews(i, 4);
                break;
            }
        }
        dynamicView.setHasAddSynthesisImg(false);
    }

    /**
     * Placeholder background without three-in-one pictures, hidden and emptied content, and no
     * click action.
     */
    public void resetDynamicView(CommonDynamicView dynamicView) {
        // The overlays are removed before the placeholder background is applied, so none of them
        // cover it.
        removeSynthesisViews(dynamicView);
        dynamicView.applyBackgroundRes(2131231190);
        dynamicView.setContentVisible(false);
        dynamicView.setContent("", "");
        dynamicView.setOnClickListener(null);
    }

    /**
     * An out-of-range position or a null material shows the default resource with no click
     * handler, so a recycled view keeps no old target.
     */
    public void bindImageItem(ImageView imageView, ArrayList<MaterialBean> materials, int position, BaseModuleBean bean, int defaultResId) {
        if (position >= materials.size()) {
            setImageResourceOnly(imageView, defaultResId);
            return;
        }

        MaterialBean material = materials.get(position);
        if (material == null) {
            setImageResourceOnly(imageView, defaultResId);
            return;
        }
        // index是根据是正常或者点播版图片不一样加载的图片
        int index = !UserConfig.isNonDefaultOrderType() ? 1 : 0;
        // The default resource is also handed to the loader, alongside the URL picked by order
        // type.
        ImageLoader.getInstance().loadBackground(material.getImageUrlByIndex(index), imageView, defaultResId);
        // Each click is tracked first. Content that is MiGu music while videoGoBuyFlag is set, or
        // that is not free, tries the order page, and normal routing runs only when openOrderPage
        // returns false.
        imageView.setOnClickListener((v) -> {
            reportClick(bean, material, position);
            if (material.isContent() && (material.isMiGuMusic() && AppConfig.videoGoBuyFlag || !material.isFree()) && PageRouter.openOrderPage(context, material.getObjectCode())) {
                return;
            }
            PageRouter.openPageByType(context, material.getObjectCode(), material.getType(), material.getPath(), material.getName());
        });
    }

    /**
     * Sets the resource as the background rather than the image content, and removes any click
     * handler.
     */
    public void setImageResourceOnly(ImageView imageView, int resId) {
        imageView.setBackgroundResource(resId);
        imageView.setOnClickListener(null);
    }

    /**
     * The focus listener is attached even when the material is null and passes it to
     * updateTextColors. Data and the click handler are set only for a non-null material.
     */
    public void bindListItem(DynamicListItemView itemView, MaterialBean material, int position, BaseModuleBean bean) {
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                itemView.updateTextColors(material);
            }
        });
        if (material == null) {
            return;
        }
        itemView.setData(material);
        itemView.setOnClickListener(v -> {
            reportClick(bean, material, position);
            if (material.isContent() && (material.isMiGuMusic() && AppConfig.videoGoBuyFlag || !material.isFree()) && PageRouter.openOrderPage(context, material.getObjectCode())) {
                return;
            }
            PageRouter.openPageByType(context, material.getObjectCode(), material.getType(), material.getPath(), material.getName());
        });
    }

    /**
     * The order-page check matches the image and list items. After it, a column entry with one
     * fixed object code goes through requestGameDetail instead of page routing.
     */
    public void onMaterialClick(MaterialBean material, int position, BaseModuleBean bean) {
        reportClick(bean, material, position);
        if (material.isContent() && (material.isMiGuMusic() && AppConfig.videoGoBuyFlag || !material.isFree()) && PageRouter.openOrderPage(context, material.getObjectCode())) {
            return;
        }
        if ("ldyx_apk_game".equals(material.getObjectCode()) && "column".equals(material.getType())) {
            Logger.debug(tag, "绑定游戏数据");
            requestGameDetail(material.getObjectCode());
            return;
        }

        PageRouter.openPageByType(context, material.getObjectCode(), material.getType(), material.getPath(), material.getName());

    }

    /**
     * Sends the screen index, browse code, a constant 0, the object code, the slot position and
     * the material type to the module event log.
     */
    public void reportClick(BaseModuleBean bean, MaterialBean material, int position) {
        int moduleId = bean.getScreenIndex();
        String moduleCode = bean.getBrowseCode();
        int val1 = 0;
        String val2 = material.getObjectCode();
        int val3 = position;
        String val4 = material.getType();
        TrackLogger.logModuleEvent(moduleId, moduleCode, val1, val2, val3, val4);
    }

    /**
     * Posts a page-detail request for the code with the app key, order type and user id.
     * onCheckData passes a null response, a non-zero code or missing data to onError and returns
     * false.
     */
    public final void requestGameDetail(String code) {
        HttpManager.newPostRequest("gsg/page/details")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", code)
                .addParam("showExtra", true)
                .addParam("orderType", UserConfig.getOrderType())
                .addParam("userId", UserConfig.getUserId())
                .enqueue(new ApiCallback<ApiResponse<PageDetailBean>, PageDetailBean>() {

                    @Override
                    public void onApiSuccess(PageDetailBean data) {
                        Logger.debug("ApiCallback", "请求游戏详情成功");
                        // Reads only the first group. No groups or fewer than eight materials
                        // ends the request with no feedback.
                        if (data.getGroups() == null || data.getGroups().isEmpty()) {
                            return;
                        }
                        // Only the first group is read. A null or empty group list, or fewer than
                        // eight materials, ends the request without any message to the user.
                        ArrayList<MaterialBean> materials = data.getGroups().get(0).getMaterials();
                        if (materials == null || materials.size() < 8) {
                            return;
                        }
                        // The texts of the first eight materials are read by position into named
                        // extras, so their order in the response decides which value becomes the
                        // apk URL, the app name and so on. Materials past the eighth are ignored.
                        MaterialBean material = new MaterialBean();
                        material.getExtraMap().put("apkUrl", materials.get(0).getText());
                        material.getExtraMap().put("appName", materials.get(1).getText());
                        material.getExtraMap().put("gameCode", materials.get(2).getText());
                        material.getExtraMap().put("apkVersion", materials.get(3).getText());
                        material.getExtraMap().put("packageName", materials.get(4).getText());
                        material.getExtraMap().put("resourceUrl", materials.get(5).getText());
                        material.getExtraMap().put("apkClassName", materials.get(6).getText());
                        material.getExtraMap().put("gameServerUrl", materials.get(7).getText());

                        launchGame(material);
                    }

                    @Override
                    public boolean onCheckData(ApiResponse<PageDetailBean> response) {
                        if (response == null || response.getCode() != 0 || response.getData() == null) {
                            onError(response);
                            return false;
                        }
                        return true;
                    }

                });
    }

    /**
     * Builds a GameHelper whose callbacks drive the loading dialog. It then either downloads or
     * starts the plugin for the non-default order type, or opens the order page for the game code.
     */
    public final void launchGame(MaterialBean material) {
        GameHelper helper = new GameHelper();
        helper.setCallback(new GameHelper.GameCallback() {
            @Override
            public void onDownloadStart() {
                // The dialog is shown on the UI thread of the top activity. With no top activity,
                // or a dialog already showing, nothing is shown.
                Logger.debug(tag, "下载游戏开始");
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null && !isDialogShowing(loadingDialog)) {
                    activity.runOnUiThread(() -> showLoadingDialog());
                }
            }

            @Override
            public void onDownloadStop() {
                Logger.debug(tag, "获取游戏参数失败");
                Toaster.getInstance().show("获取游戏参数信息失败！");
            }

            @Override
            public void onDownloadProgress(int progress) {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null && isDialogShowing(loadingDialog)) {
                    activity.runOnUiThread(() -> {
                        // Progress arriving within 500 ms of the last applied value is dropped. If
                        // the last update was at 1000 ms, a value at 1300 is skipped and a value
                        // at 1600 is shown.
                        if (System.currentTimeMillis() - lastProgressTime > 500) {
                            Logger.debug(tag, "下载游戏进度:" + progress);
                            lastProgressTime = System.currentTimeMillis();
                            updateProgress(progress);
                        }
                    });
                }
            }

            @Override
            public void onDownloadFail(GameParams params, String errorMsg) {
                Logger.debug(tag, "下载游戏失败");
                dismissLoadingDialog();
            }

            @Override
            public void onInstallResult(GameParams params, Integer returnCode) {
                Logger.debug(tag, "启动游戏");
                // After the user exits the dialog, autoLaunch is false, so a finished install does
                // not start the plugin.
                if (autoLaunch) {
                    helper.startPlugin(params);
                }
            }

            @Override
            public void onStartPlugin(GameParams params) {
                // Closes the dialog and logs page access. A log line is uploaded only when
                // canStart allows it and the game code is non-empty, and playback is reset
                // afterwards.
                dismissLoadingDialog();
                TrackLogger.getInstance().logPageAccess(params.getGameCode(), "content");
                if (BaseConfig.canStart() && !TextUtils.isEmpty(params.getGameCode())) {
                    NewTvLogUtil.getInstance().logUpload(1, "1," + params.getGameCode());
                }
                GlobalPlayHelper.getInstance().resetPlayback();
            }

            @Override
            public void onRetryPlugin(GameParams params) {
                // Retrying is delegated with this same callback, so later events still reach the
                // handlers above.
                GameCallbacks.retryPlugin(this, params);
            }
        });

        Logger.debug(tag, "设置游戏参数");
        helper.setMaterial(material);
        // Null parameters mean the material yielded no usable game settings. The user gets a toast
        // and nothing is downloaded or opened.
        if (helper.getCurrentParams() == null) {
            Logger.debug(tag, "游戏参数为空");
            Toaster.getInstance().show("获取配置信息失败，正重新拉取数据！");
            return;
        }
        String gameCode = helper.getCurrentParams().getGameCode();
        Logger.debug(tag, "游戏code=" + gameCode);
        if (UserConfig.isNonDefaultOrderType()) {
            Logger.debug(tag, "开始下载并启动游戏插件");
            // autoLaunch is reset here because an earlier exit from the dialog may have cleared
            // it.
            autoLaunch = true;
            helper.downloadOrStartPlugin2();
        } else {
            Logger.debug(tag, "跳订购");
            PageRouter.openPage(context, gameCode, "order", material.getPath());
        }
    }

    /**
     * After the base handling, every bound holder cancels all requests whose ids are in
     * pendingRequestIds.
     */
    @Override
    public void onViewHolderBound(VH holder) {
        super.onViewHolderBound(holder);
        cancelPendingRequests();
    }

}
