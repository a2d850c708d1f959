/*
 * Buffers each log record in memory and appends the buffer to the log file about once a second on
 * a single background thread. onLogListener formats a tab-separated line and queues it under a
 * lock on cacheLogs. The timed task drains that list under the same lock and then writes outside
 * it, so callers never wait on file I/O. Records are appended to ZWLogUtil.logPath, so the file
 * grows until clearLogStore or a successful upload deletes it.
 */
package com.alibaba.gov.log.listener;

import android.util.Log;

import com.alibaba.gov.android.api.log.IZWLogListener;
import com.alibaba.gov.log.ZWLogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Log2FileListener implements IZWLogListener {
    // 默认 1000ms 写到文件
    private static final int DEFAULT_WRITE_TO_FILE_INTERVAL = 1000;
    /**
     * Chunk size in chars for copying the pending text into the file.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024;

    private long lastTimeWrite2File = 0;

    // 待写入文件的日志缓存
    private LinkedList<String> cacheLogs = new LinkedList<>();

    private ExecutorService mExecutorService;

    public Log2FileListener() {
        lastTimeWrite2File = System.currentTimeMillis();
        // One thread runs the write task; after each write it sleeps 1000 ms and resubmits itself,
        // so writes are spaced by the interval plus the write time. If the sleep is interrupted,
        // the task is not resubmitted and periodic writing stops.
        mExecutorService = Executors.newSingleThreadExecutor();

        // 每 1s 定时写入文件
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                writeToFile();
                try {
                    Thread.sleep(DEFAULT_WRITE_TO_FILE_INTERVAL);
                    mExecutorService.submit(this);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLogListener(int priority, String tag, String message) {
        long time = System.currentTimeMillis();
        // A new formatter per call; the record becomes time, level name, tag and message joined by
        // tabs and ended with a newline.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date nowDate = new Date(time);
        String priorityStr = logPriority2Str(priority);
        String logRecord = String.format("%s\t%s\t%s\t%s\n", formatter.format(nowDate), priorityStr, tag, message);
        synchronized (cacheLogs) {
            cacheLogs.add(logRecord);
        }
    }

    private void writeToFile() {
        StringBuilder stringBuilder = new StringBuilder();
        synchronized (cacheLogs) {
            // Copying and clearing happen inside one lock, so a record added concurrently lands in
            // this batch or the next, never lost or written twice.
            for (String record : cacheLogs) {
                stringBuilder.append(record);
            }

            cacheLogs.clear();
        }
        string2File(stringBuilder.toString());
    }

    private String logPriority2Str(int logPriority) {
        // Unknown priorities fall back to lowercase debug, unlike the uppercase DEBUG used for
        // Log.DEBUG.
        String logPriorityStr = "debug";
        switch (logPriority) {
            case Log.VERBOSE:
                logPriorityStr = "VERBOSE";
                break;
            case Log.DEBUG:
                logPriorityStr = "DEBUG";
                break;
            case Log.INFO:
                logPriorityStr = "INFO";
                break;
            case Log.WARN:
                logPriorityStr = "WARN";
                break;
            case Log.ERROR:
                logPriorityStr = "ERROR";
                break;
            case Log.ASSERT:
                logPriorityStr = "ASSERT";
                break;
            default:
                break;
        }
        return logPriorityStr;
    }

    public boolean string2File(String res) {
        boolean flag = true;
        BufferedReader bufferedReader = null;
        BufferedWriter bufferedWriter = null;
        File file = new File(ZWLogUtil.logPath);
        // A failure here is only printed; any failure to open or write the file below makes the
        // method return false.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            bufferedReader = new BufferedReader(new StringReader(res));
            // Append mode keeps earlier records; an empty batch still opens the file and writes
            // nothing.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
            char buf[] = new char[DEFAULT_BUFFER_SIZE];
            int len;
            while ((len = bufferedReader.read(buf)) != -1) {
                bufferedWriter.write(buf, 0, len);
            }
            bufferedWriter.flush();
            bufferedReader.close();
            bufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }
}
