/*
 * Lower-case string names for remote key presses: four direction keys, enter, back, and volume up
 * and down.
 */
package com.torrono.ott.blkg.im.constant;

public interface ImKeyEvent {
    String DPAD_UP = "dpad_up";
    String DPAD_DOWN = "dpad_down";
    String DPAD_RIGHT = "dpad_right";
    String DPAD_LEFT = "dpad_left";
    String ENTER = "enter";
    String BACK = "back";
    String VOLUME_UP = "volume_up";
    String VOLUME_DOWN = "volume_down";
}
