/*
 * Binds to NetSpeedService and reads its current network speed text through the service's
 * MyBinder. The first getInstance call binds, and the connection callback stores the component
 * name and binder. While the connection object exists, each getUtilNetSpeed call replays that
 * callback to read a fresh value. unBindService drops both the connection and the shared instance,
 * so the next getInstance binds again.
 */
package com.torrono.ott.lib.base.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.torrono.ott.lib.base.common.service.NetSpeedService;

public class NetSpeedUtil {
    private Context mCon ;
    private String utilNetSpeed;
    private NetSpeedService.MyBinder myBinder;
    /**
     * Name and binder from the last onServiceConnected call, reused by getUtilNetSpeed to read the
     * speed again.
     */
    private ComponentName mComponentName;
    private IBinder mIbinder ;
    private static NetSpeedUtil mInstance ;
    private NetSpeedUtil.MyServiceConnection conn;
    private NetSpeedUtil(Context con){
        mCon = con ;
        conn = new NetSpeedUtil.MyServiceConnection() ;
        mCon.bindService(
                new Intent(mCon, NetSpeedService.class), conn,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * The first caller's context is kept; a later call with another context gets the same instance
     * until unBindService clears it.
     */
    public static NetSpeedUtil getInstance(Context con) {
        if (mInstance == null) {
            mInstance = new NetSpeedUtil(con);
        }
        return mInstance;
    }

    public String getUtilNetSpeed() {
        String netres = null ;
        if(conn!=null){
            // Before the bind callback has arrived mIbinder is null, so no read happens and the
            // result is the previous value, which is null at first.
            conn.onServiceConnected(mComponentName, mIbinder);
            netres = utilNetSpeed ;
        }else{
            // Reached only after unBindService has cleared the connection.
            netres = "获取当前网速失败" ;
        }
        return netres;
    }

    public void unBindService(){
        if(mCon!=null&&conn!=null){
            mCon.unbindService(conn);
            conn = null ;
            mInstance = null ;
        }
    }

    public void bindService(){
        if(mCon!=null){
            if(conn!=null){
                mCon.bindService(
                        new Intent(mCon, NetSpeedService.class), conn,
                        Context.BIND_AUTO_CREATE);
            }else{
                conn = new NetSpeedUtil.MyServiceConnection() ;
                mCon.bindService(
                        new Intent(mCon, NetSpeedService.class), conn,
                        Context.BIND_AUTO_CREATE);
            }
        }
    }

    public class MyServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //此时就能得到实例
            mComponentName = name ;
            mIbinder = service ;
            myBinder = (NetSpeedService.MyBinder)service;
            if(myBinder!=null) {
                utilNetSpeed = myBinder.getnetspeed();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

}
