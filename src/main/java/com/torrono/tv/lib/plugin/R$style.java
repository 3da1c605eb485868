package com.torrono.tv.lib.plugin;

/**
 * Generated style resource ids; they must match the packaged resources.
 */
public final class R$style {
  public static final int Dialog = 0x7f1100a7;
  public static final int StubActivityTheme = 0x7f1100cc;
  public static final int StubDialogActivityTheme = 0x7f1100cd;
}
