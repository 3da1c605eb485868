/*
 * Connects an external voice-capture service to the device's microphone and reverb system
 * services, so that audio captured by that service is written into the local microphone path. init
 * looks up the Micphone and RTSoundEffects services, applies the gain, data source and reverb
 * settings, and then starts an asynchronous bind. onServiceConnected stores the IOpenVoice proxy
 * and tells the caller's OpenVoiceCallback. start and isAvailable do nothing until that connection
 * exists, so call init, wait for onServiceConnected, then call start. stop releases the remote
 * side and unbinds. All state sits on one process-wide instance.
 */
package com.torrono.ott.blkg.iflytek;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.cmcc.media.Micphone;
import com.cmcc.media.RTSoundEffects;

import java.lang.reflect.Method;

import tv.yuyin.openvoice2.IOpenVoice;
import tv.yuyin.openvoice2.IOpenVoiceDataCallBack;

/**
 * <p>
 * 科大讯飞对外工具类
 */
public class IflytekExternalUtil {

    private static IflytekExternalUtil instance;
    private IOpenVoice mOpenVoice;

    private Context mContext;
    private RTSoundEffects mRTSoundEffects;
    private Micphone mMicroPhone;
    private OpenVoiceCallback mVoiceCallback;

    /**
     * Binder callback that the voice service calls with captured audio. length is the number of
     * bytes in bytes to write, and volume is the gain to apply before writing. Data is dropped
     * when init found no Micphone service.
     */
    private IOpenVoiceDataCallBack mOpenVoiceCallback = new IOpenVoiceDataCallBack.Stub() {
        @Override
        public void onData(byte[] bytes, int length, int volume) {
            if (mMicroPhone != null) {
                Log.e("wtf", "回调, bytes:" + bytes + ", length:" + length + ", volume:" + volume);
                mMicroPhone.setVolume(volume); // 设置增益
                mMicroPhone.writeMicData(bytes, 0, length);// 写通路
            }
        }
    };

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        // 连接
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.e("wtf", "绑定讯飞服务");
            // asInterface wraps the raw binder in a proxy that the other methods use for remote
            // calls.
            mOpenVoice = IOpenVoice.Stub.asInterface(iBinder);
            if (mVoiceCallback != null) {
                mVoiceCallback.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Android calls this when the service process dies. Clearing the proxy makes
            // isAvailable return false and makes start and stop skip their remote calls until the
            // service reconnects.
            mOpenVoice = null;
            if (mVoiceCallback != null) {
                mVoiceCallback.onServiceDisconnected();
            }
            Log.e("wtf", "解绑讯飞采音服务");
        }
    };

    private IflytekExternalUtil() {
    }

    public static synchronized IflytekExternalUtil getInstance() {
        if (instance == null) {
            instance = new IflytekExternalUtil();
        }
        return instance;
    }

    public void init(Context context, int defaultVolume, int dataSource, int mode, OpenVoiceCallback callback) {
        mContext = context;
        // getSystemService returns null when the platform has no service under this name, which is
        // why every later use of either service checks for null first.
        mMicroPhone = (Micphone) mContext.getSystemService("Micphone");
        mRTSoundEffects = (RTSoundEffects) mContext.getSystemService("RTSoundEffects");
        mVoiceCallback = callback;

        Log.e("wtf", "初始化：volume:" + defaultVolume + ", dataSource:" + dataSource + ", mode:" + mode);
        if (mMicroPhone != null) {
            mMicroPhone.initial();
            mMicroPhone.setVolume(defaultVolume); // 设置增益

            Log.e("wtf", "初始化mMicroPhone in");
            // setDataSource 并非所有设备都有,先检查
            Method[] methods = mMicroPhone.getClass().getMethods();
            for (int i = 0; i < methods.length; i++) {
                if ("setDataSource".equals(methods[i].getName())) {
                    mMicroPhone.setDataSource(dataSource);
                    break;
                }
            }
        }

        if (mRTSoundEffects != null) {
            mRTSoundEffects.setReverbMode(mode);// 设置混响
        }
        // bindService returns before the connection exists, so mOpenVoice is still null right
        // after init.
        bind();// bindService
    }

    /**
     * Clearing instance means the next getInstance builds a new object, which needs init again.
     */
    public void release() {
        if (mMicroPhone != null) {
            Log.e("wtf", "stop");
            mMicroPhone.release();
        }

        mContext = null;
        mVoiceCallback = null;
        mOpenVoice = null;
        mOpenVoiceCallback = null;
        instance = null;
    }

    /**
     * 是否支持
     */
    public boolean isAvailable() {
        // The result is false both when no service is connected and when the remote isActive call
        // throws.
        boolean result = false;
        if (mOpenVoice != null) {
            try {
                result = mOpenVoice.isActive();
                Log.e("wtf", "是否支持：" + result);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public void start() {
        // 开始讯飞采音
        if (mOpenVoice != null) {
            try {
                Log.e("wtf", "开始讯飞采音");
                // After registration, the service pushes audio chunks to onData on a binder
                // thread.
                mOpenVoice.registerDataCallback(mOpenVoiceCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        // 结束讯飞采音
        if (mOpenVoice != null) {
            try {
                Log.e("wtf", "结束讯飞采音");
                mOpenVoice.release();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Because this also unbinds, capturing again needs a new bind and a wait for
        // onServiceConnected.
        unbind();
    }

    /**
     * 绑定讯飞服务
     */
    public void bind() {
        if (mContext != null) {
            Intent intent = new Intent();
            intent.setAction("com.iflytek.xiri.openvoice");
            // Limiting the intent to this app's own package means the service is resolved only
            // there.
            intent.setPackage(mContext.getPackageName());
            Log.e("wtf", "开始讯飞绑定");
            // BIND_AUTO_CREATE starts the service if it is not already running.
            mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 结束讯飞绑定
     */
    public void unbind() {
        if (mContext != null) {
            Log.e("wtf", "解绑aidl");
            mContext.unbindService(mServiceConnection);
        }
    }


    /**
     * The ServiceConnection above forwards its two events here, and Android delivers those events
     * on the main thread.
     */
    public interface OpenVoiceCallback {

        void onServiceConnected();

        void onServiceDisconnected();
    }
}
