package com.alibaba.gov.me.events;

import com.alibaba.android.tesseract.core.event.base.ISubscriber;
import com.alibaba.gov.me.events.avator.AvatorUploadSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * The "Me" page's event subscribers, by event type (a new set for each page).
 */
public class UserCenterEventManager {

    public static Map<String, ISubscriber> getEventSubscriber() {
        Map<String, ISubscriber> subscribers = new HashMap<>();
        subscribers.put(AvatorUploadSubscriber.EVENT_TAG, new AvatorUploadSubscriber());
        return subscribers;
    }
}
