/*
 * Estimates this process's share of total CPU time, as a whole percentage, from the change between
 * two readings of /proc/stat and /proc/<pid>/stat. Each reading fills the two "after" snapshots;
 * getCpuUsage compares them with the "before" snapshots and then copies after into before, so each
 * result covers the interval since the previous call. The first call only records a baseline and
 * returns null. isEnableCpu tells callers whether the system file is usable on this device, and
 * the system reading is skipped on Android 8.0 (API 26) and later.
 */
package com.alibaba.ariver.tracedebug.collector;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Cpu Collector
 */

public class CpuCollector {
    public static final String TAG = "AriverTraceDebug:" + CpuCollector.class.getSimpleName();
    /**
     * Null until isEnableCpu first runs; afterwards it holds the cached answer returned by every
     * later call.
     */
    private AtomicBoolean mReadCpuFile;
    private CpuSnapshot mSystemBefore = new CpuSnapshot();
    private CpuSnapshot mAppBefore = new CpuSnapshot();
    private CpuSnapshot mSystemAfter = new CpuSnapshot();
    private CpuSnapshot mAppAfter = new CpuSnapshot();
    /**
     * True until the first getCpuUsage call has stored a baseline.
     */
    public boolean mIsFirst = true;

    public boolean isEnableCpu() {
        try {
            if (mReadCpuFile != null) {
                return mReadCpuFile.get();
            }
            mReadCpuFile = new AtomicBoolean();

            String path = "/proc/stat";
            File systemUsageFile = new File(path);
            // Support needs /proc/stat to exist and be readable and the SDK level to be below 26;
            // every other case, and any exception, gives false.
            if (systemUsageFile.exists() && systemUsageFile.canRead()) {
                if (Build.VERSION.SDK_INT < 26) {
                    mReadCpuFile.set(true);
                    return true;
                } else {
                    mReadCpuFile.set(false);
                    return false;
                }
            } else {
                mReadCpuFile.set(false);
                return false;
            }
        } catch (Throwable e) {
            RVLogger.e(TAG, e);
            return false;
        }
    }

    /**
     * 获取cpu的情况
     */
    public synchronized String getCpuUsage() {

        try {
            int pid = android.os.Process.myPid();
            // The first call reads both files and copies them straight into the before snapshots,
            // giving the next call a start point; with no interval yet there is nothing to report.
            if (mIsFirst) {
                //第一次先记下第一次，并且丢弃掉后面的
                long readTime = System.currentTimeMillis();
                readSystemCpuUsage(readTime);
                readAlipayCpuUsage(pid, readTime);

                mAppBefore.userTime = mAppAfter.userTime;
                mAppBefore.systemTime = mAppAfter.systemTime;
                mAppBefore.niceTime = mAppAfter.niceTime;
                mAppBefore.idleTime = mAppAfter.idleTime;
                mAppBefore.iowaitTime = mAppAfter.iowaitTime;
                mAppBefore.irqTime = mAppAfter.irqTime;
                mAppBefore.softirqTime = mAppAfter.softirqTime;
                mAppBefore.stealstolenTime = mAppAfter.stealstolenTime;
                mAppBefore.guestTime = mAppAfter.guestTime;
                mAppBefore.guestNiceTime = mAppAfter.guestNiceTime;
                mAppBefore.childrenUserTime = mAppAfter.childrenUserTime;
                mAppBefore.childrenSystemTime = mAppAfter.childrenSystemTime;
                mAppBefore.deviceUptimeMillis = mAppAfter.deviceUptimeMillis;

                mSystemBefore.userTime = mSystemAfter.userTime;
                mSystemBefore.systemTime = mSystemAfter.systemTime;
                mSystemBefore.niceTime = mSystemAfter.niceTime;
                mSystemBefore.idleTime = mSystemAfter.idleTime;
                mSystemBefore.iowaitTime = mSystemAfter.iowaitTime;
                mSystemBefore.irqTime = mSystemAfter.irqTime;
                mSystemBefore.softirqTime = mSystemAfter.softirqTime;
                mSystemBefore.stealstolenTime = mSystemAfter.stealstolenTime;
                mSystemBefore.guestTime = mSystemAfter.guestTime;
                mSystemBefore.guestNiceTime = mSystemAfter.guestNiceTime;
                mSystemBefore.childrenUserTime = mSystemAfter.childrenUserTime;
                mSystemBefore.childrenSystemTime = mSystemAfter.childrenSystemTime;
                mSystemBefore.deviceUptimeMillis = mSystemAfter.deviceUptimeMillis;

                mIsFirst = false;
                return null;
            }

            // Later calls read again and compare with the previous reading; the system total below
            // sums every field delta of the aggregate cpu line, idle included, and on API 26 and
            // later those snapshots are never filled, so the total is 0 and the result is "0".
            long readTime = System.currentTimeMillis();
            readSystemCpuUsage(readTime);
            readAlipayCpuUsage(pid, readTime);

            //计算系统的CPU
            long totalCpu =
                    (mSystemAfter.userTime - mSystemBefore.userTime) + (mSystemAfter.niceTime - mSystemBefore.niceTime) +
                            (mSystemAfter.systemTime - mSystemBefore.systemTime) +
                            (mSystemAfter.idleTime - mSystemBefore.idleTime)
                            + (mSystemAfter.iowaitTime - mSystemBefore.iowaitTime) + (mSystemAfter.irqTime - mSystemBefore.irqTime) +
                            (mSystemAfter.softirqTime - mSystemBefore.softirqTime)
                            + (mSystemAfter.stealstolenTime - mSystemBefore.stealstolenTime) + (mSystemAfter.guestTime - mSystemBefore.guestTime) +
                            (mSystemAfter.guestNiceTime - mSystemBefore.guestNiceTime);

            //计算alipay的cpu
            long appCpuUsage = getAlipayCpuUsage(mAppBefore, mAppAfter, totalCpu);


            // Rolling after into before makes the next call measure from this reading; the app and
            // system copies must both happen, or the next interval's deltas would be taken over
            // different spans.
            mAppBefore.userTime = mAppAfter.userTime;
            mAppBefore.systemTime = mAppAfter.systemTime;
            mAppBefore.niceTime = mAppAfter.niceTime;
            mAppBefore.idleTime = mAppAfter.idleTime;
            mAppBefore.iowaitTime = mAppAfter.iowaitTime;
            mAppBefore.irqTime = mAppAfter.irqTime;
            mAppBefore.softirqTime = mAppAfter.softirqTime;
            mAppBefore.stealstolenTime = mAppAfter.stealstolenTime;
            mAppBefore.guestTime = mAppAfter.guestTime;
            mAppBefore.guestNiceTime = mAppAfter.guestNiceTime;
            mAppBefore.childrenUserTime = mAppAfter.childrenUserTime;
            mAppBefore.childrenSystemTime = mAppAfter.childrenSystemTime;
            mAppBefore.deviceUptimeMillis = mAppAfter.deviceUptimeMillis;

            mSystemBefore.userTime = mSystemAfter.userTime;
            mSystemBefore.systemTime = mSystemAfter.systemTime;
            mSystemBefore.niceTime = mSystemAfter.niceTime;
            mSystemBefore.idleTime = mSystemAfter.idleTime;
            mSystemBefore.iowaitTime = mSystemAfter.iowaitTime;
            mSystemBefore.irqTime = mSystemAfter.irqTime;
            mSystemBefore.softirqTime = mSystemAfter.softirqTime;
            mSystemBefore.stealstolenTime = mSystemAfter.stealstolenTime;
            mSystemBefore.guestTime = mSystemAfter.guestTime;
            mSystemBefore.guestNiceTime = mSystemAfter.guestNiceTime;
            mSystemBefore.childrenUserTime = mSystemAfter.childrenUserTime;
            mSystemBefore.childrenSystemTime = mSystemAfter.childrenSystemTime;
            mSystemBefore.deviceUptimeMillis = mSystemAfter.deviceUptimeMillis;

            // A decimal string of a whole percentage, e.g. "12".
            return String.valueOf(appCpuUsage);
        } catch (Throwable e) {
            // Any throwable, including a failed read or parse, is logged and reported as null.
            RVLogger.e(TAG, e);
            return null;
        }
    }

    /**
     * Jiffy counters from one reading: the system snapshots use the user through guest fields, the
     * app snapshots the user, system and children fields, and deviceUptimeMillis holds the
     * wall-clock time of the reading.
     */
    private static class CpuSnapshot {
        public long userTime = 0L;
        public long systemTime = 0L;
        public long niceTime = 0L;
        public long idleTime = 0L;
        public long iowaitTime = 0L;
        public long irqTime = 0L;
        public long softirqTime = 0L;
        public long stealstolenTime = 0L;
        public long guestTime = 0L;
        public long guestNiceTime = 0L;
        public long childrenUserTime = 0L;
        public long childrenSystemTime = 0L;
        public long deviceUptimeMillis = 0L;
    }

    /**
     * @param path 读取的路径
     */
    private String file2String(String path) {
        // Returns the whole file with each line ended by "\n", or null for an empty path or any
        // read error; the reader is closed in every case.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        RandomAccessFile mReader = null;
        try {
            mReader = new RandomAccessFile(path, "r");
            StringBuilder sb = new StringBuilder();
            sb.setLength(0);
            String line;
            while ((line = mReader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            return sb.toString();
        } catch (Throwable e) {
            RVLogger.e(TAG, "file2String, can't read file, path: " + path, e);
        } finally {
            try {
                if (mReader != null) {
                    mReader.close();
                }
            } catch (IOException e) {
                RVLogger.e(TAG, e);
            }
        }
        return null;
    }

    /**
     * Adds the process's user, system and children user and system jiffy deltas and scales by 100
     * over the system total with integer division, e.g. 50 of 400 jiffies gives 12; a zero total
     * or a negative delta gives 0.
     */
    private long getAlipayCpuUsage(CpuSnapshot mApp, CpuSnapshot mAppAfter, long totalCpu) {
        long cpuTime =
                (mAppAfter.userTime - mApp.userTime) + (mAppAfter.systemTime - mApp.systemTime)
                        + (mAppAfter.childrenUserTime - mApp.childrenUserTime) + (mAppAfter.childrenSystemTime - mApp.childrenSystemTime);
        if (totalCpu > 0 && cpuTime >= 0L) {
            long rate = 100L * cpuTime / totalCpu;
            return rate;
        }
        return 0L;
    }

    //读取alipay的CPU
    private void readAlipayCpuUsage(int pid, long snapshotTime) {
        String processPath = "/proc/" + pid + "/stat";
        String cpuInfo = file2String(processPath);
        if (TextUtils.isEmpty(cpuInfo)) {
            RVLogger.e(TAG, "readCpuStatus, empty alipay cpu usage mStatus");
        } else {
            String[] cpuInfoSplit = extractNonDeviceStatFileContent(cpuInfo);
            // Fields 13 to 16 are read, so at least 17 tokens are required; shorter content leaves
            // the previous after values in place.
            if (cpuInfoSplit == null || cpuInfoSplit.length < 17) {
                RVLogger.e(TAG, "cpu data length exception");
            } else {
                try {
                    /**
                     cpuInfoSplit[0] -> PID(进程ID)
                     cpuInfoSplit[1] -> (commond)命令组
                     cpuInfoSplit[2] -> (state)变量状态
                     cpuInfoSplit[3] -> PPID(parent pid)
                     cpuInfoSplit[4] -> PGRP(Group ID)
                     cpuInfoSplit[5] -> Session ID
                     cpuInfoSplit[6] -> TTY
                     cpuInfoSplit[7] -> TPGID
                     cpuInfoSplit[8] -> FLAGS
                     cpuInfoSplit[9] -> MIN FLT
                     cpuInfoSplit[10] -> CMIN FLT
                     cpuInfoSplit[11] -> MAJ FLT
                     cpuInfoSplit[12] -> CMAJ FLT
                     cpuInfoSplit[13] -> utime -> user mode jeffies
                     cpuInfoSplit[14] -> stime -> kernel mode jeffies
                     cpuInfoSplit[15] -> children utime 累计的用户空间进程jeffies
                     cpuInfoSplit[16] -> children stime 累计的内核空间进程jeffies
                     cpuInfoSplit[20] -> itrealvalue
                     cpuInfoSplit[21] -> start
                     */
                    mAppAfter.userTime = Long.parseLong(cpuInfoSplit[13]);
                    mAppAfter.systemTime = Long.parseLong(cpuInfoSplit[14]);
                    mAppAfter.childrenUserTime = Long.parseLong(cpuInfoSplit[15]);
                    mAppAfter.childrenSystemTime = Long.parseLong(cpuInfoSplit[16]);
                    mAppAfter.deviceUptimeMillis = snapshotTime;
                } catch (NumberFormatException e) {
                    RVLogger.e(TAG, "cpu data format exception");
                }
            }
        }
    }

    //读取系统的CPU情况
    private void readSystemCpuUsage(long snapshotTime) {
        // On Android 8.0 and later nothing is read, so the system snapshots keep their current
        // values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }
        String systemCpuInfo = file2String("/proc/stat");
        if (TextUtils.isEmpty(systemCpuInfo)) {
            RVLogger.e(TAG, "readCpuStatus, empty system cpu usage mStatus");
        } else {

            //通过整体在/proc/stat中读取的信息中，我们只需要第一行，前面是CPU，列出了定义
            // cpu 1962338 784514 635860 174805496 30448 22070 49788 0 0 0
            /**
             cpuInfoSplit[0] -> cpu
             cpuInfoSplit[1] -> 从系统启动开始累计到当前时刻处于用户态的运行时间，不包含nice时间
             cpuInfoSplit[2] -> 以上同样含义，不过只包含nice值为正的进程，nice值为负了的时间不包含
             cpuInfoSplit[3] -> 从系统启动开始累计到当前时刻，系统内核会消耗的CPU时间
             cpuInfoSplit[4] -> 从系统启动开始累计到当前时刻，idle的时间（该值不包含iowait）
             cpuInfoSplit[5] -> 从系统启动开始累计到当前时刻，IO等待时间
             cpuInfoSplit[6] -> 从系统启动开始累计到当前时刻，中断所耗时间
             cpuInfoSplit[7] -> 从系统启动开始累计到当前时刻，软中断所耗时间
             cpuInfoSplit[8] -> steal time，该时间代表的是guest操作系统上所花费的实际CPU时间，即有多少时间是被同一个物理机器上的虚拟机给偷走了
             cpuInfoSplit[9] -> 用于cpu guest
             */
            String[] systemCpuInfoSplit = extractDeviceStatFileForCpuLine(systemCpuInfo);
            // Indexes 1 to 9 are read, so the cpu line needs at least ten tokens counting the
            // "cpu" label.
            if (systemCpuInfoSplit == null) {
                RVLogger.e(TAG, "readCpuStatus, can't find system cpu usage mStatus");
            } else if (systemCpuInfoSplit.length < 10) {
                RVLogger.e(TAG, "cpu data length exception");
            } else {
                try {
                    mSystemAfter.userTime = Long.parseLong(systemCpuInfoSplit[1]);
                    mSystemAfter.niceTime = Long.parseLong(systemCpuInfoSplit[2]);
                    mSystemAfter.systemTime = Long.parseLong(systemCpuInfoSplit[3]);
                    mSystemAfter.idleTime = Long.parseLong(systemCpuInfoSplit[4]);
                    mSystemAfter.iowaitTime = Long.parseLong(systemCpuInfoSplit[5]);
                    mSystemAfter.irqTime = Long.parseLong(systemCpuInfoSplit[6]);
                    mSystemAfter.softirqTime = Long.parseLong(systemCpuInfoSplit[7]);
                    mSystemAfter.stealstolenTime = Long.parseLong(systemCpuInfoSplit[8]);
                    mSystemAfter.guestTime = Long.parseLong(systemCpuInfoSplit[9]);
                    mSystemAfter.deviceUptimeMillis = snapshotTime;
                } catch (NumberFormatException e) {
                    RVLogger.e(TAG, "cpu data format exception");
                }
            }
        }
    }

    /**
     * The process name sits in parentheses and may contain spaces or parentheses, so the text
     * between the first "(" and the last ")" is swapped out before splitting on single whitespace
     * characters and then restored at index 1; "123 (my app) S 1" becomes ["123", "my app", "S",
     * "1"], keeping later fields at their usual indexes.
     */
    private String[] extractNonDeviceStatFileContent(String file) {
        int indexOfLeftParenthesis = file.indexOf('(');
        int indexOfRightParenthesis = file.lastIndexOf(')');

        String prefix = file.substring(0, indexOfLeftParenthesis);
        String process_name = file.substring(indexOfLeftParenthesis + 1, indexOfRightParenthesis);

        String suffix = file.substring(indexOfRightParenthesis + 1);

        // replace the process name by a placeholder so it cannot break the whitespace split
        String need = prefix + "X" + suffix;
        String[] split = need.split("\\s");
        // With no second token there is no name slot to restore, so null is returned.
        if (split.length > 1) {
            split[1] = process_name;
            return split;
        } else {
            return null;
        }
    }

    /**
     * Matching "cpu " with its trailing space picks the aggregate line and skips per-core lines
     * such as "cpu0"; splitting on runs of whitespace puts "cpu" at index 0 and the counters after
     * it, or null comes back when no such line exists.
     */
    private String[] extractDeviceStatFileForCpuLine(String file) {
        String[] rows = file.split("\\n");
        for (String row : rows) {
            if (row.startsWith("cpu ")) {
                //" userTime niceTime systemTime idleTime"
                return row.split("\\s+");
            }
        }
        return null;
    }
}
