/*
 * Realm model of a named place with latitude, longitude and a timestamp, keyed by its addr string.
 * Its final getters and setters delegate to realmGet$ and realmSet$ accessors. Those accessors
 * touch the private fields on an unmanaged object, and a Realm proxy overrides them once the
 * object is managed. So addr decides which stored row an object corresponds to.
 */
package com.pelnora.ningbo110.entity.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.GuardAddrRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class GuardAddrRealm extends RealmObject implements GuardAddrRealmRealmProxyInterface {
    /**
     * As the primary key, addr must be unique among stored objects: inserting a second object with
     * the same addr through copyToRealm fails, while copyToRealmOrUpdate overwrites the existing
     * row.
     */
    @PrimaryKey
    private String addr;
    private String name;
    private double latitude;
    private double longitude;
    private long timestamp;

    public GuardAddrRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The public accessors are final, so the realmGet$ and realmSet$ methods below are the only
     * ones a proxy can override to redirect storage.
     */
    public final String getAddr() {
        return realmGet$addr();
    }

    public final void setAddr(String addr) {
        realmSet$addr(addr);
    }

    public final String getName() {
        return realmGet$name();
    }

    public final void setName(String name) {
        realmSet$name(name);
    }

    public final double getLatitude() {
        return realmGet$latitude();
    }

    public final void setLatitude(double latitude) {
        realmSet$latitude(latitude);
    }

    public final double getLongitude() {
        return realmGet$longitude();
    }

    public final void setLongitude(double longitude) {
        realmSet$longitude(longitude);
    }

    public final long getTimestamp() {
        return realmGet$timestamp();
    }

    public final void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    /**
     * These serve unmanaged instances only; on a managed object the proxy's overrides read and
     * write the database instead of these fields.
     */
    @Override
    public String realmGet$addr() {
        return addr;
    }

    @Override
    public void realmSet$addr(String addr) {
        this.addr = addr;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
