/*
 * Pairs a key string with an integer version number.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * lua脚本中的密钥
 */

public class LuaKeyBean {
    public String lua_key;
    public int lua_version;
}
