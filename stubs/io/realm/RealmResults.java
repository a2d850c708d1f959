// Stand-in for Realm (io.realm.RealmResults): the rows a query found, in order.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final List<E> rows;
    private final Realm realm;
    private final Class<E> clazz;

    RealmResults(List<E> rows, Realm realm, Class<E> clazz) {
        this.rows = rows;
        this.realm = realm;
        this.clazz = clazz;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E first() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(final String fieldName, final Sort sortOrder) {
        List<E> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                Comparable x = (Comparable) RealmObjectSchema.value(a, fieldName);
                Comparable y = (Comparable) RealmObjectSchema.value(b, fieldName);
                int order = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
                return sortOrder == Sort.DESCENDING ? -order : order;
            }
        });
        return new RealmResults<>(sorted, realm, clazz);
    }

    // Removes these rows from the store; true if there were any.
    public boolean deleteAllFromRealm() {
        realm.deleteRows(clazz, rows);
        return !rows.isEmpty();
    }
}
