/*
 * Exposes one constant color resource id for this package.
 */
package com.torrono.tv.lib.log;

public final class R$color {
	public static final int selector_button_text_color = 0x7f06014d;
}
