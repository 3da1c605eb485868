/*
 * Receives Tinker's patch outcome, stops the patch process, reports the attempt to the backend
 * and, on success, stores the new patch hash so PatchHelper.applyPatch will not fetch the same URL
 * again. The old value reported is the stored hash, or the app version name when none is stored.
 * The new value is the static PatchHelper.PATCH_MD5, so it is only filled if applyPatch set it
 * earlier in this process.
 */
package com.torrono.ott.blkg.tinker.service;

import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.blkg.tinker.HttpUtil;
import com.torrono.ott.blkg.tinker.PatchHelper;
import com.torrono.kalaok2.util.CommonTools;
import com.torrono.tv.lib.core.config.BaseConfig;
import app.util.NetUtil;
import com.torrono.tv.lib.log.utils.SPUtils;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TinkerResultService extends DefaultTinkerResultService {


    private static final String TAG = "wtf";
    /**
     * Path appended to BaseConfig.URL_API for the status report.
     */
    private static final String URL_TINKER_STATUS_LOG = "/gsg/app/set-update-log-status";

    @Override
    public void onPatchResult(PatchResult result) {
        // A null result returns before the patch process is killed or any file is deleted.
        if (result == null) {
            Log.e(TAG, "TinkerResultService received null result!!!!");
            return;
        } else {
            Log.i(TAG, "TinkerResultService receive result:" + result.toString());
            // kill tinker进程
            TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
            // 后台日志记录
            String localPatchMd5 = SPUtils.getString(getApplicationContext(), PatchHelper.PATCH_NAME, PatchHelper.PATCH_KEY, "");
            String newPatchMd5 = PatchHelper.PATCH_MD5;
            if (TextUtils.isEmpty(localPatchMd5)) {
                // With no stored hash, as before the first successful patch, the app version name
                // is reported as the old version.
                localPatchMd5 = CommonTools.getVersionName(getApplicationContext());
            }
            // 新补丁与本地记录不同时才上报日志
            if (!localPatchMd5.equals(newPatchMd5)) {
                try {
                    HttpUtil.URL_API = BaseConfig.URL_API;
                    JSONObject jo = new JSONObject();
                    jo.put("appCode", BaseConfig.APP_CODE);
                    jo.put("updateType", PatchHelper.TYPE_UPDATE_PATCH);
                    jo.put("oldApkVersion", localPatchMd5);
                    jo.put("newApkVersion", newPatchMd5);
                    jo.put("userId", SPUtils.getString(getApplicationContext(), "sp_blkg", "userId", ""));
                    jo.put("mac", NetUtil.getMacAddress());
                    jo.put("result", result.isSuccess ? "success" : "fail");
                    Log.i(TAG, "tinker log:" + jo.toString());
                    String doPost = HttpUtil.doPost(BaseConfig.URL_API + URL_TINKER_STATUS_LOG, jo.toString());
                    Log.i(TAG, "日志：" + doPost);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (result.isSuccess) {
                // 修复成功 记录到sp中
                SPUtils.putString(getApplicationContext(), PatchHelper.PATCH_NAME, PatchHelper.PATCH_KEY, PatchHelper.PATCH_MD5);
                Log.i(TAG, "修复成功，重启生效");
            }
            // Removes the raw patch file whether or not the merge succeeded.
            deleteRawPatchFile(new File(result.rawPatchFilePath));
        }
    }
}
