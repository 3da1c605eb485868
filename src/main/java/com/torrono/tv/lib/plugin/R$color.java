package com.torrono.tv.lib.plugin;

/**
 * Generated color resource ids; they must match the packaged resources.
 */
public final class R$color {
  public static final int black = 0x7f060021;
  public static final int transparent = 0x7f06016e;
  public static final int white = 0x7f060171;
}
