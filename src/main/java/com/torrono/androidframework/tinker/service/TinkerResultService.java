/*
 * Handles the outcome of a Tinker patch attempt. When the stored patch version differs from the
 * running version name, it builds a JSON log of both versions, the user, MAC address and result,
 * fetches a token and posts the log with it. On success the running version name is stored, and
 * the raw patch file is removed either way.
 */
package com.torrono.androidframework.tinker.service;

import android.text.TextUtils;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

import app.config.BaseConfig;
import app.config.UserConfig;
import device.info.AppInfo;
import device.info.HardwareInfo;
import app.core.log.Logger;
import app.network.HttpClient;
import app.prefs.PrefsUtil;
import app.core.AppContext;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Explain 热修复结果回调服务
 */
public class TinkerResultService extends DefaultTinkerResultService {

    /**
     * Reports the patch result to the server when the version changed, stores the patch version on success
     * and deletes the raw patch file.
     */
    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            Logger.error("wtf", "TinkerResultService received null result!!!!");
            return;
        }
        Logger.info("wtf", "TinkerResultService receive result:" + result.toString());
        // Registered before the preference and network helpers below are called.
        AppContext.setApplication(getApplication());

        String patchMd5 = PrefsUtil.getString("tinker", "patchMd5", "");//上次热修复的版本
        //如果手机apk版本跟补丁版本一致更新过，说明手机apk是补丁版本，我们就不用再次上报了。
        String clientPatchMd5 = BaseConfig.versionName;//当前热修复的版本

        // Example: with no stored value, AppInfo gives "1.0" and versionName is "1.0.1", so the
        // two differ and a report goes out with oldApkVersion "1.0".
        if(TextUtils.isEmpty(patchMd5))patchMd5 = AppInfo.getVersionName();//第一次补丁,使用apk版本去上报信息
        if (!patchMd5.equals(clientPatchMd5)) {
            try {
                JSONObject logJson = new JSONObject();
                logJson.put("appCode", BaseConfig.appKey);
                logJson.put("updateType","patch");
                logJson.put("oldApkVersion", patchMd5);
                logJson.put("newApkVersion", clientPatchMd5);
                logJson.put("userId", UserConfig.getUserId());
                logJson.put("mac", HardwareInfo.getMacAddress2());
                logJson.put("result", result.isSuccess?"success":"fail");
                Logger.info("wtf", "tinker log:" + logJson.toString());

                // The token endpoint is posted with no header or body, and its response string
                // becomes the Authorization value for the log request.
                String token = HttpClient.post(BaseConfig.apiBaseUrl + "/isg/token", (Map) null, (JSONObject) null);
                Map header = new HashMap<>(1);
                header.put("Authorization", token);

                String responseStr = HttpClient.post(BaseConfig.apiBaseUrl + "/gsg/app/set-update-log-status", header, logJson);
                Logger.info("wtf", "日志：" + responseStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Stored only on success, so after a failure the next result is compared against the older
        // value and reported again.
        if(result.isSuccess){
            PrefsUtil.putString("tinker", "patchMd5", BaseConfig.versionName);
            Logger.info("wtf", "修复成功，重启生效");
        }

        File patchFile = new File(result.rawPatchFilePath);
        deleteRawPatchFile(patchFile);
    }
}
