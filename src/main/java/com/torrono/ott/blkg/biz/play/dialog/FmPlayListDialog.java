/*
 * Right-side panel dialog for the FM play page that lists a radio's songs and lets the user play,
 * queue or favorite each song, and favorite the radio itself. The radio's type, code, title and
 * introduction arrive through the arguments built by create. The song list and play listener are
 * handed in by setFmList and setOnFmPlayListListener before the dialog is shown. onViewCreated
 * binds views and builds the adapter; onActivityCreated styles the window, subscribes to
 * LiveEventBus channels and starts the data requests; onShow fills the list and focuses the first
 * row. Song queue and favorite changes arrive as bus events that trigger partial rebinds of the
 * matching rows.
 */
package com.torrono.ott.blkg.biz.play.dialog;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.biz.choosesong.activity.ChooseSongActivity;
import com.torrono.ott.blkg.biz.play.adapter.FmPlayListDialogAdapter;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.RequestStatus;
import com.torrono.ott.blkg.common.help.SongFavoritesListHelper;
import com.torrono.ott.blkg.enums.FavoritesTypeEnum;
import com.torrono.ott.blkg.utils.RecyclerViewUitls;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import app.util.StringUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.common.event.MsgChannels;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.FavoritesAddRequest;
import com.torrono.tv.lib.core.net.request.FavoritesIsCollectedRequest;
import com.torrono.tv.lib.core.net.request.FavoritesRemoveRequest;
import com.torrono.tv.lib.core.net.request.PraiseGetCountRequest;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.FavoritesIsCollectedResponse;
import com.torrono.tv.lib.core.net.response.PraiseGetCountResponse;
import com.torrono.tv.lib.core.net.response.SongBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * FM播放页的侧滑播放列表
 */
public class FmPlayListDialog extends AbsPlayDialog implements DialogInterface.OnKeyListener, DialogInterface.OnShowListener, FmPlayListDialogAdapter.OnItemOperateListener {

    /**
     * Keys for create's Bundle and the radio type values. The favorite-count area is visible only
     * for RADIO_TYPE_NORML, song-favorite events are not observed for RADIO_TYPE_SELF, and
     * RADIO_TYPE_USER skips the radio count and collected-state requests.
     */
    public static final String EXTRA_RADIO_VALUE = "radio_value";
    public static final String EXTRA_RADIO_TYPE = "radio_type";
    public static final String RADIO_TYPE_NORML = "radio_type_norml";
    public static final String RADIO_TYPE_SELF = "radio_type_self";
    public static final String RADIO_TYPE_USER = "radio_type_user";
    public static final String EXTRA_RADIO_TITLE = "radio_title";
    public static final String EXTRA_RADIO_INTRODUCE = "radio_introduce";
    @BindView(R.id.empty_view)
    ConstraintLayout mEmptyView;
    @BindView(R.id.empty_view_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.cl_favorites_number)
    ConstraintLayout mClFavoritesNumber;
    @BindView(R.id.dbv_favorites_number)
    TextView mTvFavoritesNumber;
    @BindView(R.id.iv_favorites_number)
    ImageView mIvFavoritesNumber;
    @BindView(com.torrono.kalaok2.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_total_number)
    TextView mTvTotalNumber;
    @BindView(R.id.view_bottom_float)
    View mViewBottomFloat;
    protected Unbinder mUnbinder;
    protected View mRootView;
    private FmPlayListDialogAdapter mAdapter;
    /**
     * Whether the user has favorited this radio. It is set from the server check and flipped on
     * add/remove success, and onClick reads it to choose between add and remove.
     */
    private boolean mRadioCollected;
    /**
     * Song list from setFmList, kept until onShow copies it into the adapter, which only exists
     * once the view has been created.
     */
    private ArrayList<SongBean> mTempSongBeans;
    private String mRadioValue;
    private String mRadioType;
    private String mRadioTitle;
    private String mRadioIntroduce;
    /**
     * Handles for network calls. The add and remove handles also act as a guard against starting a
     * second request, and all four are disposed in onDestroy.
     */
    private Disposable mCollectRadioDisposable;
    private Disposable mRemoveRadioCollectDisposable;
    private Disposable mFavoritesIsCollectedDisposable;
    private Disposable mPraiseGetCountDisposable;
    private OnFmPlayListDialogListener mOnFmPlayListListener;

    /**
     * Values go into the arguments Bundle so the framework restores them when it recreates the
     * fragment; onCreate reads them back.
     */
    public static FmPlayListDialog create(String radioType, String value, String title, String introduce) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_RADIO_VALUE, value);
        bundle.putString(EXTRA_RADIO_TYPE, radioType);
        bundle.putString(EXTRA_RADIO_TITLE, title);
        bundle.putString(EXTRA_RADIO_INTRODUCE, introduce);
        FmPlayListDialog dialog = new FmPlayListDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments all four fields stay null. No radio type then matches, and requests
        // carry a null code.
        if (arguments != null) {
            mRadioValue = arguments.getString(EXTRA_RADIO_VALUE);
            mRadioType = arguments.getString(EXTRA_RADIO_TYPE);
            mRadioTitle = arguments.getString(EXTRA_RADIO_TITLE);
            mRadioIntroduce = arguments.getString(EXTRA_RADIO_INTRODUCE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused. On a later onCreateView it may still sit in
        // its old container, and it must be detached first because a View can have only one
        // parent.
        if (mRootView != null) {
            ViewGroup vg = (ViewGroup) mRootView.getParent();
            if (vg != null) {
                vg.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(R.layout.dialog_fragment_fm_play_list, container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here pairs with the unbind in onDestroy; finishCreateView relies on the bound
        // fields.
        this.mUnbinder = ButterKnife.bind(this, mRootView);
        finishCreateView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requestFeature has to come before super.onActivityCreated, which sets the dialog's
        // content view; requesting a window feature after content is set throws.
        Window window = getDialog().getWindow();
        assert window != null;
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Full-height panel, px602 wide, pinned to the right edge of the screen.
        attrs.width = ResourcesUtils.getDimension(R.dimen.px602);
        attrs.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attrs.gravity = Gravity.RIGHT;
        window.setAttributes(attrs);
        window.setWindowAnimations(getWindowAnimations());
        // Touching outside does not close the panel; closing is left to keys, such as the left-key
        // handling in onKey.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnShowListener(this);
        getDialog().setOnKeyListener(this);
        // The external dismiss listener is installed only if it was set before this point; setting
        // it later does not reach the dialog.
        if (dismissListener != null) {
            getDialog().setOnDismissListener(dismissListener);
        }
        // Bus observers are attached before the data requests below start.
        registerLiveBusEvent();
        onRequestData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog builds the Dialog, because the theme
        // is applied when the Dialog is constructed.
        setStyle(STYLE_NO_TITLE, R.style.DialogThemeTransparent);
        return super.onCreateDialog(savedInstanceState);
    }

    int getWindowAnimations() {
        return R.style.DialogAnimFmPlayList;
    }

    protected void finishCreateView() {
        // The item animator is removed so partial rebinds do not animate. Stable IDs let the
        // RecyclerView keep row identity across notify calls.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(null);
        mAdapter = new FmPlayListDialogAdapter(getContext());
        mAdapter.setOnItemOperateListener(this);
        mAdapter.setHasStableIds(true);
        mAdapter.setRadioType(mRadioType);
        mRecyclerView.setAdapter(mAdapter);
        // INVISIBLE rather than GONE keeps the header layout in place when the favorite count is
        // hidden.
        mClFavoritesNumber.setVisibility(isNormalRadio() ? View.VISIBLE : View.INVISIBLE);
        mTvName.setText(mRadioTitle);
        mTvIntroduce.setText(mRadioIntroduce);
    }

    private boolean isNormalRadio() {
        return RADIO_TYPE_NORML.equals(mRadioType);
    }

    protected void registerLiveBusEvent() {
        // Each observer uses this fragment as its lifecycle owner, so it is detached when the
        // fragment is destroyed. After a successful queue-list load, every row is rebound with a
        // payload, so the adapter can refresh just the queue indicator.
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REQUEST_LIST_DATA, RequestStatus.class)
                .observe(this, new Observer<RequestStatus>() {
                    @Override
                    public void onChanged(@Nullable RequestStatus requestStatus) {
                        if (RequestStatus.SUCCESS.equals(requestStatus)) {
                            mAdapter.notifyItemRangeChanged(0, mAdapter.getItems().size(), "part_update_have_some_status");
                        }
                    }
                });
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_ADD, SongBean.class).observe(this, getHaveSomeStatusChangeObserver());
        LiveEventBus.get().with(MsgChannels.HAVE_SOME_REMOVE, SongBean.class).observe(this, getHaveSomeStatusChangeObserver());
        // Song-favorite updates are not observed for RADIO_TYPE_SELF lists.
        if (!RADIO_TYPE_SELF.equals(mRadioType)) {
            LiveEventBus.get().with(MsgChannels.SONG_FAVORITES_REQUEST_LIST_DATA, RequestStatus.class)
                    .observe(this, new Observer<RequestStatus>() {
                        @Override
                        public void onChanged(@Nullable RequestStatus requestStatus) {
                            if (RequestStatus.SUCCESS.equals(requestStatus)) {
                                mAdapter.notifyItemRangeChanged(0, mAdapter.getItems().size(), "part_update_collect_status");
                            }
                        }
                    });
            LiveEventBus.get().with(MsgChannels.SONG_FAVORITES_ADD, SongBean.class).observe(this, getCollectStatusChangeObserver());
            LiveEventBus.get().with(MsgChannels.SONG_FAVORITES_REMOVE, SongBean.class).observe(this, getCollectStatusChangeObserver());
        }
    }

    @NonNull
    private Observer<SongBean> getHaveSomeStatusChangeObserver() {
        return new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                if (songBean != null) {
                    List<SongBean> songBeans = mAdapter.getItems();
                    for (int j = 0; j < songBeans.size(); j++) {
                        if (songBean.equals(songBeans.get(j))) {
                            mAdapter.notifyItemChanged(j, "part_update_have_some_status");
                        }
                    }
                }
            }
        };
    }

    @NonNull
    private Observer<SongBean> getCollectStatusChangeObserver() {
        return new Observer<SongBean>() {
            @Override
            public void onChanged(@Nullable SongBean songBean) {
                if (songBean != null) {
                    List<SongBean> songBeans = mAdapter.getItems();
                    for (int j = 0; j < songBeans.size(); j++) {
                        if (songBean.equals(songBeans.get(j))) {
                            mAdapter.notifyItemChanged(j, "part_update_collect_status");
                        }
                    }
                }
            }
        };
    }

    protected void onRequestData() {
        // Both branches load the song favorites list. Only non-user radios also fetch the radio's
        // favorite count and whether the user has favorited it. The queue list is loaded in every
        // case.
        if (RADIO_TYPE_USER.equals(mRadioType)) {
            SongFavoritesListHelper.instance().getSongBeans(false);
        } else {
            SongFavoritesListHelper.instance().getSongBeans(false);
            requestCollectCount();
            requestFavoritesIsCollected();
        }
        HaveSomeListHelper.instance().getSongBeans(false);
    }

    @OnClick({R.id.cl_favorites_number, R.id.empty_view_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            // The favorite-count area toggles: it removes the favorite when the radio is already
            // collected and adds one otherwise.
            case R.id.cl_favorites_number:
                if (mRadioCollected) {
                    onRemoveRadioCollect();
                } else {
                    onCollectRadio();
                }
                break;
            case R.id.empty_view_confirm:
                onEmptyConfirm();
                break;
            default:
                break;
        }
    }

    /**
     * Looks up this radio's code in the returned map. A null response or map, a missing key or a
     * null value all display 0; for example, a map without mRadioValue gives
     * formatCollectNumber(0). Errors also display 0.
     */
    private void requestCollectCount() {
        PraiseGetCountRequest request = new PraiseGetCountRequest();
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setCode(mRadioValue);
        mPraiseGetCountDisposable = NetHelper.getInstance().requestPraiseGetCount(request, new NetCallback<PraiseGetCountResponse>() {
            @Override
            public void onSuccess(PraiseGetCountResponse response) {
                Long count = null;
                if (response != null && response.getFavMap() != null) {
                    if (response.getFavMap().containsKey(mRadioValue)) {
                        count = response.getFavMap().get(mRadioValue);
                    }
                }
                if (count == null) {
                    count = 0L;
                }
                mTvFavoritesNumber.setText(StringUtils.formatCollectNumber(count));
            }

            @Override
            public void onError(String message) {
                mTvFavoritesNumber.setText(StringUtils.formatCollectNumber(0L));
            }
        });
    }

    private void requestFavoritesIsCollected() {
        FavoritesIsCollectedRequest request = new FavoritesIsCollectedRequest();
        request.setUserid(Config.USER_ID);
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setRole(Config.ROLE);
        request.setType(FavoritesTypeEnum.RADIO.getValue());
        request.setCode(mRadioValue);
        mFavoritesIsCollectedDisposable = NetHelper.getInstance().requestFavoritesIsCollected(request, new NetCallback<FavoritesIsCollectedResponse>() {
            @Override
            public void onSuccess(FavoritesIsCollectedResponse response) {
                // A null response counts as not collected. On error, the icon keeps its previous
                // state and the message is shown as a toast.
                if (response == null) {
                    mRadioCollected = false;
                } else {
                    mRadioCollected = response.isCollected();
                }
                updateRadioCollectStatus();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    public void onCollectRadio() {
        // A new add request starts only when no handle is held or the previous handle is disposed,
        // so clicks are ignored while the earlier handle is still live. On success the icon flips
        // and the count is fetched again to show the new total.
        if (mCollectRadioDisposable == null || mCollectRadioDisposable.isDisposed()) {
            FavoritesAddRequest request = new FavoritesAddRequest();
            request.setUserid(Config.USER_ID);
            request.setAppVersion(Config.EPG_APP_VERSION);
            request.setOrderType(Config.ORDER_TYPE);
            request.setRole(Config.ROLE);
            request.setType(FavoritesTypeEnum.RADIO.getValue());
            request.setValue(mRadioValue);
            mCollectRadioDisposable = NetHelper.getInstance().requestFavoritesAdd(request, new NetCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    mRadioCollected = true;
                    updateRadioCollectStatus();
                    requestCollectCount();
                }

                @Override
                public void onError(String message) {
                    ToastUtil.showToast(message);
                }
            });
            // The button log is written only when a request was actually started.
            AppLogHelper.addButtonLog("v63_radiolist_collect_button");
        }
    }

    public void onRemoveRadioCollect() {
        // Uses the same guard as onCollectRadio, clears the collected flag and refreshes the count
        // on success; no button log is written here.
        if (mRemoveRadioCollectDisposable == null || mRemoveRadioCollectDisposable.isDisposed()) {
            FavoritesRemoveRequest request = new FavoritesRemoveRequest();
            request.setUserid(Config.USER_ID);
            request.setAppVersion(Config.EPG_APP_VERSION);
            request.setRole(Config.ROLE);
            request.setType(FavoritesTypeEnum.RADIO.getValue());
            request.setValue(mRadioValue);
            mRemoveRadioCollectDisposable = NetHelper.getInstance().requestFavoritesRemove(request, new NetCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    mRadioCollected = false;
                    updateRadioCollectStatus();
                    requestCollectCount();
                }

                @Override
                public void onError(String message) {
                    ToastUtil.showToast(message);
                }
            });
        }
    }

    private void updateRadioCollectStatus() {
        mIvFavoritesNumber.setImageResource(mRadioCollected ? R.drawable.selector_singer_collected : R.drawable.selector_singer_not_collect);
    }

    private void updateEmpty() {
        // An empty list shows the empty view with its confirm button and hides the RecyclerView;
        // any items reverse this.
        boolean empty = mAdapter.getItems().size() == 0;
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void updateTotalNumber() {
        // The total shown is the adapter's current item count, inserted into a format string
        // resource.
        mTvTotalNumber.setText(String.format(getString(R.string.format_a_total_of_number_first), mAdapter.getItems().size()));
    }

    @Override
    public void onLastItemGetFocus(boolean isFocused) {
        if (mViewBottomFloat != null) {
            mViewBottomFloat.setVisibility(isFocused ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onAddToHaveSomeList(int position, SongBean songBean) {
        HaveSomeListHelper.instance().addSong(songBean);
    }

    @Override
    public void onRemoveFromSomeList(int position, SongBean songBean) {
        HaveSomeListHelper.instance().removeSong(songBean);
    }

    @Override
    public void onSongCollect(int position, SongBean songBean) {
        SongFavoritesListHelper.instance().addSong(songBean);
    }

    @Override
    public void onRemoveSongCollect(int position, SongBean songBean) {
        SongFavoritesListHelper.instance().removeSong(songBean);
    }

    @Override
    public void onPlay(int index, SongBean songBean) {
        if (mOnFmPlayListListener != null) {
            mOnFmPlayListListener.onPlaySong(index, songBean);
        }
    }

    public void onEmptyConfirm() {
        // The empty view's confirm button opens the song-choosing activity.
        ChooseSongActivity.start(getContext());
    }

    @Override
    public void onDestroy() {
        // Views are unbound, then the four network handles are disposed so their callbacks no
        // longer run against this fragment.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
        disposeObserver(mCollectRadioDisposable);
        disposeObserver(mRemoveRadioCollectDisposable);
        disposeObserver(mFavoritesIsCollectedDisposable);
        disposeObserver(mPraiseGetCountDisposable);
    }

    public void disposeObserver(Disposable observer) {
        // Null or already disposed handles are skipped, so it can be called on handles that were
        // never set.
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
    }

    /**
     * Returns this for chaining. The list is read only in onShow, so it has to be set before the
     * dialog appears.
     */
    public FmPlayListDialog setFmList(ArrayList<SongBean> fmList) {
        mTempSongBeans = fmList;
        return this;
    }

    public FmPlayListDialog setOnFmPlayListListener(OnFmPlayListDialogListener listener) {
        mOnFmPlayListListener = listener;
        return this;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Runs once the dialog is visible. It loads the list, updates the empty state and total,
        // shows the bottom overlay, and moves focus to the first row before telling the external
        // show listener.
        mAdapter.addAll(true, mTempSongBeans);
        updateEmpty();
        updateTotalNumber();
        onLastItemGetFocus(false);
        RecyclerViewUitls.requestFocusWithFirstItem(mRecyclerView);
        if (showListener != null) {
            showListener.onShow(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After the base class clears its listeners and removes the fragment, the play listener is
        // dropped as well.
        super.onDismiss(dialog);
        mOnFmPlayListListener = null;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only a left key-down is handled. With an empty list it always closes the panel.
        // Otherwise it closes only when the focused child is the tv_song_name view, returning true
        // to consume the key; any other focus lets the key pass on.
        boolean checked = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (mAdapter.getItems().size() == 0) {
                    checked = true;
                    dismiss();
                } else {
                    View focusChildView = RecyclerViewUitls.getFocusChildView(mRecyclerView);
                    if (focusChildView != null && focusChildView.getId() == R.id.tv_song_name) {
                        checked = true;
                        dismiss();
                    }
                }
            }
        }
        return checked;
    }

    /**
     * Notified when a row asks to play, with the row index and its song.
     */
    public interface OnFmPlayListDialogListener {

        void onPlaySong(int position, SongBean songBean);
    }
}
