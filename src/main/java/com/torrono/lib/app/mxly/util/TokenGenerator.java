package com.torrono.lib.app.mxly.util;

import android.text.TextUtils;

/**
 * 加密Token 生成器
 */
public class TokenGenerator {


    /**
     * 生成Token
     *
     * @param appKey      业务平台认证所需的key
     * @param urlPath     请求的URI
     * @param jsonRequest 请求参数实体
     * @return token，appKey或urlPath为空时返回空串
     */
    public static String genToken(String appKey, String urlPath, String jsonRequest) {
        String secretKey = "";
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(urlPath)) {
            return "";
        }
        // body进行md5哈希
        String md5Str = EncryptUtil.md5Encode(jsonRequest);
        // base16字符加密
        String base16Str = Base16Encoder.encode(md5Str.getBytes())
                .toUpperCase();

        String signBytes = urlPath + base16Str;
        // HMAC计算
        secretKey = HMAC.encryptHMAC(signBytes, appKey);
        return secretKey;
    }


}
