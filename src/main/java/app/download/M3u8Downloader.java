/*
 * Downloads an HLS playlist and then each media segment it lists, one after another, into one
 * folder. download() resets the state, derives a base URL and a folder from the playlist URL, and
 * fetches the playlist through DownloadTask with tsListener as the callback. tsListener.onSuccess
 * drives the rest. The first success is the playlist, which parseM3u8 turns into tsUrls. Each
 * later success advances tsIndex and starts the next segment through downloadCurrentTs until the
 * last one completes. The caller's listener receives forwarded start, progress, error and cancel
 * events, plus one final success carrying the folder path.
 */
package app.download;

import android.text.TextUtils;
import android.util.Log;

import app.core.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * m3u8文件下载器
 */
public class M3u8Downloader {

    public static final String TAG = "e";

    public DownloadListener listener;

    /**
     * Index into tsUrls of the segment now downloading; download and parseM3u8 both reset it to 0.
     */
    public int tsIndex = 0;

    /**
     * True until the playlist itself has downloaded; tsListener uses it to tell whether a success
     * belongs to the playlist or to a segment.
     */
    public boolean m3u8Pending = true;

    // ts下载地址集合
    public ArrayList<String> tsUrls;
    // ts下载的基础地址，用来拼接ts下载地址
    public String baseUrl;
    public String saveDir;
    // 本地m3u8文件存储路径
    public String m3u8Path;

    // 设置断点下载
    public boolean resumable = true;
    public int retries;

    public M3u8Downloader setSaveDir(String saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    public void download(String downloadUrl, DownloadListener listener) {
        this.listener = listener;

        if (TextUtils.isEmpty(downloadUrl)) {
            if (this.listener != null) {
                listener.onError(-4, "下载链接为空");
            }
            return;
        }

        // Resetting these lets one instance be reused for another download; baseUrl is not reset
        // here and is overwritten just below.
        m3u8Pending = true;
        tsUrls = null;
        tsIndex = 0;
        m3u8Path = "";

        // 提取下载文件夹名
        try {
            baseUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf("/"));
            Log.d(TAG, "基础下载路径： " + baseUrl);

            String entryName = baseUrl.substring(baseUrl.lastIndexOf("/") + 1);
            m3u8Path = saveDir;
            if (TextUtils.isEmpty(m3u8Path)) {
                m3u8Path = AppContext.getContext().getCacheDir().getPath() + File.separator + entryName;
            } else {
                if (m3u8Path.endsWith("/")) {
                    m3u8Path = m3u8Path + entryName;
                } else {
                    m3u8Path = m3u8Path + File.separator + entryName;
                }
            }

            File folder = new File(m3u8Path);
            Log.d(TAG, "最终m3u8文件存储根目录： " + m3u8Path + "  之前是否已存在：" + folder.exists());
            if (folder.exists()) {
                // 之前存在则先删除
                folder.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 下载m3u8文件
        DownloadTask.downloadToDir(downloadUrl, 0, true, m3u8Path, "", tsListener);
    }

    public DownloadListener tsListener = new DownloadListener() {
        @Override
        public void onStart() {
            // Only the playlist's start is forwarded, so the caller sees onStart once per
            // download.
            if (m3u8Pending && listener != null) {
                listener.onStart();
            }
        }

        @Override
        public void onCancel() {
            if (listener != null) {
                listener.onCancel();
            }
        }

        @Override
        public void onProgress(int status, long speed, long size) {
            // Nothing is reported until the playlist is parsed. Progress counts the segments
            // finished before the current one: tsIndex 1 of 4 gives 25 percent.
            if (listener != null && tsUrls != null) {
                float progress = (float) tsIndex / tsUrls.size();
                listener.onProgress((int) (progress * 100), tsIndex, tsUrls.size());
            }
        }

        @Override
        public void onError(int code, String msg) {
            if (listener != null) {
                listener.onError(code, msg);
            }
        }

        @Override
        public void onSuccess(String savePath) {
            Log.d(TAG, "下载成功： " + savePath);

            // Checked first: when the segment at the last index (2 in a 3-entry list) succeeds,
            // the caller gets the folder path rather than a file path.
            if (tsUrls != null && tsUrls.size() > 0 && tsIndex == tsUrls.size() - 1) {
                // ts文件全部下载成功
                if (listener != null) {
                    listener.onSuccess(m3u8Path);
                }
            } else {
                if (m3u8Pending) {
                    // Cleared before parsing so every later success is treated as a segment.
                    m3u8Pending = false;

                    // m3u8文件下载成功，开始解析m3u8文件
                    parseM3u8(savePath);
                } else {
                    // 下载ts成功，继续下载下一个
                    tsIndex++;
                    downloadCurrentTs();
                }
            }
        }
    };

    /**
     * 解析m3u8文件
     */
    public final void parseM3u8(String savePath) {
        // A missing file, or a directory, at savePath means the playlist fetch yielded no file;
        // this reports error code -1.
        File saveFile = new File(savePath);
        if (!saveFile.exists() || saveFile.isDirectory()) {
            if (listener != null) {
                listener.onError(-1, "m3u8文件下载失败");
            }
            return;
        }
        tsUrls = new ArrayList<>();
        tsIndex = 0;

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(savePath);
            InputStreamReader inputReader = new InputStreamReader(inputStream);
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            // Marks that the previous non-blank line was an #EXTINF tag. Blank lines are skipped
            // without clearing it, so the next non-blank line is taken as the segment URI.
            boolean lastLine = false;
            while ((line = bufReader.readLine()) != null) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }

                if (line.contains("#EXTINF")) {
                    lastLine = true;
                    continue;
                }

                // 当前行是ts的下载地址
                if (lastLine && !line.contains("ENDLIST")) {
                    String downloadUrl = this.baseUrl + "/" + line;
                    Log.d(TAG, "ts下载地址： " + downloadUrl);

                    tsUrls.add(downloadUrl);
                }

                // Cleared after every other non-blank line, so only the line right after #EXTINF
                // counts as a segment.
                lastLine = false;
            }
            inputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A read failure above is only logged, so a partly read playlist still proceeds with
        // whatever URLs were collected; an empty list gives error -2.
        if (tsUrls.size() > 0) {
            downloadCurrentTs();
        } else {
            if (listener != null) {
                listener.onError(-2, "m3u8文件解析出来的ts文件个数为0");
            }
        }
    }

    /**
     * 依次下载ts文件
     */
    public final void downloadCurrentTs() {
        // Requires tsUrls to be parsed and tsIndex to be within range. Segments use the resumable
        // field, while the playlist fetch always passes true.
        DownloadTask.downloadToDir(tsUrls.get(tsIndex), 0, resumable, m3u8Path, "", tsListener);
    }

}
