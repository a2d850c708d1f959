/*
 * Static helpers around Realm: copying all objects of a model's class sorted by a field, running a
 * transaction that closes its realm, and writing a model with insert or insertOrUpdate.
 * existsInRealm reports whether the class schema has a primary key, which insertOrUpdate uses to
 * pick the write call. Each helper that opens the default instance closes it before returning or
 * rethrowing.
 */
package app.realm.ext;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RealmExtensionsKt {
    public static final boolean existsInRealm(RealmModel model, Realm realm) {
        // Returns the primary-key check, not a lookup of the model's row.
        return hasSchema(model, realm);
    }

    public static final <T extends RealmModel> List<T> findAllSortedCopy(final T model, final String fieldName, final Sort order) {
        Realm realm = Realm.getDefaultInstance();
        // The realm is closed once: quietly when the work failed, otherwise afterwards.
        boolean closed = false;

        List copy;
        try {
            // Sorting happens on the live results before the copy, so the copied list keeps that
            // order.
            RealmResults result = createQuery(realm, model).findAll().sort(fieldName, order);
            // Copying detaches the results so they stay readable after the realm closes below.
            copy = realm.copyFromRealm(result);
        } catch (Exception e) {
            closed = true;
            if (realm != null) {
                try {
                    realm.close();
                } catch (Exception ignored) {
                }
            }
            throw e;
        } finally {
            if (!closed && realm != null) {
                realm.close();
            }
        }

        return copy;
    }

    /**
     * Runs action inside a transaction on realm, then closes realm whether the transaction
     * succeeded or threw, so callers must not use realm afterwards.
     */
    public static final void executeTransaction(final Realm realm, final Function1<? super Realm, Unit> action) {
        boolean closed = false;

        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public final void execute(Realm it) {
                    action.invoke(realm);
                }
            });
        } catch (Exception e) {
            closed = true;
            if (realm != null) {
                try {
                    realm.close();
                } catch (Exception ignored) {
                }
            }
            throw e;
        } finally {
            if (!closed && realm != null) {
                realm.close();
            }
        }
    }

    public static final <T extends RealmModel> void insertOrUpdate(final T model) {

        class Transaction extends Lambda implements Function1 {
            public final void execute(Realm it) {
                // Chooses between the two write calls by whether the class has a primary key.
                if (RealmExtensionsKt.existsInRealm(model, it)) {
                    it.insertOrUpdate(model);
                } else {
                    it.insert(model);
                }

            }

            Transaction() {
                // Arity 1 matches invoke's single Realm argument.
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                execute((Realm) o);
                return Unit.INSTANCE;
            }
        }
        // The default instance opened here is closed by executeTransaction.
        executeTransaction(Realm.getDefaultInstance(), new Transaction());
    }

    private static final <T extends RealmModel> RealmQuery<T> createQuery(Realm realm, T instance) {
        RealmQuery query = RealmQuery.createQuery(realm, instance.getClass());
        return query;
    }

    private static final <T extends RealmModel> boolean hasSchema(T model, Realm realm) {
        // Looks up the schema by the class's simple name, so a model class named User finds the
        // schema User.
        return realm.getSchema().get(model.getClass().getSimpleName()).hasPrimaryKey();
    }
}
