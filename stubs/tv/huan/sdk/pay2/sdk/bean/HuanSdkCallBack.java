// Stand-in for Huan's pay SDK (a billing service, not rebuilt): the payment result callback.
package tv.huan.sdk.pay2.sdk.bean;

public interface HuanSdkCallBack {
    void callBack(int state, String log);
}
