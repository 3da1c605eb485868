/*
 * Chooses songs with an insert list that takes priority. On the full-screen page it uses the
 * playlist helpers. On the small-video and no-video pages, LocalPlayManager supplies the song when
 * UserConfig reports a non-default order type and the manager is non-empty and dirty; otherwise
 * the default list is used. nextSong steps backwards through the Prev helpers and refuses to move
 * while an insert is pending. Any other page type yields null.
 */
package app.player.strategy;

import com.torrono.kalaok2.enums.PlayPageEnum;
import com.torrono.kalaok2.enums.PlayStrategyEnum;
import com.torrono.kalaok2.net.respone.ContentBean;

import app.config.UserConfig;
import app.play.content.LocalPlayManager;

import java.util.List;

public class GlobalYysPlayStrategy extends BasePlayStrategy {

    @Override
    public ContentBean pickSong(boolean isECan) {
        // Stays null for unhandled page types and when every source is empty.
        ContentBean contentBean = null;

        if (PlayPageEnum.PAGE_TYPE_FULLSCREEN_VIDEO.equals(getPageType())) {

            //获取全屏下一首
            contentBean = getFullScreenNextSong(isECan);

        } else if (PlayPageEnum.PAGE_TYPE_SMALL_VIDEO.equals(getPageType())) {
            //优先：如果是非默认插播，优先插播
            if (UserConfig.isNonDefaultOrderType()) {
                //有插播：取插播列表第一首
                if (!LocalPlayManager.getInstance().isEmpty()) {
                    // A manager that is non-empty but not dirty still falls through to the default
                    // list, even though it holds songs.
                    if (LocalPlayManager.getInstance().isDirty()) {
                        //拿到插播列表
                        List<ContentBean> playList = LocalPlayManager.getInstance().getPlayList(false);
                        //取第一首歌
                        contentBean = playList.get(0);
                        // A null first entry clears the dirty flag, so later calls skip the
                        // manager until it is marked dirty again; this call then falls through to
                        // the default list below.
                        if (contentBean == null) {
                            //如果没有歌了，就把插播列表设置为非dirty

                            LocalPlayManager.getInstance().setDirty(false);
                        }
                    }
                }
            }

            //如果没有则：默认列表
            if (contentBean == null) {
                // Runs whenever the insert branch gave no song, whether because of the order type,
                // an empty manager, a clean flag or a null first entry.
                contentBean = getDefaultListSong(isECan);
            }
        } else if (PlayPageEnum.PAGE_TYPE_NO_VIDEO.equals(getPageType())) {


            //优先：如果是非默认插播，优先插播
            if (UserConfig.isNonDefaultOrderType()) {
                //有插播：取插播列表第一首
                if (!LocalPlayManager.getInstance().isEmpty()) {
                    // Same insert-priority rule as the small-video branch, so both pages pick
                    // identically.
                    if (LocalPlayManager.getInstance().isDirty()) {
                        //拿到插播列表
                        List<ContentBean> playList = LocalPlayManager.getInstance().getPlayList(false);
                        //取第一首歌
                        contentBean = playList.get(0);
                        if (contentBean == null) {
                            //如果没有歌了，就把插播列表设置为非dirty

                            LocalPlayManager.getInstance().setDirty(false);
                        }
                    }
                }
            }

            if (contentBean == null) {
                contentBean = getDefaultListSong(isECan);
            }
        }

        return contentBean;
    }

    @Override
    public PlayStrategyEnum getStrategyType() {
        return PlayStrategyEnum.PLAY_TYPE_GLOBAL_YYS;
    }

    @Override
    public ContentBean nextSong() {
        // Goes backwards: every branch calls a Prev helper, never getFullScreenNextSong or
        // getDefaultListSong.
        ContentBean contentBean = null;

        if (PlayPageEnum.PAGE_TYPE_FULLSCREEN_VIDEO.equals(getPageType())) {

            //获取全屏上一首
            contentBean = getFullScreenPrevSong();

        } else if (PlayPageEnum.PAGE_TYPE_SMALL_VIDEO.equals(getPageType())) {
            //如果是非默认插播且有插播，不取上一首
            if (UserConfig.isNonDefaultOrderType()) {
                if (!LocalPlayManager.getInstance().isEmpty()) {
                    if (LocalPlayManager.getInstance().isDirty()) {
                        // While an insert is pending (non-default order, non-empty, dirty), no
                        // previous song is offered and the selected index is left untouched.
                        contentBean = null;
                    } else {
                        //默认点歌列表：上一首
                        contentBean = getDefaultListPrevSong();
                    }
                } else {
                    //默认点歌列表：上一首
                    contentBean = getDefaultListPrevSong();
                }
            } else {
                //默认点歌列表：上一首
                contentBean = getDefaultListPrevSong();
            }
        } else if (PlayPageEnum.PAGE_TYPE_NO_VIDEO.equals(getPageType())) {

            //如果是非默认插播且有插播，不取上一首
            if (UserConfig.isNonDefaultOrderType()) {
                if (!LocalPlayManager.getInstance().isEmpty()) {
                    if (LocalPlayManager.getInstance().isDirty()) {
                        // Same pending-insert rule as the small-video branch: null, with nothing
                        // stored.
                        contentBean = null;
                    } else {
                        //默认点歌列表：上一首
                        contentBean = getDefaultListPrevSong();
                    }
                } else {
                    //默认点歌列表：上一首
                    contentBean = getDefaultListPrevSong();
                }
            } else {
                //默认点歌列表：上一首
                contentBean = getDefaultListPrevSong();
            }

        }

        // Also null for page types other than the three handled above.
        return contentBean;
    }

}
