package common.util;

import java.util.HashMap;

/**
 * Builds event maps that start with one entry.
 */
public final class HashMapFactory {
    public static HashMap<String, Object> createMap(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
