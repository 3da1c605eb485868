package com.torrono.tv.lib.core.net.request;

/**
 * Wears a medal (honor) of the user's.
 */
public class WearMedalRequest extends BaseRequest {
    private String code;

    public WearMedalRequest(String userid, String code) {
        super(userid);
        this.code = code;
    }
}
