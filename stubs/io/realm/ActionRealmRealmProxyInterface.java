// Stand-in for the accessor interface Realm's annotation processor makes for ActionRealm.
package io.realm;

public interface ActionRealmRealmProxyInterface {
    int realmGet$action_id();
    void realmSet$action_id(int action_id);
    int realmGet$module_id();
    void realmSet$module_id(int module_id);
    int realmGet$action_time();
    void realmSet$action_time(int action_time);
    int realmGet$cost_time();
    void realmSet$cost_time(int cost_time);
    int realmGet$is_login();
    void realmSet$is_login(int is_login);
    String realmGet$extra_info();
    void realmSet$extra_info(String extra_info);
    String realmGet$mno();
    void realmSet$mno(String mno);
    String realmGet$pos();
    void realmSet$pos(String pos);
}
