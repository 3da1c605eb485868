/*
 * Wraps one EpgBean on top of BaseResponse; getEpg returns null until it is set.
 */
package com.torrono.tv.lib.core.net.response.epg;

import com.torrono.tv.lib.core.net.response.BaseResponse;

public class EpgResponse extends BaseResponse {
    private EpgBean epg;

    public EpgBean getEpg() {
        return epg;
    }

    public void setEpg(EpgBean epg) {
        this.epg = epg;
    }
}
