package com.torrono.ott.blkg.tinker.service;

import android.text.TextUtils;
import android.util.Log;

import com.google.a.a.a.a.a.a_2;
import com.torrono.ott.blkg.tinker.HttpUtil;
import com.torrono.ott.blkg.tinker.PatchHelper;
import com.torrono.ott.blkg.utils.PackageUtil;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.utils.NetUtil;
import com.torrono.tv.lib.core.utils.SPUtils;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

import org.b.b_2;
import org.b.c_2;

public class TinkerResultService extends DefaultTinkerResultService {


    private static final String TAG = "wtf";
    private static final String URL_TINKER_STATUS_LOG = "/gsg/app/set-update-log-status";

    @Override
    public void onPatchResult(PatchResult result) {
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
                localPatchMd5 = PackageUtil.getVersionName(getApplicationContext());
            }
            // 新补丁与本地记录不同时才上报日志
            if (!localPatchMd5.equals(newPatchMd5)) {
                try {
                    HttpUtil.URL_API = BaseConfig.URL_API;
                    c_2 jo = new c_2();
                    jo.a("appCode", (Object) BaseConfig.APP_CODE);
                    jo.a("updateType", (Object) PatchHelper.TYPE_UPDATE_PATCH);
                    jo.a("oldApkVersion", (Object) localPatchMd5);
                    jo.a("newApkVersion", (Object) newPatchMd5);
                    jo.a("userId", (Object) SPUtils.getString(getApplicationContext(), "sp_blkg", "userId", ""));
                    jo.a("mac", (Object) NetUtil.getMacAddress());
                    jo.a("result", (Object) (result.isSuccess ? "success" : "fail"));
                    Log.i(TAG, "tinker log:" + jo.toString());
                    String doPost = HttpUtil.doPost(BaseConfig.URL_API + URL_TINKER_STATUS_LOG, jo.toString());
                    Log.i(TAG, "日志：" + doPost);
                } catch (b_2 e) {
                    a_2.a(e);
                }
            }
            if (result.isSuccess) {
                // 修复成功 记录到sp中
                SPUtils.putString(getApplicationContext(), PatchHelper.PATCH_NAME, PatchHelper.PATCH_KEY, PatchHelper.PATCH_MD5);
                Log.i(TAG, "修复成功，重启生效");
            }
            deleteRawPatchFile(new File(result.rawPatchFilePath));
        }
    }
}
