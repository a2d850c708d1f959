// Part of the backend stand-in: the in-memory store, seeded from seed.json beside this file.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Named tables of JSON rows; each area keeps its state here. */
public class Store {
    private final Map<String, JSONArray> tables = new ConcurrentHashMap<>();

    public static Store seeded() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            JSONObject seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Store s = new Store();
            for (String name : seed.keySet()) s.tables.put(name, seed.getJSONArray(name));
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JSONArray());
    }
}
