/*
 * Response wrapping one EpgBean from the epg package.
 */
package com.torrono.tv.lib.core.net.response;

import com.torrono.tv.lib.core.net.response.epg.EpgBean;

public class GetRecommendSingerResponse extends BaseResponse {
    private EpgBean epg;

    public EpgBean getEpg() {
        return epg;
    }

    public void setEpg(EpgBean epg) {
        this.epg = epg;
    }
}
