/*
 * Converts a byte array to lowercase hex text, two digits per byte, and back again. main
 * round-trips a sample string through both methods.
 */
package com.torrono.lib.app.mxly.util;

public class Base16Encoder {
	// 字节数组转十六进制字符

	public static String encode(byte[] src) {
		StringBuffer strbuf = new StringBuffer(src.length * 2);
		int i;
		for (i = 0; i < src.length; i++) {
			// Masking with 0xff maps a negative byte into 0–255, so byte -1 becomes ff. Values
			// below 0x10, such as 0x0A, get a leading zero and print as 0a.
			if (((int) src[i] & 0xff) < 0x10)// 不足两位补0
				strbuf.append("0");
			// 转成16进制
			strbuf.append(Long.toString(src[i] & 0xff, 16));
		}
		return strbuf.toString();
	}

	// 十六进制字符转二进制数组

	public static byte[] decode(String hexString) {

		byte[] bts = new byte[hexString.length() / 2];
		for (int i = 0; i < bts.length; i++) {
			bts[i] = (byte) Integer.parseInt(
					hexString.substring(2 * i, 2 * i + 2), 16);
		}
		return bts;
	}

	public static void main(String[] args) throws Exception {
		String str = encode("123456源字串".getBytes());
		System.out.println(str);
		System.out.println(new String(Base16Encoder.decode(str)));
	}

}
