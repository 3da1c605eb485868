/*
 * Shake directions; TOP and LEFT move negative first, the others positive.
 */
package com.torrono.ott.blkg.utils.cursor;

/**
 * 动画晃动方向
 */
public enum ShakeDirection {

    TOP, BOTTOM, LEFT, RIGHT
}
