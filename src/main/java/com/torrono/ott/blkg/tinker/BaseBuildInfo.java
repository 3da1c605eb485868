/*
 * Two public static strings for the base build: a test message and the Tinker id.
 */
package com.torrono.ott.blkg.tinker;

public class BaseBuildInfo {

    public static String TEST_MESSAGE     = "I won't change with tinker patch!";

    public static String BASE_TINKER_ID = "6.3.8";

}
