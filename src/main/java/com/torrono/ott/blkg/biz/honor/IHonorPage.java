/*
 * Page contract that HonorPresenter calls with the total honor value and the per-category honor
 * data.
 */
package com.torrono.ott.blkg.biz.honor;

import com.torrono.tv.lib.core.net.response.HonorMedalListResponse;

public interface IHonorPage {

    /**
     * 刷新荣耀列表
     */
    void onRefreshHonorData(int totalScore, HonorMedalListResponse.HonorData honor);
}
