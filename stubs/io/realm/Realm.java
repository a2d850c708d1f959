// Stand-in for Realm (io.realm.Realm): an in-memory store of RealmModel rows per class, one store per configuration name.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {
    private static final Map<String, Map<Class<?>, List<RealmModel>>> stores = new HashMap<>();
    private static final Map<String, ReentrantLock> writeLocks = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    final Map<Class<?>, List<RealmModel>> tables;
    private final ReentrantLock writeLock;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        synchronized (stores) {
            String name = configuration.getRealmFileName();
            if (!stores.containsKey(name)) {
                stores.put(name, new HashMap<Class<?>, List<RealmModel>>());
                writeLocks.put(name, new ReentrantLock());
            }
            tables = stores.get(name);
            writeLock = writeLocks.get(name);
        }
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    public void beginTransaction() {
        writeLock.lock();
    }

    public void commitTransaction() {
        checkInTransaction();
        writeLock.unlock();
    }

    public void cancelTransaction() {
        commitTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkInTransaction();
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E row = constructor.newInstance();
            table(clazz).add(row);
            return row;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void insert(RealmModel object) {
        checkInTransaction();
        table(object.getClass()).add(RealmObjectSchema.copy(object));
    }

    // Replaces the stored row with the same primary key, else adds one.
    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        java.lang.reflect.Field key = RealmObjectSchema.primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        Object id = RealmObjectSchema.value(object, key.getName());
        List<RealmModel> table = table(object.getClass());
        synchronized (table) {
            for (int i = 0; i < table.size(); i++) {
                if (equal(id, RealmObjectSchema.value(table.get(i), key.getName()))) {
                    table.set(i, RealmObjectSchema.copy(object));
                    return;
                }
            }
            table.add(RealmObjectSchema.copy(object));
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        table(clazz).clear();
    }

    void deleteRows(Class<?> clazz, List<? extends RealmModel> rows) {
        checkInTransaction();
        List<RealmModel> table = table(clazz);
        synchronized (table) {
            for (RealmModel row : rows) {
                for (int i = 0; i < table.size(); i++) {
                    if (table.get(i) == row) {
                        table.remove(i);
                        break;
                    }
                }
            }
        }
    }

    public boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return RealmQuery.createQuery(this, clazz);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> rows) {
        List<E> copies = new ArrayList<>();
        for (E row : rows) {
            copies.add(RealmObjectSchema.copy(row));
        }
        return copies;
    }

    public RealmSchema getSchema() {
        return new RealmSchema();
    }

    @Override
    public void close() {
    }

    List<RealmModel> table(Class<?> clazz) {
        synchronized (tables) {
            List<RealmModel> table = tables.get(clazz);
            if (table == null) {
                table = java.util.Collections.synchronizedList(new ArrayList<RealmModel>());
                tables.put(clazz, table);
            }
            return table;
        }
    }

    private void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
