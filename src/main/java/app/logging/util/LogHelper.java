/*
 * Holds process-wide logging helpers built around one shared single-thread executor.
 * collectDeviceInfo calls resetExecutor, which cancels any earlier work and starts a fresh
 * executor, then fills DeviceInfo's static fields in the background. LogFiles builds file names
 * from the LogReporter config plus DeviceInfo's version string, and creates the files in a folder
 * under the app cache directory. Collection is asynchronous, so DeviceInfo getters return their
 * initial empty or null values until the collection task has finished. showToast shows a message
 * from a new background thread that prepares its own Looper.
 */
package app.logging.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.shell.ShellUtils;
import app.diagnostic.AppConfig;
import app.diagnostic.LogReporter;
import app.prefs.FileUtils;
import device.info.AppInfo;
import device.info.HardwareInfo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogHelper {

    // 单线程池，所有日志任务顺序执行
    public static ExecutorService executor;

    /**
     * 停止线程池
     */
    public static void shutdownExecutor() {
        if (executor != null) {
            // shutdownNow interrupts a running task and drops any queued ones; clearing the field
            // lets resetExecutor build a new executor.
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * 创建新的线程池,清除旧任务
     */
    public static ExecutorService resetExecutor() {
        // Shutting down first discards any pending work, so after repeated calls only the most
        // recently submitted task can still run.
        shutdownExecutor();
        executor = Executors.newSingleThreadExecutor();
        return executor;
    }

    /**
     * 后台子线程显示Toast提示
     */
    public static void showToast(final Context context, final String text) {
        // Toast needs a Looper on the thread that creates it, so this thread prepares one;
        // Looper.loop() then blocks and processes the toast's messages on this thread.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
    }

    /**
     * 日志文件操作辅助类
     */
    public static class LogFiles {
        /**
         * 清空日志目录
         */
        public static void clearLogDirectory(Context context) {
            // getLogDirectory creates the folder if it is missing, so a first call finds it empty.
            // Only direct entries are deleted, and File.delete returns false without throwing for
            // a non-empty subdirectory.
            File dir = new File(LogFiles.getLogDirectory(context));
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (File f : files) {
                    f.delete();
                }
            }
        }

        /**
         * 获取日志目录路径
         */
        public static String getLogDirectory(Context context) {
            // The path ends with a separator, giving <cacheDir>/lorreren_log/, so createLogFile
            // can append a file name directly; the mkdirs result is not checked.
            String logDirectory = context.getCacheDir().getPath() + File.separator + "lorreren_log" + File.separator;
            File dir = new File(logDirectory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return logDirectory;
        }

        /**
         * 创建日志文件
         *
         * @return 返回日志文件实例
         */
        public static File createLogFile(Context context, String fileName) {
            // The caller's name becomes just one part of the final name, which also carries
            // product, version, timestamp, extra info and user id.
            fileName = LogFiles.buildLogFileName(fileName);
            String logDirectory = LogFiles.getLogDirectory(context);
            File file = new File(logDirectory + fileName);
            try {
                // An existing regular file with the same name is removed so that createNewFile
                // starts an empty file. An IOException is only printed, and the File is returned
                // either way.
                if (file.exists() && !file.isDirectory()) {
                    file.delete();
                }
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file;
        }

        /**
         * 生成日志文件名
         */
        public static String buildLogFileName(String fileName) {
            AppConfig config = LogReporter.getConfigForCheck();
            // Without a config the name is empty, and createLogFile then builds a path equal to
            // the log directory itself.
            if (config == null) {
                return "";
            }

            StringBuilder builder = new StringBuilder();
            builder.append(config.getProductName());
            // Reads DeviceInfo.versionValue, which stays empty until collectDeviceInfo has run,
            // giving "_v_" in the name.
            builder.append("_v").append(DeviceInfo.getVersionValue());
            Date date = new Date();
            // The timestamp has minute precision. With product P, version 1.2, extra info E, name
            // "custom" and user U, the result is P_v1.2_<yyyyMMddHHmm>_E_custom_U.txt. Two
            // requests for the same name within one minute therefore produce the same file, and
            // the second replaces the first.
            builder.append("_").append(new SimpleDateFormat("yyyyMMddHHmm").format(date));
            builder.append("_").append(config.getExtraInfo());
            builder.append("_").append(fileName);
            builder.append("_").append(config.getUserId());
            builder.append(".txt");
            return builder.toString();
        }

    }

    /**
     * 设备信息
     */
    public static class DeviceInfo {

        /**
         * Shared static state for the whole process. On this line only packageName starts as an
         * empty string; the fields before it start as null.
         */
        public static String serial, brand, manufacturer, sdkVersion, totalMemory, availableMemory, packageName = "";
        /**
         * versionValue, macAddress, resolution and logFileName start empty; availableStorage and
         * extraInfo start null.
         */
        public static String versionValue = "", availableStorage, macAddress = "", resolution = "", extraInfo, logFileName = "";

        /**
         * 功能：设置版本号
         */
        public static String setVersion(String version) {
            // Every setter in this class writes its shared static field and returns the value it
            // stored.
            versionValue = version;

            return version;
        }

        public static String getVersionValue() {
            return versionValue;
        }

        /**
         * 功能：设置包名
         */
        public static String setPackageName(String packageName_) {
            packageName = packageName_;

            return packageName;
        }

        public static String getPackageNameValue() {
            return packageName;
        }

        /**
         * 功能：设置分辨率
         */
        public static String setResolution(String resolution_) {
            resolution = resolution_;

            return resolution;
        }

        public static String getResolutionValue() {
            return resolution;
        }

        /**
         * 功能：读取mac地址，先取硬件信息，取不到再读系统属性
         */
        public static String readMacAddress() {
            // Tries the hardware lookup first and falls back to system properties only when that
            // result is null or empty.
            String macAdress = HardwareInfo.getMacAddress2();
            if (!TextUtils.isEmpty(macAdress)) {
                return macAdress;
            } else {
                HashMap<String, String> propertiesItemMap = ShellUtils.getSystemProperties(".mac");//从系统属性中读取mac值
                Set<String> keys = propertiesItemMap.keySet();//先获取所有的键
                // Stops at the first non-empty value in HashMap iteration order, which is
                // unspecified, so with several matching properties the chosen one can vary. If no
                // value is non-empty, the last value seen is returned; an empty map returns the
                // original empty hardware result.
                for (String key : keys) {
                    macAdress = propertiesItemMap.get(key);//从hash表中获取mac值
                    if (!TextUtils.isEmpty(macAdress)) {
                        break;
                    }
                }
                return macAdress;
            }

        }

        public static String setMacAddress(String macAddress_) {
            macAddress = macAddress_;

            return macAddress;
        }

        public static String setExtraInfo(String extraInfo_) {
            extraInfo = extraInfo_;

            return extraInfo;
        }

        public static String getExtraInfo() {
            return extraInfo;
        }

        public static String setBrand(String brand_) {
            brand = brand_;

            return brand;
        }

        public static String getBrand() {
            return brand;
        }

        public static String setManufacturer(String manufacturer_) {
            manufacturer = manufacturer_;

            return manufacturer;
        }

        public static String getManufacturer() {
            return manufacturer;
        }

        public static String setSdkVersion(String sdkVersion_) {
            sdkVersion = sdkVersion_;

            return sdkVersion;
        }

        public static String getSdkVersion() {
            return sdkVersion;
        }

        public static String setTotalMemory(String totalMemory_) {
            totalMemory = totalMemory_;

            return totalMemory;
        }

        public static String getTotalMemoryValue() {
            return totalMemory;
        }

        public static String setAvailableMemory(String availableMemory_) {
            availableMemory = availableMemory_;

            return availableMemory;
        }

        public static String getAvailableMemoryValue() {
            return availableMemory;
        }

        public static String setAvailableStorage(String availableStorage_) {
            availableStorage = availableStorage_;

            return availableStorage;
        }

        public static String getAvailableStorageValue() {
            return availableStorage;
        }

        public static String setSerial(String serial_) {
            serial = serial_;

            return serial;
        }

        public static String getSerial() {
            return serial;
        }

        public static void collectDeviceInfo() {
            // Each call cancels collection still in progress from an earlier call. The fields are
            // filled later on the executor thread, not before this method returns.
            resetExecutor().execute(new Runnable() {
                public void run() {
                    // Without an application context from LogReporter nothing is collected, and
                    // every field keeps its previous value.
                    if (null == LogReporter.getAppContext()) {
                        return;
                    }

                    setExtraInfo("");
                    setBrand(Build.BRAND);
                    setManufacturer(Build.MANUFACTURER);
                    setSdkVersion(String.valueOf(Build.VERSION.SDK_INT));

                    ActivityManager ama =
                            (ActivityManager) LogReporter.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
                    // The memory fields are updated only when the ActivityManager service is
                    // available; otherwise they keep their earlier values.
                    if (null != ama) {
                        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                        ama.getMemoryInfo(memInfo);

                        // Integer division of bytes by 1048576, so 3,221,225,472 bytes becomes
                        // "3072M".
                        setTotalMemory(memInfo.totalMem / (1024 * 1024) + "M");
                        setAvailableMemory(memInfo.availMem / (1024 * 1024) + "M");
                    }

                    setAvailableStorage(FileUtils.getAvailableStorage() + "M");
                    setSerial(Build.SERIAL);
                    setMacAddress(readMacAddress());

                    // Produces a width-by-height string such as "1920x1080".
                    Point point = HardwareInfo.getScreenSize();
                    setResolution(point.x + "x" + point.y);

                    setPackageName(AppInfo.getPackageName2());
                    setVersion(AppInfo.getVersionName());

                    // Reads back through the getters the values set earlier in this same task, so
                    // the summary matches the fields just written.
                    StringBuilder builder = new StringBuilder();
                    builder.append("【内存信息】\n")
                            .append("最大内存：")
                            .append(DeviceInfo.getTotalMemory() + "\n")
                            .append("可用内存：")
                            .append(DeviceInfo.getAvailableMemory() + "\n")
                            .append("【分辨率】\n")
                            .append(DeviceInfo.getResolution() + "\n")
                            .append("【包名】\n")
                            .append(DeviceInfo.getPackageName() + "\n")
                            .append("【版本号】\n")
                            .append("V" + DeviceInfo.getVersion() + "\n")
                            .append("【mac地址】\n")
                            .append(DeviceInfo.getMacAddress() + "\n")
                            .append("可用存储：")
                            .append(DeviceInfo.getAvailableStorage() + " M\n")
                            .append("【硬件信息】\n")
                            .append(HardwareInfo.getBuildInfo() + "\n");
                    // The finished summary is stored in logFileName, which getLogFilePath appends
                    // after the config's display string.
                    setLogSuffix(builder.toString());
                }
            });
        }

        /**
         * Writes the logFileName field; collectDeviceInfo passes the device summary text here.
         */
        public static String setLogSuffix(String logSuffix_) {
            logFileName = logSuffix_;

            return logFileName;
        }

        public static String getVersion() {
            return versionValue;
        }

        public static String getMacAddress() {
            return macAddress;
        }

        public static String getTotalMemory() {
            return totalMemory;
        }

        public static String getAvailableMemory() {
            return availableMemory;
        }

        public static String getAvailableStorage() {
            return availableStorage;
        }

        public static String getResolution() {
            return resolution;
        }

        public static String getPackageName() {
            return packageName;
        }

        public static String getLogFilePath() {
            // Calls toDisplayString directly on the result of LogReporter.getConfigForCheck(), so
            // a config must already exist. Before collection has run, logFileName adds nothing.
            return LogReporter.getConfigForCheck().toDisplayString() + logFileName;
        }

        public static String getMacAddressValue() {
            return macAddress;
        }
    }

}
