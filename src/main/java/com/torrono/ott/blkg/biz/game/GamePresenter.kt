/*
 * Drives a game plugin page: it fetches EPG data for a page code, derives the plugin package name
 * and local APK path from that data, then decides whether to download, install or just launch the
 * game. The APK path is first built in init from the default package name and is rewritten once
 * EPG data arrives, so downloadOrOpenGame should run after requestEpgData has succeeded for its
 * version check and download URL to use the EPG. Network tasks are kept in taskList and coroutines
 * run in mainScope; disposeAsyncTasks cancels both. Every result reaches the page only through a
 * weak reference.
 */
package com.torrono.ott.blkg.biz.game

import android.app.DownloadManager
import android.content.Context
import android.os.Environment
import com.google.gson.Gson
import com.torrono.ott.blkg.Config
import com.torrono.androidframework.TvApplicationLike
import app.data.model.GameParams
import com.torrono.ott.blkg.base.IPresenter
import com.torrono.ott.blkg.biz.game.GameEpgExtKt.getApkClassName
import com.torrono.ott.blkg.biz.game.GameEpgExtKt.getApkUrl
import com.torrono.ott.blkg.biz.game.GameEpgExtKt.getApkVersion
import com.torrono.ott.blkg.biz.game.GameEpgExtKt.getAppName
import com.torrono.ott.blkg.biz.game.GameEpgExtKt.getGameCode
import com.torrono.ott.blkg.biz.game.GameEpgExtKt.getGameServerUrl
import com.torrono.ott.blkg.biz.game.GameEpgExtKt.getPackageName
import com.torrono.ott.blkg.biz.game.GameEpgExtKt.getResourceUrl
import com.torrono.ott.blkg.common.extension.logD
import com.torrono.ott.blkg.utils.DownloadUtils
import com.torrono.ott.blkg.utils.PluginUtil
import com.torrono.tv.lib.core.config.BaseConfig
import com.torrono.tv.lib.core.net.NetHelper
import com.torrono.tv.lib.core.net.callback.NetCallback
import com.torrono.tv.lib.core.net.request.EpgRequest
import com.torrono.tv.lib.core.net.response.epg.EpgBean
import com.torrono.tv.lib.core.net.response.epg.EpgResponse
import com.dralerio.droidplugin.pm.PluginManager
import io.reactivex.disposables.Disposable
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GamePresenter(page: IGamePage) : IPresenter {

    private val tag = "GamePresenter"

    /**
     * If the page has been garbage collected, every callback below is silently skipped instead of
     * keeping the page alive.
     */
    val viewRef: WeakReference<IGamePage> by lazy { WeakReference<IGamePage>(page) }
    private val taskList: ArrayList<Disposable> by lazy { ArrayList<Disposable>() }
    private val mainScope by lazy { MainScope() }
    private val downloadManager: DownloadManager by lazy {
        TvApplicationLike.getAppContext()
                .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }
    var epgBean: EpgBean? = null
        private set
    /**
     * Holds the full file path of the downloaded APK; its file name always follows the current
     * game package name.
     */
    private var apkPath: String

    /**
     * 请求EPG数据
     */
    fun requestEpgData(pageCode: String) {
        val request = EpgRequest(pageCode, Config.EPG_APP_VERSION)
        // The returned Disposable is kept so that disposeAsyncTasks can cancel the request.
        val task = NetHelper.getInstance().requestEpg(request, object : NetCallback<EpgResponse> {
            override fun onSuccess(response: EpgResponse?) {
                response?.let {
                    epgBean = response.epg
                    // Only the file name is swapped and the directory is kept, e.g.
                    // ".../Download/com.torrono.yunlvyingxiong.apk" becomes ".../Download/<EPG
                    // package>.apk".
                    apkPath = "${File(apkPath).parent}/${getGamePackageName()}.apk"
                    epgBean?.let { viewRef.get()?.onBindData(it) }
                }
            }

            override fun onError(error: String) {
                viewRef.get()?.onError(error)
            }
        })

        taskList.add(task)
    }

    /**
     * 安装包文件是否存在
     */
    private fun apkExists(): Boolean {
        val f = File(apkPath)
        return f.exists() && f.isFile
    }

    /**
     * 是否已安装插件
     */
    fun apkInstalled(): Boolean {
        val packageName = getGamePackageName()
        return PluginUtil.checkIfPluginInstalled(packageName)
    }

    /**
     * 更新或启动游戏
     */
    fun downloadOrOpenGame() {
        // A download is needed when the EPG version is newer than the saved one, when no
        // successful download was recorded for this path, or when the file is missing; otherwise
        // the game is only installed if needed and then launched.
        if (isNewVersion() || !Config.getFileDownloadStatus(apkPath) || !apkExists()) {
            val apkUrl = epgBean?.let { getApkUrl(it) }
            if (apkUrl != null) {
                downloadAndInstallAsync(apkUrl)
            } else {
                viewRef.get()?.onError("安装失败")
            }
        } else {
            if (PluginUtil.checkIfPluginInstalled(getGamePackageName())) {
                viewRef.get()?.launchGame()
            } else {
                // Installation runs on the IO dispatcher, and the page is notified back on the
                // main dispatcher.
                mainScope.launch {
                    val installed = withContext(Dispatchers.IO) {
                        installGamePlugin()
                    }
                    if (installed) viewRef.get()?.launchGame() else viewRef.get()?.onError("安装失败")
                }
            }
        }
    }

    /**
     * 下载并安装，下载成功后保存下载状态和版本号
     */
    private fun downloadAndInstallAsync(apkUrl: String?): Job {
        return mainScope.launch {
            val installed = withContext(Dispatchers.IO) {
                val downloadFile = File(apkPath)
                // A directory left at the APK path is removed first so that the download can write
                // a regular file there.
                if (downloadFile.isDirectory) {
                    downloadFile.delete()
                }
                // Called from the IO dispatcher, so the page receives startDownload off the main
                // thread.
                viewRef.get()?.startDownload()
                if (DownloadUtils.syncDownload(apkUrl, File(apkPath))) {
                    // The status and version are saved before installing, so if installation
                    // fails, the next call skips the download and only retries the install.
                    Config.saveFileDownloadStatus(apkPath, true)
                    saveGameVersionToConfig()
                    installGamePlugin()
                } else {
                    false
                }
            }
            if (installed) viewRef.get()?.launchGame() else viewRef.get()?.onError("安装失败")
        }
    }

    private fun deleteFile(path: String) {
        val f = File(path)
        if (f.exists()) {
            f.delete()
        }
    }

    /**
     * 是否加载最新版本
     */
    private fun isNewVersion(): Boolean {
        // Without EPG the version falls back to 100, e.g. a stored version of 3 gives 100 > 3, so
        // a download is attempted; the URL is then null and the page gets an error.
        return (if (epgBean != null) getApkVersion(epgBean!!) else 100) > Config.getGameVersion(getGamePackageName())
    }

    /**
     * 安装游戏插件
     */
    internal fun installGamePlugin(): Boolean {
        // Stays -100 when the plugin manager is not connected or the install throws, so only a
        // result of exactly 1 counts as success.
        var res = -100
        val pluginManager = PluginManager.getInstance()
        if (pluginManager.isConnected) {
            try {
                // 更新或安装
                res = PluginUtil.installPlugin(apkPath, getGamePackageName())
            } catch (e: Exception) {
                logD("捕获安装时的异常：" + e)
            }

        }
        return res == 1
    }

    /**
     * The version is stored under the package name; nothing is stored while no EPG data is loaded.
     */
    internal fun saveGameVersionToConfig() {
        epgBean?.let {
            Config.saveGameVersion(getGamePackageName(), getApkVersion(it))
        }
    }

    /**
     * Before EPG data arrives, every EPG-derived field is null, and Gson omits null fields from
     * the JSON by default.
     */
    fun generateGameParam(): String {
        val params = GameParams()
        params.userId = Config.USER_ID
        params.userType = Config.ORDER_TYPE
        params.freeMode = BaseConfig.APP_CODE
        params.appCode = BaseConfig.APP_CODE
        params.channel = BaseConfig.CHANNEL_CODE
        params.apiService = BaseConfig.URL_API
        params.extra = ""
        params.resourceUrl = epgBean?.let { getResourceUrl(it) }
        params.gameServerUrl = epgBean?.let { getGameServerUrl(it) }
        params.packageName = epgBean?.let { getPackageName(it) }
        params.apkClassName = epgBean?.let { getApkClassName(it) }
        params.appName = epgBean?.let { getAppName(it) }
        params.gameCode = epgBean?.let { getGameCode(it) }
        return Gson().toJson(params)
    }

    /**
     * cancelChildren stops running coroutines but leaves mainScope usable for later launches.
     */
    override fun disposeAsyncTasks() {
        for (task in taskList) {
            if (!task.isDisposed) task.dispose()
        }
        mainScope.coroutineContext.cancelChildren()
    }

    companion object {
        const val DEFAULT_PACKET_NAME = "com.torrono.yunlvyingxiong"
    }

    // ****************** set / get  ******************
    fun getGamePackageName(): String {
        // Falls back to the default package name both when there is no EPG data and when the EPG
        // carries no package name.
        epgBean?.let {
            val packageName = getPackageName(it)
            return if (packageName != null) packageName else DEFAULT_PACKET_NAME
        }
        return DEFAULT_PACKET_NAME
    }


    // ****************** 初始处理  ******************
    init {

        // epgBean is still null at this point, so the initial file name always uses the default
        // package name.
        val parentPath = TvApplicationLike.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
        apkPath = "$parentPath/${getGamePackageName()}.apk"
    }

}
