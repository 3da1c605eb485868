/*
 * Native encryption entry points backed by the CryptStbInfo library, loaded once at class
 * initialisation.
 */
package cn.welravia.itvpay.encrypt;

public class CryptUtils {
	public native byte[] cryptStbInfo(String userToken,
			String deviceSerialNo, String userId, String deviceType,
			String deviceModel, String timestamp);

	public native String cryptTag(String tag);

	static {
		System.loadLibrary("CryptStbInfo");
	}

}
