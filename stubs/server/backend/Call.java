// Part of the backend stand-in: one request as the handlers read it.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Call {
    public final String method;
    public final String path;
    /** Query and urlencoded form fields together (a multipart body keeps its text fields here too). */
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> pathParams = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final byte[] body;

    private Call(String method, String path, byte[] body) {
        this.method = method;
        this.path = path;
        this.body = body;
    }

    static Call read(HttpExchange ex, byte[] body) {
        Call c = new Call(ex.getRequestMethod(), BackendServer.trim(ex.getRequestURI().getRawPath()), body);
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            c.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        parseForm(ex.getRequestURI().getRawQuery(), c.params);
        String type = c.header("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(c.text(), c.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(type, body, c.params, c.files);
        }
        return c;
    }

    /** Files of a multipart body, by part name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    /** Headers a handler adds to its answer. */
    public final Map<String, String> replyHeaders = new LinkedHashMap<>();

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public String param(String name) {
        return params.get(name);
    }

    public String path(String name) {
        return pathParams.get(name);
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public String toString() {
        return method + " /" + path + " " + params;
    }
}
