/*
 * Fans out performance timings and DXError reports from one process-wide instance to registered
 * ICollector listeners. Listeners live in a lazily created copy-on-write set. Adding locks on the
 * instance, while removal and dispatch read the volatile field once into a local. Each dispatch
 * calls every listener and swallows whatever it throws, so one failing listener neither stops the
 * rest nor reaches the caller.
 */
package com.taobao.android.dinamicx.monitor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.dinamicx.DXError;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.Set;

public class RuntimeProfilingInfoCollector {

    private static RuntimeProfilingInfoCollector sInstance;

    /**
     * Null until the first addCollector and again after removeAllCollectors, and both collect
     * methods then return at once.
     */
    private volatile Set<ICollector> mCollectors;

    public interface ICollector {

        void onCollectPerformanceInfo(int level, String biztype, String featureType, String serviceId, DXTemplateItem dxTemplateItem, double consumingTime);

        void onCollectErrorInfo(DXError dxError, boolean isSimplePipeline);

    }

    private RuntimeProfilingInfoCollector() {

    }

    @NonNull
    public static RuntimeProfilingInfoCollector getInstance() {
        if (sInstance == null) {
            synchronized (RuntimeProfilingInfoCollector.class) {
                if (sInstance == null) {
                    sInstance = new RuntimeProfilingInfoCollector();
                }
            }
        }
        return sInstance;
    }

    public void addCollector(@Nullable ICollector collector) {
        if (collector == null) {
            return;
        }
        synchronized (this) {
            // Checking inside the lock keeps two concurrent adds from each creating a set and
            // losing one listener.
            if (mCollectors == null) {
                mCollectors = new CopyOnWriteArraySet<>();
            }
            // The set holds each collector once, so adding it twice still notifies it only once.
            mCollectors.add(collector);
        }
    }

    public boolean removeCollector(@Nullable ICollector collector) {
        // Read once so a concurrent removeAllCollectors cannot null the set between the check and
        // the remove; null input or no set gives false.
        Set<ICollector> collectors = mCollectors;
        if (collector != null && collectors != null) {
            return collectors.remove(collector);
        }
        return false;
    }

    public void removeAllCollectors() {
        // Drops the set instead of clearing it, so a dispatch already iterating its local copy
        // finishes on the old set.
        mCollectors = null;
    }

    public void collectPerformanceInfo(int level, String biztype, String featureType, String serviceId, DXTemplateItem dxTemplateItem, double consumingTime) {
        // Local copy so a concurrent removeAllCollectors() cannot null the set mid-iteration
        Set<ICollector> collectors = mCollectors;
        if (collectors == null) {
            return;
        }

        for (ICollector collector : collectors) {
            try {
                collector.onCollectPerformanceInfo(level, biztype, featureType, serviceId, dxTemplateItem, consumingTime);
            } catch (Throwable ignored) {
            }
        }
    }

    public void collectErrorInfo(@NonNull DXError dxError, boolean isSimplePipeline) {
        // Same snapshot-and-isolate dispatch as collectPerformanceInfo, applied to error reports.
        Set<ICollector> collectors = mCollectors;
        if (collectors == null) {
            return;
        }

        for (ICollector collector : collectors) {
            try {
                collector.onCollectErrorInfo(dxError, isSimplePipeline);
            } catch (Throwable ignored) {
            }
        }
    }
}
