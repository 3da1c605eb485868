package com.torrono.analytics;

/**
 * Switches shared by the games' screens.
 */
public class Config {
	/** Set while the games' launcher is in front, cleared when it leaves. */
	public static boolean StopBrocastPacket = false;
}
