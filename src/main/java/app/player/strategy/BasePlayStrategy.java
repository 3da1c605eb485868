/*
 * Shared song-picking logic for the play strategies, read from three singletons. ContentPlaylist
 * feeds the full-screen page, ContentSelection feeds the default list, and LocalPlayManager is the
 * fallback when the playlist is empty. Each strategy instance holds its own pageType and loopMode,
 * which subclasses branch on to choose a helper. The "next" helpers can peek or commit through
 * isECan, while the "prev" helpers store a new position whenever they step through the list.
 */
package app.player.strategy;

import android.util.Log;

import com.torrono.kalaok2.enums.PlayLoopModeEnum;
import com.torrono.kalaok2.enums.PlayPageEnum;
import com.torrono.kalaok2.net.respone.ContentBean;

import app.core.log.Logger;
import app.play.content.ContentPlaylist;
import app.play.content.ContentSelection;
import app.play.content.GlobalPlayHelper;
import app.play.content.LocalPlayManager;

import java.util.List;
import java.util.Random;

public abstract class BasePlayStrategy implements PlayStrategy {

    /**
     * Starts as the small-video page until setPageType is called; subclasses compare it to pick
     * between the full-screen and default-list helpers.
     */
    public PlayPageEnum pageType = PlayPageEnum.PAGE_TYPE_SMALL_VIDEO;
    /**
     * Read only by getDefaultListSong and getDefaultListPrevSong; a value matching none of the
     * three checked modes makes both return null.
     */
    public PlayLoopModeEnum loopMode = PlayLoopModeEnum.LOOP_MODE_LIST;

    @Override
    public void setPageType(PlayPageEnum type) {
        pageType = type;
    }

    @Override
    public PlayPageEnum getPageType() {
        return pageType;
    }

    /**
     * Next song of the full-screen playlist, wrapping from the last index to 0, e.g. size 3 at
     * position 2 gives index 0. The position is stored only when isECan is true, so false just
     * peeks. If the playlist is empty, falls back to the first song of the LocalPlayManager list.
     */
    public ContentBean getFullScreenNextSong(boolean isECan) {

        ContentBean newCB = null;

        if (!ContentPlaylist.getInstance().isEmpty()) {
            //全屏：优先获取下一首列表
            int size = ContentPlaylist.getInstance().size();
            // A stored position of -1 takes the increment branch and becomes index 0, so an unset
            // position starts at the first song.
            int nowIndex = ContentPlaylist.getInstance().getPosition();
            if (nowIndex >= size - 1) {
                nowIndex = 0;
            } else {
                nowIndex++;
            }

            if (isECan) {
                ContentPlaylist.getInstance().setPosition(nowIndex);
            }

            newCB = ContentPlaylist.getInstance().getItems().get(nowIndex);
            Log.d(GlobalPlayHelper.TAG, "getFullScreenNextSong,全屏获取下一首,是否自增=" + isECan + ",列表size=" + size + ",nowIndex=" + nowIndex + ",歌名:" + newCB.getName());
        }

        // Reached only when the playlist is empty; the fallback below reads LocalPlayManager
        // without changing any stored position.
        if (newCB == null) {
            //若下一首列表为空，获取下一个列表
            if (!LocalPlayManager.getInstance().isEmpty()) {
                // isEmpty was checked just above, so index 0 exists in the list returned here.
                List<ContentBean> playList = LocalPlayManager.getInstance().getPlayList(false);
                newCB = playList.get(0);
            }
        }

        return newCB;
    }

    /**
     * Next song of the ContentSelection list chosen by loopMode, or null when the selection is
     * empty. Only list mode advances the index, and it stores it only when isECan is true. Random
     * mode picks any index without storing it, and single mode returns the current item again.
     */
    public ContentBean getDefaultListSong(boolean isECan) {

        ContentBean newCB = null;

        //默认列表循环逻辑
        if (!ContentSelection.getInstance().isEmpty()) {
            int size = ContentSelection.getInstance().size();
            int nowIndex = ContentSelection.getInstance().getSelectedIndex();
            Log.d(GlobalPlayHelper.TAG, "getDefaultListNextSong() called with: size = [" + size + "]  nowIndex = " + nowIndex);

            if (PlayLoopModeEnum.LOOP_MODE_LIST.equals(loopMode)) {
                //列表循环模式
                if (nowIndex >= size - 1) {
                    nowIndex = 0;
                } else {
                    nowIndex++;
                }
                // False only peeks: for example, size 4 at index 3 returns item 0 but leaves the
                // selection at 3.
                if (isECan) {
                    ContentSelection.getInstance().setSelectedIndex(nowIndex);
                }

                newCB = ContentSelection.getInstance().getItems().get(nowIndex);
                Logger.log(GlobalPlayHelper.TAG, "策略抽象类，列表循环模式，拿到一首歌");
            } else if (PlayLoopModeEnum.LOOP_MODE_RANDOM.equals(loopMode)) {
                //随机播放循环模式
                Random rand = new Random();
                //随机生成一个0-（size-1）的下标
                int randomNum = rand.nextInt(size);
                // The random index is in 0..size-1 and may be the current song; selectedIndex is
                // left unchanged, so list mode later continues from the old position.
                newCB = ContentSelection.getInstance().getItems().get(randomNum);
                Logger.log(GlobalPlayHelper.TAG, "策略抽象类，随机播放循环模式，拿到一首歌");
            } else if (PlayLoopModeEnum.LOOP_MODE_SINGLE.equals(loopMode)) {
                //单曲循环模式
                if (nowIndex > size - 1) {
                    // Only an index past the end is reset, for example index 5 with size 2
                    // restarts at 0; otherwise the current item repeats.
                    nowIndex = 0;
                }
                newCB = ContentSelection.getInstance().getItems().get(nowIndex);
                Logger.log(GlobalPlayHelper.TAG, "策略抽象类，单曲循环模式，拿到一首歌");
            }
        }

        return newCB;
    }

    /**
     * Previous song of ContentSelection chosen by loopMode, or null when the selection is empty.
     * Unlike getDefaultListSong it has no peek flag, so list mode always stores the new index.
     */
    public ContentBean getDefaultListPrevSong() {
        ContentBean newCB = null;

        //默认列表循环逻辑
        if (!ContentSelection.getInstance().isEmpty()) {
            int size = ContentSelection.getInstance().size();
            int nowIndex = ContentSelection.getInstance().getSelectedIndex();
            Log.d(GlobalPlayHelper.TAG, "getDefaultListNextSong() called with: size = [" + size + "]  nowIndex = " + nowIndex);

            if (PlayLoopModeEnum.LOOP_MODE_LIST.equals(loopMode)) {
                //拿到上一首
                if (nowIndex <= 0) {
                    // Wraps backwards: index 0, or any negative index, of a size-3 list becomes 2.
                    nowIndex = size -1;
                } else {
                    nowIndex = nowIndex - 1;

                }
                ContentSelection.getInstance().setSelectedIndex(nowIndex);

                newCB = ContentSelection.getInstance().getItems().get(nowIndex);
                Logger.log(GlobalPlayHelper.TAG, "策略抽象类，列表循环模式，拿到一首歌");
            } else if (PlayLoopModeEnum.LOOP_MODE_RANDOM.equals(loopMode)) {
                //随机播放循环模式
                Random rand = new Random();
                //随机生成一个0-（size-1）的下标
                int randomNum = rand.nextInt(size);
                // Random and single modes behave exactly as in getDefaultListSong, so in these
                // modes "previous" does not step backwards.
                newCB = ContentSelection.getInstance().getItems().get(randomNum);
                Logger.log(GlobalPlayHelper.TAG, "策略抽象类，随机播放循环模式，拿到一首歌");
            } else if (PlayLoopModeEnum.LOOP_MODE_SINGLE.equals(loopMode)) {
                //单曲循环模式
                if (nowIndex > size - 1) {
                    nowIndex = 0;
                }
                newCB = ContentSelection.getInstance().getItems().get(nowIndex);
                Logger.log(GlobalPlayHelper.TAG, "策略抽象类，单曲循环模式，拿到一首歌");
            }
        }

        return newCB;
    }

    /**
     * Previous song of the full-screen playlist, wrapping 0 to the last index and always storing
     * the new position. If the playlist is empty, falls back to the first song of the
     * LocalPlayManager list.
     */
    public ContentBean getFullScreenPrevSong() {
        ContentBean newCB = null;

        if (!ContentPlaylist.getInstance().isEmpty()) {

            int size = ContentPlaylist.getInstance().size();
            int nowIndex = ContentPlaylist.getInstance().getPosition();
            if (nowIndex <= 0) {
                nowIndex = size - 1;
            } else {
                nowIndex = nowIndex - 1;
            }
            ContentPlaylist.getInstance().setPosition(nowIndex);

            newCB = ContentPlaylist.getInstance().getItems().get(nowIndex);
            Log.d(GlobalPlayHelper.TAG, "getFullScreenNextSong,全屏获取上一首，列表size=" + size + ",nowIndex=" + nowIndex + ",歌名:" + newCB.getName());
        }

        // Same fallback as the forward direction, so with an empty playlist both directions return
        // the first LocalPlayManager song.
        if (newCB == null) {
            //若全屏列表为空，获取下一个列表
            if (!LocalPlayManager.getInstance().isEmpty()) {
                List<ContentBean> playList = LocalPlayManager.getInstance().getPlayList(false);
                newCB = playList.get(0);
            }
        }

        return newCB;
    }

    @Override
    public void setLoopMode(PlayLoopModeEnum loopModeEnum) {
        // Takes effect on the next default-list lookup; any index already stored stays as it is.
        loopMode = loopModeEnum;
    }

    @Override
    public PlayLoopModeEnum getLoopMode() {
        return loopMode;
    }


}
