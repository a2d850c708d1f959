/*
 * Keeps one shared registry of named event callbacks and delivers published data to them. Callers
 * get the shared bus from getInstance, register a name with a data type and a callback, and later
 * publish data under that name. publish finds every registration whose name matches and runs its
 * callback on the publishing thread. The type and callback maps are filled together by register,
 * and reset empties the maps and drops the shared bus.
 */
package cn.com.norronix.zjessc.events;

import cn.com.norronix.zjessc.tools.EventData;
import cn.com.norronix.zjessc.tools.EventKey;
import cn.com.norronix.zjessc.tools.Subscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class EventBus {

    private static volatile EventBus instance;
    //事件发布容器，key为EventKey，值为发布的数据
    private ConcurrentHashMap<EventKey, Object> values = new ConcurrentHashMap<>();
    //事件类型容器，key为EventKey，值为EventKey关联的数据类型
    private ConcurrentHashMap<EventKey, Class<?>> types = new ConcurrentHashMap<>();
    //回调事件容器，key为EventKey，值为key关联的事件回调
    private ConcurrentHashMap<EventKey,ValueCallback2> callbacks = new ConcurrentHashMap<>();
    //订阅者容器
    private ArrayList<Subscriber> subscribers = new ArrayList<>();

    private int count = 0;
    //EventKey注册序列，每次获取实例时递增
    private long sequence = 0;
    private int lastIndex = -1;

    //EventBus工厂方法，返回一个实例
    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        // The counter goes up on every call, including the first. A new bus therefore reads 1
        // after its first getInstance call, and a bus built after reset starts counting again from
        // 0.
        instance.sequence++;
        return instance;
    }

    //事件注册，以key、level和sequence作为EventKey参数，将事件类型和事件回调放入对应容器
    public final EventBus register(String key, Class<?> clazz, ValueCallback2 callback) {
        // The level is always 0 here, so the priority sort in publish never reorders callbacks
        // registered this way. The sequence is whatever the last getInstance call left in place.
        EventKey ev = new EventKey(key, 0, this.sequence);
        this.types.put(ev, clazz);
        this.callbacks.put(ev, callback);
        return instance;
    }

    //事件发布，找到订阅了该事件的订阅者并通知
    public final synchronized void publish(String value, Object data) {
        //key为全局事件唯一参数
        EventKey eve = new EventKey(value, 0, 0);
        //将发布的事件放入事件发布容器，value为EventKey，data为发布的数据
        this.values.put(eve, new EventData(value, data));
        //循环事件类型容器中的EventKey，过滤出订阅了事件的订阅者的信息，并存储到临时变量容器
        Iterator iterator = types.keySet().iterator();
        ArrayList array = new ArrayList();
        while (iterator.hasNext()) {
            EventKey eventKey = (EventKey) iterator.next();
            // Only the name string is compared, not the level or sequence of the stored key, so
            // every registration under the same name is notified.
            if(eventKey.key.equals(value)) {
                Subscriber subscriber = new Subscriber();
                subscriber.level = eventKey.level;
                subscriber.callback = callbacks.get(eventKey);
                array.add(subscriber);
            }
            eventKey.key.equals(value);
        }
        //订阅者优先级处理
        Collections.sort(array, new Comparator() {
            @Override
            public final int compare(Object o1, Object o2) {
                Subscriber a = (Subscriber)o1;
                Subscriber b = (Subscriber)o2;
                // The sort is descending, so level 5 comes before level 2. Collections.sort is
                // stable, so subscribers with equal levels keep the key-set iteration order.
                return b.level - a.level;
            }
        });
        //通知到所有订阅者
        for (int j = 0; j < array.size(); j++) {
            Subscriber item = (Subscriber) array.get(j);
            // Callbacks run one after another while the bus lock is held, so a callback that
            // blocks delays the ones after it and any other publish call.
            item.callback.accept(data);
        }
    }

    //清空所有事件
    public final void reset() {
        this.types.clear();
        this.values.clear();
        this.callbacks.clear();
        // Clearing the static reference makes the next getInstance call build a new bus with empty
        // maps.
        this.instance=null;
    }
}
