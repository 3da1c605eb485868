/*
 * Maps a playback URL to something the player can open. An android.resource URI whose last segment
 * is a numeric resource id is copied once into the app cache as "<id>.mp4", and the file path is
 * returned. Later calls reuse that file. Any other URL, or any failure while copying, returns the
 * input unchanged. An empty or null URL gives an empty string.
 */
package app.player;

import android.net.Uri;
import android.text.TextUtils;

import app.core.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class VideoCacheUtil {
    public static String resolveVideoPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        // raw资源先复制到缓存目录，播放器再按文件路径读取
        if ("android.resource".equals(uri.getScheme())) {
            try {
                // The id is the text after the last "/", so a URI ending in /1234 reads raw
                // resource 1234. A non-numeric segment throws and the original url is returned.
                int rawId = Integer.valueOf(url.substring(url.lastIndexOf("/") + 1));
                String cachePath = AppContext.getContext().getCacheDir().getPath();
                File ijkCache = new File(cachePath + File.separator + rawId + ".mp4");
                if (ijkCache.exists()) {
                    return ijkCache.getPath();
                }
                ijkCache.createNewFile();
                try (InputStream inputStream = AppContext.getContext().getResources().openRawResource(rawId);
                     FileOutputStream fileOutputStream = new FileOutputStream(ijkCache)) {
                    byte[] buffer = new byte[1024];
                    int size;
                    while ((size = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, size);
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    inputStream.close();
                } catch (Exception e) {
                    // A partly written file is deleted so a later call does not treat it as a
                    // finished cache hit.
                    ijkCache.delete();
                    throw e;
                }
                return ijkCache.getPath();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure returns the original url, leaving the player to open it directly.
                return url;
            }
        }
        return url;
    }
}
