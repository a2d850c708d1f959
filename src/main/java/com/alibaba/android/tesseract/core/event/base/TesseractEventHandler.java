/*
 * Receives UI events from dynamic views, finds the component and its configured event list for the
 * trigger string, and builds one TesseractEvent per configured event, or a single event named by
 * the trigger when none is configured. Each event goes synchronously to the subscribers registered
 * for its type, which are kept per type in a map of lists filled by addSubscriber,
 * replaceSubscriber and addSubscribers. After destroy, dispatchEvent drops every event and the
 * subscriber map is empty. A current event can be stored and read back separately.
 */
package com.alibaba.android.tesseract.core.event.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.tesseract.container.vfw.event.OnDynamicEventListener;
import com.alibaba.android.tesseract.container.vfw.util.UMLLUtil;
import com.alibaba.android.tesseract.core.instance.ITesseractInstance;
import com.alibaba.android.tesseract.core.utils.LogUtils;
import com.alibaba.android.tesseract.core.utils.MonitorUtils;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;
import com.alibaba.android.tesseract.sdk.common.model.IDMEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TesseractEventHandler implements OnDynamicEventListener {

    private static final String TAG = "TesseractEventHandler";

    public static final String KEY_VIEW_PARAMS = "viewParams";
    public static final String KEY_EXTRA_PARAMS = "extraParams";
    public static final String KEY_BIZ_PARAMS = "bizParams";
    public static final String KEY_DXEVENT = "DXEvent";
    public static final String KEY_TRIGGER_VIEW_HOLDER = "triggerViewHolder";

    protected Context mContext;

    /**
     * This TesseractEventHandler instance attach to which the tesseract instance
     */
    protected ITesseractInstance mInstance;

    /**
     * Maps an event type to its subscribers in registration order; lists are created lazily, so a
     * type can map to an empty list, and then dispatch reaches no one without reporting the event
     * as not found.
     */
    protected Map<String, List<ISubscriber>> mEventSubscribers = new HashMap<>();

    protected TesseractEvent mCurrentEvent;

    /**
     * Set only by destroy and checked by dispatchEvent before any subscriber lookup.
     */
    protected boolean mDestroyed = false;

    /**
     * The context is taken from the instance once, here; a null instance throws
     * IllegalArgumentException.
     */
    public TesseractEventHandler(ITesseractInstance tesseractCore) {
        if (tesseractCore == null) {
            throw new IllegalArgumentException("instance can not be null");
        }
        this.mInstance = tesseractCore;
        this.mContext = mInstance.getContext();
    }

    /**
     * Creates and stores an empty list on the first lookup for a type, so the map gains a key even
     * if nothing is added afterwards.
     */
    private List<ISubscriber> getSubscriberList(String eventType) {
        List<ISubscriber> lists = mEventSubscribers.get(eventType);
        if (lists == null) {
            lists = new ArrayList<>();
            mEventSubscribers.put(eventType, lists);
        }
        return lists;
    }

    public void addSubscriber(String eventType, ISubscriber subscriber) {
        if (eventType == null || subscriber == null) {
            return;
        }

        List<ISubscriber> subscriberList = getSubscriberList(eventType);
        // Null arguments are ignored without notice, and a subscriber already in the list (by
        // equals) is not added twice.
        if (!subscriberList.contains(subscriber)) {
            subscriberList.add(subscriber);
        }
    }

    public void replaceSubscriber(String eventType, ISubscriber subscriber) {
        if (eventType == null || subscriber == null) {
            return;
        }
        List<ISubscriber> subscriberList = getSubscriberList(eventType);
        // Drops every earlier subscriber for this type, so exactly this one remains.
        subscriberList.clear();
        subscriberList.add(subscriber);
    }

    public void addSubscribers(Map<String, ? extends ISubscriber> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        // Entries with a null key or value are skipped inside addSubscriber.
        for (Map.Entry<String, ? extends ISubscriber> eventMap : events.entrySet()) {
            if (eventMap == null) {
                continue;
            }
            String eventType = eventMap.getKey();
            ISubscriber subscriber = eventMap.getValue();
            addSubscriber(eventType, subscriber);
        }
    }

    public TesseractEvent buildTesseractEvent() {
        // Context and instance are set here because their setters are package-private.
        return new TesseractEvent().setContext(mContext).setTesseractInstance(mInstance);
    }

    @Override
    public void onReceiveEvent(View view, String info, Object data, Object cellModule, Object dinamicContext, ArrayList viewParamsList) {

        // The touch is logged before any check, so it is logged even when the event is ignored
        // below.
        UMLLUtil.logUIEventAliUmbrellaUIEventTouch(mInstance.getBizName(), null, data);

        // The trigger string is the first element of a non-empty list or array, or data itself
        // when it is a String; for example data ["onTap", x] gives "onTap", while an empty list
        // leaves null and the method returns.
        Object viewParams = null;
        if (data instanceof List && !((List) data).isEmpty()) {
            viewParams = ((List) data).get(0);
        } else if (data instanceof String) {
            viewParams = data;
        } else if (data instanceof Object[] && ((Object[]) data).length > 0) {
            viewParams = ((Object[]) data)[0];
        }
        // Dispatch needs a String trigger, a Map dynamic context and a non-null view.
        if (!(viewParams instanceof String) || !(dinamicContext instanceof Map) || view == null) {
            return;
        }

        Object oComponent = ((Map) dinamicContext).get("DinamicXComponent");
        Object triggerViewHolder = ((Map) dinamicContext).get(KEY_TRIGGER_VIEW_HOLDER);
        // The component must be stored under the "DinamicXComponent" key of the dynamic context.
        if(!(oComponent instanceof IDMComponent)) {
            LogUtils.e(TAG, "oComponent is null");
            return;
        }
        IDMComponent idmComponent = (IDMComponent) oComponent;
        int status = idmComponent.getStatus();

        LogUtils.e(TAG, "onReceiveEvent", "component", idmComponent.getType(), idmComponent.getTag(), "status:", String.valueOf(status));

        List<IDMEvent> idmEventList = null;

        if (idmComponent.getEventMap() != null) {
            idmEventList = idmComponent.getEventMap().get((String) viewParams);
        }

        // A component status of 1 stops here, after the lookup and log but before anything is
        // dispatched.
        if(status == 1) {
            return;
        }

        // With no configured list for the trigger, the trigger string itself becomes the event
        // type and the event params stay null.
        if (idmEventList == null) {
            LogUtils.e(TAG, "send event directly: ", String.valueOf(viewParams));
            TesseractEvent tesseractEvent = buildTesseractEvent().setEventType(String.valueOf(viewParams));
            tesseractEvent.setExtraData(KEY_VIEW_PARAMS, viewParamsList);
            tesseractEvent.setExtraData(KEY_EXTRA_PARAMS, data);
            tesseractEvent.setExtraData(KEY_BIZ_PARAMS, ((Map) dinamicContext).get(KEY_BIZ_PARAMS));
            tesseractEvent.setExtraData(KEY_DXEVENT, ((Map) dinamicContext).get(KEY_DXEVENT));
            tesseractEvent.setExtraData(KEY_TRIGGER_VIEW_HOLDER, triggerViewHolder);
            tesseractEvent.setComponent(idmComponent);
            tesseractEvent.setTriggerArea((String) viewParams);
            tesseractEvent.setEventParams(null);
            dispatchEvent(tesseractEvent);
            return;
        }

        // Each configured event with a non-empty type gets its own freshly built TesseractEvent,
        // with the IDMEvent as params, and events are dispatched one after another in list order.
        for (int i = 0; i < idmEventList.size(); i++) {
            IDMEvent idmEvent = idmEventList.get(i);
            if (idmEvent == null) {
                continue;
            }
            String eventType = idmEvent.getType();
            LogUtils.e(TAG, "onReceiveEvent", "eventType", eventType);
            if (!TextUtils.isEmpty(eventType)) {
                TesseractEvent tesseractEvent = buildTesseractEvent().setEventType(eventType);
                tesseractEvent.setExtraData(KEY_VIEW_PARAMS, viewParamsList);
                tesseractEvent.setExtraData(KEY_EXTRA_PARAMS, data);
                tesseractEvent.setExtraData(KEY_BIZ_PARAMS, ((Map) dinamicContext).get(KEY_BIZ_PARAMS));
                tesseractEvent.setExtraData(KEY_DXEVENT, ((Map) dinamicContext).get(KEY_DXEVENT));
                tesseractEvent.setExtraData(KEY_TRIGGER_VIEW_HOLDER, triggerViewHolder);
                tesseractEvent.setComponent(idmComponent);
                tesseractEvent.setTriggerArea((String) viewParams);
                tesseractEvent.setEventParams(idmEvent);
                dispatchEvent(tesseractEvent);
            }
        }
    }

    /**
     * A null event type or a destroyed handler drops the event; a type with no list is logged and
     * reported through MonitorUtils; otherwise each non-null subscriber handles the event in
     * registration order.
     */
    public void dispatchEvent(TesseractEvent event) {
        UMLLUtil.logInfoUltronPostEvent(event);
        String eventTag = event.getEventType();
        if (eventTag == null || mDestroyed) {
            return;
        }
        List<ISubscriber> subscriberList = mEventSubscribers.get(eventTag);
        if (subscriberList == null) {
            LogUtils.e(TAG, "事件未找到", eventTag);
            MonitorUtils.traceEventNotFound(mInstance.getBizName(), event);
            return;
        }
        for (ISubscriber subscriber : subscriberList) {
            if (subscriber == null) {
                continue;
            }
            subscriber.handleEvent(event);
        }
    }

    /**
     * The handler never sets this itself; it only holds what callers store until
     * destroyCurrentEvent clears it.
     */
    public void setCurrentEvent(TesseractEvent event) {
        this.mCurrentEvent = event;
    }

    public TesseractEvent getCurrentEvent() {
        return this.mCurrentEvent;
    }

    public void destroyCurrentEvent() {
        this.mCurrentEvent = null;
    }

    /**
     * After this, dispatchEvent ignores every event even if subscribers are added again; the
     * instance reference is kept.
     */
    public void destroy() {
        mDestroyed = true;
        mContext = null;
        if (mEventSubscribers != null) {
            mEventSubscribers.clear();
        }
    }
}
