// Stand-in for Huan's pay SDK (a billing service, not rebuilt): holds the callback that its pay
// screen answers.
package tv.huan.sdk.pay2.sdk.utils;

import tv.huan.sdk.pay2.sdk.bean.HuanSdkCallBack;

public class SingleCallBack {
    private static final SingleCallBack INSTANCE = new SingleCallBack();
    private HuanSdkCallBack mCallBack;

    public static SingleCallBack getInstance() {
        return INSTANCE;
    }

    public void setmCallBack(HuanSdkCallBack callBack) {
        mCallBack = callBack;
    }

    public HuanSdkCallBack getmCallBack() {
        return mCallBack;
    }
}
