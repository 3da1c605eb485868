/*
 * Lists play modes in a RecyclerView, marks the selected one, and for every row but the first
 * shows whether its background video still has to be downloaded. A click on a row reports the mode
 * to the OnModeSelectListener at once when it is the first row or its video file name matches the
 * one cached in preferences. Otherwise the click starts a DownloadHelper download whose progress
 * goes to a DownloadProgressCallback built from this adapter, the row and its bean.
 * selectedPosition, pendingPosition and isDownloading are exposed through public fields and static
 * accessors, and stopDownload cancels only while isDownloading is set.
 */
package com.torrono.kalaok2.biz.play.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.PlayModeBean;
import com.torrono.tv.lib.utils.download.DownloadHelper;

import app.config.BaseConfig;
import app.config.VideoCatalog;
import app.play.adapter.DownloadProgressCallback;
import app.prefs.PrefsUtil;
import app.core.log.Logger;
import app.util.Toaster;
import app.ui.multitype.ItemListAdapter;

import java.util.List;

/**
 * 选择模式
 */
public class KscModeSelectModeAdapter extends ItemListAdapter<KscModeSelectModeAdapter.Holder, PlayModeBean> {

    public OnModeSelectListener listener;

    /**
     * 选择的模式
     */
    public int selectedPosition = 0;
    /**
     * 正在下载的模式位置
     */
    public int pendingPosition = -1;
    /**
     * Helper of the latest download started from a click; each new download replaces it, and
     * stopDownload cancels only this one.
     */
    public DownloadHelper mDownloadHelper;
    public boolean isDownloading = false;
    public Activity activity;

    public KscModeSelectModeAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores pendingPosition on the given adapter and returns the same value; any value above zero
     * makes clicks on every other row show a toast instead of acting.
     */
    public static int setPendingPosition(KscModeSelectModeAdapter adapter, int pendingPosition) {
        adapter.pendingPosition = pendingPosition;
        return pendingPosition;
    }

    public static OnModeSelectListener getListener(KscModeSelectModeAdapter adapter) {
        return adapter.listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public static Activity getActivity(KscModeSelectModeAdapter adapter) {
        return adapter.activity;
    }

    /**
     * Does nothing unless a helper exists and isDownloading is true, so calling it with no active
     * download has no effect.
     */
    public void stopDownload() {
        if (mDownloadHelper != null && isDownloading) {
            Logger.log("yyds", "stopDown，真正停止下载");
            mDownloadHelper.cancel();
        }
    }

    public void setListener(OnModeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void updateItems(List<? extends PlayModeBean> newList, boolean notifyUpdate) {
        if (notifyUpdate) {
            items.clear();
        }
        if (newList == null) {
            if (notifyUpdate) {
                notifyDataSetChanged();
            }
            return;
        }
        if (notifyUpdate) {
            items.addAll(newList);
            notifyDataSetChanged();
        } else {
            int startPosition = items.size();
            items.addAll(newList);
            notifyItemRangeInserted(startPosition, newList.size());
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflateView(R.layout.item_ksc_mode, parent));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // Rows are kept out of the recycle pool, so a holder handed to a download callback is
        // never rebound to another position.
        holder.setIsRecyclable(false);
        PlayModeBean bean = getItem(position);
        if (selectedPosition == position) {
            holder.ivIsSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivIsSelect.setVisibility(View.GONE);
        }

        holder.tvMode.setText(bean.getTitle());
        holder.ivModeLogo.setImageResource(bean.isKscMode() ? R.drawable.ic_mp3_mode_ksc_animation : R.drawable.ic_mp3_mode_music_play);
        holder.ivImageLogo.setImageResource(bean.getLogoUrl());
        // Row 0 has no video to fetch; row n maps to VideoCatalog.videoFileNames[n - 1], so row 3
        // checks the third file name against the single name cached in preferences.
        if (position == 0) {
            holder.llDownloadVideo.setVisibility(View.GONE);
        } else {
            String videoName = PrefsUtil.getString("sp_blkg", "cacheKscVideoName", "");
            boolean isDown = videoName.equals(VideoCatalog.videoFileNames[position - 1]);
            if (isDown) {
                holder.llDownloadVideo.setVisibility(View.GONE);
            } else {
                holder.llDownloadVideo.setVisibility(View.VISIBLE);
                holder.tvDownloadSize.setText(bean.getDownloadSize());
            }
        }

        holder.ivModeCursor.setOnClickListener(v -> {
            // A second click on the row already downloading is ignored, and while another row is
            // downloading the click only shows a toast.
            if (pendingPosition == position) return;
            if (pendingPosition > 0) {
                Toaster.getInstance().show(R.string.download_pending);
                return;
            }
            if (listener != null) {
                //是否已缓存该模式的视频
                boolean isDown = false;
                if (position > 0) {
                    String videoName = PrefsUtil.getString("sp_blkg", "cacheKscVideoName", "");
                    isDown = videoName.equals(VideoCatalog.videoFileNames[position - 1]);
                }
                // Row 0 or an already cached video selects the mode immediately; otherwise this
                // handler starts the download and does not call the listener itself.
                if (position == 0 || isDown) {
                    listener.onModeSelected(bean, position);
                    return;
                }
                // The catalog file name is formatted into a fixed path and passed through
                // BaseConfig.serverUrl before the download starts.
                String url = BaseConfig.serverUrl(String.format("https://cdn.video.example/center_content/bg_video/mp3/%s", VideoCatalog.videoFileNames[position - 1]));
                mDownloadHelper = new DownloadHelper();
                mDownloadHelper.download(new DownloadProgressCallback(this, position, holder, bean), url);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Receives the chosen bean and its row index.
     */
    public interface OnModeSelectListener {
        void onModeSelected(PlayModeBean bean, int position);
    }

    /**
     * ButterKnife.bind fills these fields in the constructor from the inflated item_ksc_mode
     * layout.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_mode_cursor)
        public ImageView ivModeCursor;
        @BindView(R.id.iv_image_logo)
        public ImageView ivImageLogo;

        @BindView(R.id.iv_mode_logo)
        public ImageView ivModeLogo;

        @BindView(R.id.tv_mode)
        public TextView tvMode;
        @BindView(R.id.iv_is_select)
        public ImageView ivIsSelect;
        @BindView(R.id.ll_download_video)
        public LinearLayout llDownloadVideo;
        @BindView(R.id.tv_download_size)
        public TextView tvDownloadSize;
        @BindView(R.id.ll_downloading)
        public  LinearLayout llDownloading;
        @BindView(R.id.tv_percent)
        public  TextView tvPercent;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
