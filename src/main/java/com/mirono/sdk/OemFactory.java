/*
 * Maps an oemType string to an Oem enum constant, falling back to Standard for empty or unknown
 * names, and records it in currentOem. Every constant currently yields a new B2B instance.
 */
package com.mirono.sdk;

import android.text.TextUtils;

import com.mirono.sdk.b2b.B2B;
import com.mirono.sdk.inter.IOem;
import com.mirono.tvutils.LogUtil;

/**
 * 
 * Oem工厂
 * 
 * 可以根据oemType，选择不同实现的Oem对象
 * 
 * 
 */
class OemFactory {
	private static Oem currentOem = Oem.Standard;

	private enum Oem {
		TCL, Hisense, Standard,B2B, HljPlayBack;

		public static Oem getOem(String oemType) {
			Oem oem = Standard;
			if (TextUtils.isEmpty(oemType)) {
				oem = Standard;
			} else {
				try {
					// valueOf matches names exactly, so "b2b" throws, is logged, and leaves
					// Standard.
					oem = Oem.valueOf(oemType);
				} catch (Exception e) {
					LogUtil.d("Config OemType getOemType Error:\n"
							+ e.getMessage());
				}
			}
			return oem;
		}

	}

	public static IOem getOem(String oemType) {
		currentOem = Oem.getOem(oemType);
		switch (currentOem) {
		case B2B:
			return new B2B();
		case Standard:
			return new B2B();
		default:
			return new B2B();
		}
	}
}
