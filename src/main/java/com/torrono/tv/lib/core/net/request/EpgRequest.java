/*
 * Request body with a code and an app version, both public and set in the constructor.
 */
package com.torrono.tv.lib.core.net.request;

public class EpgRequest extends BaseRequest {
    public String code;
    public String appVersion;

    public EpgRequest(String code, String appVersion) {
        this.code = code;
        this.appVersion = appVersion;
    }
}
