// Stand-in for the Baidu location SDK (not served; a location service is a device's): it never finds the box's place.
package com.baidu.location;

public class LocationClientOption {
    public void setOpenGps(boolean open) {
    }

    public void setCoorType(String type) {
    }

    public void setScanSpan(int span) {
    }

    public void setAddrType(String type) {
    }
}
