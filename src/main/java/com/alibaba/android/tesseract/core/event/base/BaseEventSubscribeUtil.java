package com.alibaba.android.tesseract.core.event.base;

import com.alibaba.android.tesseract.core.event.UserTrackSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * The subscribers every instance gets, by event type; each instance makes its own.
 */
public class BaseEventSubscribeUtil {

    public static Map<String, Class<? extends ISubscriber>> getEventsToSubscribe() {
        Map<String, Class<? extends ISubscriber>> events = new HashMap<>();
        events.put("userTrack", UserTrackSubscriber.class);
        return events;
    }
}
