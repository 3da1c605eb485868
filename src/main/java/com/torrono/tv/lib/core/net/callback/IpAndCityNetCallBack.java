/*
 * A NetCallback for IpAndCityResponse replies, with an extra hook that receives an IP string.
 */
package com.torrono.tv.lib.core.net.callback;

import com.torrono.tv.lib.core.net.response.IpAndCityResponse;

public interface IpAndCityNetCallBack extends NetCallback<IpAndCityResponse> {

    void onCallBackIp(String ip);
}
