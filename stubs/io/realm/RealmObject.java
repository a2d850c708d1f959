// Stand-in for Realm (io.realm.RealmObject): base of the stored models; each subclass made is known to the schema.
package io.realm;

public abstract class RealmObject implements RealmModel {

    public RealmObject() {
        RealmSchema.register(getClass());
    }
}
