/*
 * Holds one shared binding to `NetSpeedService` and reads a speed string from its binder. The
 * constructor binds at once. When the service connects, the callback stores the component name and
 * binder in this object's fields. `getUtilNetSpeed` calls that callback again with the stored
 * values, so each call pulls a fresh value from the service's binder. Before the first connection
 * the binder is null, so the result stays null. `unBindService` releases the binding and clears
 * the singleton, so the next `getInstance` binds anew.
 */
package com.torrono.ott.lib.universal.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.torrono.ott.lib.universal.common.service.NetSpeedService;

/**
 * 获取网速的Util
 * 当使用完毕后得调用unBindService()方法解除绑定，释放对象。
 */
public class NetSpeedUtil {
    private Context mCon;
    private MyServiceConnection conn;
    private String utilNetSpeed;
    private ComponentName mComponentName;
    private IBinder mIbinder;
    private static NetSpeedUtil mInstance;//单例

    /**
     * The context given here is kept for the life of the instance and is used for every later bind
     * and unbind.
     */
    private NetSpeedUtil(Context con){
        this.mCon = con;
        conn = new MyServiceConnection();
        // 绑定NetSpeedService
        mCon.bindService(
                new Intent(mCon, NetSpeedService.class), conn,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * 单例
     */
    public static NetSpeedUtil getInstance(Context con){
        // Only the context from the first call is used; later contexts are ignored until
        // `unBindService` clears the instance.
        if(mInstance==null){
            mInstance = new NetSpeedUtil(con);
        }
        return mInstance;
    }

    /**
     * 获取当前网速
     */
    public String getUtilNetSpeed() {
        if (conn != null) {
            // Calling the callback directly re-reads the speed on the caller's thread from the
            // stored binder.
            conn.onServiceConnected(mComponentName , mIbinder);
            return utilNetSpeed;
        } else {
            // This message is returned only after `unBindService`, to callers still holding the
            // old instance.
            return "获取当前网速失败";
        }
    }

    /**
     * 注销绑定
     */
    public void unBindService(){
        // After the first unbind `conn` is null, so a second call does nothing.
        if(mCon!=null && conn!=null){
            mCon.unbindService(conn);
            conn = null;
            mInstance = null;
        }
    }
    /**
     * 重新绑定
     */
    public void bindService(){
        if(mCon!=null){

            // Binds again with the existing connection, or with a new one if `unBindService`
            // dropped it.
            if(conn!=null){
                mCon.bindService(
                        new Intent(mCon, NetSpeedService.class), conn,
                        Context.BIND_AUTO_CREATE);
            }else{
                conn = new MyServiceConnection();
                mCon.bindService(
                        new Intent(mCon, NetSpeedService.class), conn,
                        Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * 定义ServiceConnection
     */
    public class MyServiceConnection implements ServiceConnection{

        /**
         * Disconnection changes nothing; the stored binder and last speed stay in place.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        // 服务被绑定成功之后执行
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mComponentName = name;
            mIbinder = service;
            // The binder must be the service's `MyBinder`; a null binder leaves the previous speed
            // unchanged.
            myBinder = (NetSpeedService.MyBinder) service;
            if(myBinder!=null){
                utilNetSpeed = myBinder.getnetspeed();
            }
        }
    }

    private NetSpeedService.MyBinder myBinder;
}
