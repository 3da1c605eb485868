/*
 * Drives the app's self-update. checkVersion asks the server for an update, stores the package URL
 * from the reply and tells the weakly held view to show a dialog. downloadApk then fetches the
 * package to external storage on an IO thread and, if the download succeeds, calls installApk.
 * installApk opens the system installer only when the package name and signatures match the
 * running app. The steps share state through apkUrl and apkFile: downloadApk does nothing until a
 * successful check has set apkUrl, and it sets apkFile before installApk reads it.
 */
package com.torrono.ott.blkg.biz.version

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import com.google.gson.reflect.TypeToken
import com.torrono.androidframework.TvApplicationLike
import com.torrono.ott.blkg.base.BasePresenter
import com.torrono.ott.blkg.common.extension.yes
import com.torrono.ott.blkg.utils.ActivityManagerUtils
import com.torrono.ott.blkg.utils.DownloadUtils
import com.torrono.tv.lib.core.config.BaseConfig
import com.torrono.tv.lib.core.net.NetHelper
import com.torrono.tv.lib.core.net.callback.NetCallback
import com.torrono.tv.lib.core.net.request.CheckVersionRequest
import com.torrono.tv.lib.core.net.response.CheckVersionResponse
import app.json.GsonUtil
import app.util.NetUtil
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 描述：版本更新
 *
 */
class VersionPresenter(view: IVersionView) : BasePresenter() {

    /**
     * Held weakly so the presenter does not keep the view alive. The reference is created lazily
     * from the constructor argument on first use.
     */
    private val viewRef by lazy { WeakReference(view) }

    private var apkUrl: String? = null
    private var apkFile: File? = null

    /**
     * 检查版本
     */
    fun checkVersion() {

        val request = CheckVersionRequest().apply {
            channelCode = BaseConfig.CHANNEL_CODE
            versionCode = 638
            productCode = BaseConfig.PRODUCT_CODE
            mac = NetUtil.getMacAddress()
        }

        // The returned task is kept in taskList along with the presenter's other requests.
        taskList.add(NetHelper.getInstance().checkVersion(request, object : NetCallback<CheckVersionResponse> {
            override fun onSuccess(response: CheckVersionResponse?) {
                apkUrl = response?.dat

                // For this channel, dat is a JSON object that maps platform keys to URLs, and the
                // entry for BaseConfig.PLATFORM is picked. If the map is null or lacks that key,
                // apkUrl becomes null and a later downloadApk does nothing.
                if (BaseConfig.CHANNEL_CODE == "mobile_shandong") {
                    val mapType = object : TypeToken<HashMap<String, String>>() {}.type
                    val map: HashMap<String, String>? = GsonUtil.fromJson(apkUrl, mapType)
                    apkUrl = map?.get(BaseConfig.PLATFORM)
                }

                // Code 0 shows the dialog with false and code 1 with true. A null response or any
                // other code shows nothing.
                when (response?.upgradeCode) {
                    0 -> {
                        viewRef.get()?.onShowDialog(response?.descr, false)
                    }
                    1 -> {
                        viewRef.get()?.onShowDialog(response?.descr, true)
                    }
                }
            }

            // Failures are dropped, so apkUrl keeps its earlier value and no dialog appears.
            override fun onError(message: String?) {}
        }))
    }

    /**
     * 下载apk
     */
    fun downloadApk() = MainScope().launch {
        // The block yields null when apkUrl is null; otherwise it yields the result of
        // syncDownload, which then decides whether installApk runs.
        val state = withContext(Dispatchers.IO) {
            apkUrl?.let {
                // The file name comes from the URL and the file sits in the external storage root.
                // Any older file with that name is deleted so the download starts fresh.
                apkFile = File(Environment.getExternalStorageDirectory(), DownloadUtils.getNameFromUrl(apkUrl))
                if (apkFile?.exists() == true) {
                    apkFile?.delete()
                }
                DownloadUtils.syncDownload(it, apkFile)
            }
        }

        state?.yes {
            installApk(TvApplicationLike.getAppContext())
        }
    }


    /**
     * 安装apk
     */
    private fun installApk(context: Context) {
        apkFile?.let {
            if (it.exists() && hasSameSignature(context, it)) {
                // 放开文件权限，让安装程序能读取apk
                it.setExecutable(true, false)
                it.setReadable(true, false)
                it.setWritable(true)

                // FLAG_ACTIVITY_NEW_TASK is needed because the installer is started from the
                // application context, not from an activity.
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    setDataAndType(Uri.fromFile(it), "application/vnd.android.package-archive")
                }
                context.startActivity(intent)
                // All tracked activities are closed once the installer has been launched.
                ActivityManagerUtils.getInstance().finishAllActivity()
            }
        }
    }

    /**
     * 校验apk包名及签名与当前应用一致
     */
    private fun hasSameSignature(context: Context, file: File): Boolean {
        return try {
            val pm = context.packageManager
            // An archive the package manager cannot parse gives null, so the install is skipped.
            val archive = pm.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_SIGNATURES) ?: return false
            if (archive.packageName != context.packageName) return false
            val installed = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            val archiveSigs = archive.signatures
            val installedSigs = installed.signatures
            if (archiveSigs.isNullOrEmpty() || installedSigs.isNullOrEmpty()) return false
            // Comparing sets ignores order and duplicates: [A] against [A] matches, but [A, B]
            // against [A] does not. Any exception also returns false, which blocks the install.
            archiveSigs.toSet() == installedSigs.toSet()
        } catch (e: Exception) {
            false
        }
    }
}
