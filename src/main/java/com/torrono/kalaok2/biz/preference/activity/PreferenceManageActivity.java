/*
 * Lets the user choose song-preference tags from eleven category grids and submit them to the
 * server. loadData builds an eight-column grid and adapter for each category, then requests the
 * tag tree. On success, distributeTags routes each top-level record's tags into a category list
 * and its adapter, all lists are concatenated into allTags, and loadUserTags marks the user's
 * stored codes as selected. Clicking a tag flips its isAdd flag and adjusts selectedCount, and
 * both the save button and the exit dialog go through saveTags. onBackPressed compares the current
 * selection with the codes loaded from the server to decide whether to ask before leaving.
 */
package com.torrono.kalaok2.biz.preference.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.SongTagRequest;
import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.kalaok2.net.respone.PreferenceBean;
import com.torrono.kalaok2.widget.VerticalCenterScrollView;
import com.torrono.libnetwork.ApiResponse;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.OnButtonClickListener;
import app.util.Toaster;
import skin.SkinConfig;
import app.skin.SkinResources;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.net.HttpManager;
import app.prefs.PrefsUtil;
import com.bumptech.glide.Glide;
import app.preference.list.PreferenceAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Screen for managing preference tags. Its selection state lives in the PreferenceBean objects'
 * isAdd flags, which are shared between the category lists and allTags.
 */
public class PreferenceManageActivity extends BaseActivity {

    @BindView(R.id.rv_holiday)
    public RecyclerView mRvHoliday;

    @BindView(R.id.rv_voice)
    public RecyclerView mRvVoice;

    @BindView(R.id.rv_years)
    public RecyclerView mRvYears;

    @BindView(R.id.rv_style)
    public RecyclerView mRvStyle;

    @BindView(R.id.rv_theme)
    public RecyclerView mRvTheme;

    @BindView(R.id.rv_mood)
    public RecyclerView mRvMood;

    @BindView(R.id.rv_scene)
    public RecyclerView mRvScene;

    @BindView(R.id.rv_picture)
    public RecyclerView mRvPicture;

    @BindView(R.id.rv_audience)
    public RecyclerView mRvAudience;

    @BindView(R.id.rv_language)
    public RecyclerView mRvLanguage;

    @BindView(R.id.rv_module)
    public RecyclerView mRvModule;

    @BindView(R.id.tv_save)
    public TextView mTvSave;

    @BindView(R.id.tv_holiday)
    public TextView mTvHoliday;

    @BindView(R.id.tv_year)
    public TextView mTvYears;

    @BindView(R.id.tv_scene)
    public TextView mTvScene;

    @BindView(R.id.tv_picture)
    public TextView mTvPicture;

    @BindView(R.id.tv_audience)
    public TextView mTvAudience;

    @BindView(R.id.tv_language)
    public TextView mTvLanguage;

    @BindView(R.id.tv_voice)
    public TextView mTvVoice;

    @BindView(R.id.tv_theme)
    public TextView mTvTheme;

    @BindView(R.id.tv_style)
    public TextView mTvStyle;

    @BindView(R.id.tv_mood)
    public TextView mTvMood;

    @BindView(R.id.tv_module)
    public TextView mTvModule;

    @BindView(R.id.vertical_scroll_view)
    public VerticalCenterScrollView mVerticalCenterScrollView;

    /**
     * Each category list holds the tags shown in one grid and is also the list passed to that
     * grid's adapter. allTags holds these same objects, so a toggle made through a grid is visible
     * to saveTags and onBackPressed.
     */
    public ArrayList<PreferenceBean> languageTags = new ArrayList<>(); //语言
    public ArrayList<PreferenceBean> voiceTags = new ArrayList<>(); //曲风
    public ArrayList<PreferenceBean> yearsTags = new ArrayList<>(); //年代
    public ArrayList<PreferenceBean> styleTags = new ArrayList<>(); //风格
    public ArrayList<PreferenceBean> themeTags = new ArrayList<>(); //情绪
    public ArrayList<PreferenceBean> moodTags = new ArrayList<>(); //心情
    public ArrayList<PreferenceBean> holidayTags = new ArrayList<>(); //节日
    public ArrayList<PreferenceBean> sceneTags = new ArrayList<>(); //场景
    public ArrayList<PreferenceBean> pictureTags = new ArrayList<>(); //画面
    public ArrayList<PreferenceBean> audienceTags = new ArrayList<>(); //受众
    public ArrayList<PreferenceBean> moduleTags = new ArrayList<>(); //专题

    /**
     * Created in initRecyclerViews. bindListeners and the network callbacks dereference them, so
     * initRecyclerViews must run first.
     */
    public PreferenceAdapter styleAdapter;
    public PreferenceAdapter moodAdapter;
    public PreferenceAdapter voiceAdapter;
    public PreferenceAdapter themeAdapter;
    public PreferenceAdapter yearsAdapter;
    public PreferenceAdapter audienceAdapter;
    public PreferenceAdapter languageAdapter;
    public PreferenceAdapter holidayAdapter;
    public PreferenceAdapter sceneAdapter;
    public PreferenceAdapter pictureAdapter;
    public PreferenceAdapter moduleAdapter;

    /**
     * Flat concatenation of the eleven category lists, filled once the tag search succeeds. Both
     * loadUserTags and saveTags walk it.
     */
    public ArrayList<PreferenceBean> allTags = new ArrayList<>(); // 所有的tag集合
    /**
     * Codes returned by the server for this user, used only to match against each tag's trimmed
     * code.
     */
    public ArrayList<String> selectedCodes = new ArrayList<>(); // 选中提交的tag
    /**
     * Scratch list rebuilt from the isAdd flags by both saveTags and onBackPressed; it is cleared
     * before each use.
     */
    public ArrayList<String/*code*/> saveCodes = new ArrayList<>(); // 最终保存的tag
    /**
     * Incremented when loadUserTags marks a tag and when a tag is selected, and decremented on
     * deselect. It gates saving and stops the last selected tag from being removed.
     */
    public int selectedCount = 0; //选中个数

    /**
     * Sets are compared in both directions, so order and duplicates do not count as a change.
     */
    public HashSet<String> initialCodes = new HashSet<>(); // 初始的Codes
    public HashSet<String> currentCodes = new HashSet<>(); // 现在的Code
    public boolean changed = false;// 是否修改
    /**
     * Set by onBackPressed; saveTags dismisses it once the save succeeds.
     */
    public ConfirmDialog dialog;

    /**
     * A null context is ignored and nothing is started.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent starter = new Intent(context, PreferenceManageActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onResume() {
        super.onResume();
        String url = SkinConfig.getSkinImagePath();
        if (!SkinConfig.isDefaultSkin(this)) {
            mVerticalCenterScrollView.setBackground(SkinResources.getDrawable(R.drawable.theme_bg_detail_panel));
        } else {
            loadBackground(url);
        }
    }

    /**
     * Glide loads the image into a SimpleTarget that sets it as the scroll view background. If
     * loading fails, Glide supplies R.drawable.theme_bg_detail_panel as errorDrawable, so the
     * panel falls back to that drawable.
     */
    public void loadBackground(String url) {
        Glide.with(this).load(url).dontAnimate().error(R.drawable.theme_bg_detail_panel).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                mVerticalCenterScrollView.setBackground(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                mVerticalCenterScrollView.setBackground(errorDrawable);
            }
        });
    }

    @Override
    public boolean needsAccessLog() {
        return true;
    }

    @Override
    public String getPageCode2() {
        return "blkg_my_tag_column";
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.blkg_p_fragment_preference_manage;
    }

    @Override
    public void loadData() {
        initRecyclerViews(); //初始化RecyclerView
        initData();
        bindListeners();
    }

    /**
     * 加载用户标签
     */
    public final void loadUserTags() {
        // Posts appCode and userId. The request handle is added to requestIds, which is inherited
        // from BaseActivity.
        requestIds.add(HttpManager.newPostRequest("blkg/user/get-user-tags")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("userId", UserConfig.getUserId())
                .enqueue(new ApiCallback<ApiResponse<ArrayList<String>>, ArrayList<String>>() {

                    @Override
                    public void onApiSuccess(ArrayList<String> data) {
                        // With null or empty data, no tag is marked and selectedCount is
                        // unchanged, but the grids are still refreshed below.
                        if (data != null && data.size() > 0) {
                            // Records in the "sp_blkg" preferences that this user has stored tags.
                            PrefsUtil.putBoolean("sp_blkg", "save_preference_more_than_one", true);
                            initialCodes.clear();
                            initialCodes.addAll(data);

                            selectedCodes.clear();
                            selectedCodes.addAll(data);

                            // Marks each tag whose trimmed code is among the server codes.
                            // Example: data ["a","b"] and tags coded "a", " b ", "c" mark the
                            // first two and add 2 to selectedCount; "c" is cleared.
                            for (int i = 0; i < allTags.size(); i++) {
                                if (selectedCodes.contains(allTags.get(i).getCode().trim())) {
                                    allTags.get(i).setAdd(true);
                                    selectedCount++;
                                } else {
                                    allTags.get(i).setAdd(false);
                                }
                            }
                        }

                        // Every grid is refreshed, because matched tags can sit in any category.
                        holidayAdapter.notifyDataSetChanged();
                        voiceAdapter.notifyDataSetChanged();
                        yearsAdapter.notifyDataSetChanged();
                        styleAdapter.notifyDataSetChanged();
                        themeAdapter.notifyDataSetChanged();
                        moodAdapter.notifyDataSetChanged();
                        languageAdapter.notifyDataSetChanged();
                        sceneAdapter.notifyDataSetChanged();
                        pictureAdapter.notifyDataSetChanged();
                        audienceAdapter.notifyDataSetChanged();
                        moduleAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // A failure leaves every tag unselected, with selectedCount as it was
                        // before.
                        Toaster.getInstance().showResource(R.string.blkg_preference_load_failed);
                    }
                }));
    }

    public final void initData() {
        loadTags();
    }

    /**
     * Each grid routes its clicks to onTagClicked with its own list, so pos indexes that
     * category's list rather than allTags.
     */
    public final void bindListeners() {
        mTvSave.setOnClickListener(view -> saveTags());

        holidayAdapter.setOnItemClickListener((tagData, pos) ->
                onTagClicked(pos, holidayTags, holidayAdapter));

        voiceAdapter.setOnItemClickListener((tagData, pos) ->
                onTagClicked(pos, voiceTags, voiceAdapter));

        yearsAdapter.setOnItemClickListener((tagData, pos) ->
                onTagClicked(pos, yearsTags, yearsAdapter));

        styleAdapter.setOnItemClickListener((tagData, pos) ->
                onTagClicked(pos, styleTags, styleAdapter));

        themeAdapter.setOnItemClickListener((tagData, pos) ->
                onTagClicked(pos, themeTags, themeAdapter));

        moodAdapter.setOnItemClickListener((tagData, pos) ->
                onTagClicked(pos, moodTags, moodAdapter));

        languageAdapter.setOnItemClickListener((tagData, pos) ->
                onTagClicked(pos, languageTags, languageAdapter));

        sceneAdapter.setOnItemClickListener((tagData, pos) ->
                onTagClicked(pos, sceneTags, sceneAdapter));

        pictureAdapter.setOnItemClickListener((tagData, pos) ->
                onTagClicked(pos, pictureTags, pictureAdapter));

        audienceAdapter.setOnItemClickListener((tagData, pos) ->
                onTagClicked(pos, audienceTags, audienceAdapter));

        moduleAdapter.setOnItemClickListener((tagData, pos) ->
                onTagClicked(pos, moduleTags, moduleAdapter));

    }

    public final void initRecyclerViews() {
        // Every category uses an eight-column grid.
        mRvLanguage.setLayoutManager(new GridLayoutManager(this, 8)); //语言
        mRvVoice.setLayoutManager(new GridLayoutManager(this, 8)); //曲风
        mRvYears.setLayoutManager(new GridLayoutManager(this, 8)); //年代
        mRvStyle.setLayoutManager(new GridLayoutManager(this, 8)); //风格
        mRvTheme.setLayoutManager(new GridLayoutManager(this, 8)); //情绪
        mRvMood.setLayoutManager(new GridLayoutManager(this, 8)); //心情
        mRvHoliday.setLayoutManager(new GridLayoutManager(this, 8)); //节日
        mRvScene.setLayoutManager(new GridLayoutManager(this, 8)); //场景
        mRvPicture.setLayoutManager(new GridLayoutManager(this, 8)); //画面
        mRvAudience.setLayoutManager(new GridLayoutManager(this, 8)); //受众
        mRvModule.setLayoutManager(new GridLayoutManager(this, 8)); //专题

        holidayAdapter = new PreferenceAdapter(this); // 节日
        // Stable ids let RecyclerView keep item identity across the notifyDataSetChanged calls
        // made on each toggle.
        holidayAdapter.setHasStableIds(true);
        // With no item animator, toggling a tag and calling notifyDataSetChanged() redraws it without a change
        // animation.
        mRvHoliday.setItemAnimator(null);
        mRvHoliday.setAdapter(holidayAdapter);

        pictureAdapter = new PreferenceAdapter(this); // 画面
        pictureAdapter.setHasStableIds(true);
        mRvPicture.setItemAnimator(null);
        mRvPicture.setAdapter(pictureAdapter);

        audienceAdapter = new PreferenceAdapter(this); // 受众
        audienceAdapter.setHasStableIds(true);
        mRvAudience.setItemAnimator(null);
        mRvAudience.setAdapter(audienceAdapter);

        languageAdapter = new PreferenceAdapter(this); // 语言
        languageAdapter.setHasStableIds(true);
        mRvLanguage.setItemAnimator(null);
        mRvLanguage.setAdapter(languageAdapter);

        voiceAdapter = new PreferenceAdapter(this); // 曲风
        voiceAdapter.setHasStableIds(true);
        mRvVoice.setItemAnimator(null);
        mRvVoice.setAdapter(voiceAdapter);

        yearsAdapter = new PreferenceAdapter(this); // 年代
        yearsAdapter.setHasStableIds(true);
        mRvYears.setItemAnimator(null);
        mRvYears.setAdapter(yearsAdapter);

        styleAdapter = new PreferenceAdapter(this); //风格
        styleAdapter.setHasStableIds(true);
        mRvStyle.setItemAnimator(null);
        mRvStyle.setAdapter(styleAdapter);

        themeAdapter = new PreferenceAdapter(this); // 情绪
        themeAdapter.setHasStableIds(true);
        mRvTheme.setItemAnimator(null);
        mRvTheme.setAdapter(themeAdapter);

        moodAdapter = new PreferenceAdapter(this); // 心情
        moodAdapter.setHasStableIds(true);
        mRvMood.setItemAnimator(null);
        mRvMood.setAdapter(moodAdapter);

        sceneAdapter = new PreferenceAdapter(this); // 场景
        sceneAdapter.setHasStableIds(true);
        mRvScene.setItemAnimator(null);
        mRvScene.setAdapter(sceneAdapter);

        moduleAdapter = new PreferenceAdapter(this); // 专题
        moduleAdapter.setHasStableIds(true);
        mRvModule.setItemAnimator(null);
        mRvModule.setAdapter(moduleAdapter);


    }

    public final void loadTags() {
        // Asks for tags of type "music" in a single request: page 1 with a page size of 1000.
        SongTagRequest songTagRequest = new SongTagRequest();
        songTagRequest.setPageNumber(1);
        songTagRequest.setPageSize(1000);
        songTagRequest.setType("music");
        songTagRequest.setUserId(UserConfig.getUserId());

        requestIds.add(HttpManager.newPostRequest("gsg/tag/search")
                .addObject(songTagRequest)
                .enqueue(new ApiCallback<ApiResponse<BaseListBean<PreferenceBean>>, BaseListBean<PreferenceBean>>() {

                    @Override
                    public void onApiSuccess(BaseListBean<PreferenceBean> data) {
                        // Headers become visible on any successful response, before the empty
                        // check, so titles appear even when no tags come back.
                        mTvHoliday.setVisibility(View.VISIBLE); // 节日
                        mTvScene.setVisibility(View.VISIBLE);//场景
                        mTvPicture.setVisibility(View.VISIBLE);// 画面
                        mTvAudience.setVisibility(View.VISIBLE); // 受众
                        mTvTheme.setVisibility(View.VISIBLE); //情绪
                        mTvVoice.setVisibility(View.VISIBLE);// 曲风
                        mTvStyle.setVisibility(View.VISIBLE); //风格
                        mTvMood.setVisibility(View.VISIBLE); //心情
                        mTvLanguage.setVisibility(View.VISIBLE); // 语言
                        mTvYears.setVisibility(View.VISIBLE); // 年代
                        mTvModule.setVisibility(View.VISIBLE);//专题
                        List<PreferenceBean> records = data.getDataList();
                        // An empty or missing list returns here, so loadUserTags is never called
                        // and nothing can be preselected.
                        if (records == null || records.size() == 0) {
                            return;
                        }

                        distributeTags(records);// 将tag进行分发

                        // The order of concatenation sets the order of codes in the saved "tags"
                        // string: language, voice, years, style, theme, mood, holiday, scene,
                        // picture, audience, module.
                        allTags.addAll(languageTags);
                        allTags.addAll(voiceTags);
                        allTags.addAll(yearsTags);
                        allTags.addAll(styleTags);
                        allTags.addAll(themeTags);
                        allTags.addAll(moodTags);
                        allTags.addAll(holidayTags);
                        allTags.addAll(sceneTags);
                        allTags.addAll(pictureTags);
                        allTags.addAll(audienceTags);
                        allTags.addAll(moduleTags);
                        mRvHoliday.requestFocus();
                        // Called only here, after allTags is filled, because loadUserTags marks
                        // selections by walking allTags.
                        loadUserTags();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Without tags, loadUserTags is not requested and the grids stay empty.
                        Toaster.getInstance().showResource(R.string.blkg_preference_load_failed);
                    }
                }));
    }

    /**
     * 同步用户喜好
     */
    public final void saveTags() {
        // With nothing selected, a success toast is shown and the screen closes without a request.
        if (selectedCount <= 0) {
            Toaster.getInstance().showResource(R.string.blkg_preference_save_success);
            finish();
            return;
        }

        if (selectedCount < 1) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Toaster.getInstance().showResource(R.string.blkg_preference_will_delete);
            return;
        }

        // The codes are taken from the live isAdd flags, not from selectedCodes, so they include
        // the user's clicks since loading.
        saveCodes.clear();
        StringBuilder param = new StringBuilder();
        for (int i = 0; i < allTags.size(); i++) {
            if (allTags.get(i).isAdd()) {
                saveCodes.add(allTags.get(i).getCode().trim());
            }
        }
        // Joins the codes with commas and no trailing separator. ["a","b","c"] gives "a,b,c", a
        // single code gives "a", and an empty list gives "".
        for (int i = 0; i < saveCodes.size(); i++) {
            if (i < saveCodes.size() - 1) {
                param.append(saveCodes.get(i) + ",");
            } else {
                param.append(saveCodes.get(i));
            }
        }
        // Sends the joined codes as one "tags" parameter together with appCode and userId.
        requestIds.add(HttpManager.newPostRequest("blkg/user/set-user-tags")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("userId", UserConfig.getUserId())
                .addParam("tags", param.toString())
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String data) {
                        Toaster.getInstance().showResource(R.string.blkg_preference_save_success);
                        // Sets the same preference flag as loadUserTags, then closes the dialog
                        // (when opened from onBackPressed) and the screen.
                        PrefsUtil.putBoolean("sp_blkg", "save_preference_more_than_one", true);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        finish();
                    }

                    @Override
                    public boolean onCheckData(ApiResponse<String> response) {
                        if (response != null && response.getCode() == 0) {
                            return true;
                        } else {
                            onError(response);
                            return false;
                        }
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // Rebuilds the current selection from the isAdd flags in the same way as saveTags.
        currentCodes.clear();
        saveCodes.clear();
        for (int i = 0; i < allTags.size(); i++) {
            if (allTags.get(i).isAdd()) {
                saveCodes.add(allTags.get(i).getCode().trim());
            }
        }
        currentCodes.addAll(saveCodes);
        // Example: initial {a,b} and current {b,a} gives changed false; current {a} or {a,b,c}
        // gives changed true.
        changed = !(currentCodes.containsAll(initialCodes) && initialCodes.containsAll(currentCodes));

        // The confirm dialog appears only when something is selected and differs from the loaded
        // codes. Otherwise back simply finishes.
        if (selectedCount > 0 && changed) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
            builder.setMessage(R.string.blkg_unsaved_preference);
            builder.setCancelable(true);
            // Syncing runs saveTags, which dismisses the dialog and finishes only after the server
            // accepts.
            builder.setPositiveButton(getString(R.string.blkg_preference_sync), new OnButtonClickListener() {
                @Override
                public void onClick(Dialog dialog, View button) {
                    saveTags();
                }
            });

            // Exiting discards the unsaved selection.
            builder.setNegativeButton(getString(R.string.exit), new OnButtonClickListener() {
                @Override
                public void onClick(Dialog dialog, View button) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog = builder.build();
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * Toggles the tag at pos in the given category list. Deselecting is refused with a toast while
     * selectedCount is 1 or less, so the last selected tag cannot be removed. Example: with count
     * 3, deselecting gives 2; with count 1, the click changes nothing.
     */
    public final void onTagClicked(int pos, ArrayList<PreferenceBean> datas, PreferenceAdapter adapter) {
        PreferenceBean tagData = datas.get(pos);
        if (tagData.isAdd()) {
            if (selectedCount <= 1) {
                Toaster.getInstance().showResource(R.string.blkg_preference_will_delete);
                return;
            }
            selectedCount--;
        } else {
            selectedCount++;
        }
        tagData.setAdd(!tagData.isAdd());
        // A full refresh of this one grid; with the animator disabled and stable ids, the toggled
        // cell redraws in place.
        adapter.notifyDataSetChanged();
    }

    /**
     * 将Tags进行分发
     */
    public final void distributeTags(List<PreferenceBean> records) {
        // Only top-level records whose code matches one of these case labels are used; any other
        // record is skipped. Switching on a String throws NullPointerException if getCode()
        // returns null.
        for (PreferenceBean record : records) {
            switch (record.getCode()) {
                case "99374801"://年代
                    addYearsTag(record);
                    break;
                case "58668282"://风格
                    addStyleTag(record);
                    break;
                case "96776379"://情绪
                    addThemeTag(record);
                    break;
                case "95564961"://心情
                    addMoodTag(record);
                    break;
                case "59653414"://曲风
                    addVoiceTag(record);
                    break;
                case "30276154"://画面
                    addPictureTag(record);
                    break;
                case "39217713"://受众
                    addAudienceTag(record);
                    break;
                case "39845983"://场景
                    addSceneTag(record);
                    break;
                case "23136887"://节日
                    addHolidayTag(record);
                    break;
                case "90308036"://语言
                    addLanguageTag(record);
                    break;
                case "51493041"://专题
                    addModuleTag(record);
                    break;
            }
        }
    }

    public final void addYearsTag(PreferenceBean record) {
        // The same list object is passed to setItems, so later appends made through this list
        // reach the adapter. If a category code occurs twice in the records, its leaves
        // accumulate.
        collectLeafTags(record, yearsTags);
        yearsAdapter.setItems(yearsTags);
    }

    public final void addStyleTag(PreferenceBean record) {
        collectLeafTags(record, styleTags);
        styleAdapter.setItems(styleTags);
    }

    public final void addThemeTag(PreferenceBean record) {
        collectLeafTags(record, themeTags);
        themeAdapter.setItems(themeTags);
    }

    public final void addMoodTag(PreferenceBean record) {
        collectLeafTags(record, moodTags);
        moodAdapter.setItems(moodTags);
    }

    public final void addVoiceTag(PreferenceBean record) {
        collectLeafTags(record, voiceTags);
        voiceAdapter.setItems(voiceTags);
    }

    public final void addPictureTag(PreferenceBean record) {
        collectLeafTags(record, pictureTags);
        pictureAdapter.setItems(pictureTags);
    }

    public final void addAudienceTag(PreferenceBean record) {
        collectLeafTags(record, audienceTags);
        audienceAdapter.setItems(audienceTags);
    }

    public final void addSceneTag(PreferenceBean record) {
        collectLeafTags(record, sceneTags);
        sceneAdapter.setItems(sceneTags);
    }

    public final void addHolidayTag(PreferenceBean record) {
        collectLeafTags(record, holidayTags);
        holidayAdapter.setItems(holidayTags);
    }

    public final void addLanguageTag(PreferenceBean record) {
        collectLeafTags(record, languageTags);
        languageAdapter.setItems(languageTags);
    }

    public final void addModuleTag(PreferenceBean record) {
        // Unlike the other categories, modules take only the record's direct children, not a
        // recursive set of leaves.
        addSubTags(record, moduleTags);
        moduleAdapter.setItems(moduleTags);
    }

    /**
     * 将tag的List<SubTag>取出放入到list里面
     */
    public static void addSubTags(PreferenceBean parent, List<PreferenceBean> list) {
        // A record with null or empty subTags adds nothing, not even the record itself.
        if (parent.getSubTags() != null && parent.getSubTags().size() > 0) {
            list.addAll(parent.getSubTags());
        }
    }

    // 递归收集没有子标签的tag
    public static void collectLeafTags(PreferenceBean parent, List<PreferenceBean> list) {
        // Depth-first, in child order. Example: a parent with children A (no children) and B
        // (children B1, B2) adds A, B1, B2. A record with no children adds itself.
        List<PreferenceBean> subTags = parent.getSubTags();
        if (subTags == null || subTags.size() == 0) {
            list.add(parent);
        } else {
            for (PreferenceBean subTag : subTags) {
                collectLeafTags(subTag, list);
            }
        }
    }

}
