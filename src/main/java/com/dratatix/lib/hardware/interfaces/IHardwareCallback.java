package com.dratatix.lib.hardware.interfaces;

/**
 * 硬件回调的接口
 */
public interface IHardwareCallback {
}
