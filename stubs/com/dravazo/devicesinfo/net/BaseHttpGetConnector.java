// Stand-in for the device-info SDK (a device's SDK, not served): a connector that fetches a request's answer.
package com.dravazo.devicesinfo.net;

import com.dravazo.devicesinfo.exception.ServiceException;

import java.io.InputStream;

public abstract class BaseHttpGetConnector {
    public abstract InputStream getResponse() throws ServiceException;

    public abstract InputStream getGetResponse() throws Exception;
}
