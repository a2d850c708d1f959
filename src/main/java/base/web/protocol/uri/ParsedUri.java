package base.web.protocol.uri;

import java.util.HashMap;
import java.util.Map;

/**
 * An app link "scheme://category/action?key=value&...", taken apart.
 */
public class ParsedUri {

    /** The host part, e.g. "gopage" in "epgov://gopage/login". */
    public String category;

    /** The first path segment, e.g. "login" in "epgov://gopage/login". */
    public String action;

    /** The query parameters, decoded. */
    public Map<String, String> params = new HashMap<>();
}
