// Stand-in for Realm (io.realm.RealmQuery): filters the in-memory rows of one class.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private final List<Boolean> atMost = new ArrayList<>();

    private RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public static <E extends RealmModel> RealmQuery<E> createQuery(Realm realm, Class<E> clazz) {
        return new RealmQuery<>(realm, clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, value);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        where(fieldName, value);
        atMost.set(atMost.size() - 1, true);
        return this;
    }

    private RealmQuery<E> where(String fieldName, Object value) {
        RealmObjectSchema.field(clazz, fieldName);
        fields.add(fieldName);
        values.add(value);
        atMost.add(false);
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> rows = new ArrayList<>();
        List<RealmModel> table = realm.table(clazz);
        synchronized (table) {
            for (RealmModel row : table) {
                if (matches(row)) {
                    rows.add((E) row);
                }
            }
        }
        return new RealmResults<>(rows, realm, clazz);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    private boolean matches(RealmModel row) {
        for (int i = 0; i < fields.size(); i++) {
            Object value = RealmObjectSchema.value(row, fields.get(i));
            Object wanted = values.get(i);
            if (atMost.get(i)) {
                if (value == null || ((Integer) value).compareTo((Integer) wanted) > 0) {
                    return false;
                }
            } else if (value == null ? wanted != null : !value.equals(wanted)) {
                return false;
            }
        }
        return true;
    }
}
