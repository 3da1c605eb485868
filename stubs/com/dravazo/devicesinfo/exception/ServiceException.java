// Stand-in for the device-info SDK (a device's SDK, not served): an error with its code.
package com.dravazo.devicesinfo.exception;

public class ServiceException extends Exception {
    public ServiceException(String code) {
        super(code);
    }
}
