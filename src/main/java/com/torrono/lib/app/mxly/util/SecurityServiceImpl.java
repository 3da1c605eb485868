/*
 * Checks a caller's token by recomputing it from the request. The md5Encode result of the body is
 * hex-encoded in uppercase, appended to the URL path, and passed with appKey to HMAC.encryptHMAC;
 * the result must equal token exactly. Any exception makes the check return false. main prints
 * each step of the same computation for a sample body.
 */
package com.torrono.lib.app.mxly.util;

import android.text.TextUtils;

/**
 * 安全认证工具类
 */
public class SecurityServiceImpl {


    /**
     * 安全认证
     *
     * @param appKey       业务平台认证所需的key
     * @param token        业务平台传来的token
     * @param url          请求路径
     * @param resquestBody 请求body体
     * @return 认证是否通过
     */
    public boolean serviceAuth(String appKey, String token, String url,
                               String resquestBody) {
        boolean result = false;
        try {
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(token)
                    || TextUtils.isEmpty(url)) {
                // The body may be empty or null here. Only the key, token and path must be
                // non-empty.
                return false;
            }

            // body进行md5哈希
            String md5Str = EncryptUtil.md5Encode(resquestBody);
            System.out.println("md5加密后：" + (md5Str == null ? null : "******"));
            // base16字符加密
            String base16Str = Base16Encoder.encode(md5Str.getBytes())
                    .toUpperCase();
            System.out.println("base16加密后：" + (base16Str == null ? null : "******"));

            // Example: if md5Str were "12", its bytes 0x31 0x32 encode to 3132, and path /a gives
            // the signing string /a3132. The path comes first, with nothing between the two parts.
            String signBytes = url + base16Str;
            System.out.println("signBytes:" + (signBytes == null ? null : "******"));
            // HMAC计算
            String secretKey = HMAC.encryptHMAC(signBytes, appKey);
            System.out.println("家开平台算出来的KEY==" + (secretKey == null ? null : "******"));
            System.out.println("业务平台传过来的KEY==" + (token == null ? null : "******"));
            // The comparison is exact and case-sensitive. A null secretKey simply fails the match.
            if (token.equals(secretKey)) {
                result = true;
            }

        } catch (Exception e) {

            // Any exception, including a null md5Str reaching getBytes, leaves result false.
            e.printStackTrace();

        }

        return result;
    }

    public static void main(String[] args) throws Exception {
        String bodystr = "{\"BusiType\":\"2\",\"backUrl\":\"http://www.sina.com\",\"cmtokenid\":\"JSHDC-ASPIRE-873639d9-fc3f-4d26-8bbb-b3de1c7fc6be\",\"notifyurl\":\"http://www.baidu.com\",\"orderid\":\"b6341eb7-d347-4375-9a47-264b3755f797\",\"paymode\":\"9\",\"productcount\":\"1\",\"productid\":\"200200\",\"productunit\":\"个\",\"spCode\":\"\",\"transid\":\"d59c4f32-379e-41b1-ac39-9a5c691aa9d7\"}";
        System.out.println(bodystr);
        // body进行md5哈希
        String md5Str = EncryptUtil.md5Encode(bodystr);
        System.out.println("MD5加密后:" + md5Str);
        // base16字符加密
        String base16Str = Base16Encoder.encode(md5Str.getBytes())
                .toUpperCase();
        System.out.println("base16加密后:" + base16Str);
        String url = "/1.0/hop/svc/pay/toPay.ajax";
        // Same concatenation as serviceAuth, so the printed token equals what serviceAuth
        // recomputes for the same key, path and body.
        String signBytes = url + base16Str;
        System.out.println(signBytes);
        // HMAC计算
        String secretKey = HMAC.encryptHMAC(signBytes, "YOUR_APP_KEY");
        System.out.print("token:" + secretKey);

    }

}
