package com.alibaba.gov.android.search.tevent;

/**
 * What a search page event hands to the presenter: the event's values (a keyword, a payload, a
 * login flag), none for an event that carries none.
 */
public interface ISubscriberCallback {
    void callback(Object... object);
}
