package app.player.control;

import com.torrono.kalaok2.net.respone.ContentBean;

/**
 * Playback contract; checkSeek and seekTo take the same pair of disProgress and bodyType.
 */
public interface PlayerControl {
	
	public void resume();
	
	public void pause();
	
	public void stop();
	
	public void playMedia(String uri, String name, int bodyType);
	
	public void setVolume(int volume);
	
	public boolean isPlaying();
	
	public boolean checkSeek(int disProgress, int bodyType);
	
	public void seekTo(int disProgress, int bodyType);
	
	public boolean canPlay(ContentBean model);
	
	public boolean checkRange(int low, int high);
	

}
