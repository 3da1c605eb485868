// Stand-in for the device-info SDK (a device's SDK, not served): a GET request that renders itself as a REST URL.
package com.dravazo.devicesinfo.request;

public abstract class BaseGetRequest {
    public abstract String executeToREST();
}
