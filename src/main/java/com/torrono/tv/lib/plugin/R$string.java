package com.torrono.tv.lib.plugin;

/**
 * Generated string resource ids; they must match the packaged resources.
 */
public final class R$string {
  public static final int cancel = 0x7f10002b;
  public static final int confirm = 0x7f10004b;
  public static final int network_broken = 0x7f1000e9;
  public static final int network_broken_tip = 0x7f1000ea;
}
