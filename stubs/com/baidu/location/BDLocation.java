// Stand-in for the Baidu location SDK (not served; a location service is a device's): it never finds the box's place.
package com.baidu.location;

public class BDLocation {
    public String getProvince() { return null; }

    public String getCity() { return null; }

    public String getAddrStr() { return null; }
}
