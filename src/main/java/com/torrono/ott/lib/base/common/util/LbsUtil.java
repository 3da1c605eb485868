package com.torrono.ott.lib.base.common.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LbsUtil {
	
	private Context mCon;
	private LbsCallBack mCallBack;
	private LocationClient mLocationClient;
	private boolean mIsLocationing;
	
	public LbsUtil(Context con, LbsCallBack callBack) {
		mCon = con;
		mCallBack = callBack;
		mLocationClient = new LocationClient(mCon);
		mLocationClient.registerLocationListener(mLoactionListener);
	}

	public void startLoaction(){
		if(mIsLocationing == false){
			if(mLocationClient == null){
				mLocationClient = new LocationClient(mCon);
				mLocationClient.registerLocationListener(mLoactionListener);
			}
			try {
				final int SPACE_TIME = 1000; 
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(false);
				option.setCoorType("bd09ll");
				option.setScanSpan(SPACE_TIME);
				option.setAddrType("all");
				mLocationClient.setLocOption(option);
				mLocationClient.start();
				mIsLocationing = true;
			} catch(Exception e){
				mIsLocationing = false;
				mLocationClient.stop();
				e.printStackTrace();
			}
		}
	}
	
	private BDLocationListener mLoactionListener = new BDLocationListener() {
		
		@Override
		public void onReceivePoi(BDLocation bdLocation) {
			if(mCallBack != null){
				mCallBack.callBack("");
			}
			mIsLocationing = false;
			mLocationClient.stop();
			mLocationClient = null;
		}
		
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			if(mCallBack != null){
				if(bdLocation == null){
					mCallBack.callBack("");
				} else{
					String province = bdLocation.getProvince();
					String addrStr = bdLocation.getAddrStr();
					String cityName = bdLocation.getCity();
					mCallBack.callBack(province, cityName, addrStr);
				}
			}
			mIsLocationing = false;
			mLocationClient.stop();
			mLocationClient = null;
		}

	};
	
	public static interface LbsCallBack {
		public void callBack(Object ... objArr);
	}
	
}
