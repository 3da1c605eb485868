/*
 * Binds a rank module of five card slots that share one song list below them, and switches that
 * list as focus moves between the slots. bindModule rebuilds the list's adapter, resets the shown
 * slot to 0, and passes each slot through bindRankItem to bindBillboard; only "content_rank"
 * materials get bound. A slot whose rank code is not yet cached calls loadRankDetail. On success
 * with at least 12 songs, it interleaves them into two columns, caches them under the code, and
 * re-runs bindBillboard, which pushes the list to the adapter if that slot is the one shown.
 * adapter, focusedIndex, needRefresh and the slot arrays exist once per presenter, so they always
 * describe the holder bound last.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.main.widget.BillboardView;
import com.torrono.kalaok2.biz.main.widget.DrawableCenterTextView;
import com.torrono.kalaok2.biz.pagedetail.PageDetailActivity;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.ContentListEnhancedDetailsBean;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.kalaok2.widget.RoundImageView;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.component.cursor.widget.CursorConstraintLayout;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AppConfig;
import app.config.ImageLoader;
import app.ui.cardstyle.CardStyleOne;
import app.ui.cardstyle.CardStyleThree;
import app.ui.cardstyle.CardStyleTwo;
import app.ui.decoration.GridSpacingDecoration;
import app.home.module.ModuleMaterialAdapter;
import app.player.callback.PlaybackListener;
import app.ui.column.PageRouter;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.cursor.core.CursorFocusListener;
import app.ui.multitype.ItemListAdapter;
import app.ui.multitype.MultiTypeAdapter;
import app.core.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 排行榜
 */

public class ItemPresenterB5 extends ModuleMaterialAdapter<ItemPresenterB5.Holder> {
    /**
     * Created anew on every bindModule by setupRecycler. All five slots feed this one adapter.
     */
    public RankSongAdapter adapter;
    /**
     * Indexed by slot position 0 to 4, like focusedImages and images, and rebuilt in each
     * bindModule. The focus handler uses images[focusedIndex] to show the previous slot's
     * unfocused image again.
     */
    public CursorConstraintLayout[] cursorLayouts;
    public RoundImageView[] focusedImages;
    public RoundImageView[] images;

    // 缓存
    public HashMap<String, ArrayList<ContentBean>> contentCache = new HashMap<>(0);
    /**
     * Set whenever a slot gains focus. The next cached bindBillboard for the focused slot clears it
     * and pushes that slot's list into the adapter.
     */
    public boolean needRefresh = false;

    /**
     * Slot whose list the adapter currently shows. It is reset to 0 on each bindModule, so slot
     * 0's list is shown first.
     */
    public int focusedIndex = 0;
    /**
     * Kept so the next setupRecycler can remove it before adding a new one. Without that, spacing
     * decorations would pile up on a reused RecyclerView.
     */
    public GridSpacingDecoration itemDecoration;
    /**
     * Null unless the context implements PlaybackListener. In that case focus changes skip the
     * pause and resume calls.
     */
    public PlaybackListener host;

    public ItemPresenterB5(Context context) {
        super(context);
        if (context instanceof PlaybackListener) {
            host = (PlaybackListener) context;
        }
    }

    @Override
    public Holder createViewHolder(ViewGroup parent) {
        return new Holder(inflateView(R.layout.cursor_item_presenter_b5, parent));
    }

    @Override
    public void bindModule(Holder holder, int dataPos, BaseModuleBean module) {
        // The cast assumes the module is a GroupModuleBean; any other type throws
        // ClassCastException here.
        GroupBean data = ((GroupModuleBean) module).getData();
        ArrayList<MaterialBean> materials = data.getMaterials();

        // 初始化默认歌单列表
        this.setupRecycler(holder.RvRank);
        // Reset before the slots bind, so the cached-list branch in bindBillboard lets only slot 0
        // push its list on this pass.
        focusedIndex = 0;

        this.bindGroupName(data, holder.tvTitle, data.getName());

        cursorLayouts = new CursorConstraintLayout[]{holder.clOne, holder.clTwo, holder.clThree, holder.clFour, holder.clFive};
        focusedImages = new RoundImageView[]{holder.rImgOneFocused, holder.rImgTwoFocused, holder.rImgThreeFocused, holder.rImgFourFocused, holder.rImgFiveFocused};
        images = new RoundImageView[]{holder.rImgOne, holder.rImgTwo, holder.rImgThree, holder.rImgFour, holder.rImgFive};

        // Always runs five times. Slots past the end of materials return early in bindRankItem and
        // are left as they are.
        for (int i = 0; i < cursorLayouts.length; i++) {
            this.bindRankItem(cursorLayouts[i], focusedImages[i], images[i], materials, i, module);
        }
    }

    /**
     * Uses a two-column grid because the cached list is stored interleaved, left item then right
     * item. The item animator is set to null so that swapping whole lists does not play change
     * animations.
     */
    public final void setupRecycler(TvRecyclerView recyclerRank) {
        recyclerRank.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new RankSongAdapter(context, component);
        adapter.setHasStableIds(true);

        if (itemDecoration != null) {
            recyclerRank.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new GridSpacingDecoration();
        recyclerRank.addItemDecoration(itemDecoration);

        recyclerRank.setItemAnimator(null);
        recyclerRank.setAdapter(adapter);
    }

    /**
     * Returns without binding when dataPos is past the list or the material is null. A
     * non-"content_rank" material counts as a user board: it is logged but not bound, so that slot
     * gets no images or listeners from this call.
     */
    public void bindRankItem(CursorConstraintLayout rankItem, RoundImageView focusedImage, RoundImageView image, ArrayList<MaterialBean> materials, int dataPos, BaseModuleBean module) {
        if (dataPos >= materials.size()) {
            return;
        }
        MaterialBean material = materials.get(dataPos);
        if (material == null) {
            return;
        }
        BillboardView.BillboardType type;
        if ("content_rank".equals(material.getType())) {
            Logger.log(tag, "歌曲榜单");
            type = BillboardView.BillboardType.SONG;
        } else {
            Logger.log(tag, "用户榜单");
            type = BillboardView.BillboardType.USER;
        }
        if (BillboardView.BillboardType.SONG.equals(type)) {
            this.bindBillboard(rankItem, focusedImage, image, material, dataPos, module);
        }
    }

    /**
     * Runs once per slot from bindModule, and again from loadRankDetail when a request succeeds,
     * so the images and listeners are set a second time then. The cursor style depends on
     * position: slot 0 uses CardStyleThree, slot 4 CardStyleOne, slots 1 to 3 CardStyleTwo.
     */
    public void bindBillboard(CursorConstraintLayout rankItem, RoundImageView focusedImage, RoundImageView image, MaterialBean material, int dataPos, BaseModuleBean module) {
        // 根据位置不同，规定不同的光标ConstraintLayout比例
        if ( dataPos == 0) {
            rankItem.setCursorClass(CardStyleThree.class);
        } else if (dataPos == 4) {
            rankItem.setCursorClass(CardStyleOne.class);
        } else {
            rankItem.setCursorClass(CardStyleTwo.class);
        }
        rankItem.setScale(1.04F);
        rankItem.setCursorContainerId(R.id.cursor_holder_f);

        // Image index 0 goes to the focused view and index 1 to the unfocused one.
        ImageLoader.getInstance().loadImage(material.getImageUrlByIndex(0), focusedImage);
        ImageLoader.getInstance().loadImage(material.getImageUrlByIndex(1), image);

        String code = material.getObjectCode();

        Logger.log(tag, "绑定歌曲榜单," + material.getName() + ",code=" + code);

        // 加缓存 增加焦点时刷新请求加载
        if (contentCache.containsKey(code)) {
            ArrayList<ContentBean> cacheContent = contentCache.get(code);

            // Only the slot the adapter shows pushes its cached list: slot 0 without focus, or the
            // slot that just took focus. So the first display is slot 0's list.
            if (dataPos == focusedIndex && (dataPos == 0 || needRefresh)) {
                // Hides this slot's unfocused image the way the focus handler does. needRefresh is
                // cleared so a later rebind of the same slot does not push its list again.
                image.setVisibility(View.GONE);
                needRefresh = false;
                adapter.updateItems(cacheContent, true);
                adapter.setCurrentCode(code);
            }
            Logger.log(tag, "已有榜单数据");
        } else {
            Logger.log(tag, "无榜单数据,请求榜单详情," + material.getName());
            // Asynchronous. Once it succeeds, bindBillboard runs again and takes the cached branch
            // above.
            loadRankDetail(rankItem, focusedImage, image, material, dataPos, module);
        }

        // Only gaining focus does anything beyond the base listener. It sets needRefresh before
        // the early return, so a pending request for this slot will still push its list when it
        // lands.
        rankItem.setOnFocusChangeListener(new CursorFocusListener(component.getController(), component.getDelegate()) {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                super.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    rankItem.bringToFront();

                    if (host != null) {
                        host.pausePlayback();
                        host.resumePlayback();
                    }

                    image.setVisibility(View.GONE);
                    needRefresh = true;

                    // The slot already shown keeps its list. This is also the path when slot 0
                    // gets focus right after bindModule.
                    if (dataPos == focusedIndex) {
                        return;
                    }
                    // For example, moving from slot 0 to slot 3 shows images[0] again, sets
                    // focusedIndex to 3, then shows slot 3's cached list or requests it.
                    images[focusedIndex].setVisibility(View.VISIBLE);
                    focusedIndex = dataPos;

                    if (contentCache.containsKey(code)) {
                        ArrayList<ContentBean> cacheContent = contentCache.get(code);
                        adapter.updateItems(cacheContent, true);
                        adapter.setCurrentCode(code);
                    } else {
                        loadRankDetail(rankItem, focusedImage, image, material, dataPos, module);
                    }
                }
            }
        });
        // Logs a tracking event with the rank code and slot position, then opens the page for that
        // code and material type.
        rankItem.setOnClickListener((v) -> {
            TrackLogger.logSubMetadataEvent(module.getScreenIndex(), module.getBrowseCode(), 0,
                    code, dataPos, material.getType(), code, dataPos, material.getType());
            PageRouter.openPage(context, code, material.getType(), "");
        });
    }

    /**
     * Posts the rank code, the configured "billboard_data" value and a size of 12, and records the
     * request id in pendingRequestIds. A null response, a non-zero code or null data goes to
     * onError, and onCheckData returns false.
     */
    public final void loadRankDetail(final CursorConstraintLayout rankItem, RoundImageView focusedImage, RoundImageView image, MaterialBean material, int dataPos, final BaseModuleBean module) {
        Logger.log(tag, "开始请求榜单详情," + material.getName());
        final String code = material.getObjectCode();

        pendingRequestIds.add(
                HttpManager.newPostRequest("blkg/recommend/content-rank-detail-recommend")
                        .addParam("appCode", BaseConfig.appKey)
                        .addParam("code", code)
                        .addParam("configCode", AppConfig.getConfigValue("billboard_data"))
                        .addParam("size", 12)
                        .enqueue(new ApiCallback<ApiResponse<ContentListEnhancedDetailsBean>, ContentListEnhancedDetailsBean>() {
                            @Override
                            public boolean onCheckData(ApiResponse<ContentListEnhancedDetailsBean> response) {
                                if (response == null || response.getCode() != 0 || response.getData() == null) {
                                    onError(response);
                                    return false;
                                }
                                return true;
                            }

                            @Override
                            public void onApiSuccess(ContentListEnhancedDetailsBean data) {
                                Logger.log("ApiCallback", "请求榜单详情成功," + material.getName() + ",大小:"
                                        + (data.getItems() == null ? 0 : data.getItems().size()));
                                ArrayList<ContentBean> items = data.getItems();
                                if (items == null) {
                                    return;
                                }
                                // 不足 12 条时不缓存
                                if (items.size() >= 12) {
                                    ArrayList<ContentBean> content = new ArrayList<>();

                                    ArrayList<ContentBean> firstStar = new ArrayList<>();
                                    ArrayList<ContentBean> secondStar = new ArrayList<>();

                                    // Items 0 to 5 go into firstStar and everything after them
                                    // into secondStar. With more than 12 items, secondStar is
                                    // longer, but the loop below only takes as many as firstStar
                                    // holds, so items past the twelfth are dropped.
                                    for (int i = 0; i < items.size(); i++) {
                                        if (i < 6) {
                                            firstStar.add(items.get(i));
                                        } else {
                                            secondStar.add(items.get(i));
                                        }
                                    }
                                    // 两列交错排列：左列 1-6，右列 7-12
                                    for (int i = 0; i < firstStar.size(); i++) {
                                        // With items i1 to i12 this yields i1, i7, i2, i8 … i6,
                                        // i12. Read row by row in the two-column grid, that gives
                                        // i1 to i6 on the left and i7 to i12 on the right. The
                                        // cached list is always exactly 12 long.
                                        content.add(firstStar.get(i));
                                        content.add(secondStar.get(i));
                                    }
                                    contentCache.put(code, content);
                                    bindBillboard(rankItem, focusedImage, image, material, dataPos, module);
                                }
                            }
                        })
        );
    }

    /**
     * Shows up to 12 entries of the current rank list. The last position of the list becomes a
     * tile that opens the full rank page for currentCode.
     */
    public static class RankSongAdapter extends ItemListAdapter<RecyclerView.ViewHolder, ContentBean> {
        private static final int TYPE_END = 1;
        /**
         * Rank code of the list now shown, set each time a slot pushes its list. The enter tile
         * opens this code.
         */
        public String currentCode = "";
        public Context context;

        public RankSongAdapter(Context context, CursorFocusListener listener) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_END) {
                return new EnterBillboardHolder(inflateView(R.layout.cursor_item_cardstyle_25, parent));
            }
            return new NormalHolder(inflateView(R.layout.cursor_item_b5_song, parent));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_END) {
                bindEnterHolder((EnterBillboardHolder) holder);
            } else {
                bindNormalHolder((NormalHolder) holder, position);
            }
        }

        /**
         * Position items.size() - 1 is the enter tile. With a 12-item cached list, position 11
         * (i12, rank 12) shows the tile instead of a song, so ranks 1 to 6 and 7 to 11 appear as
         * songs.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == items.size() - 1) {
                return TYPE_END;
            } else {
                return super.getItemViewType(position);
            }
        }

        public final void bindEnterHolder(EnterBillboardHolder holder) {
            holder.tvEnterBillboard.setBackgroundResource(R.drawable.round8_8483ff_white60_focus);
            setTextColorRes(holder.tvEnterBillboard, R.color.white60);
            // Rightward focus points at the tile itself, which keeps it from leaving the grid to
            // the right.
            holder.itemView.setNextFocusRightId(holder.itemView.getId());

            holder.itemView.setOnClickListener(v -> {
                PageDetailActivity.startPage(context, "songCrunchies", currentCode);
            });
        }

        public final void bindNormalHolder(NormalHolder holder, int dataPos) {
            ContentBean item = getItem(dataPos);
            // Undoes the interleaving. Even positions belong to the left column: dataPos / 2 + 1,
            // so position 4 shows rank 3. Odd positions belong to the right column: dataPos / 2 +
            // 7, so position 5 shows 2 + 7 = 9.
            holder.tvPosition.setText(dataPos % 2 == 0 ? dataPos / 2 + 1 + "" : dataPos / 2 + 7 + "");
            holder.tvSongName.setText(item.getName());
            holder.tvSingerName.setText(item.getSingerName());

            // Positions 0 and 1 form the first row and positions 10 and up form the last row. Each
            // gets its own focus background; the rows between share a third.
            if (dataPos < 2) {
                holder.itemView.setBackgroundResource(R.drawable.round8_bfb428_white60_focus);
            } else if (dataPos > 9) {
                holder.itemView.setBackgroundResource(R.drawable.round8_8483ff_white60_focus);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.round8_11bccc_white60_focus);
            }
            setTextColorRes(holder.tvPosition, R.color.white60);
            setTextColorRes(holder.tvSongName, R.color.white60);
            setTextColorRes(holder.tvSingerName, R.color.white40);

            // Left-column items use the default focus search to the right. Right-column items send
            // rightward focus to the view with id item_tag_cursor_holder.
            if (dataPos % 2 == 0) {
                holder.itemView.setNextFocusRightId(View.NO_ID);
            } else {
                holder.itemView.setNextFocusRightId(R.id.item_tag_cursor_holder);
            }

            // A TextView only scrolls a marquee while selected, so selection and ellipsize switch
            // together. The text scrolls when focused and ends in an ellipsis otherwise.
            holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                holder.tvSongName.setSelected(hasFocus);
                holder.tvSongName.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);

                holder.tvSingerName.setSelected(hasFocus);
                holder.tvSingerName.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
            });

            holder.itemView.setOnClickListener(view -> {
                // && binds tighter than ||. The order page opens when isNonDefaultOrderType() is
                // false and either the item is not free, or isMiGuMusic() and
                // AppConfig.videoGoBuyFlag both hold. Every other click plays the item.
                if (!UserConfig.isNonDefaultOrderType() && (!item.isFree() || item.isMiGuMusic() && AppConfig.videoGoBuyFlag)) {
                    PageRouter.openPage(context, item.getCode(), "order", "");
                } else {
                    PlayActivity.startContent(context, item.getCode(), 0, true, "none", null);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 for an empty list; otherwise the count is capped at 12.
            return items.isEmpty() ? 0 : Math.min(items.size(), 12);
        }

        public final void setTextColorRes(TextView tv, int colorRes) {
            // Loads the resource as a ColorStateList rather than a single color, so the text color
            // can follow the view's state, such as focus.
            tv.setTextColor(tv.getContext().getResources().getColorStateList(colorRes));
        }

        public final void setCurrentCode(String code) {
            this.currentCode = code;
        }
    }

    /**
     * Holds the rank card's title, five slot layouts, each slot's focused and unfocused image, and
     * the shared song list. ButterKnife.bind fills them in the constructor.
     */
    public static class Holder extends MultiTypeAdapter.ItemHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.clOne)
        public CursorConstraintLayout clOne;
        @BindView(R.id.clTwo)
        public CursorConstraintLayout clTwo;
        @BindView(R.id.clThree)
        public CursorConstraintLayout clThree;
        @BindView(R.id.clFour)
        public CursorConstraintLayout clFour;
        @BindView(R.id.clFive)
        public CursorConstraintLayout clFive;
        @BindView(R.id.rImgOneFocused)
        public RoundImageView rImgOneFocused;
        @BindView(R.id.rImgOne)
        public RoundImageView rImgOne;
        @BindView(R.id.rImgTwoFocused)
        public RoundImageView rImgTwoFocused;
        @BindView(R.id.rImgTwo)
        public RoundImageView rImgTwo;
        @BindView(R.id.rImgThreeFocused)
        public RoundImageView rImgThreeFocused;
        @BindView(R.id.rImgThree)
        public RoundImageView rImgThree;
        @BindView(R.id.rImgFourFocused)
        public RoundImageView rImgFourFocused;
        @BindView(R.id.rImgFour)
        public RoundImageView rImgFour;
        @BindView(R.id.rImgFiveFocused)
        public RoundImageView rImgFiveFocused;
        @BindView(R.id.rImgFive)
        public RoundImageView rImgFive;
        @BindView(R.id.RvRank)
        public TvRecyclerView RvRank;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPosition)
        public TextView tvPosition;
        @BindView(R.id.tvSongName)
        public TextView tvSongName;
        @BindView(R.id.tvSingerName)
        public TextView tvSingerName;

        public NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class EnterBillboardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_enter_billboard)
        public DrawableCenterTextView tvEnterBillboard;

        public EnterBillboardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
