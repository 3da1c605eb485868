/*
 * The simplest strategy. The full-screen page uses the playlist helpers and the small-video page
 * uses the default-list helpers, with no insert list or UserConfig check. Any other page type
 * returns null.
 */
package app.player.strategy;

import com.torrono.kalaok2.enums.PlayPageEnum;
import com.torrono.kalaok2.enums.PlayStrategyEnum;
import com.torrono.kalaok2.net.respone.ContentBean;

public class NormalYysPlayStrategy extends BasePlayStrategy {


    @Override
    public ContentBean pickSong(boolean isECan) {
        ContentBean contentBean = null;

        if (PlayPageEnum.PAGE_TYPE_FULLSCREEN_VIDEO.equals(getPageType())) {

            contentBean = getFullScreenNextSong(isECan);

        } else if (PlayPageEnum.PAGE_TYPE_SMALL_VIDEO.equals(getPageType())) {

        	// With no order-type or selection check, the result here depends only on loopMode and
        	// the ContentSelection state.
        	contentBean = getDefaultListSong(isECan);
        }

        return contentBean;
    }


    @Override
    public PlayStrategyEnum getStrategyType() {
        return PlayStrategyEnum.PLAY_TYPE_NORMAL_YYS;
    }

    @Override
    public ContentBean nextSong() {
        ContentBean contentBean = null;

        if (PlayPageEnum.PAGE_TYPE_FULLSCREEN_VIDEO.equals(getPageType())) {

            contentBean = getFullScreenPrevSong();

        } else if (PlayPageEnum.PAGE_TYPE_SMALL_VIDEO.equals(getPageType())) {

            contentBean = getDefaultListPrevSong();

        }

        return contentBean;
    }

}
