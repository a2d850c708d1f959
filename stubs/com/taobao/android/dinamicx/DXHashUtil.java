// Stand-in for DinamicX (closed renderer): the ids of widget types, attributes, events, expression
// functions and event handlers. A template names each either by its number, as the app's classes
// give them, or by a name the stand-in turns into an id (64-bit FNV-1a of its UTF-8 bytes).
package com.taobao.android.dinamicx;

import java.nio.charset.StandardCharsets;

public final class DXHashUtil {
    private DXHashUtil() {
    }

    public static long hash(String name) {
        long h = 0xcbf29ce484222325L;
        for (byte b : name.getBytes(StandardCharsets.UTF_8)) {
            h ^= (b & 0xff);
            h *= 0x100000001b3L;
        }
        return h;
    }

    /** The id a template's name stands for: a number as it is, any other name hashed. */
    public static long id(String nameOrNumber) {
        String s = nameOrNumber.trim();
        if (s.matches("-?\\d+")) {
            return Long.parseLong(s);
        }
        return hash(s);
    }
}
