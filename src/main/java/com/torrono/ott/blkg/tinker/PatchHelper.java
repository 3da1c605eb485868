/*
 * Fetches and installs Tinker hot-fix patches. applyPatch posts a device descriptor to the upgrade
 * endpoint on a background thread and reads the patch URL from the reply's "dat" field. It then
 * compares the MD5 of that URL with the value saved under PATCH_NAME/PATCH_KEY, and only when they
 * differ does it download the patch into the app's files directory and pass the path to
 * TinkerInstaller. The URL hash is also kept in the static PATCH_MD5, which the result service
 * reads when Tinker reports the outcome, so applyPatch must get that far first. applyPatchTest
 * skips the network and installs a patch.apk already in the external cache directory.
 */
package com.torrono.ott.blkg.tinker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.tv.lib.core.config.BaseConfig;
import app.util.NetUtil;
import com.torrono.tv.lib.log.utils.SPUtils;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.security.MessageDigest;

import org.json.JSONObject;

public class PatchHelper {
    /**
     * Preference file name and key that hold the hash of the last successfully applied patch URL;
     * TinkerResultService reads and writes the same pair.
     */
    public static final String PATCH_NAME = "tinker";
    public static final String PATCH_KEY = "patchMd5";
    public static final String API_UPGRADE = "apk/check-apk-upgrade";

    /**
     * Sent as updateType when the patch result is reported.
     */
    public static final String TYPE_UPDATE_PATCH = "patch";
    /**
     * MD5 of the latest patch URL, assigned only in applyPatch; it stays null if applyPatch never
     * reaches that step, as when only applyPatchTest runs.
     */
    public static String PATCH_MD5 = null;

    /**
     * 热修复测试：合并外部缓存目录中的本地补丁
     *
     * @param context
     */
    public static void applyPatchTest(Context context) {
        final Context context1 = context;
        Log.e("wtf", "热修复测试本地...");
        // getExternalCacheDir returns null when external storage is unavailable, and then nothing
        // is attempted.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            return;
        }
        final String patchPath = cacheDir.getAbsolutePath() + File.separator + "patch.apk";
        Log.e("wtf", "热修复测试本地差分包路径..." + patchPath);
        // The existence check and the install run off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(patchPath);
                if (file.exists()) {
                    //start to merge patch
                    Log.e("wtf", "热修复测试本地开始合并...");
                    TinkerInstaller.onReceiveUpgradePatch(context1, patchPath);
                }
            }
        }).start();
    }

    /**
     * 热修复：向后台查询补丁地址，下载后交给 tinker 合并
     *
     * @param context
     */
    public static void applyPatch(Context context) {
        if (context == null) {
            return;
        }
        final Context context1 = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jo = new JSONObject();
                    // 渠道
                    jo.put("channelCode", BaseConfig.CHANNEL_CODE);
                    // 版本号
                    jo.put("versionCode", -1);
                    // 产品编码
                    jo.put("productCode", BaseConfig.PRODUCT_CODE);
                    jo.put("mac", NetUtil.getMacAddress());
                    // 请求类型
                    jo.put("type", 2);
                    Log.e("wtf" ,"patch params:" + jo.toString());
                    // Sets HttpUtil's static base URL before the call; the result service makes
                    // the same assignment before its own post.
                    HttpUtil.URL_API=BaseConfig.URL_API;
                    String doPost = HttpUtil.doPost(BaseConfig.URL_API + API_UPGRADE, jo.toString());
                    Log.e("wtf", "patch response:" + doPost);

                    // A reply that is not valid JSON throws here and is caught below, so nothing
                    // is downloaded.
                    JSONObject response = new JSONObject(doPost);
                    // 升级状态
                    int upgradeCode = response.optInt("upgradeCode", -1);
                    Log.e("wtf" ,"patch response:upgradeCode =  " + upgradeCode);

                    // upgradeCode defaults to -1 when the field is absent, so only an explicit 0
                    // or 1 continues; any other value just logs.
                    if (0 == upgradeCode || 1 == upgradeCode) {
                        String patchUrl = response.optString("dat", "");
                        if (TextUtils.isEmpty(patchUrl)) {
                            Log.e("wtf" , "差分包地址没有配置");
                            return;
                        }
                        // The hash covers the URL string, not the file contents, so a new file
                        // published at an unchanged URL counts as already applied.
                        PATCH_MD5 = encrypt(patchUrl);
                        String localPatchMd5 = SPUtils.getString(context1, PATCH_NAME, PATCH_KEY, "");
                        Log.e("wtf", "localPatchMd5:-->" + localPatchMd5 + ", patchMd5-->" + PATCH_MD5);
                        // Only a differing hash leads to a download; the empty default stored
                        // before any successful patch differs from any non-empty hash.
                        if (!localPatchMd5.equals(PATCH_MD5)) {
                            final String patchPath = context1.getFilesDir().getAbsolutePath() + File.separator + "patch.apk";
                            PatchDownloadUtil.downloadPackage(patchUrl, patchPath, new PatchDownloadUtil.IPackageDownloadCallback() {
                                @Override
                                public void onPackageDownloadProgress(int progress) {
                                }

                                @Override
                                public void onPackageDownloadSuccess(String saveFileName) {
                                    Log.e("wtf", "下载完成，开始修复...");
                                    // Tinker delivers the merge outcome to
                                    // TinkerResultService.onPatchResult.
                                    TinkerInstaller.onReceiveUpgradePatch(context1, patchPath);
                                }

                                @Override
                                public void onPackageDownloadFailure() {
                                    // A failure is only logged and the stored hash is untouched,
                                    // so the next applyPatch call tries again.
                                    Log.e("wtf", "下载失败-_-、...");
                                }
                            });
                        } else {
                            Log.e("wtf", "已经是最新，不需要修复");
                        }
                    } else {
                        Log.e("wtf", "后台暂无配置更新");
                    }
                } catch (Exception e) {
                    Log.e("wtf", "接口请求失败：" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 计算字符串的 MD5 十六进制摘要，出错时返回空串
     */
    public static String encrypt(String str) {
        // Any exception yields "", including a null str, whose getBytes call throws inside the
        // try.
        String encryptHttpUrl = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes("UTF8"));
            byte s[] = md.digest();
            for (int i = 0; i < s.length; i++) {
                // Masking with 0xFF and OR-ing 0xFFFFFF00 forces an eight-digit hex string, and
                // substring(6) keeps the last two; byte 0x0A gives "ffffff0a", then "0a", so 16
                // bytes give 32 lowercase hex characters.
                encryptHttpUrl += Integer.toHexString((s[i] & 0x000000FF) | 0xFFFFFF00).substring(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
            encryptHttpUrl = "";
        }
        return encryptHttpUrl;
    }
}
