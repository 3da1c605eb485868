/*
 * Shows the user's system switches fetched from the server as a four-column grid of toggles, lets
 * the user flip them and saves them back through AppConfig. loadData must create the adapter
 * before the request and listeners use it. The response fills settingItems with thirteen fixed
 * keys, shows only those whose value is "0" or "1", and records the joined values as savedState.
 * The grid holds the same objects as settingItems, so toggles show up there directly. The back key
 * joins the values again and compares them with savedState to choose between closing and a
 * save-or-discard dialog.
 */
package com.torrono.kalaok2.biz.setting.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.androidframework.base.BaseCursorActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.setting.adapter.SystemSettingAdapter;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.OnButtonClickListener;
import app.play.content.GlobalPlayHelper;
import app.data.model.NamedTriple;
import app.config.AppConfig;
import skin.SkinConfig;
import app.util.Toaster;
import app.net.HttpManager;
import app.skin.SkinResources;
import app.tracklog.TrackLogger;
import app.cursor.core.CursorController;
import app.cursor.core.CursorFocusListener;
import com.bumptech.glide.Glide;
import app.json.JsonHelper;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @function: 系统设置界面
 */
public class SystemSettingActivity extends BaseCursorActivity {

    /**
     * Bound by SystemSettingActivity_ViewBinding from the layout given by getLayoutId.
     */
    @BindView(R.id.cl_content)
    public ConstraintLayout mClContent;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_save_setting)
    public ImageView mIvSaveSetting;
    @BindView(R.id.rv_system_setting)
    public RecyclerView mRvSystemSetting;

    /**
     * Unsaved-changes dialog, created only when back is pressed with changed values; both save
     * callbacks dismiss it if it exists.
     */
    public ConfirmDialog dialog;
    /**
     * Every row built from the response in a fixed order, including rows hidden from the grid;
     * saving and the back-key comparison read this list, not enabledItems.
     */
    public ArrayList<NamedTriple> settingItems = new ArrayList<>();
    /**
     * Subset of settingItems whose value is "0" or "1", holding the same objects, so a toggle in
     * the grid also changes settingItems.
     */
    public ArrayList<NamedTriple> enabledItems = new ArrayList<>();
    public SystemSettingAdapter settingAdapter;
    /**
     * Joined item values at load time; stays "" until a non-empty response arrives, so a back
     * press before then compares "" with "" and just finishes.
     */
    public String savedState = "";
    /**
     * Whole map from the server; saving overwrites only the thirteen item keys and sends any other
     * entries back unchanged.
     */
    public HashMap<String, String> settingMap = new HashMap<>();

    /**
     * Does nothing when context is null.
     */
    public static void launch(final Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, SystemSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yk_activity_system_setting;

    }

    @Override
    public CursorFocusListener createCursor() {
        return new CursorFocusListener(CursorController.create(this));
    }

    @Override
    public String getPageCode2() {
        return "blkg_my_set_column";
    }

    @Override
    public boolean needsAccessLog() {
        return true;
    }

    /**
     * Order matters: initListener registers on settingAdapter, which initRecyclerView creates.
     */
    @Override
    public void loadData() {
        initRecyclerView();
        initData();
        initListener();
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    public final void initData() {
        requestSettings();
    }

    public final void initListener() {
        mIvSaveSetting.setOnClickListener(v -> saveSettings());
        // Flips "0" and "1" in place; any other value is left unchanged.
        settingAdapter.setOnItemClickListener((item, position) -> {
            if ("0".equals(item.getThirdText())) {
                item.setThirdText("1");
            } else if ("1".equals(item.getThirdText())) {
                item.setThirdText("0");
            }
            settingAdapter.notifyDataSetChanged();
        });
        settingAdapter.setFocusChangeListener(getCursorFocusListener());
    }

    public final void initRecyclerView() {
        mRvSystemSetting.setLayoutManager(new GridLayoutManager(this, 4));
        settingAdapter = new SystemSettingAdapter();
        // No item animator, so notifyDataSetChanged after a toggle redraws without animating.
        mRvSystemSetting.setItemAnimator(null);
        settingAdapter.setHasStableIds(true);
        mRvSystemSetting.setAdapter(settingAdapter);
    }


    public void requestSettings() {
        // Asks for the current user's "system_set" configuration under this app key; the callback
        // fills the grid.
        PostRequest request = HttpManager.newPostRequest("blkg/user/get-user-setting").addParam("appCode", BaseConfig.appKey);
        request.addParam("userId", UserConfig.getUserId())
                .addParam("commonConfigCode", "system_set")
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {

                    @Override
                    public void onApiSuccess(String body) {
                        // An empty body leaves every list empty and shows no error, so the grid
                        // stays blank.
                        if (TextUtils.isEmpty(body)) return;

                        settingMap = JsonHelper.toMap(body);
                        // The map is applied to AppConfig before the rows are built, so global
                        // flags such as allPlay match the server before any save.
                        AppConfig.applyConfigMap(settingMap);

                        // Each row keeps a display label, the map key used for saving, and the
                        // current value from the response.
                        String allPlayValue = settingMap.get("all_play");
                        NamedTriple allPlayItem = new NamedTriple("全局播放", "all_play", allPlayValue);
                        String jiaoXueValue = settingMap.get("accompaniment");
                        NamedTriple jiaoXueItem = new NamedTriple("歌曲伴唱", "accompaniment", jiaoXueValue);
                        String newsValue = settingMap.get("share_news");
                        NamedTriple newsItem = new NamedTriple("推送消息", "share_news", newsValue);
                        String systemNewsValue = settingMap.get("system_news");
                        NamedTriple systemNewsItem = new NamedTriple("系统消息", "system_news", systemNewsValue);
                        String songPointValue = settingMap.get("song_point");
                        NamedTriple songPointItem = new NamedTriple("K歌打分", "song_point", songPointValue);
                        String voiceRecordValue = settingMap.get("voice_record");
                        NamedTriple voiceRecordItem = new NamedTriple("录音存储", "voice_record", voiceRecordValue);
                        String barrageValue = settingMap.get("app_barrage");
                        NamedTriple barrageItem = new NamedTriple("手机弹幕", "app_barrage", barrageValue);
                        String appEmojiValue = settingMap.get("app_emoji");
                        NamedTriple appEmojiItem = new NamedTriple("互动表情", "app_emoji", appEmojiValue);
                        String openRadioValue = settingMap.get("open_radio");
                        NamedTriple openRadioItem = new NamedTriple("公开电台", "open_radio", openRadioValue);
                        String priorityValue = settingMap.get("high_definition");
                        NamedTriple priorityItem = new NamedTriple("高清优先", "high_definition", priorityValue);
                        String yinXiuValue = settingMap.get("adjustment_voice");
                        NamedTriple yinXiuItem = new NamedTriple("智能修音", "adjustment_voice", yinXiuValue);
                        String switchUrlValue = settingMap.get("switch_url");
                        NamedTriple switchItem = new NamedTriple("线路切换", "switch_url", switchUrlValue);
                        String playerValue = settingMap.get("player");
                        NamedTriple playerItem = new NamedTriple("原生播放", "player", playerValue);
                        settingItems.add(allPlayItem);
                        settingItems.add(jiaoXueItem);
                        settingItems.add(newsItem);
                        settingItems.add(systemNewsItem);
                        settingItems.add(songPointItem);
                        settingItems.add(voiceRecordItem);
                        settingItems.add(barrageItem);
                        settingItems.add(appEmojiItem);
                        settingItems.add(openRadioItem);
                        settingItems.add(priorityItem);
                        settingItems.add(yinXiuItem);
                        settingItems.add(switchItem);
                        settingItems.add(playerItem); // 原生播放

                        StringBuilder builder = new StringBuilder();
                        // Builds savedState from all rows, hidden ones included; values
                        // "1","0","1" give "101". It is reassigned each pass, so it ends holding
                        // the full string.
                        for (int i = 0; i < settingItems.size(); i++) {
                            builder.append(settingItems.get(i).getThirdText());
                            savedState = new String(builder);
                            // A row whose value is neither "0" nor "1" is not shown but is still
                            // saved and still counted in savedState.
                            if ("0".equals(settingItems.get(i).getThirdText()) || "1".equals(settingItems.get(i).getThirdText())) {
                                enabledItems.add(settingItems.get(i));
                            }
                        }
                        settingAdapter.setItems(enabledItems);
                        // Posted so the items are laid out and child 0 exists; making the title
                        // unfocusable lets focus start on the first tile.
                        mRvSystemSetting.post(() -> {
                            mTvTitle.setFocusable(false);
                            if (enabledItems.size() > 0 && mRvSystemSetting.getChildAt(0) != null) {
                                mRvSystemSetting.getChildAt(0).findViewById(R.id.tv_first_name).requestFocus();
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        // Only a toast; the lists stay empty and savedState stays "".
                        Toaster.getInstance().show("获取系统设置信息失败");
                    }
                });
    }

    public void saveSettings() {
        // Global playback is paused for the save when all-play is off, and both callbacks resume
        // it.
        if (!AppConfig.allPlay)
            GlobalPlayHelper.getInstance().setPaused(true);
        // Copies every row, hidden ones included, into settingMap by its key, so the map reflects
        // the current toggles.
        for (int i = 0; i < settingItems.size(); i++) {
            settingMap.put(settingItems.get(i).getSecondText(), settingItems.get(i).getThirdText());
        }
        // Both outcomes dismiss the dialog and close the page; only success resets playback when
        // all-play is off and logs the button event.
        AppConfig.saveUserSettingMap(settingMap, new AppConfig.UpdateSettingCallback() {
            @Override
            public void onSuccess() {
                GlobalPlayHelper.getInstance().setPaused(false);
                if (!AppConfig.allPlay)
                    GlobalPlayHelper.getInstance().resetPlayback();
                TrackLogger.getInstance().logButtonSimple("blkg_set_button", "button");
                Toaster.getInstance().showResource(R.string.save_succeed);
                if (dialog != null)
                    dialog.dismiss();
                finish();
            }

            @Override
            public void onFailure() {
                GlobalPlayHelper.getInstance().setPaused(false);
                Toaster.getInstance().showResource(R.string.save_fail);
                if (dialog != null)
                    dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and escape are handled only on the down action; the values are joined the same way
        // as savedState so the two strings can be compared.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)) {
            StringBuilder builder = new StringBuilder();
            String currentState = "";
            for (int i = 0; i < settingItems.size(); i++) {
                builder.append(settingItems.get(i).getThirdText());
                currentState = new String(builder);
            }
            // No toggles changed since load, so the page closes without asking.
            if (savedState.equals(currentState)) {
                finish();
            } else {
                ConfirmDialog.Builder dialogBuilder = new ConfirmDialog.Builder(this);
                dialogBuilder.setMessage(R.string.not_save_settings);
                dialogBuilder.setCancelable(true);
                // The button labelled "save" is wired as the negative button; it leaves the dialog
                // open, and the save callback later dismisses it and finishes.
                dialogBuilder.setNegativeButton(getString(R.string.save), new OnButtonClickListener() {
                    @Override
                    public void onClick(final Dialog dialog, final View v) {
                        saveSettings();
                    }
                });
                // The button labelled "cancel" discards the changes and closes the page.
                dialogBuilder.setPositiveButton(getString(R.string.cancel), new OnButtonClickListener() {
                    @Override
                    public void onClick(final Dialog dialog, final View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog = dialogBuilder.build();
                // Skips showing the dialog on an activity that is already finishing.
                if (!isFinishing()) {
                    dialog.show();
                }
            }
            // Back and escape are always consumed here, so the base class never handles them.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 设置背景图片
        String skinPath = SkinConfig.getSkinImagePath();
        // With the default skin the background comes from the skin image path; otherwise the
        // skin's page background drawable is used.
        if (SkinConfig.isDefaultSkin(this)) {
            loadBackground(skinPath);
        } else {
            mClContent.setBackground(SkinResources.getDrawable(R.drawable.kl_ok_page_bg));
        }

    }

    /**
     * Loads the image at skinPath into the root layout's background without animation; on failure
     * the error drawable is passed to onLoadFailed and set instead.
     */
    public void loadBackground(String skinPath) {
        Glide.with(this)
                .load(skinPath)
                .dontAnimate()
                .error(R.drawable.kl_ok_page_bg)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mClContent.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        super.onLoadFailed(drawable);
                        mClContent.setBackground(drawable);
                    }
                });
    }
}
