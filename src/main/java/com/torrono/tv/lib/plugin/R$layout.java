package com.torrono.tv.lib.plugin;

/**
 * Generated layout resource ids; they must match the packaged resources.
 */
public final class R$layout {
  public static final int dialog_alert = 0x7f0d0040;
  public static final int dialog_network_unavailable = 0x7f0d004e;
}
