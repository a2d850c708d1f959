/*
 * Periodically samples memory and CPU figures for the current process and sends them as APM
 * messages. The constructor creates a collector per type and an empty synchronized list per type
 * name. startRecord posts a task to the APM handler thread; on each tick it asks every collector
 * for a sample, appends it to that type's list, flushes, and reschedules itself after the sampling
 * interval. flushToServer copies the lists under the map lock, clears them, and dispatches the
 * copy keyed by the current app id in network mode. Most entry points do nothing unless RVTools
 * has run and the apm config enables the current app.
 */
package com.alibaba.ariver.tools.biz.apm.task;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.RVTools;
import com.alibaba.ariver.tools.biz.apm.ApmHandlerThread;
import com.alibaba.ariver.tools.biz.apm.bean.ApmModel;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.OperationRequest;
import com.alibaba.ariver.tools.utils.RVToolsConfigHelper;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * rvtools apm 内存和cpu定时任务
 *
 */
public class ApmMonitorTaskManager implements IApmTaskManager {
    public static final String TAG = "RVTools_ApmTaskManager";

    /**
     * 默认采样间隔，单位毫秒
     */
    private int SAMPLING_TIME = 1000;

    /**
     * 最小采样间隔，单位毫秒
     */
    private static final int SAMPLING_TIME_MIN = 500;

    /**
     * rv config
     */
    private static final String RVTOOLS_CONFIG_KEY_APM = "rvtools_config_apm";
    private static final String KEY_SAMPLING = "sampling";

    /**
     * 是否在运行
     */
    private volatile boolean isRunning;

    /**
     * 代码中默认是否启用apm功能
     */
    private static final boolean ENABLE = true;

    /**
     * context
     */
    private WeakReference<Context> mContextRef;

    /**
     * 已经注册apm任务类
     */
    private List<ApmModel.TYPE> mApmTypes;

    /**
     * apm 任务list
     */
    private List<IApmCollect> mApmCollectList;

    /**
     * apm data Map
     */
    private Map<String, List<ApmModel>> mApmDataMap;

    /**
     * 任务
     */
    private Runnable mRunningTask;

    /**
     * 进程id缓存
     */
    private int mPidCache = 0;

    public ApmMonitorTaskManager(@NonNull Context context) {
        mContextRef = new WeakReference<>(context);

        // The collections are synchronized wrappers because the sampling task reads and writes
        // them from the APM handler thread.
        mApmTypes = Collections.synchronizedList(new ArrayList<ApmModel.TYPE>());
        mApmCollectList = Collections.synchronizedList(new ArrayList<IApmCollect>());
        mApmDataMap = Collections.synchronizedMap(new HashMap<String, List<ApmModel>>());

        // 注册apm任务类，TYPE可以添加别的类型的apm任务
        for (ApmModel.TYPE type : new ApmModel.TYPE[]{
            ApmModel.TYPE.MEMORY,
            ApmModel.TYPE.CPU,
        }) {
            IApmCollect apmCollect = createApmCollectObj(type);
            if (null != apmCollect) {
                mApmTypes.add(type);
                mApmCollectList.add(apmCollect);

                apmCollect.setup();
            }
            // A list is created for each type even if no collector was made, so a lookup by either
            // type name finds a list; cleanRecords walks only the registered types.
            mApmDataMap.put(type.getName(), Collections.synchronizedList(new ArrayList<ApmModel>()));
        }
    }

    @Override
    public void setup() {

    }

    @Override
    public void tearDown() {
        cleanRecords();

        // Clearing the flag also stops a task that was already dequeued, since run returns early
        // when isRunning is false.
        isRunning = false;
        // 从定时任务里移除掉
        ApmHandlerThread.getDefaultHandler().removeCallbacks(mRunningTask);
        // Nulling the task keeps onAppResume from restarting sampling after teardown.
        mRunningTask = null;
    }

    @Override
    public void startRecord() {
        if (RVTools.hasRun()) {
            if (!isEnable()) {
                return;
            }
            isRunning = true;
            // The pid is resolved once per start and captured by the task for all of its ticks.
            final int pid = getPid(mContextRef.get());
            mRunningTask = new Runnable() {
                @Override
                public void run() {
                    Context context = mContextRef.get();
                    if (context == null || !isRunning) {
                        return;
                    }
                    // 获取apm数据
                    for (IApmCollect apmCollect : mApmCollectList) {
                        ApmModel apmModel = apmCollect.getCurrentData(context, pid);
                        // The lock keeps a sample from being appended between flushToServer
                        // copying the lists and clearing them. The type the sample reports selects
                        // its list.
                        synchronized (mApmDataMap) {
                            mApmDataMap.get(apmModel.getModelType().getName()).add(apmModel);
                        }
                        RVLogger.d(TAG, "startRecord: " + apmModel.toString() + ", pid=" + pid);
                    }

                    // 上报信息
                    flushToServer();
                    // Because each tick flushes right after sampling, a message normally carries
                    // one sample per type. The repost uses the current interval, which the
                    // isEnable call inside flushToServer may just have changed.
                    ApmHandlerThread.getDefaultHandler().postDelayed(this, SAMPLING_TIME);
                }
            };
            // The first sample is taken as soon as the handler runs the task, without waiting for
            // the interval.
            ApmHandlerThread.getDefaultHandler().post(mRunningTask);
        }
    }

    @Override
    public void stopRecord() {
        if (RVTools.hasRun()) {
            if (!isEnable()) {
                return;
            }
            isRunning = false;
            // Removing the callback cancels the pending next tick. mRunningTask is kept so that
            // onAppResume can start sampling again.
            ApmHandlerThread.getDefaultHandler().removeCallbacks(mRunningTask);
        }
    }

    @Override
    public void flushToServer() {
        if (RVTools.hasRun()) {
            if (!isEnable()) {
                return;
            }
            RVLogger.d(TAG, "mApmDataMap: " + mApmDataMap);
            RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
            JSONObject data = new JSONObject();
            synchronized (mApmDataMap) {
                // Copying and clearing under the same lock means each sample is sent at most once.
                // For example, three queued memory samples go out together and the lists are left
                // empty.
                data.put(rvToolsManager.getCurrentAppId(), cloneAmpDataMap());
                cleanRecords();
            }
            OperationRequest operationRequest = OperationRequest.obtain(MessageType.APM, data);
            RVLogger.d(TAG, "resource request: " + operationRequest.toJSONString());
            // Outside network mode the lists are still cleared but the copy is not dispatched, so
            // those samples are dropped.
            if (rvToolsManager.getContext().isNetWorkMode()) {
                rvToolsManager.dispatchOperationMessage(operationRequest);
            }
        }
    }

    /**
     * The lists are copied because cleanRecords empties the originals right after, and the
     * outgoing data must keep its samples.
     */
    private Map<String, List<ApmModel>> cloneAmpDataMap() {
        Map<String, List<ApmModel>> resultMap = new HashMap<>();
        for (Map.Entry<String, List<ApmModel>> entry : mApmDataMap.entrySet()) {
            resultMap.put(entry.getKey(), new ArrayList<ApmModel>());
            resultMap.get(entry.getKey()).addAll(entry.getValue());
        }
        return resultMap;
    }

    @Override
    public void cleanRecords() {
        for (ApmModel.TYPE type : mApmTypes) {
            mApmDataMap.get(type.getName()).clear();
        }
    }

    @Override
    public void onAppPause() {
        // Pausing acts only while sampling is active.
        if (isRunning) {
            stopRecord();
        }
    }

    @Override
    public void onAppResume() {
        if (RVTools.hasRun()) {
            if (!isEnable()) {
                return;
            }
            // A non-null task means startRecord ran and tearDown has not. startRecord builds a
            // fresh task and resolves the pid again.
            if (!isRunning && mRunningTask != null) {
                startRecord();
            }
        }
    }

    /**
     * 创建apm任务
     *
     * @param type
     * @return
     */
    private IApmCollect createApmCollectObj(ApmModel.TYPE type) {
        IApmCollect apmCollect = null;
        switch (type) {
            case MEMORY:
                apmCollect = new MemoryCollect();
                break;
            case CPU:
                apmCollect = new CpuCollect();
                break;
            default:
                break;
        }
        return apmCollect;
    }

    /**
     * 根据当前 Context 获取当前进程 Id
     *
     * @param context
     * @return
     */
    private int getRunningAppProcessPid(Context context) {
        if (context == null) {
            return 0;
        }

        // A cached value of 0 means no pid has been found yet, so the process-list lookup repeats
        // until it succeeds.
        if (0 != mPidCache) {
            return mPidCache;
        }

        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null || processes.isEmpty()) {
            return 0;
        }
        // The first entry in the running process list is taken as this process and cached.
        mPidCache = processes.get(0).pid;

        return mPidCache;
    }

    /**
     * 根据当前 context 获取pid
     * @param context
     * @return
     */
    private int getPid(Context context) {
        int pid = android.os.Process.myPid();
        // The process list is consulted only when myPid yields 0.
        if (pid == 0) {
            pid = getRunningAppProcessPid(context);
        }
        return pid;
    }

    /**
     * 判断config是否启用，没有配置时关闭
     *
     * @return
     */
    private boolean isEnable() {
        // 如果rv 配置中心关闭apm，那么直接返回false
        JSONObject configObj = RVToolsConfigHelper.getCommonConfig(RVTOOLS_CONFIG_KEY_APM);
        // Without an apm config entry, every gated operation is skipped.
        if (configObj == null) {
            return false;
        }
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        RVToolsConfigHelper.isEnable(configObj, rvToolsManager.getCurrentAppId());
        // Reading the config here updates the sampling interval each time enablement is checked.
        initConfig(configObj);
        // 查询rv 配置中心，当前应用是否开启apm采样
        return RVToolsConfigHelper.isEnable(RVTOOLS_CONFIG_KEY_APM, rvToolsManager.getCurrentAppId());
    }

    /**
     * 初始化配置，有一个采样频率
     *
     * @param configObj
     */
    private void initConfig(JSONObject configObj) {
        // getIntValue gives 0 for a missing key, which keeps the default interval. Small values
        // are raised to the minimum: 200 becomes 500, while 2000 is kept.
        int time = configObj.getIntValue(KEY_SAMPLING);
        // 未配置或非法值时保留默认采样间隔
        if (time > 0) {
            if (time < SAMPLING_TIME_MIN) {
                time = SAMPLING_TIME_MIN;
            }
            SAMPLING_TIME = time;
        }
    }
}
