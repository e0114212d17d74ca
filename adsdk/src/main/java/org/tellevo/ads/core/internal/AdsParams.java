/*
 * Holds ad request parameters in one map that can be filled from strings, booleans, JSON objects
 * or other maps, and turned back into a JSONObject.
 */
package org.tellevo.ads.core.internal;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class AdsParams implements Serializable {
    private final Map params = new HashMap();

    public AdsParams() {
    }

    public JSONObject toJSONObject() {
        return new JSONObject(params);
    }

    public Map getParams() {
        return params;
    }

    public void putString(String key, String value) {
        params.put(key, value);
    }

    public void putBoolean(String key, Boolean value) {
        params.put(key, value);
    }

    /**
     * Copies only the top-level keys; a key already present is overwritten by the JSON value.
     */
    public void putAllJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, jsonObject.opt(key));
        }
    }

    /**
     * Keys are read as Strings, so every key in the given map must be a String.
     */
    public void putAll(Map map) {
        if (map == null) {
            return;
        }

        Set<String> keys = map.keySet();
        for (String key : keys) {
            params.put(key, map.get(key));
        }
    }

}
