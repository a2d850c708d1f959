// Stand-in for Realm (io.realm.internal.RealmObjectProxy): the in-memory Realm makes no proxies, so no model is one.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
