/*
 * Realm-persisted record of one action: two ids, two integer times, a login flag and three free
 * strings. Every public getter and setter goes through a realmGet$ or realmSet$ accessor rather
 * than the field itself. On a plain unmanaged instance those accessors read and write the Java
 * fields. On an object managed by Realm, the generated proxy subclass overrides them to use the
 * database. That is why callers must use the getters and setters and never the fields. There is no
 * primary key, so identical records can be stored side by side.
 */
package com.pelnora.ningbo110.entity.realm;

import io.realm.RealmObject;
import io.realm.ActionRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ActionRealm extends RealmObject implements ActionRealmRealmProxyInterface {
    /**
     * These fields only hold values while the object is unmanaged; a managed proxy keeps its data
     * in the database, so reading a field directly can return stale defaults.
     */
    int action_id;
    int module_id;
    int action_time;
    int cost_time;
    int is_login;
    String extra_info;
    String mno;
    String pos;

    public ActionRealm() {
        // Only a Realm-generated proxy passes this check, so a plain new ActionRealm() skips
        // context injection and stays a standalone object until it is copied into a Realm.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Delegating to realmGet$action_id instead of returning the field lets a proxy override supply
     * the stored value; the other getters and setters follow the same rule.
     */
    public int getAction_id() {
        return realmGet$action_id();
    }

    public void setAction_id(int action_id) {
        realmSet$action_id(action_id);
    }

    public int getModule_id() {
        return realmGet$module_id();
    }

    public void setModule_id(int module_id) {
        realmSet$module_id(module_id);
    }

    public int getAction_time() {
        return realmGet$action_time();
    }

    public void setAction_time(int action_time) {
        realmSet$action_time(action_time);
    }

    public int getCost_time() {
        return realmGet$cost_time();
    }

    public void setCost_time(int cost_time) {
        realmSet$cost_time(cost_time);
    }

    public int getIs_login() {
        return realmGet$is_login();
    }

    public void setIs_login(int is_login) {
        realmSet$is_login(is_login);
    }

    public String getExtra_info() {
        return realmGet$extra_info();
    }

    public void setExtra_info(String extra_info) {
        realmSet$extra_info(extra_info);
    }

    public String getMno() {
        return realmGet$mno();
    }

    public void setMno(String mno) {
        realmSet$mno(mno);
    }

    public String getPos() {
        return realmGet$pos();
    }

    public void setPos(String pos) {
        realmSet$pos(pos);
    }

    /**
     * These are the unmanaged implementations of the proxy interface; a managed proxy subclass
     * replaces each one, so changes here affect only objects not yet stored.
     */
    @Override
    public int realmGet$action_id() {
        return action_id;
    }

    @Override
    public void realmSet$action_id(int action_id) {
        this.action_id = action_id;
    }

    @Override
    public int realmGet$module_id() {
        return module_id;
    }

    @Override
    public void realmSet$module_id(int module_id) {
        this.module_id = module_id;
    }

    @Override
    public int realmGet$action_time() {
        return action_time;
    }

    @Override
    public void realmSet$action_time(int action_time) {
        this.action_time = action_time;
    }

    @Override
    public int realmGet$cost_time() {
        return cost_time;
    }

    @Override
    public void realmSet$cost_time(int cost_time) {
        this.cost_time = cost_time;
    }

    @Override
    public int realmGet$is_login() {
        return is_login;
    }

    @Override
    public void realmSet$is_login(int is_login) {
        this.is_login = is_login;
    }

    @Override
    public String realmGet$extra_info() {
        return extra_info;
    }

    @Override
    public void realmSet$extra_info(String extra_info) {
        this.extra_info = extra_info;
    }

    @Override
    public String realmGet$mno() {
        return mno;
    }

    @Override
    public void realmSet$mno(String mno) {
        this.mno = mno;
    }

    @Override
    public String realmGet$pos() {
        return pos;
    }

    @Override
    public void realmSet$pos(String pos) {
        this.pos = pos;
    }
}
