/*
 * Connects an Android app to one USB device in host mode and reports each stage through a
 * Callback. init gets the UsbManager and registers a receiver for the permission action and for
 * device detach. connect looks up exactly one matching device and asks for permission. On a
 * positive reply the receiver picks interface 0, finds its bulk endpoints, opens the device and
 * starts an IO thread with its own Looper. writeCommand and close go through that thread once it
 * exists, and close also unregisters the receiver and clears the shared instance.
 */
package com.torrono.ott.lib.base.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"ResultOfMethodCallIgnored"})
public class UsbHubHelper {

    private static String TAG = UsbHubHelper.class.getCanonicalName();

    // Custom broadcast action used both for the permission PendingIntent in connect and for the
    // receiver's filter in init, so the two must stay equal.
    private static final String ACTION_USB_PERMISSION = "com.torrono.usbtest.USB_PERMISSION";

    private Context mContext;

    private Callback mCallback;

    private UsbHubIOThread mUsbHubIOThread;

    private UsbDeviceConnection mUsbDeviceConnection;

    private UsbEndpoint mEpBulkIn;
    private UsbEndpoint mEpBulkOut;

    private UsbManager mUsbManager;

    private UsbInterface mUsbInterface;

    // Tracks whether mUsbReceiver is registered, so close and the IO thread's close skip
    // unregistering once it is gone, and connect knows to call init again.
    private boolean mReceiverRegistered;

    // Receiver-driven callbacks run on the main thread; onDeviceConnected and the claim error from
    // writeCommand run on the IO thread; onDeviceDisconnected runs on whichever thread calls
    // close.
    public interface Callback {
        void onDeviceConnected();

        void onDeviceDisconnected();

        void onPermissionGranted();

        void onPermissionRejected();

        void onError(String msg);

        void onReceived(byte[] buffer);
    }

    public static UsbHubHelper mInstance;

    /**
     * Prevent instance from outside 防止外部建立该类对象
     */
    private UsbHubHelper(Context context, Callback callback) {
        this.mContext = context;
        this.mCallback = callback;

        // init runs here, so a newly built helper already has the receiver registered on Android
        // 3.1 and later.
        init();
    }

    /**
     * Singleton 单例模式
     */
    public static UsbHubHelper newInstance(Context context, Callback callback) {
        // Only the first call's context and callback are kept; later calls return the same object
        // and ignore their arguments until close clears mInstance.
        if (mInstance == null) {
            mInstance = new UsbHubHelper(context, callback);
        }

        return mInstance;
    }

    /**
     * Init USB service and permission 初始化USB服务、USB权限
     */
    public int init() {
        // Returns 0 on success and -1 when the platform is older than API 12, in which case
        // mUsbManager stays null and connect later returns -2.
        int result = 0;
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            // Calling init again while registered would register the same receiver a second time;
            // connect only calls it when mReceiverRegistered is false.
            mContext.registerReceiver(mUsbReceiver, filter);
            mReceiverRegistered = true;
        } else {
            Log.i(TAG, "当前系统版本为：" + Build.VERSION.RELEASE + "，低于Android 3.1，不支持USB HOST功能");
            result = -1;
        }

        return result;
    }

    /**
     * Find USB devices 获取USB设备
     */
    public List<UsbDevice> findDevices(int vid, int pid) {
        List<UsbDevice> devices = new ArrayList<>();
        // Without a UsbManager the list stays empty.
        if (mUsbManager != null) {
            // 找到USB设备
            HashMap<String, UsbDevice> devicesHashMap = mUsbManager.getDeviceList();

            for (String key : devicesHashMap.keySet()) {
                UsbDevice device = devicesHashMap.get(key);
                if (compareId(vid, device.getVendorId())
                        && compareId(pid, device.getProductId())) {
                    devices.add(device);
                }
            }
        }

        return devices;
    }

    // A num1 of zero or less acts as a wildcard: compareId(0, 1155) and compareId(1155, 1155) are
    // true, compareId(1155, 1156) is false.
    private boolean compareId(int num1, int num2) {
        return num1 <= 0 || num1 == num2;
    }

    /**
     * Connect the specified USB device 连接指定USB设备
     */
    public int connect(int vid, int pid) {
        // Returns -2 when init never obtained a UsbManager, -1 when the filter matches no device
        // or more than one, and 0 once the permission request is sent; the connection itself is
        // made later in mUsbReceiver.
        int ret = 0;
        if (mUsbManager == null) {
            ret = -2;
        } else {
            List<UsbDevice> devices = findDevices(vid, pid);
            if (devices.size() != 1) {
                ret = -1;
            } else {
                // After close has unregistered the receiver, it is registered again so the
                // permission reply is received.
                if (!mReceiverRegistered) {
                    init();
                }
                PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
                // The system answers with an ACTION_USB_PERMISSION broadcast carrying
                // EXTRA_PERMISSION_GRANTED and EXTRA_DEVICE.
                mUsbManager.requestPermission(devices.get(0), mPermissionIntent);
                ret = 0;
            }
        }

        return ret;
    }

    /**
     * Write command to the USB device 写数据到USB设备
     */
    public void writeCommand(byte[] command) {
        // Before a device is connected there is no IO thread and the call does nothing.
        if (mUsbHubIOThread != null) {
            mUsbHubIOThread.writeCommand(command);
        }
    }

    /**
     * Close the USB device 关闭USB设备
     */
    public void close() {
        // Shuts down the IO thread, which also releases the connection and fires
        // onDeviceDisconnected.
        if (mUsbHubIOThread != null) {
            mUsbHubIOThread.close();
        }
        if (mReceiverRegistered && mContext != null) {
            mContext.unregisterReceiver(mUsbReceiver);
            mReceiverRegistered = false;
        }
        // Clearing the shared instance lets the next newInstance call build a new helper with a
        // new context and callback.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    /**
     * USB权限、设备移除广播接收器 USB permission and detached broadcast receiver
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                if (mCallback != null) mCallback.onError("系统返回intent参数为空");
            } else {
                String action = intent.getAction();
                // On a granted permission the steps run in order: interface 0, bulk endpoints,
                // openDevice, IO thread. Any failure stops the chain with onError, and
                // onPermissionGranted has already fired by then.
                if (ACTION_USB_PERMISSION.equals(action)) {
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {

                        if (mCallback != null) mCallback.onPermissionGranted();

                        UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        if (usbDevice == null) {
                            if (mCallback != null) mCallback.onError("获取UsbDevice失败");
                        } else {
                            // Only the first interface of the device is used.
                            mUsbInterface = usbDevice.getInterface(0);
                            initUsbEndpoint(mUsbInterface);

                            if (mEpBulkIn == null || mEpBulkOut == null) {
                                if (mCallback != null) mCallback.onError("获取读、写UsbEndpoint失败");
                            } else {
                                mUsbDeviceConnection = ((UsbManager) mContext.getSystemService(Context.USB_SERVICE)).openDevice(usbDevice);
                                if (mUsbDeviceConnection == null) {
                                    if (mCallback != null)
                                        mCallback.onError("创建UsbDeviceConnection失败");
                                } else {
                                    // Connect success
                                    mUsbHubIOThread = new UsbHubIOThread();
                                    mUsbHubIOThread.start();
                                }
                            }
                        }

                    } else {
                        if (mCallback != null) mCallback.onPermissionRejected();
                    }

                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                    // Detach of any device closes the IO thread; the intent's device is not
                    // compared with the connected one.
                    if (mUsbHubIOThread != null) {
                        mUsbHubIOThread.close();
                    }
                }

            }
        }
    };

    // Keeps the bulk endpoints of the interface and skips other transfer types; if several share a
    // direction, the one with the highest index is kept.
    private void initUsbEndpoint(UsbInterface usbInterface) {
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint ep = usbInterface.getEndpoint(i);
            if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                continue;
            } else if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                mEpBulkOut = ep;
            } else {
                mEpBulkIn = ep;
            }
        }
    }

    // Owns a Looper so work posted through mHandler runs in order on one background thread; the
    // loop runs until close quits it.
    private class UsbHubIOThread extends Thread {
        private Looper mLooper;
        private Handler mHandler;

        @Override
        public void run() {
            super.run();

            Looper.prepare();
            mLooper = Looper.myLooper();
            // mHandler is only set here, so writeCommand calls made before run reaches this line
            // are dropped.
            mHandler = new Handler(mLooper);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) mCallback.onDeviceConnected();
                }
            });
            Looper.loop();
        }

        /**
         * Posts a task that claims mUsbInterface with force set and reports onError when the claim
         * fails.
         */
        public synchronized void writeCommand(final byte[] data) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean forceClaim = true;
                        if (!mUsbDeviceConnection.claimInterface(mUsbInterface, forceClaim)) {
                            if (mCallback != null) {
                                mCallback.onError("claimInterface失败");
                            }
                        }
                    }
                });
            }
        }

        /**
         * Close USB device, unregister receiver and finish looper 关闭USB设备、注销广播接收器、结束循环
         */
        public synchronized void close() {
            // Quitting the Looper ends Looper.loop in run so the thread finishes; tasks still
            // queued are discarded.
            if (mLooper != null) {
                mLooper.quit();
                mLooper = null;
            }

            if (mUsbDeviceConnection != null) {
                // The interface is released before the connection is closed, since release needs
                // an open connection.
                mUsbDeviceConnection.releaseInterface(mUsbInterface);
                mUsbDeviceConnection.close();
                mUsbDeviceConnection = null;
            }

            if (mCallback != null) mCallback.onDeviceDisconnected();

            if (mReceiverRegistered && mContext != null) {
                mContext.unregisterReceiver(mUsbReceiver);
                mReceiverRegistered = false;
            }
        }
    }
}
