/*
 * Limits how often a countdown can start for each phone number, using a one-minute window keyed by
 * the number and the time it started in milliseconds. startCountDown records a new start, and the
 * other methods read that stored start to report the window state.
 */
package com.alibaba.gov.android.login.util;

import java.util.HashMap;

public class CountDownHelper {
    // 倒计时时间 1分钟
    private static final long COUNTDOWN_TIME = 1000 * 60;
    /**
     * Maps a phone number to the System.currentTimeMillis value of its last accepted start;
     * entries are never removed.
     */
    private HashMap<String, Long> countDownTimeMap = new HashMap<>();

    /**
     * Records now and returns true if the number has no start or 60000 ms or more have passed;
     * otherwise returns false and keeps the old start. Example: start at t, then t+30000 returns
     * false and t+60000 returns true.
     */
    public boolean startCountDown(String phoneNum) {
        Long lastStartTime = countDownTimeMap.get(phoneNum);
        if (lastStartTime == null) {
            countDownTimeMap.put(phoneNum, System.currentTimeMillis());
            return true;
        }

        if ((System.currentTimeMillis() - lastStartTime) < COUNTDOWN_TIME) {
            return false;
        } else {
            countDownTimeMap.put(phoneNum, System.currentTimeMillis());
            return true;
        }

    }

    public boolean isCountDownFinish(String phoneNum) {
        // Counts as finished 100 ms early: true once more than 59900 ms have passed, or when no
        // start is recorded.
        return countDownTimeMap.get(phoneNum) == null || (System.currentTimeMillis() - countDownTimeMap.get(phoneNum)) > COUNTDOWN_TIME - 100;
    }

    public Long getStartCountDownTime(String phoneNum) {
        return countDownTimeMap.get(phoneNum);
    }

    public Long getEndCountDownTime(String phoneNum) {
        Long startCountDownTime = countDownTimeMap.get(phoneNum);
        if (startCountDownTime == null) {
            return null;
        }
        // Reports the end as start plus 59000 ms, one second before startCountDown would accept a
        // new start.
        return countDownTimeMap.get(phoneNum) + COUNTDOWN_TIME - 1000;
    }

}
