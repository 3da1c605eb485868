/*
 * Lists the four sides a view shake can take.
 */
package com.torrono.tv.lib.utils.view;

public enum ShakeViewUtil$ShakeDirection {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
