/*
 * Presents a horizontal list of play modes built from the video catalog and reports the chosen one
 * through a listener. loadData sets up the list, marks currentMode as selected, builds one entry
 * per catalog name and later scrolls that entry into focus. The adapter calls back onModeSelected,
 * which forwards the choice on the UI thread and dismisses the dialog. Downloads started by the
 * adapter are stopped on every dismissal. setCurrentMode must be called before loadData runs for
 * the highlight and the scroll to use it.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.kalaok2.bean.PlayModeBean;
import com.torrono.kalaok2.biz.play.adapter.KscModeSelectModeAdapter;
import com.torrono.lib.ai.R;
import com.torrono.tv.lib.recyclerview.CenterFocusRecyclerView;

import app.config.VideoCatalog;
import app.core.log.Logger;
import app.play.dialog.BaseDialogFragment;
import app.util.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

public class KscModeSelectDialog extends BaseDialogFragment implements KscModeSelectModeAdapter.OnModeSelectListener {

    @BindView(R.id.mRvFavoriteList)
    public CenterFocusRecyclerView mRvFavoriteList;

    @BindView(R.id.mViewBg)
    public View mViewBg;

    public ModeSelectListener listener;
    /**
     * Index of the entry highlighted and focused on open. Index 0 is the first catalog entry, the
     * only one built with ksc mode off.
     */
    public int currentMode = 0;

    public KscModeSelectModeAdapter modeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ksc_mode_select;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public void loadData() {
        mRvFavoriteList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // With no item animator, selection changes redraw without animation.
        mRvFavoriteList.setItemAnimator(null);

        modeAdapter = new KscModeSelectModeAdapter(hostActivity);
        modeAdapter.setHasStableIds(true);
        modeAdapter.setListener(this);
        modeAdapter.setSelectedPosition(currentMode); // 选中当前的通道
        mRvFavoriteList.setAdapter(modeAdapter);

        List<PlayModeBean> beans = new ArrayList<>();
        // Entry i takes the name and poster at index i. Entry 0 gets no download size, and each
        // later entry i reads videoSizes[i - 1]. For example, with three names, entries 1 and 2
        // take sizes 0 and 1. So videoSizes needs at least videoNames.length - 1 elements, and
        // videoPosterResIds needs at least as many elements as the names.
        for (int i = 0; i < VideoCatalog.videoNames.length; i++) {
            PlayModeBean bean = new PlayModeBean();
            if (i == 0) {
                bean.setKscMode(false);
            } else {
                bean.setKscMode(true);
            }
            bean.setTitle(VideoCatalog.videoNames[i]);
            bean.setLogoUrl(VideoCatalog.videoPosterResIds[i]);
            // 设置下载大小
            if (i > 0) {
                bean.setDownloadSize(VideoCatalog.videoSizes[i - 1]);
            }
            beans.add(bean);
        }
        // The centring scroll that follows waits 200 ms, so the new rows can be laid out before
        // focus moves to currentMode.
        modeAdapter.updateItems(beans, true);

        // 延迟居中
        mRvFavoriteList.postDelayed(() -> RecyclerUtils.scrollToPositionFocus(mRvFavoriteList, currentMode),
                200);
        // Key events on the list are passed to onKeyEvent, whose result is ignored. Returning
        // false leaves the events unconsumed, so the list still handles them itself.
        mRvFavoriteList.setOnKeyListener((v, keyCode, event) -> {
            onKeyEvent(event.getKeyCode(), event);
            return false;
        });
    }

    public boolean hasSelectedMode() {
        // True while the adapter reports a download in progress. modeAdapter is assigned only in
        // loadData, so calling this earlier throws NullPointerException.
        return modeAdapter.isDownloading;
    }

    // 取消所有的下载任务
    public void cancelDownloads() {
        modeAdapter.stopDownload();
    }

    // 设置当前高亮的模式
    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal, including the one after a mode is picked, stops the adapter's downloads.
        super.onDismiss(dialog);

        Logger.d("yyds", "模式弹框消失，停止下载");
        cancelDownloads();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
    }

    public void setListener(ModeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * runOnUiThread runs inline on the UI thread and posts otherwise. The listener is called
     * before dismiss(), so it runs while the dialog is still in place.
     */
    @Override
    public void onModeSelected(PlayModeBean bean, int position) {
        hostActivity.runOnUiThread(() -> {
            if (listener != null) {
                listener.onModeSelected(bean, position);
            }
            dismiss();
        });
    }

    /**
     * Receives the chosen entry together with its list position.
     */
    public interface ModeSelectListener {
        void onModeSelected(PlayModeBean bean, int position);
    }
}
