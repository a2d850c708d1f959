// Stand-in for Realm (io.realm.RealmSchema): the model classes made so far, looked up by simple name.
package io.realm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RealmSchema {
    private static final Map<String, Class<?>> classes = new ConcurrentHashMap<>();

    static void register(Class<?> clazz) {
        classes.put(clazz.getSimpleName(), clazz);
    }

    public RealmObjectSchema get(String className) {
        Class<?> clazz = classes.get(className);
        return clazz == null ? null : new RealmObjectSchema(clazz);
    }
}
