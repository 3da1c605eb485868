package com.torrono.tv.lib.plugin;

/**
 * Generated drawable resource ids for plugin dialogs and buttons; they must match the packaged
 * resources.
 */
public final class R$drawable {
  public static final int bg_network_unavailable = 0x7f080058;
  public static final int button_network_yes = 0x7f080062;
  public static final int button_network_yes_lab = 0x7f080063;
  public static final int button_selector = 0x7f080064;
  public static final int button_shape_focued = 0x7f080065;
  public static final int button_shape_unfocued = 0x7f080066;
  public static final int button_text_selector = 0x7f080067;
  public static final int shape_dialog = 0x7f08057f;
}
