/*
 * Holds a script string and a library version string, and toString prints both in quotes.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * lua脚本
 */

public class LuaScriptBean {

    public String lua_script;
    public String lua_lib_v;

    @Override
    public String toString() {
        return "LuaScriptBean{" +
                "lua_script='" + lua_script + '\'' +
                ", lua_lib_v='" + lua_lib_v + '\'' +
                '}';
    }
}
