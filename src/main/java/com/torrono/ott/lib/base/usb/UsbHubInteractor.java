package com.torrono.ott.lib.base.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.webkit.JavascriptInterface;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Called by Javascript 供JavaScript调用
 */
@SuppressWarnings("unused")
public class UsbHubInteractor {

    private UsbHubHelper mUsbHubHelper;

    public UsbHubInteractor(Context context, UsbHubHelper.Callback callback) {
        this.mUsbHubHelper = UsbHubHelper.newInstance(context, callback);
    }

    /**
     * init: init USB service and permission
     * return: -1 if failed
     */
    @JavascriptInterface
    public int init() {
        return mUsbHubHelper == null ? -1 : mUsbHubHelper.init();
    }

    /**
     * listDevices: list USB devices as a JSON array
     */
    @JavascriptInterface
    public String listDevices(int vid, int pid) {
        JSONArray jsonArray = new JSONArray();
        if (mUsbHubHelper != null) {
            List<UsbDevice> usbDevices = mUsbHubHelper.findDevices(vid, pid);
            for (UsbDevice device : usbDevices) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("vendor_id", device.getVendorId());
                    jsonObject.put("product_id", device.getProductId());
                    jsonObject.put("device_id", device.getDeviceId());
                    jsonObject.put("device_name", device.getDeviceName());

                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return jsonArray.toString();
        } else {
            return jsonArray.toString();
        }

    }

    /**
     * connect: connect the specified USB device
     * return: -1 or -2 if failed, 0 if success
     */
    @JavascriptInterface
    public int connect(int vid, int pid) {
        return mUsbHubHelper == null ? -1 : mUsbHubHelper.connect(vid, pid);
    }

    /**
     * writeCommand: write command to the USB device
     */
    @JavascriptInterface
    public void writeCommand(byte[] command) {
        if (mUsbHubHelper != null) {
            mUsbHubHelper.writeCommand(command);
        }
    }

    /**
     * close: close the USB device
     */
    @JavascriptInterface
    public void close() {
        if (mUsbHubHelper != null) {
            mUsbHubHelper.close();
        }
    }

}
