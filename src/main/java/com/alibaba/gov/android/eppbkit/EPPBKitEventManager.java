package com.alibaba.gov.android.eppbkit;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * The event subscribers the template pages' presenters register, by event type; each page's
 * fragment gets all of them.
 */
public class EPPBKitEventManager {
    private static final EPPBKitEventManager sInstance = new EPPBKitEventManager();

    private final Map<String, ISubscriber> mEvents = new HashMap<>();

    public static EPPBKitEventManager INSTANCE() {
        return sInstance;
    }

    public void registerEvent(String eventName, ISubscriber subscriber) {
        mEvents.put(eventName, subscriber);
    }

    public Map<String, ISubscriber> getAllEvents() {
        return new HashMap<>(mEvents);
    }
}
