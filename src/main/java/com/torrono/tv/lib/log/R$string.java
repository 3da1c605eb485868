/*
 * Exposes one constant string resource id for this package.
 */
package com.torrono.tv.lib.log;

public final class R$string {
	public static final int app_name = 0x7f100023;
}
