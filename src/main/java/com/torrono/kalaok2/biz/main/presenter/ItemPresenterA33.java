/*
 * Presents the A33 home module: seven dynamic slots and a song-list panel, filled from one group's
 * materials. bindModule gives materials 0-2 and 4-7 to the slots and keeps material 3 for the
 * panel. The panel's list comes from the enhanced-details request in loadSongs and is cached in
 * the songs field, so later binds reuse it without a new request. SongAdapter shows each song and
 * then a final All Play row, and reports clicks back through OnSongActionListener, which plays the
 * list in PlayActivity, opens an order page, or treats All Play as a click on material 3. A key
 * listener on the list routes back presses to the slots, to a scroll-to-top, or to the host's
 * PlaybackListener.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.bean.BaseModuleBean;
import com.torrono.kalaok2.bean.GroupModuleBean;
import com.torrono.kalaok2.biz.main.widget.CenterFocusRecyclerViewNew;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.biz.main.widget.DrawableCenterTextView;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.ContentListEnhancedDetailsBean;
import com.torrono.kalaok2.net.respone.GroupBean;
import com.torrono.kalaok2.net.respone.MaterialBean;
import com.torrono.lib.ai.R;
import com.torrono.libnetwork.ApiResponse;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AppConfig;
import app.config.ImageLoader;
import app.core.log.Logger;
import app.util.Toaster;
import app.data.model.PosidSkinBean;
import app.home.module.ModuleMaterialAdapter;
import app.net.HttpManager;
import app.play.content.RecommendLogManager;
import app.player.callback.PlaybackListener;
import app.tracklog.TrackLogger;
import app.ui.cardstyle.CardStyleTwelve;
import app.ui.column.PageRouter;
import app.ui.multitype.ItemListAdapter;
import app.ui.multitype.MultiTypeAdapter;
import app.util.RecyclerUtils;

import java.util.ArrayList;

public class ItemPresenterA33 extends ModuleMaterialAdapter<ItemPresenterA33.Holder> {
    /**
     * Song rows shared by every bind of this presenter: loadSongs fills them, padded to at least
     * five, and onSongClick reads them to build the play list; while the list is empty, each bind
     * starts a new request.
     */
    public ArrayList<ContentBean> songs = new ArrayList<>();
    /**
     * Set only when the constructing context implements PlaybackListener; the back-key handler
     * passes the keys it does not handle itself to this callback.
     */
    public PlaybackListener hostCallback;
    /**
     * Replaced on every bindSongs call; the loadSongs callback updates whichever adapter this
     * field holds when the response arrives.
     */
    public SongAdapter songAdapter;

    public ItemPresenterA33(Context context) {
        super(context);
        if (context instanceof PlaybackListener) {
            this.hostCallback = (PlaybackListener) context;
        }
    }

    @Override
    public ItemPresenterA33.Holder createViewHolder(ViewGroup parent) {
        return new ItemPresenterA33.Holder(inflateView(R.layout.item_dynamic_a33, parent));
    }

    @Override
    public void bindModule(ItemPresenterA33.Holder holder, int position, BaseModuleBean module) {
        // Assumes the module is a GroupModuleBean wrapping a GroupBean; any other type fails these
        // casts with ClassCastException.
        GroupBean groupBean = (GroupBean) ((GroupModuleBean) module).getData();
        ArrayList<MaterialBean> materials = groupBean.getMaterials();
        CommonDynamicView[] dynamicViews = {holder.clDynamic1, holder.clDynamic2, holder.clDynamic3, holder.clDynamic4, holder.clDynamic5, holder.clDynamic6, holder.clDynamic7};
        for (int i = 0; i < dynamicViews.length; i++) {
            // The slot index skips material 3: slots 0, 1 and 2 take materials 0, 1 and 2, and
            // slots 3 to 6 take materials 4 to 7 (i = 3 gives 4, i = 6 gives 7).
            bindDynamicView(dynamicViews[i], materials, i > 2 ? i + 1 : i, module);
        }
        // Material 3 drives the song panel, so the list must hold at least four materials or
        // get(3) throws IndexOutOfBoundsException.
        bindSongs(holder, materials.get(3), 3, module);
    }

    public final void bindSongs(ItemPresenterA33.Holder holder, MaterialBean material, int position, BaseModuleBean module) {
        // The panel background comes from the first image of material 3.
        ImageLoader.getInstance()
                .loadBackground(material.getImageUrlByIndex(0), holder.clSongList, 0);
        // Each bind sets a fresh layout manager and adapter, so the listener below always refers
        // to the current material and module.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.rvSongList.setLayoutManager(layoutManager);
        songAdapter = new SongAdapter();
        holder.rvSongList.setAdapter(songAdapter);
        // Only an empty cache triggers a network load; otherwise the cached songs are shown at
        // once.
        if (songs.isEmpty()) {
            loadSongs(holder, material);
        } else {
            songAdapter.updateItems(songs, true);
        }
        songAdapter.setOnSongActionListener(new SongAdapter.OnSongActionListener() {
            @Override
            public void onSongsChanged(ArrayList<ContentBean> songs) {
                // The All Play row acts like a click on material 3 itself, with its fixed position
                // 3 and the current module.
                onMaterialClick(material, position, module);
            }

            @Override
            public void onSongClick(ContentBean bean, int position) {
                TrackLogger.getInstance().logButtonSimple(bean.getCode(), "button");
                // Resolves to the presenter's songs field, so the play list is the whole cached
                // list, including any placeholders.
                ArrayList<ContentBean> codeList = songs;
                StringBuilder sb = new StringBuilder();
                String HDListStr = "";
                // Joins the non-empty codes with commas and adds a separator after every index
                // except the last. If the final entries have empty codes, a trailing comma
                // remains: codes a, b and empty give "a,b,", which the next step trims to "a,b".
                for (int i = 0; i < codeList.size(); i++) {
                    ContentBean tempBean = codeList.get(i);
                    if (!TextUtils.isEmpty(tempBean.getCode())) {
                        sb.append(tempBean.getCode()).append(i == (codeList.size() - 1) ? "" : ",");
                    }
                }
                // 去除字符串末尾的逗号
                HDListStr = sb.toString().endsWith(",") ? sb.substring(0, sb.length() - 1) : sb.toString();
                Logger.log(tag, "\u5904\u7406\u540e\u7684\u5217\u8868code=" + HDListStr);
                // When isNonDefaultOrderType is false, a song that is not free opens the order
                // page for its code instead of playing. So does a song for which the second bean
                // check holds while AppConfig.videoGoBuyFlag is set.
                if (!UserConfig.isNonDefaultOrderType() && (!bean.isFree() || (bean.isMiGuMusic() && AppConfig.videoGoBuyFlag))) {
                    PageRouter.openPage(context, bean.getCode(), "order", "");
                    return;
                }
                // 跳转大播放页
                PlayActivity.startContents(context, HDListStr, position, 0, true, "xspk", null);

            }
        });

        // 返回键：最后一项有焦点时回到第一个动态位，焦点在第4项及之后时滚回顶部，否则交给宿主处理
        holder.rvSongList.setOnKeyListener((v, keyCode, event) -> {
            // Only key-down events are examined; key-up and other actions return false, so the
            // view's default handling still runs.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)) {
                    // This is the last child currently attached to the RecyclerView, which after
                    // scrolling is the last laid-out row and not necessarily the last adapter
                    // item.
                    int index = holder.rvSongList.getChildCount() - 1;
                    if (holder.rvSongList.getChildAt(index).hasFocus()) {
                        holder.clDynamic1.requestFocus();
                    } else if (holder.rvSongList.getChildAdapterPosition(holder.rvSongList.getFocusedChild()) >= 3) {
                        scrollToFocusedSong(holder.rvSongList);
                    } else {
                        hostCallback.handleKeyEvent(keyCode, event);
                    }
                    // All three branches consume the back or escape press.
                    return true;
                }
            }
            return false;
        });

    }

    // 滚回顶部，布局完成后让第一项获得焦点
    public final void scrollToFocusedSong(RecyclerView rvSongList) {
        // Scrolling completes on a later layout pass, so focus is requested only once a layout
        // pass reports the list at its top.
        rvSongList.scrollToPosition(0);
        rvSongList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RecyclerView.LayoutManager layoutManager = rvSongList.getLayoutManager();
                if (layoutManager == null) return;
                if (RecyclerUtils.isAtTop(rvSongList)) {
                    // The listener removes itself once the top is reached; until then it runs on
                    // every global layout, including passes where the layout manager is still
                    // null.
                    rvSongList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    View child = layoutManager.findViewByPosition(0);
                    // requestFocusFromTouch leaves touch mode first, so the row takes focus even
                    // where requestFocus alone is refused in touch mode.
                    child.requestFocus();
                    child.requestFocusFromTouch();
                }
            }
        });
    }

    /**
     * Posts the material's object code, together with the app key, order type and user id, to the
     * enhanced-details endpoint, and records the request id in pendingRequestIds.
     */
    public void loadSongs(ItemPresenterA33.Holder holder, MaterialBean material) {
        pendingRequestIds.add(
                HttpManager.newPostRequest("blkg/contentlist/enhanced-details")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", material.getObjectCode())
                .addParam("orderType", UserConfig.getOrderType())
                .addParam("userId", UserConfig.getUserId())
                .enqueue(new ApiCallback<ApiResponse<ContentListEnhancedDetailsBean>, ContentListEnhancedDetailsBean>() {

                    @Override
                    public void onApiSuccess(ContentListEnhancedDetailsBean data) {
                        // The list is cleared before it is refilled, so a repeated load leaves a
                        // single copy of the songs.
                        songs.clear();
                        songs.addAll(data.getItems());
                        // 不足5个信息项就占位
                        if (data.getItems().size() < 5) {
                            // Pads the list to five rows with new beans: 2 items get 3
                            // placeholders, which makes 5 songs and 6 adapter rows once All Play
                            // is counted.
                            int diff = 5 - data.getItems().size();
                            for (int i = 0; i < diff; i++) {
                                ContentBean contentBean = new ContentBean();
                                songs.add(contentBean);
                            }
                        }
                        // Each song flagged by isRecommend is handed to RecommendLogManager as a
                        // recommend log bean.
                        for (ContentBean song : songs) {
                            if (song.isRecommend()) {
                                RecommendLogManager.getInstance().add(song.covertToRecommendLogBean());
                            }
                        }
                        songAdapter.updateItems(songs, true);
                    }

                    @Override
                    public boolean onCheckData(ApiResponse<ContentListEnhancedDetailsBean> response) {
                        // Rejects a null response, a non-zero code or missing data, passing the
                        // response to onError; a true return means the data may be used.
                        if (response == null || response.getCode() != 0 || response.getData() == null) {
                            onError(response);
                            return false;
                        }
                        return true;
                    }
                }));
    }

    public static class NormalHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_song_name)
        public TextView tvSongName;

        @BindView(R.id.tv_singer_name)
        public TextView tvSingerName;

        @BindView(R.id.iv_avatar)
        public ImageView ivAvatar;

        public NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holder for the single All Play row that SongAdapter places after the songs.
     */
    public static class AllPlayHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_all_play)
        public DrawableCenterTextView tvAllPlay;

        public AllPlayHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class Holder extends MultiTypeAdapter.ItemHolder {

        @BindView(R.id.cl_song_list)
        public ConstraintLayout clSongList;

        @BindView(R.id.cl_dynamic_1)
        public CommonDynamicView clDynamic1;

        @BindView(R.id.cl_dynamic_2)
        public CommonDynamicView clDynamic2;

        @BindView(R.id.cl_dynamic_3)
        public CommonDynamicView clDynamic3;

        @BindView(R.id.cl_dynamic_4)
        public CommonDynamicView clDynamic4;

        @BindView(R.id.cl_dynamic_5)
        public CommonDynamicView clDynamic5;

        @BindView(R.id.cl_dynamic_6)
        public CommonDynamicView clDynamic6;

        @BindView(R.id.cl_dynamic_7)
        public CommonDynamicView clDynamic7;

        @BindView(R.id.rv_song_list)
        public CenterFocusRecyclerViewNew rvSongList;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the first two slots get the CardStyleTwelve cursor, and only the first one gets
            // the extra skin background item.
            clDynamic1.setCursorClass(CardStyleTwelve.class);
            clDynamic2.setCursorClass(CardStyleTwelve.class);
            clDynamic1.addBackgroundItems(new PosidSkinBean[]{new PosidSkinBean("blkg_search_pinyin_column", R.drawable.ic_main_skin_posid_to_song)});
        }
    }

    /**
     * Lists the songs followed by one extra All Play row; view type 1 marks that row, and every
     * other position uses the inherited type.
     */
    public static class SongAdapter extends ItemListAdapter<RecyclerView.ViewHolder, ContentBean> {

        /**
         * Null until setOnSongActionListener is called; clicks on both row kinds check it and do
         * nothing while it is null.
         */
        public OnSongActionListener listener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than 1 gets a song row holder.
            if (viewType == 1) {
                return new AllPlayHolder(inflateView(R.layout.item_dynamic_a33_all_play, parent));
            } else {
                return new NormalHolder(inflateView(R.layout.item_dynamic_a33_song, parent));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == 1) {
                // The cast holds because onCreateViewHolder and this method use the same view-type
                // rule.
                bindAllPlay((AllPlayHolder) holder);
            } else {
                bindSong((NormalHolder) holder, position);
            }
        }

        public final void bindSong(NormalHolder normalHolder, int position) {
            ContentBean bean = getItem(position);
            // Background, texts, image and listeners are reset on each bind because recycled
            // holders keep the state of the row they last showed.
            normalHolder.itemView.setBackgroundResource(R.drawable.selector_main_skin_player_and_song_item_bg);
            // 未配置歌曲
            if (TextUtils.isEmpty(bean.getCode())) {
                normalHolder.tvSongName.setText("");
                normalHolder.tvSingerName.setText("");
                normalHolder.ivAvatar.setImageDrawable(null);
                normalHolder.itemView.setOnFocusChangeListener(null);
                // Clicking such a row only shows a toast and never reaches the listener.
                normalHolder.itemView.setOnClickListener((view) -> {
                    Toaster.getInstance().show("\u672a\u914d\u7f6e\u6b4c\u66f2\uff01");
                });
            } else {
                normalHolder.tvSongName.setText(bean.getName());
                normalHolder.tvSingerName.setText(bean.getSingerName());
                setTextColorFromRes(normalHolder.tvSongName, R.color.selector_song_name);
                setTextColorFromRes(normalHolder.tvSingerName, R.color.selector_singer_name);
                ImageLoader.getInstance().loadImageFallback(normalHolder.itemView.getContext(),
                        bean.getSingerImageByIndex(0), R.dimen.px46,
                        R.dimen.px46, R.dimen.px6, normalHolder.ivAvatar,
                        R.drawable.ic_default_player_cover_square);
                normalHolder.itemView.setOnClickListener((view) -> {
                    if (listener != null) {
                        // This is the adapter position captured at bind time, which onSongClick
                        // passes to PlayActivity as the start index.
                        listener.onSongClick(bean, position);
                    }
                });
                // Focus turns on marquee scrolling for both texts (selected plus MARQUEE), and the
                // texts return to end ellipsis when focus leaves.
                normalHolder.itemView.setOnFocusChangeListener((view, isFocus) -> {
                    normalHolder.tvSongName.setSelected(isFocus);
                    normalHolder.tvSongName.setEllipsize(isFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                    normalHolder.tvSingerName.setSelected(isFocus);
                    normalHolder.tvSingerName.setEllipsize(isFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                });
            }

        }

        public final void bindAllPlay(AllPlayHolder holder) {
            holder.tvAllPlay.setBackgroundResource(R.drawable.selector_main_skin_player_and_song_item_bg);
            setTextColorFromRes(holder.tvAllPlay, R.color.selector_song_name);
            holder.itemView.setOnClickListener((view) -> {
                if (listener != null) {
                    // Passes the adapter's whole item list; the presenter's listener ignores it
                    // and uses material 3 instead.
                    listener.onSongsChanged(items);
                }
            });
        }

        public final void setTextColorFromRes(TextView textView, @ColorRes int colorRes) {
            Resources res = textView.getContext().getResources();
            // Loading the selector as a ColorStateList makes the text colour follow the row's
            // focus and press states.
            ColorStateList colorStateList = res.getColorStateList(colorRes);
            textView.setTextColor(colorStateList);
        }

        public void setOnSongActionListener(OnSongActionListener listener) {
            this.listener = listener;
        }

        public interface OnSongActionListener {
            void onSongsChanged(ArrayList<ContentBean> songs);

            void onSongClick(ContentBean bean, int position);
        }

        @Override
        public int getItemViewType(int i) {
            // Position items.size() is the row after the last song: with 5 songs, position 5 is
            // All Play.
            return i == items.size() ? 1 : super.getItemViewType(i);
        }

        @Override
        public int getItemCount() {
            // An empty list shows nothing, not even the All Play row; otherwise one extra row is
            // added for it.
            return items.isEmpty() ? 0 : items.size() + 1;
        }
    }
}
