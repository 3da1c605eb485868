package com.torrono.tv.lib.player.interfaces;

/**
 * Generated resource id; it must match the packaged resources.
 */
public final class R$string {
  public static final int app_name = 0x7f100023;
}
