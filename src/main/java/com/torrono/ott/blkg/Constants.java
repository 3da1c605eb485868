package com.torrono.ott.blkg;

public final class Constants {

    /**
     * Seconds a page counts down before it plays or closes by itself.
     */
    public static final int AUTO_PLAY_DURATION = 5;

    private Constants() {
    }
}
