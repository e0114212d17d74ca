/*
 * Stores values as strings in private SharedPreferences files whose names begin with ads_cache_.
 * initialize must run first; until then reads return null and writes do nothing.
 */
package org.tellevo.ads.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.tellevo.ads.common.service.ICacheService;

/**
 * Values kept in SharedPreferences (one file per name) as their text; read back as a String, a
 * JSONObject or a JSONArray.
 */
public class CacheServiceImpl implements ICacheService {
    private Context context;

    @Override
    public void initialize(Context context) {
        // The application context is kept so that an activity passed in is not held.
        this.context = context.getApplicationContext();
    }

    private SharedPreferences preferences(String fileName) {
        return context.getSharedPreferences("ads_cache_" + fileName, Context.MODE_PRIVATE);
    }

    @Override
    public <T> T readObject(String fileName, String key, Class<T> type) {
        if (context == null) return null;
        String text = preferences(fileName).getString(key, null);
        if (text == null) return null;
        try {
            // Only String, JSONObject and JSONArray are supported. Any other type, or text that
            // fails to parse, gives null.
            if (type == String.class) return type.cast(text);
            if (type == JSONObject.class) return type.cast(new JSONObject(text));
            if (type == JSONArray.class) return type.cast(new JSONArray(text));
        } catch (JSONException e) {
            return null;
        }
        return null;
    }

    @Override
    public <T> void writeObject(String fileName, String key, T value) {
        if (context == null) return;
        SharedPreferences.Editor editor = preferences(fileName).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            // The value is stored as its toString() text, so JSON values can be read back as JSON
            // and any other object only as a String.
            editor.putString(key, value.toString());
        }
        // apply writes in the background, so this returns before the file reaches disk.
        editor.apply();
    }
}
