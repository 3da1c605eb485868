/*
 * Carries no fields of its own; the empty constructor leaves everything to the base request.
 */
package com.torrono.tv.lib.core.net.request;

public class IpAndCityRequest extends BaseRequest {
    public IpAndCityRequest() {
    }
}
