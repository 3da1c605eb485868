// Stand-in for the Baidu location SDK (not served; a location service is a device's): it never finds the box's place.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
