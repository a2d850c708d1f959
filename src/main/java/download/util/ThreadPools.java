/*
 * Builds thread pools whose threads share a name prefix plus a running number, are non-daemon and
 * run at normal priority. The cached pool's SynchronousQueue holds no tasks, so it starts a thread
 * whenever none is idle. The fixed pools queue tasks instead and let even core threads exit after
 * 15 idle seconds.
 */
package download.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread pools
 *
 */
public class ThreadPools {

    /**
     * Create a cached thread pool executor, the core pool size is 0, the maximum size is {@link
     * Integer#MAX_VALUE}, 15s keep alive.
     *
     */
    public static ThreadPoolExecutor newCachedThreadPool(String name) {
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 15L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new NamedThreadFactory(name));
    }

    public static ThreadPoolExecutor newFixedThreadPool(int nThreads, String name) {
        // The unbounded queue makes tasks beyond nThreads wait instead of being rejected.
        return newFixedThreadPool(nThreads, new LinkedBlockingQueue<Runnable>(), name);
    }

    public static ThreadPoolExecutor newFixedThreadPool(int nThreads,
                                                        LinkedBlockingQueue<Runnable> workQueue, String name) {
        ThreadPoolExecutor executor =
                new ThreadPoolExecutor(nThreads, nThreads, 15L, TimeUnit.SECONDS, workQueue,
                        new NamedThreadFactory(name));
        // Lets an idle pool shrink to zero threads; a new thread starts for the next task.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    static class NamedThreadFactory implements ThreadFactory {
        /**
         * Each factory has its own counter starting at 1, so a pool's threads are numbered 1, 2
         * and so on after the prefix.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        static {
            // counter created at class load, never used
            new AtomicInteger(1);
        }

        NamedThreadFactory(String prefix) {
            // Threads join the thread group of whichever thread built the factory.
            group = Thread.currentThread().getThreadGroup();
            namePrefix = DownloadUtils.getThreadPoolName(prefix);
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the platform default.
            Thread t =
                    new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // A new thread inherits daemon status and priority from the thread that creates it, so
            // both are reset here.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
