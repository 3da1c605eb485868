/*
 * Contract for choosing songs. Callers set the page type and loop mode, then call pickSong, where
 * isECan decides whether a position is stored, or nextSong, which implementations here use to step
 * backwards.
 */
package app.player.strategy;

import com.torrono.kalaok2.enums.PlayLoopModeEnum;
import com.torrono.kalaok2.enums.PlayPageEnum;
import com.torrono.kalaok2.enums.PlayStrategyEnum;
import com.torrono.kalaok2.net.respone.ContentBean;

public interface PlayStrategy {

	ContentBean pickSong(boolean isECan);

	void setPageType(PlayPageEnum type);
	PlayPageEnum getPageType();

	void setLoopMode(PlayLoopModeEnum loopModeEnum);
	PlayLoopModeEnum getLoopMode();

	PlayStrategyEnum getStrategyType();

	ContentBean nextSong();

}
