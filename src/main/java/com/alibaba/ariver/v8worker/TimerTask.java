/*
 * Keeps a runnable's scheduling state (next run time, last scheduled time and a cancel flag) and
 * reads or writes those fields only while holding one lock object, so threads see consistent
 * values.
 */
package com.alibaba.ariver.v8worker;

public abstract class TimerTask implements Runnable {
    boolean cancelled;
    boolean fixedRate;
    final Object lock = new Object();
    long period;
    private long scheduledTime;
    long when;

    protected TimerTask() {
    }

    public abstract void run();

    long getWhen() {
        long result;
        synchronized (this.lock) {
            result = this.when;
        }
        return result;
    }

    void setScheduledTime(long time) {
        synchronized (this.lock) {
            this.scheduledTime = time;
        }
    }

    boolean isScheduled() {
        boolean scheduled;
        synchronized (this.lock) {
            if (this.when > 0 || this.scheduledTime > 0) {
                scheduled = true;
            } else {
                scheduled = false;
            }
        }
        return scheduled;
    }

    public boolean cancel() {
        boolean willRun;
        synchronized (this.lock) {
            // True only on the first cancel of a task whose next run time is positive; later calls
            // return false but still set the flag.
            willRun = this.when > 0 && !this.cancelled;
            this.cancelled = true;
        }
        return willRun;
    }

    public long scheduledExecutionTime() {
        long result;
        synchronized (this.lock) {
            result = this.scheduledTime;
        }
        return result;
    }
}
