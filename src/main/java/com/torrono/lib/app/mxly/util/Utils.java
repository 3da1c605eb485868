/*
 * Builds a request token with the same steps as SecurityServiceImpl.serviceAuth. It md5Encodes the
 * body, hex-encodes that text in uppercase, appends it to the URL, and keys it with serviceKey
 * through HMAC.encryptHMAC. It returns null when the key or URL is null or when any exception
 * occurs. Each intermediate value is logged only as masked or null.
 */
package com.torrono.lib.app.mxly.util;

public class Utils {


    /**
     * 功能描述：生成token
     *
     * @return String token，出错时返回null
     */
    public static String getToken(String serviceKey, String url, String resquestBody) {
        System.out.println("********************************serviceKey：" + (serviceKey == null ? null : "******"));
        System.out.println("********************************url：" + (url == null ? null : "******"));
        System.out.println("********************************resquestBody：" + (resquestBody == null ? null : "******"));
        try {
            // Only null is rejected here; empty strings pass through to the hashing steps.
            if (serviceKey == null || url == null) {
                System.out.println("********************************serviceKey：null");
                return null;
            }
            String md5Str = EncryptUtil.md5Encode(resquestBody);
            System.out.println("********************************md5加密后：" + (md5Str == null ? null : "******"));
            String base16Str = Base16Encoder.encode(md5Str.getBytes())
                    .toUpperCase();
            System.out.println("********************************base16加密后：" + (base16Str == null ? null : "******"));
            String signBytes = url + base16Str;
            System.out.println("********************************signBytes：" + (signBytes == null ? null : "******"));
            String serviceKey1 = HMAC.encryptHMAC(signBytes, serviceKey);
            // serviceKey2 is built from the raw HMAC_SHA_256 bytes and only logged in masked form.
            // The method returns serviceKey1.
            String serviceKey2 = new String(HMAC.HMAC_SHA_256(signBytes, serviceKey));
            System.out.println("********************************serviceKey：－－－" + (serviceKey1 == null ? null : "******"));
            System.out.println("********************************serviceKey2：－－－" + (serviceKey2 == null ? null : "******"));

            return serviceKey1;
        } catch (Exception e) {

            System.out.println("********************************安全认证异常：" + e);
            return null;
        }


    }


}
