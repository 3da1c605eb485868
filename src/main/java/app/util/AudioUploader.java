package app.util;

import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.net.respone.ContentBean;
import com.torrono.kalaok2.net.respone.RecordBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.video.edit.constant.VideoConstants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.core.log.Logger;
import app.data.model.UploadProgressBean;
import app.json.GsonUtil;
import app.network.HttpClient;

/**
 * Uploads a finished recording to the user's works: "wav" sends the mixed audio, "mp4" the mixed
 * video, as one multipart form to blkg/record/upload. Progress and the saved record are posted as
 * "AliAudioUploadProgress" events; a failed upload posts nothing more than the start and shows a
 * toast.
 */
public class AudioUploader {

    private static final String TAG = "AudioUploader";

    public static volatile Thread uploadThread;

    public static void fetchStsAndUpload(String uploadType, ContentBean song, String fileName) {
        cancelUpload();
        File file = new File("mp4".equals(uploadType) ? VideoConstants.MIX_VIDEO_PATH : VideoConstants.MIX_AUDIO_PATH);
        Thread thread = new Thread(() -> upload(uploadType, song, fileName, file), TAG);
        synchronized (AudioUploader.class) {
            uploadThread = thread;
        }
        thread.start();
    }

    public static void cancelUpload() {
        Thread thread = uploadThread;
        uploadThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private static void upload(String uploadType, ContentBean song, String fileName, File file) {
        post(new UploadProgressBean(uploadType, 0, false));
        Map<String, String> params = new HashMap<>();
        params.put("appCode", BaseConfig.appKey);
        params.put("userId", UserConfig.getUserId());
        params.put("songCode", song == null ? "" : song.getCode());
        params.put("recordName", song == null ? fileName : song.getName());
        params.put("recordType", uploadType);
        params.put("fileName", fileName);
        Map<String, File> files = new HashMap<>();
        if (file.exists()) {
            files.put("file", file);
        }
        String response = HttpClient.upload(BaseConfig.apiBaseUrl + "blkg/record/upload", params, files, null);
        if (Thread.currentThread() != uploadThread) {
            return; // cancelled
        }
        ApiResponse<RecordBean> result = null;
        try {
            result = GsonUtil.fromJson(response, new TypeToken<ApiResponse<RecordBean>>() {}.getType());
        } catch (Exception e) {
            Logger.error(TAG, "upload answer: " + response);
        }
        synchronized (AudioUploader.class) {
            if (uploadThread == Thread.currentThread()) {
                uploadThread = null;
            }
        }
        if (result == null || result.getCode() != 0 || result.getData() == null) {
            Toaster.getInstance().show("上传失败");
            return;
        }
        post(new UploadProgressBean(uploadType, 100, true, result.getData()));
    }

    private static void post(UploadProgressBean bean) {
        LiveEventBus.get().with("AliAudioUploadProgress", UploadProgressBean.class).post(bean);
    }
}
