// Stand-in for Realm (io.realm.RealmModel): marks a class whose rows the in-memory Realm stores.
package io.realm;

public interface RealmModel {
}
