package app.config;

import com.torrono.kalaok2.net.respone.ContentBean;

import app.play.content.ContentDetailHelper;

import java.util.List;

/**
 * Checks that a song can still be played before a screen plays, orders or collects it: its
 * details must come back and say it is online.
 */
public class SongUrlApi {

    public static SongUrlApi instance;

    public static synchronized SongUrlApi getInstance() {
        if (instance == null) {
            instance = new SongUrlApi();
        }
        return instance;
    }

    /**
     * The callback gets true with the song's play url, or false with the reason.
     */
    public void loadSongUrl(String contentCode, UrlCallback callback) {
        ContentDetailHelper.fetchBatchDetail(contentCode, new ContentDetailHelper.ContentDetailCallback() {
            @Override
            public void onSuccess(List<ContentBean> list) {
                ContentBean song = list == null || list.isEmpty() ? null : list.get(0);
                if (song != null && song.isOnline()) {
                    callback.onResult(true, song.getPlayRealUrl());
                } else {
                    callback.onResult(false, "该内容已下线");
                }
            }

            @Override
            public void onFailure(String tip) {
                callback.onResult(false, tip);
            }
        }, false);
    }

    public interface UrlCallback {
        void onResult(Boolean success, String result);
    }
}
