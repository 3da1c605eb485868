/*
 * Picks songs on the full-screen and small-video pages only; other pages get null. On the
 * small-video page with the default order type, an existing selection blocks picking in both
 * directions. Otherwise the default-list helpers run.
 */
package app.player.strategy;

import com.torrono.kalaok2.enums.PlayPageEnum;
import com.torrono.kalaok2.enums.PlayStrategyEnum;
import com.torrono.kalaok2.net.respone.ContentBean;

import app.config.UserConfig;
import app.play.content.ContentSelection;

public class NormalOttPlayStrategy extends BasePlayStrategy {


    @Override
    public ContentBean pickSong(boolean isECan) {
        ContentBean contentBean = null;

        if (PlayPageEnum.PAGE_TYPE_FULLSCREEN_VIDEO.equals(getPageType())) {

            contentBean = getFullScreenNextSong(isECan);

        } else if (PlayPageEnum.PAGE_TYPE_SMALL_VIDEO.equals(getPageType())) {

            //默认点歌列表且已有选中位置时，不取歌
            if (!UserConfig.isNonDefaultOrderType()) {
                // Any selection at index 0 or above returns null, so only a negative index lets
                // getDefaultListSong run; for example, index -1 in list mode yields item 0.
                if (ContentSelection.getInstance().getSelectedIndex() >= 0) {
                    contentBean = null;
                } else {
                    //默认点歌列表：取下一首
                    contentBean = getDefaultListSong(isECan);
                }
            } else {
                contentBean = getDefaultListSong(isECan);
            }

        }

        return contentBean;
    }


    @Override
    public PlayStrategyEnum getStrategyType() {
        return PlayStrategyEnum.PLAY_TYPE_NORMAL_OTT;
    }

    @Override
    public ContentBean nextSong() {
        ContentBean contentBean = null;

        if (PlayPageEnum.PAGE_TYPE_FULLSCREEN_VIDEO.equals(getPageType())) {

            contentBean = getFullScreenPrevSong();

        } else if (PlayPageEnum.PAGE_TYPE_SMALL_VIDEO.equals(getPageType())) {

            //默认点歌列表且已有选中位置时，不取歌
            if (!UserConfig.isNonDefaultOrderType()) {
                // Same gate as pickSong; with index -1 in list mode the previous song is the last
                // item, and that index is then stored.
                if (ContentSelection.getInstance().getSelectedIndex() >= 0) {
                    contentBean = null;
                } else {
                    //默认点歌列表：取上一首
                    contentBean = getDefaultListPrevSong();
                }
            } else {
                contentBean = getDefaultListPrevSong();
            }
        }

        return contentBean;
    }

}
