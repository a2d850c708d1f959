package base.web.protocol.uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Parses app links and query strings. Text without "://" and "?" is read as a bare query string
 * ("a=1&b=2"), giving only params.
 */
public class QueryStringParser {

    public static ParsedUri parse(String url) {
        ParsedUri uri = new ParsedUri();
        String query = url;
        int schemeEnd = url.indexOf("://");
        int queryStart = url.indexOf('?');
        if (schemeEnd >= 0 || queryStart >= 0) {
            String path = queryStart >= 0 ? url.substring(0, queryStart) : url;
            query = queryStart >= 0 ? url.substring(queryStart + 1) : "";
            if (schemeEnd >= 0 && schemeEnd < path.length()) {
                String[] parts = path.substring(schemeEnd + 3).split("/");
                uri.category = parts[0];
                uri.action = parts.length > 1 ? parts[1] : "";
            }
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            uri.params.put(decode(key), decode(value));
        }
        return uri;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
