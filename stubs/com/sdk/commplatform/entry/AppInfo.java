// Stand-in for the "commplatform" pay/account SDK's app registration (a billing SDK, not rebuilt).
package com.sdk.commplatform.entry;

import android.content.Context;

public class AppInfo {
    private String appId;
    private String appKey;
    private Context ctx;
    private int versionCheckStatus;

    public void setAppId(String appId) { this.appId = appId; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public void setCtx(Context ctx) { this.ctx = ctx; }
    public void setVersionCheckStatus(int status) { this.versionCheckStatus = status; }
}
