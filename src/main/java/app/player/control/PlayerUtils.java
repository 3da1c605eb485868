/*
 * Static helpers behind the default methods of PlayerControl. Each one takes the calling player as
 * its first argument, so the shared behaviour lives here instead of in every implementation.
 */
package app.player.control;

import com.torrono.kalaok2.net.respone.ContentBean;

/**
 * Declared final with only static members, so it is called through the class and cannot be
 * subclassed.
 */
public final class PlayerUtils {


	public static void resetPlayer(PlayerControl player) {

	}

	public static void setVolumeLevel(PlayerControl player, int val) {

	}

	public static void playMedia(PlayerControl player, String playUrl, String songName, int bodyype) {

	}

	public static boolean checkSeek(PlayerControl player, int baseAction, int diffPosition) {
		return false;
	}

	public static boolean canPlay(PlayerControl player, ContentBean contentBean) {
		return false;
	}

	public static void pausePlayer(PlayerControl player) {

	}

	public static boolean checkRange(PlayerControl player, int baseAction, int range) {
		return false;
	}

	public static void seekTo(PlayerControl player, int baseAction, int diffPosition) {

	}
}
