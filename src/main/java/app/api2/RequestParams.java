/*
 * Holds request parameters as a string-keyed map whose values are strings or multipart bodies,
 * with numbers stored as decimal text. Each put returns this so calls can chain, and toString
 * renders the map as a query-like string.
 */
package app.api2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.mime.content.ContentBody;

public class RequestParams implements Serializable {
    static final long serialVersionUID = 3016763672612575610L;
    private Map<String, Object> params;

    /**
     * The given map is used directly, not copied. A null map turns every put into a no-op and
     * makes entries return null.
     */
    public RequestParams(Map<String, Object> mParam) {
        this.params = mParam;
    }

    public RequestParams() {
        params = new HashMap<String, Object>();
    }

    public RequestParams put(String key, String value) {
        if (params != null) {
            params.put(key, value);

        }
        return this;
    }

    public RequestParams put(String Key, int value) {
        if (params != null) {
            params.put(Key, Integer.toString(value));

        }
        return this;

    }
    public RequestParams put(String Key, long value) {
        if (params != null) {
            params.put(Key, Long.toString(value));

        }
        return this;

    }

    public RequestParams put(String Key, ContentBody value) {
        if (params != null) {
            params.put(Key, value);

        }
        return this;

    }

    /**
     * Returns null rather than an empty iterator when the map is null.
     */
    public Iterator<Map.Entry<String, Object>> entries() {
        Iterator<Map.Entry<String, Object>> iter = null;
        if (params != null) {
            Set<Map.Entry<String, Object>> set = params.entrySet();
            if (set != null) {
                iter = set.iterator();
            }
        }
        return iter;
    }

    @Override
    public String toString() {
        // Starts with _=1 so that every pair can be prefixed with &. For example, {a=1} gives
        // _=1&a=1. Values are not URL-encoded.
        String result = "_=1";
        for (String key : params.keySet()) {
            result += String.format("&%s=%s", key, params.get(key));
        }
        return result;
    }
}
