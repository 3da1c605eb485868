/*
 * Declares an empty callback interface with no methods to implement.
 */
package com.dratatix.lib.hardware.interfaces;

public interface IHidCallBack {
}
