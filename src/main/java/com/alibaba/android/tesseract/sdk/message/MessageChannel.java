package com.alibaba.android.tesseract.sdk.message;

import java.util.ArrayList;
import java.util.List;

/**
 * A component's channel of linkage: the channels of the components listening to it.
 */
public class MessageChannel {
    private final List<MessageChannel> mObservers = new ArrayList<>();

    public void addObserver(MessageChannel observer) {
        if (observer != this && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public List<MessageChannel> getObservers() {
        return mObservers;
    }
}
