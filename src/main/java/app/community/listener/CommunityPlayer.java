/*
 * Player contract: bind a community dynamic bean, play or pause it, and query readiness, playing
 * state and progress.
 */
package app.community.listener;

import com.torrono.kalaok2.net.respone.CommunityDynamicBean;

public interface CommunityPlayer {

    boolean isPrepared();

    boolean isPlaying();

    int getProgress();

    void bind(CommunityDynamicBean bean);

    void play();

    void pause();

}
