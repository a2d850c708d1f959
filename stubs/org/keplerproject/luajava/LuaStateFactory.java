// Stand-in for LuaJava's LuaStateFactory (native library): makes a LuaState running on luaj.
package org.keplerproject.luajava;

public final class LuaStateFactory {
    private LuaStateFactory() {
    }

    public static LuaState newLuaState() {
        return new LuaState();
    }
}
