/*
 * Holds a lazily created single registry of listeners that are told when the app enters the
 * foreground or background; ActivityManager's lifecycle callback iterates this list to deliver
 * both events.
 */
package com.alibaba.gov.android.foundation.manager;

import java.util.ArrayList;
import java.util.List;

public class ProcessLifecycleManager {


    private List<ProcessLifecycle> processLifecycles;

    private static ProcessLifecycleManager instance;

    private ProcessLifecycleManager() {
        processLifecycles = new ArrayList<>();
    }

    public static ProcessLifecycleManager getInstance() {
        if (instance == null) {
            synchronized (ProcessLifecycleManager.class) {

                if (instance == null) {
                    instance = new ProcessLifecycleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Listeners are appended in order, duplicates included, and none are ever removed.
     */
    public void registerProcessLifecycle(ProcessLifecycle processLifecycle){
        processLifecycles.add(processLifecycle);
    }

    public List<ProcessLifecycle> getProcessLifecycles() {
        // Returns the live backing list, so callers see later registrations and could modify it.
        return processLifecycles;
    }

    public interface ProcessLifecycle {
        /**
         * 进入前台
         */
        void foreground();

        /**
         * 进入后台
         */
        void background();

    }


}
