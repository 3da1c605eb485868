/*
 * Contract for a media player. Implementers supply only pause and isPlaying. Every other operation
 * is a default method that passes this player and its arguments on to a static helper in
 * PlayerUtils.
 */
package app.player.control;

import com.torrono.kalaok2.net.respone.ContentBean;

public interface PlayerControl {
	
	public default void resume() {
		PlayerUtils.pausePlayer(this);
	}
	
	public void pause();
	
	public default void stop() {
		PlayerUtils.resetPlayer(this);
	}
	
	public default void playMedia(String uri, String name, int bodyType) {
		PlayerUtils.playMedia(this, uri, name, bodyType);
	}
	
	public default void setVolume(int volume) {
		PlayerUtils.setVolumeLevel(this, volume);
	}
	
	/**
	 * Abstract like pause, so each implementation reports its own playing state rather than going
	 * through PlayerUtils.
	 */
	public boolean isPlaying();
	
	public default boolean checkSeek(int disProgress, int bodyType) {
		return PlayerUtils.checkSeek(this, disProgress, bodyType);
	}
	
	public default void seekTo(int disProgress, int bodyType) {
		PlayerUtils.seekTo(this, disProgress, bodyType);
	}
	
	public default boolean canPlay(ContentBean model) {
		return PlayerUtils.canPlay(this, model);
	}
	
	public default boolean checkRange(int low, int high) {
		return PlayerUtils.checkRange(this, low, high);
	}
	

}
