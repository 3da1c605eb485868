/*
 * Bridges a payment request from Lua. pay stores both Lua callback handles, then at once calls the
 * success handle with a fixed success message and releases it. No store is contacted, and the
 * failure handle is stored but not called. ShowToast shows short messages on the held Activity.
 */
package com.torrono.lrcsparkour.thirdparty;

import android.app.Activity;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Payment {
    private int payResultCode = 0;

    private Activity context = null;

    public int success_callback = 0;
    public int failed_callback = 0;
    
    public Payment(Activity context) {
        this.context = context;
    }

	public int getPayResultCode() {
		return payResultCode;
	}

	public void setPayResultCode(int payResultCode) {
		this.payResultCode = payResultCode;
	}

    public void pay(String toolsAlias, int success_callBack, int failed_callBack){
        this.success_callback = success_callBack;
        this.failed_callback = failed_callBack;

        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(success_callBack,"支付成功");
        Cocos2dxLuaJavaBridge.releaseLuaFunction(success_callBack);
    }

    public void ShowToast(String str){
        Toast.makeText(context,str,Toast.LENGTH_SHORT).show();

    }



}
