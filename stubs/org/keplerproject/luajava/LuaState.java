// Stand-in for LuaJava's LuaState (native library): the called members, on luaj's interpreter.
package org.keplerproject.luajava;

import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.compiler.LuaC;
import org.luaj.vm2.lib.jse.JsePlatform;

public class LuaState {
    private Globals globals = new Globals();
    private final List<LuaValue> stack = new ArrayList<>();

    LuaState() {
        LoadState.install(globals);
        LuaC.install(globals);
    }

    public void openLibs() {
        globals = JsePlatform.standardGlobals();
    }

    /**
     * Runs a chunk; returns 0, or 1 with the error message pushed, as lua_dostring does.
     */
    public int LdoString(String chunk) {
        try {
            globals.load(chunk).call();
            return 0;
        } catch (LuaError e) {
            stack.add(LuaValue.valueOf(String.valueOf(e.getMessage())));
            return 1;
        }
    }

    public void getGlobal(String name) {
        stack.add(globals.get(name));
    }

    /**
     * Index 1 is the bottom of the stack, -1 the top. Strings and numbers come back as text,
     * anything else as null.
     */
    public String toString(int idx) {
        int i = idx < 0 ? stack.size() + idx : idx - 1;
        if (i < 0 || i >= stack.size()) {
            return null;
        }
        LuaValue v = stack.get(i);
        return v.isstring() ? v.tojstring() : null;
    }

    /**
     * Frees the state; it is not used after this.
     */
    public void close() {
        stack.clear();
    }
}
