package com.torrono.tv.lib.plugin;

/**
 * Generated view ids; they must match the packaged layouts.
 */
public final class R$id {
  public static final int btn_cancel = 0x7f0a007d;
  public static final int btn_confirm = 0x7f0a0086;
  public static final int ll_wrapper = 0x7f0a0305;
  public static final int tv_descr = 0x7f0a0419;
  public static final int tv_message = 0x7f0a046a;
  public static final int tv_title = 0x7f0a052a;
}
