/*
 * Exposes app functions to JavaScript running in a WebView. Each @JavascriptInterface method can
 * be called from page script. Results return to the page either as return values or as script that
 * runScript runs against the page's WebCallback and AndroidCallback objects. WebView calls these
 * methods off the UI thread, so the methods that touch the WebView, toasts, dialogs or the
 * play-screen launch post their work with runOnUiThread. Config and tracking values are read and
 * written through shared static stores (BaseConfig, UserConfig, PageTrackState), so a value one
 * page sets is returned by later getConfigs calls from any bridge. installPlugin, installApk,
 * deleteFile and downloadFile check a page-given path with isInPageDir before acting on it.
 */
package app.web.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.bean.JumpPlayPageBean;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.enums.JumpPlayPageEnum;
import com.torrono.kalaok2.enums.PkType;
import com.torrono.kalaok2.enums.PlayMode;
import com.torrono.kalaok2.net.respone.PkMatchBean;
import com.torrono.tv.lib.newtv.log.NewTvLogUtil;
import com.torrono.tv.lib.utils.download.DownloadHelper;
import com.torrono.tv.lib.utils.generator.UserIdGeneratorUtil;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.core.log.Logger;
import app.core.stack.ActivityStack;
import app.download.DownloadListener;
import app.json.GsonUtil;
import app.net.HttpManager;
import app.plugin.PluginProvider;
import app.play.content.GlobalPlayHelper;
import app.play.content.ContentPlaylist;
import app.play.content.PlayModeStore;
import app.prefs.FileUtils;
import app.prefs.PrefsUtil;
import app.tracklog.PageTrackState;
import app.util.DisplayUtils;
import app.util.StringUtils;
import device.info.VolumeUtils;
import device.info.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebJsBridge extends JsBridgeBase {

    /**
     * Shared by all bridges and never decremented. Each constructor takes the current value as its
     * webTaskId and then increments it, so the first bridge gets 0, the second 1 and the third 2.
     */
    public static int instanceCount = 0;

    public int webTaskId = 0;

    public WebJsBridge(Activity activity, WebView webView) {
        super(activity, webView);
        webTaskId = instanceCount;
        instanceCount++;
    }

    /**
     * observeForever is not tied to any lifecycle, so the observer stays attached until
     * unregisterMessageObserver removes this same messageObserver instance.
     */
    public void registerMessageObserver() {
        LiveEventBus.get().with("message_to_web", String.class).observeForever(messageObserver);
    }

    public void unregisterMessageObserver() {
        LiveEventBus.get().with("message_to_web", String.class).removeObserver(messageObserver);
    }

    /**
     * Each String posted on "message_to_web" is pasted unquoted as the argument of
     * WebCallback.onMessage, so the sender must post script text such as an object literal. For
     * example, posting {"a":1} runs WebCallback.onMessage({"a":1}).
     */
    public Observer<String> messageObserver = message -> {
        Logger.i(tag, "接收到给H5的消息：" + message);
        Logger.i("yyds", "接收到给H5的消息：" + message);
        runScript("WebCallback.onMessage(" + message + ")");
    };

    @JavascriptInterface
    public int getWebTaskId() {
        // Returns the creation number assigned in the constructor, letting the page tell bridges
        // apart.
        return webTaskId;
    }

    @JavascriptInterface
    public String getConfigs(String key) {
        // Unknown keys fall through to default and return this empty string. The key must be
        // non-null, because a switch on a null String throws NullPointerException. A null config
        // field is returned as null, except for orderContentCode, which goes through emptyIfNull.
        String ret = "";
        switch (key) {
            case "entry"://入口
                ret = UserConfig.entryPoint;
                break;
            case "appCode"://appKey
                ret = BaseConfig.appKey;
                break;
            case "productCode"://app名字
                ret = BaseConfig.appName;
                break;
            case "channelCode"://app渠道
                ret = BaseConfig.channel;
                break;
            case "carrier"://账号
                ret = UserConfig.loginAccount;
                break;
            case "platform"://平台
                ret = BaseConfig.deviceType;
                break;
            case "apiUrl"://api接口地址
                ret = BaseConfig.apiBaseUrl;
                break;
            case "epgUrl":
                ret = BaseConfig.h5CdnUrl;
                break;
            case "resourceUrl"://资源地址
                ret = BaseConfig.resourceUrl;
                break;
            case "userId"://用户id
                ret = UserConfig.getUserId();
                break;
            case "orderCode":
                ret = UserConfig.productId;
                break;
            case "cityCode":
                ret = UserConfig.zoneCode;
                break;
            case "role":
                ret = UserConfig.userRole;
                break;
            case "deviceCode":
                ret = "123456";
                break;
            case "orderType":
                ret = UserConfig.getOrderType();
                break;
            case "accessCode":
                // These keys read the shared PageTrackState singleton. accessCode, accessType and
                // accessJsonData are also written by setConfigs, so a value set there comes back
                // here on the next call.
                ret = PageTrackState.getInstance().getPortal();
                break;
            case "accessType":
                ret = PageTrackState.getInstance().getColumn();
                break;
            case "sourceCode":
                ret = PageTrackState.getInstance().getPreviousPortal();
                break;
            case "sourceType":
                ret = PageTrackState.getInstance().getPreviousColumn();
                break;
            case "homeCode":
                ret = PageTrackState.getInstance().getExtra();
                break;
            case "accessJsonData":
                ret = PageTrackState.getInstance().getPage();
                break;
            case "orderAccessJsonData":
                ret = PageTrackState.getInstance().getEntry();
                break;
            case "userAvatar":
                ret = UserConfig.getUserAvatar();
                break;
            case "orderContentCode":
                ret = StringUtils.emptyIfNull(UserConfig.apkSign);
                break;
            case "strengthenToken": // 强业务接口的 access_token
                ret = HttpManager.getAccessToken();
                break;
            default:
                break;
        }

        return ret;
    }

    @JavascriptInterface
    public void setConfigs(String name, String value) {
        // Only entry, accessCode, accessType, accessJsonData and orderContentCode are writable,
        // using the same names getConfigs reads. Any other name is ignored, and nothing tells the
        // caller so.
        switch (name) {
            case "entry":
                UserConfig.entryPoint = value;
                break;
            case "accessCode":
                Logger.i("accessLog", "updateAccessCode = [" + value + "]");
                PageTrackState.getInstance().setPortal(value);
                break;
            case "accessType":
                Logger.i("accessLog", "updateAccessType = [" + value + "]");
                PageTrackState.getInstance().setColumn(value);
                break;
            case "accessJsonData":
                Logger.i("accessLog", "setExtraJsonData = [" + value + "]");
                PageTrackState.getInstance().setPage(value);
                break;
            case "orderContentCode":
                // Stored through emptyIfNull, so a later getConfigs("orderContentCode") never
                // returns null.
                UserConfig.apkSign = StringUtils.emptyIfNull(value);
                break;
            default:
                break;
        }
    }

    @JavascriptInterface
    public boolean installPlugin(String path) {
        // The asset name is the text after the last '/'. "/x/cache/game.apk" gives "game.apk"; a
        // path with no slash gives lastIndexOf -1, so the whole path is used.
        String assetName = path.substring(path.lastIndexOf("/") + 1);
        // isInPageDir runs first and short-circuits, so the provider never receives a path outside
        // the page folders. A provider result of 1 counts as success.
        boolean ret = isInPageDir(path) && 1 == PluginProvider.installPlugin(activity, path, assetName);
        if (ret) {
            // The archive's version code is stored under the asset name in the "plugin" prefs,
            // where isGameNewVersion reads it. If the archive cannot be parsed, the install is
            // still reported true but no version is stored.
            PackageInfo packageInfo = activity.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                PrefsUtil.putInt("plugin", assetName, packageInfo.versionCode);
            }
        }

        Logger.d(tag, "installPlugin >> " + ret);
        return ret;
    }

    @JavascriptInterface
    public boolean isGameNewVersion(String assetName, int newCode) {
        // A missing entry reads as 0. With 3 stored, newCode 4 gives true and newCode 3 gives
        // false. For a never-recorded asset, any positive code gives true.
        return newCode > PrefsUtil.getInt("plugin", assetName, 0);
    }

    @JavascriptInterface
    public boolean checkPluginExisted(String packageName) {
        return PluginProvider.isPluginInstalled(activity, packageName);
    }

    @JavascriptInterface
    public String getPluginVersionName(String pluginPackageName) {
        // Null or empty names return "" without asking the package manager.
        if (TextUtils.isEmpty(pluginPackageName)) {
            return "";
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed. The
            // catch turns that, and any other exception, into the "" returned below.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(pluginPackageName, 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @JavascriptInterface
    public String getPluginVersionCode(String pluginPackageName) {
        if (TextUtils.isEmpty(pluginPackageName)) {
            return "";
        }
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(pluginPackageName, 0);
            // The code is returned as decimal text, so callers can tell "" (not found or empty
            // name) apart from a real number. Failures follow the same rules as
            // getPluginVersionName.
            return String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @JavascriptInterface
    public void startPlugin(String packageName, String className) {
        PluginProvider.launchPlugin(activity, packageName, className);
    }

    @JavascriptInterface
    public void startActivity(String packageName, String className, String jsonStr) {
        // If either name is missing, the method returns silently and launches nothing.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) return;
        Logger.d(tag, " pn : " + packageName +
                " cn : " + className +
                "  json: " + jsonStr);
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        try {
            // Each top-level key becomes an extra of the matching Java type. org.json gives whole
            // numbers as Integer when they fit and Long otherwise, and decimals as Double. Nested
            // objects, arrays and JSON null match no branch and are dropped.
            JSONObject jo = new JSONObject(jsonStr);
            Iterator<String> keyIterator = jo.keys();
            if (keyIterator == null) {
                return;
            }
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                // opt returns the value or null without throwing for an absent key.
                Object value = jo.opt(key); // jo.get(key)抛出异常
                if (value instanceof Integer) {
                    intent.putExtra(key, ((Integer) value).intValue());
                } else if (value instanceof Boolean) {
                    intent.putExtra(key, ((Boolean) value).booleanValue());
                } else if (value instanceof String) {
                    intent.putExtra(key, (String) value);
                } else if (value instanceof Long) {
                    intent.putExtra(key, (Long) value);
                } else if (value instanceof Short) {
                    intent.putExtra(key, (Short) value);
                } else if (value instanceof Double) {
                    intent.putExtra(key, (Double) value);
                } else if (value instanceof Float) {
                    intent.putExtra(key, (Float) value);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged. Extras added before the error are kept, and the
            // launch below still happens.
            e.printStackTrace();
        }
        // A PlayActivity target is not started with this intent. Its extras are read back on the
        // UI thread and passed to startContentWithFlag. Any other class is launched with the
        // intent directly.
        if (PlayActivity.class.getName().equals(className)) {
            runOnUiThread(() -> {
                String metadataType = intent.getStringExtra("metadataType");
                String code = intent.getStringExtra("code");
                String metadataCode = intent.getStringExtra("contentCode");
                // Defaults apply when an extra is absent: index and play time 0, charge true, and
                // autoPlayNext true (read below).
                int currentContentIndex = intent.getIntExtra("currentContentIndex", 0);
                int playTime = intent.getIntExtra("playTime", 0);
                boolean isCharge = intent.getBooleanExtra("charge", true);
                String briefListType = intent.getStringExtra("briefListType");
                // A missing or empty briefListType becomes "zjlb".
                if (TextUtils.isEmpty(briefListType)) {
                    briefListType = "zjlb";
                }
                // Before launch, the shared ContentPlaylist gets sourceId from briefListTitle,
                // keyword from briefListCode, and title from freeListCode after cleanString.
                ContentPlaylist.getInstance().setSourceId(intent.getStringExtra("briefListTitle"));
                ContentPlaylist.getInstance().setKeyword(intent.getStringExtra("briefListCode"));
                String mFreeListCode = StringUtils.cleanString(intent.getStringExtra("freeListCode"));
                ContentPlaylist.getInstance().setTitle(mFreeListCode);
                Log.d(tag, "mFreeListCode--> " + mFreeListCode);

                String playPageMode = intent.getStringExtra("playPageMode");
                Log.d(tag, "播放页模式playPageMode--> " + playPageMode);

                boolean autoPlayNext = intent.getBooleanExtra("autoPlayNext", true);
                Log.d(tag, "关闭播放页是否需要自动播放autoPlayNextSong--> " + autoPlayNext);

                // With no playPageMode, the play screen is started with a null jump bean and the
                // stored play mode is left unchanged.
                if (TextUtils.isEmpty(playPageMode)) {
                    PlayActivity.startContentWithFlag(activity,
                            metadataType,
                            code,
                            metadataCode,
                            currentContentIndex,
                            playTime,
                            isCharge,
                            briefListType,
                            "",
                            "",
                            null,
                            autoPlayNext,
                            null);
                } else {
                    // The bean always starts with firstIn true and playNext false. An unrecognised
                    // mode such as "x" saves no play mode and sets no page enum, but the bean is
                    // still passed.
                    JumpPlayPageBean jumpPlayPageBean = new JumpPlayPageBean();
                    jumpPlayPageBean.setFirstIn(true);
                    jumpPlayPageBean.setPlayNext(false);
                    switch (playPageMode) {
                        case "grade":
                            PlayModeStore.savePlayMode(PlayMode.GRADE);
                            jumpPlayPageBean.setPageEnum(JumpPlayPageEnum.GRADE_PAGE);
                            break;
                        case "enjoy":
                            PlayModeStore.savePlayMode(PlayMode.ENJOY);
                            jumpPlayPageBean.setPageEnum(JumpPlayPageEnum.ENJOY_PAGE);
                            break;
                        case "record":
                            PlayModeStore.savePlayMode(PlayMode.RECORD);
                            jumpPlayPageBean.setPageEnum(JumpPlayPageEnum.RECORD_PAGE);
                            break;
                        case "pk":
                            // The PK mode is saved before parsing. If playPageBeanInfo is missing
                            // or parses to null, the mode stays PK but the bean gets no match data
                            // and no page enum.
                            PlayModeStore.savePlayMode(PlayMode.PK);
                            String pkMatchStr = intent.getStringExtra("playPageBeanInfo");
                            Log.d(tag, "成绩单信息--> " + pkMatchStr);
                            Type type = new PkMatchTypeToken(this).getType();
                            PkMatchBean pkMatchBean = GsonUtil.fromJson(pkMatchStr, type);
                            if (pkMatchBean != null) {
                                Log.d(tag, "成绩单信息不为空" + ":" + pkMatchBean.toString());
                                // A parsed match is always tagged as community PK, whatever its
                                // JSON said.
                                pkMatchBean.setPkType(PkType.PK_TYPE_COMMUNITY);
                                jumpPlayPageBean.setPkMatchBean(pkMatchBean);
                                jumpPlayPageBean.setPageEnum(JumpPlayPageEnum.PK_PAGE);
                            }
                            break;
                    }

                    PlayActivity.startContentWithFlag(activity,
                            metadataType,
                            code,
                            metadataCode,
                            currentContentIndex,
                            playTime,
                            isCharge,
                            briefListType,
                            "",
                            "",
                            jumpPlayPageBean,
                            autoPlayNext,
                            null);
                }
            });
        } else {
            // Non-play targets are started right away on the calling bridge thread.
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void exitApk() {
        // Playback is reset only when a player is active, and this happens before every activity
        // in ActivityStack is finished.
        if (GlobalPlayHelper.getInstance().isPlayerActive()) {
            GlobalPlayHelper.getInstance().resetPlayback();
        }
        ActivityStack.getInstance().finishAll();
    }

    @JavascriptInterface
    public void finishSelf() {
        // With a null activity nothing happens. The log upload runs only when canStart is true,
        // but the finish runs in both cases.
        if (activity != null) {
            if (BaseConfig.canStart()) {
                NewTvLogUtil.getInstance().logUpload(88, "1");
            }
            activity.finish();
        }
    }

    @JavascriptInterface
    public void goBack() {
        // The WebView must be used on the UI thread, so goBack is posted there. A null webView is
        // skipped.
        runOnUiThread(() -> {
            if (webView != null) {
                webView.goBack();
            }
        });
    }

    @JavascriptInterface
    public String getProductFlavor() {
        return BaseConfig.runMode;
    }

    @JavascriptInterface
    public void installApk(String path) {
        // A null or empty path returns at once. A missing file or one outside the page folders is
        // ignored without any signal.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists() && isInPageDir(path)) {
            // Read and execute bits are opened to all users (ownerOnly false) so the separate
            // installer process can read the file. setWritable(true) keeps writing owner-only.
            file.setExecutable(true, false);
            file.setReadable(true, false);
            file.setWritable(true);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the installer screen start as its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void clearDiskCache() {
        // The path comes from the activity itself, not from the page, so no isInPageDir check
        // applies.
        String cachePath = getCacheDir();
        FileUtils.delete(cachePath, true);
    }

    @JavascriptInterface
    public void setScreenGrey(boolean isGray) {
        Logger.i(tag, "设置H5页面灰色:" + isGray);
        activity.runOnUiThread(() -> {
            DisplayUtils.setGrayscale(activity, isGray);
        });
    }

    @JavascriptInterface
    public String getCacheDir() {
        return activity.getCacheDir().getAbsolutePath();
    }

    @JavascriptInterface
    public String getExternalStorageDirectory() {
        File file = Environment.getExternalStorageDirectory();
        // Returns "" rather than null when no external storage directory is reported.
        return file == null ? "" : file.getAbsolutePath();
    }

    @JavascriptInterface
    public String getEthernetMacAddr() {
        return UserIdGeneratorUtil.getEthernetMacAddress();
    }

    @JavascriptInterface
    public String getWifiMacAddr() {
        return UserIdGeneratorUtil.getWifiMacAddress();
    }

    @JavascriptInterface
    public String getFilesDir() {
        return activity.getFilesDir().getAbsolutePath();
    }

    @JavascriptInterface
    public int getSystemVolume() {
        return VolumeUtils.getVolume();
    }

    @JavascriptInterface
    public void setSystemVolume(int volume) {
        VolumeUtils.setVolume(volume);
    }

    @JavascriptInterface
    public String getAvailableExtendStorageList() {
        ArrayList<String> storageList = StorageUtils.getExternalPaths(activity);
        // A null or empty list gives "[]". Otherwise the page gets a JSON array of path strings,
        // one per storage.
        if (storageList != null && storageList.size() > 0) {
            return new JSONArray(storageList).toString();
        } else {
            return "[]";
        }
    }

    @JavascriptInterface
    public String getPackageName() {
        return activity.getPackageName();
    }

    @JavascriptInterface
    public String getOrderRecordNumber() {
        return UserConfig.loadOrderRecordNumber();
    }

    @JavascriptInterface
    public String getAppRecordNumber() {
        return UserConfig.loadAppRecordNumber();
    }

    @JavascriptInterface
    public String getMiitRecordNumber() {
        return UserConfig.getMiitRecordNumber();
    }

    @JavascriptInterface
    public boolean deleteFile(String path) {
        // Short-circuits, so false means either the path lies outside the page folders or
        // FileUtils.delete reported failure.
        return isInPageDir(path) && FileUtils.delete(path, true);
    }

    /**
     * Whether a path a page gives lies inside a folder this bridge gives pages: the cache and files folders
     * (getCacheDir, getFilesDir) and the storage (getExternalStorageDirectory, getAvailableExtendStorageList).
     */
    private boolean isInPageDir(String path) {
        // Null or empty paths are rejected before any file-system work.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The folder list is rebuilt on every call, so storage mounted later is included.
        List<String> dirs = new ArrayList<>(StorageUtils.getExternalPaths(activity));
        dirs.add(getCacheDir());
        dirs.add(getFilesDir());
        dirs.add(getExternalStorageDirectory());
        try {
            // The canonical path resolves ".." and symbolic links, so a path like cache/../../x is
            // judged by where it really points.
            String target = new File(path).getCanonicalPath();
            for (String dir : dirs) {
                // Appending the separator matches only paths strictly inside a folder. With dir
                // "/d/cache", "/d/cache/a" passes, while "/d/cache2/a" and "/d/cache" itself fail.
                // Empty folder entries are skipped.
                if (!TextUtils.isEmpty(dir) && target.startsWith(new File(dir).getCanonicalPath() + File.separator)) {
                    return true;
                }
            }
        } catch (IOException e) {
            // A failure to resolve a canonical path counts as outside, so the method returns
            // false.
            e.printStackTrace();
        }
        return false;
    }

    @JavascriptInterface
    public void toast(String content) {
        // Toasts must be shown from the UI thread, so this is posted there.
        runOnUiThread(() -> Toast.makeText(activity, content, Toast.LENGTH_SHORT).show());
    }

    @JavascriptInterface
    public boolean checkApkInstalled(String s) {
        try {
            // Scans the full installed-package list for an exact name match. An unmatched name, a
            // null s or any exception gives false.
            List<PackageInfo> pinfos = activity.getPackageManager().getInstalledPackages(0);
            for (PackageInfo pn : pinfos) {
                if (pn.packageName.equals(s)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @JavascriptInterface
    public int getApkVersionCode() {
        return BaseConfig.versionCode;
    }

    @JavascriptInterface
    public String getApkVersionName() {
        return BaseConfig.versionName;
    }


    @JavascriptInterface
    public void downloadApk(String url, boolean isInstall) {
        // A new helper is used per call. Each listener callback forwards to the matching
        // AndroidCallback function in the page.
        DownloadHelper helper = new DownloadHelper();
        helper.download(new DownloadListener() {
            @Override
            public void onStart() {
                runScript("AndroidCallback.onDownloadStart();");
            }

            @Override
            public void onCancel() {
                runScript("AndroidCallback.onDownloadStop();");
            }

            @Override
            public void onProgress(int progress, long total, long totalBytesRead) {
                // Progress is sent as a quoted string, so 42 becomes
                // AndroidCallback.onDownloadLoading('42').
                runScript("AndroidCallback.onDownloadLoading('" + progress + "');");
            }

            @Override
            public void onError(int code, String message) {
                // JSONObject.quote escapes quotes and backslashes, so the message lands in the
                // script as a valid string literal.
                runScript("AndroidCallback.onDownloadFail(" + JSONObject.quote(message) + ");");
            }

            @Override
            public void onSuccess(String path) {
                runScript("AndroidCallback.onDownloadSucceed(" + JSONObject.quote(path) + ");");
                // Auto-install goes through installApk, so a downloaded file that is missing or
                // outside the page folders is not installed, and no callback reports that.
                if (isInstall) {
                    installApk(path);
                }
            }
        }, url);
    }

    @JavascriptInterface
    public void addCenterVideoText(int resourceId, int interval) {
        Logger.i(tag, "显示文字");
        // These UI methods cast activity to WebViewActivity. The bridge must be built with that
        // activity type, or the call throws ClassCastException.
        activity.runOnUiThread(() -> {
            ((WebViewActivity) activity).showCoverText(resourceId, interval);
        });
    }

    @JavascriptInterface
    public void hideCenterVideoText() {
        Logger.i(tag, "隐藏文字");
        // The method reference evaluates the cast immediately on the bridge thread, so a wrong
        // activity type fails here rather than on the UI thread.
        activity.runOnUiThread(((WebViewActivity) activity)::hideCoverText);
    }

    @JavascriptInterface
    public void showGameLoadingDialog() {
        Logger.i(tag, "显示游戏弹框");
        activity.runOnUiThread(() -> {
            ((WebViewActivity) activity).showLoadingDialog2();
        });
    }

    @JavascriptInterface
    public void dismissGameDialog() {
        Logger.i(tag, "隐藏游戏弹框");
        activity.runOnUiThread(() -> {
            ((WebViewActivity) activity).dismissLoadingDialog();
        });
    }

    /**
     * 更新进度
     */
    @JavascriptInterface
    public void upDateGameDialogProgress(int progress) {
        Logger.i(tag, "更新进度");
        activity.runOnUiThread(() -> {
            ((WebViewActivity) activity).updateLoadingProgress(progress);
        });
    }


    @JavascriptInterface
    public void downloadFile(String url, String pathValue) {
        // url is the folder the file is saved in (empty: the cache folder); a file in it must lie in a page folder
        if (!TextUtils.isEmpty(url) && !isInPageDir(new File(url, "file").getPath())) {
            // When url is a page folder itself, for example the cache folder, the probe
            // cacheDir/file lies inside it and passes. A folder outside, such as a sibling cache2,
            // returns here before any callback fires.
            return;
        }
        DownloadHelper helper = new DownloadHelper();
        // url is set as the helper's key. pathValue goes into the same download argument that
        // downloadApk fills with its url.
        helper.setKey(url);
        helper.download(new DownloadListener() {
            @Override
            public void onStart() {
                runScript("AndroidCallback.onDownloadStart();");
            }

            @Override
            public void onCancel() {
                runScript("AndroidCallback.onDownloadStop();");
            }

            @Override
            public void onProgress(int progress, long total, long totalBytesRead) {
                runScript("AndroidCallback.onDownloadLoading('" + progress + "');");
            }

            @Override
            public void onError(int code, String message) {
                runScript("AndroidCallback.onDownloadFail(" + JSONObject.quote(message) + ");");
            }

            @Override
            public void onSuccess(String path) {
                // Unlike downloadApk, success only reports the path and never starts an install.
                runScript("AndroidCallback.onDownloadSucceed(" + JSONObject.quote(path) + ");");
            }
        }, pathValue);
    }

    /**
     * 判断是否需要开启游戏了
     */
    @JavascriptInterface
    public boolean isNeedStartGame() {
        Logger.i(tag, "是否需要启动游戏");
        // Read directly on the bridge thread rather than posted to the UI thread. Like the dialog
        // methods, it needs a WebViewActivity.
        return ((WebViewActivity) activity).getCanShowLoading();
    }
}
