// Stand-in for the accessor interface Realm's annotation processor makes for GuardAddrRealm.
package io.realm;

public interface GuardAddrRealmRealmProxyInterface {
    String realmGet$addr();
    void realmSet$addr(String addr);
    String realmGet$name();
    void realmSet$name(String name);
    double realmGet$latitude();
    void realmSet$latitude(double latitude);
    double realmGet$longitude();
    void realmSet$longitude(double longitude);
    long realmGet$timestamp();
    void realmSet$timestamp(long timestamp);
}
