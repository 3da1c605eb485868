/*
 * Public static build values: a debug flag, version name and code, a message, the Tinker id and a
 * platform string. They are not final, so any code can reassign them at runtime.
 */
package com.torrono.ott.blkg.tinker;

public class BuildInfo {

    public static boolean DEBUG                        = false;
    public static String VERSION_NAME                    = "6.3.8";
    public static int    VERSION_CODE                    = 638;
    public static String MESSAGE                         = "I am the base apk";

    public static String TINKER_ID                      = "6.3.8";

    public static String PLATFORM = "all";

}
