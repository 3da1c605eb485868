/*
 * Once started, samples free memory and overall CPU load on a single scheduler thread every 400 ms
 * and calls each registered callback when free memory falls to a threshold or CPU load rises to
 * one. Callbacks live in a copy-on-write list, so registering or removing one while a check runs
 * does not disturb iteration. stop shuts down the scheduler and discards every callback, so
 * callbacks must be registered again after a restart. getMemoryFootprint is a separate on-demand
 * query that does not use the scheduler.
 */
package com.torrono.tv.lib.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PerformanceChecker {

    /**
     * Period in milliseconds; with a delay of 0 the first check runs as soon as start is called.
     */
    public static final int CHECKER_INTERVAL = 400;
    public static final int CHECKER_DELAY = 0;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static PerformanceChecker sInstance;

    /** context */
    private Context mContext;

    /** 系统ActivityManager，用于查询内存 */
    private ActivityManager mActivityManager;

    /** scheduledExecutorService */
    private ScheduledExecutorService mScheduledExecutorService;

    /**
     * Created on the first registration and set back to null by stop; the callbacks treat null as
     * having no listeners.
     */
    private List<Callback> mCallbackList;

    public interface Callback {
        void onMemoryRunningLow(float availMemory);
        void onCPURunningHigh(float cpuRate);
    }

    public static PerformanceChecker getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PerformanceChecker.class) {
                if (sInstance == null) {
                    sInstance = new PerformanceChecker(context);
                }
            }
        }
        return sInstance;
    }

    private PerformanceChecker(Context context) {
        mContext = context;
        mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public void registerCallback(Callback callback) {
        if (mCallbackList == null) {
            mCallbackList = new CopyOnWriteArrayList<>();
        }
        mCallbackList.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        if (mCallbackList != null && mCallbackList.contains(callback)) {
            mCallbackList.remove(callback);
        }
    }

    private void callbackMemoryRunningLow(float availMemory) {
        if (mCallbackList != null) {
            for (Callback callback : mCallbackList) {
                callback.onMemoryRunningLow(availMemory);
            }
        }
    }

    private void callbackCPURunningHigh(float cpuRate) {
        if (mCallbackList != null) {
            for (Callback callback : mCallbackList) {
                callback.onCPURunningHigh(cpuRate);
            }
        }
    }


    /**
     * 开始
     */
    public void start(final float memThreshold, final float cpuThreshold) {
        // A restart cancels the previous schedule, so only one sampling task runs, with the
        // thresholds of the latest call.
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdownNow();
        }
        mScheduledExecutorService = null;
        mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // At a fixed rate, a run longer than 400 ms delays the next one rather than overlapping
        // it; the CPU check alone pauses 50 ms per line in its first pass.
        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                checkMemory(memThreshold);
                checkCPURate(cpuThreshold);
            }
        }, CHECKER_DELAY, CHECKER_INTERVAL, TimeUnit.MILLISECONDS);
    }

    /**
     * 停止
     */
    public void stop() {
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdownNow();
        }
        mScheduledExecutorService = null;
        if (mCallbackList != null) {
            mCallbackList.clear();
        }
        mCallbackList = null;
    }

    private void checkMemory(float memThreshold) {
        if (mActivityManager == null) {
            return;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(memoryInfo);
        String availMemStr = formatFileSize(memoryInfo.availMem);
        // formatFileSize returns a localized text such as "1.50 GB" or "800 MB"; the number before
        // the space is parsed, with a decimal comma turned into a point. The unit therefore
        // changes with size, so 1.5 GB yields 1.5 and 800 MB yields 800.
        float availMem = Float.parseFloat(availMemStr.substring(0, availMemStr.indexOf(" ")).replace(',', '.'));
        // Fires below either the caller's threshold, taken as a formatted number, or the system's
        // own low-memory threshold, compared in bytes.
        if (availMem <= memThreshold || memoryInfo.availMem <= memoryInfo.threshold) {
            // Listeners receive the parsed number, not a byte count.
            callbackMemoryRunningLow(availMem);
        }
    }

    /**
     * 获取指定进程内存情况
     *
     * @param processName
     * @return memory size Kb
     */
    public int getMemoryFootprint(String processName) {

        // Returns -1 for an empty name, 0 when no running process has that name, and otherwise the
        // first match's dalvikPrivateDirty divided by 1024. Android reports that field in kB, so
        // 51200 kB gives 50.
        if (TextUtils.isEmpty(processName)) {
            return -1;
        }

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        int[] myMempid = new int[1];
        for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcesses) {
            if (procInfo.processName.equals(processName)) {
                int pid = procInfo.pid;
                int uid = procInfo.uid;
                myMempid[0] = pid;
                Debug.MemoryInfo[] memoryInfo = mActivityManager.getProcessMemoryInfo(myMempid);
                return memoryInfo[0].dalvikPrivateDirty / 1024;
            }
        }
        return 0;
    }

    /** 格式化文本 */
    private String formatFileSize(long fileS) {
        return Formatter.formatFileSize(mContext, fileS);
    }

    public void checkCPURate(float threshold) {
        // Stays -1 when the two samples cannot be compared, and then the callback fires only for a
        // threshold of -1 or lower.
        double cpuRate = -1;

        long[] sysCpuColTime = new long[2];
        long[] sysCpuIdleTime = new long[2];
        int coreCount = 0;
        int lastCoreCount = 0;
        String line;
        BufferedReader bufferedReader = null;
        // Matches each number preceded by a space, so the digit in a label such as cpu0 is not
        // counted.
        Pattern pattern = Pattern.compile(" [0-9]+");
        // Reads /proc/stat twice; index 0 holds the earlier sample and index 1 the later one.
        for (int sleep = 0; sleep < 2; sleep ++) {
            sysCpuColTime[sleep] = 0;
            sysCpuIdleTime[sleep] = 0;
            try {
                coreCount = 0;
                FileReader fr = new FileReader("/proc/stat");
                bufferedReader = new BufferedReader(fr, 8192);
                while ((line = bufferedReader.readLine()) != null) {
                    // The second pass stops after as many cpu lines as the first pass counted, so
                    // both samples cover the same lines.
                    if (sleep != 0 && coreCount >= lastCoreCount) {
                        break;
                    }
                    // Both the aggregate cpu line and each per-core line are added, so the totals
                    // and idle times are both roughly doubled and the ratio below is unaffected.
                    if (line.toLowerCase().startsWith("cpu")) {
                        coreCount++;
                        int cpuFeatureCount = 0;
                        Matcher matcher = pattern.matcher(line);
                        while (matcher.find()) {
                            try {
                                long temp = Long.parseLong(matcher.group(0).trim());
                                sysCpuColTime[sleep] += temp;
                                if (cpuFeatureCount == 3) { // 第4个参数是空闲时间（jiffies）
                                    sysCpuIdleTime[sleep] += temp;
                                }
                                cpuFeatureCount ++;
                            } catch (NumberFormatException ne) {
                                ne.printStackTrace();
                            }
                        }
                    }
                    // During the first pass the thread sleeps 50 ms after every line read and
                    // records the cpu-line count so far; the gap between the samples therefore
                    // grows with the file's line count.
                    if (sleep == 0) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            // An interrupt restores the interrupt flag and ends the check with no
                            // callback; the finally block still closes the reader.
                            Thread.currentThread().interrupt();
                            return;
                        }
                        lastCoreCount = coreCount;
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        // Requires both samples to have data and the total to have changed, which also avoids
        // dividing by zero.
        if (sysCpuColTime[0] > 0 && sysCpuColTime[1] > 0 && sysCpuColTime[0] != sysCpuColTime[1]) {
            // Busy-time delta over total-time delta, a fraction from 0 to 1. Example: totals 1000
            // then 1200 with idle 600 then 750 give busy times 400 and 450, and 50/200 = 0.25.
            cpuRate = 1.0 * ((sysCpuColTime[1] - sysCpuIdleTime[1]) - (sysCpuColTime[0] - sysCpuIdleTime[0]))
                    / (sysCpuColTime[1] - sysCpuColTime[0]);
        }

        // The threshold is compared with this fraction directly, so 0.8 means 80 percent.
        if (cpuRate >= threshold) {
            callbackCPURunningHigh((float) cpuRate);
        }
    }
}
