/*
 * Holds every argument needed to open PlayActivity while a song URL lookup is in progress. When
 * the lookup answers, onResult forwards them unchanged to PlayActivity.launchActivity, in the same
 * order, followed by the lookup's result and its play-source JSON. All fields are final and set
 * once in the constructor, so each instance serves one launch.
 */
package app.play.start;

import android.content.Context;

import com.torrono.kalaok2.bean.JumpPlayPageBean;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;

import app.config.SongUrlApi;

public final class PlayStartCallback implements SongUrlApi.UrlCallback {
  private final int songId;
  private final String songName;
  private final int mode;
  private final Context context;
  private final String singer;
  private final String extra;
  private final boolean flag;
  private final String title;
  private final JumpPlayPageBean pageBean;
  private final String path;
  private final String source;
  private final boolean autoPlay;
  private final PlayActivity.ContentOfflineCallback activityListener;

  public PlayStartCallback(int songId, String songName, int mode,
      Context context, String singer,
      String extra,
      boolean flag, String title, JumpPlayPageBean pageBean, String path,
      String source, boolean autoPlay, PlayActivity.ContentOfflineCallback listener) {
    this.songId = songId;
    this.songName = songName;
    this.mode = mode;
    this.context = context;
    this.singer = singer;
    this.extra = extra;
    this.flag = flag;
    this.title = title;
    this.pageBean = pageBean;
    this.path = path;
    this.source = source;
    this.autoPlay = autoPlay;
    this.activityListener = listener;
  }

  /**
   * result is a boxed Boolean and is passed on as-is without unboxing. A null therefore reaches
   * launchActivity rather than failing here.
   */
  @Override public final void onResult(Boolean result, String playSourceJson) {
    PlayActivity.launchActivity(this.songId, this.songName, this.mode, this.context,
        this.singer, this.extra, this.flag, this.title, this.pageBean, this.path,
        this.source, this.autoPlay, this.activityListener, result, playSourceJson);
  }
}
