/*
 * Directions a cursor shake can take; TOP and BOTTOM shake on the vertical axis.
 */
package com.torrono.tv.lib.component.cursor;

/**
 * 抖动的方向定义
 */
public enum  ShakeDirection {
    TOP, BOTTOM, LEFT, RIGHT;
}
