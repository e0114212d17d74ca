// Stand-in for Tencent's MMKV (not served by any registry; the real one loads native code):
// a plain key-value store backed by the app's SharedPreferences file "mmkv_<id>", or by memory
// until initialize(Context) has been called. Writes take effect at once; apply()/commit() do nothing more.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {

    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();
    private static Context appContext;

    /** Null when no context was given yet; then values live in {@link #memory}. */
    private final SharedPreferences prefs;
    private final Map<String, Object> memory = new HashMap<>();

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized String initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext) {
            appContext = app;
            INSTANCES.clear();
        }
        return app.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /**
     * Before initialize has been called this gives a memory-only instance; the real MMKV throws
     * IllegalStateException instead.
     */
    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID, SINGLE_PROCESS_MODE);
    }

    /**
     * The mode is ignored, so MULTI_PROCESS_MODE gives no sharing across processes; the real MMKV
     * locks its file for use from several processes.
     */
    public static synchronized MMKV mmkvWithID(String id, int mode) {
        MMKV kv = INSTANCES.get(id);
        if (kv == null) {
            kv = new MMKV(appContext == null ? null
                    : appContext.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE));
            INSTANCES.put(id, kv);
        }
        return kv;
    }

    // ---- storage (only Integer, Long, Float, Boolean, String and Set<String> are stored) ----

    private synchronized Object raw(String key) {
        return prefs != null ? prefs.getAll().get(key) : memory.get(key);
    }

    @SuppressWarnings("unchecked")
    private synchronized void write(String key, Object value) {
        if (prefs == null) {
            if (value == null) memory.remove(key); else memory.put(key, value);
            return;
        }
        SharedPreferences.Editor e = prefs.edit();
        if (value == null) e.remove(key);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof String) e.putString(key, (String) value);
        else e.putStringSet(key, (Set<String>) value);
        e.apply();
    }

    // ---- MMKV encode / decode ----

    public boolean encode(String key, int value) { write(key, value); return true; }
    public boolean encode(String key, boolean value) { write(key, value); return true; }
    public boolean encode(String key, String value) { write(key, value); return true; }
    public boolean encode(String key, float value) { write(key, value); return true; }
    public boolean encode(String key, long value) { write(key, value); return true; }

    /** Doubles are kept as their long bits. */
    public boolean encode(String key, double value) {
        write(key, Double.doubleToRawLongBits(value));
        return true;
    }

    /** Byte arrays are kept as Base64 text. */
    public boolean encode(String key, byte[] value) {
        write(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
        return true;
    }

    /** Parcelables are marshalled to bytes, kept as Base64 text. */
    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            write(key, null);
            return true;
        }
        Parcel p = Parcel.obtain();
        try {
            p.writeParcelable(value, 0);
            return encode(key, p.marshall());
        } finally {
            p.recycle();
        }
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = raw(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = raw(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public String decodeString(String key, String defaultValue) {
        Object v = raw(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        Object v = raw(key);
        return v instanceof Float ? (Float) v : defaultValue;
    }

    public double decodeDouble(String key, double defaultValue) {
        Object v = raw(key);
        return v instanceof Long ? Double.longBitsToDouble((Long) v) : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object v = raw(key);
        return v instanceof Long ? (Long) v : defaultValue;
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        Object v = raw(key);
        if (!(v instanceof String)) return defaultValue;
        try {
            return Base64.decode((String) v, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        byte[] bytes = decodeBytes(key, null);
        if (bytes == null) return defaultValue;
        Parcel p = Parcel.obtain();
        try {
            p.unmarshall(bytes, 0, bytes.length);
            p.setDataPosition(0);
            Parcelable v = p.readParcelable(tClass.getClassLoader());
            return tClass.isInstance(v) ? (T) v : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        } finally {
            p.recycle();
        }
    }

    // ---- SharedPreferences ----

    @Override
    public synchronized Map<String, ?> getAll() {
        // Returns a copy of every value; the real MMKV does not implement getAll and throws
        // UnsupportedOperationException.
        return new HashMap<>(prefs != null ? prefs.getAll() : memory);
    }

    @Override
    public String getString(String key, String defValue) { return decodeString(key, defValue); }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Object v = raw(key);
        return v instanceof Set ? new HashSet<>((Set<String>) v) : defValues;
    }

    @Override
    public int getInt(String key, int defValue) { return decodeInt(key, defValue); }

    @Override
    public long getLong(String key, long defValue) { return decodeLong(key, defValue); }

    @Override
    public float getFloat(String key, float defValue) { return decodeFloat(key, defValue); }

    @Override
    public boolean getBoolean(String key, boolean defValue) { return decodeBool(key, defValue); }

    @Override
    public boolean contains(String key) { return raw(key) != null; }

    @Override
    public SharedPreferences.Editor edit() { return this; }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Forwards to the backing preferences, so writes through this class reach the listener; in
        // memory mode the listener is dropped. The real MMKV throws UnsupportedOperationException
        // here.
        if (prefs != null) prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        if (prefs != null) prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    // ---- SharedPreferences.Editor (writes are immediate) ----

    @Override
    public SharedPreferences.Editor putString(String key, String value) { write(key, value); return this; }

    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        write(key, values == null ? null : new HashSet<>(values));
        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) { write(key, value); return this; }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) { write(key, value); return this; }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) { write(key, value); return this; }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) { write(key, value); return this; }

    @Override
    public SharedPreferences.Editor remove(String key) { write(key, null); return this; }

    @Override
    public synchronized SharedPreferences.Editor clear() {
        if (prefs != null) prefs.edit().clear().apply(); else memory.clear();
        return this;
    }

    @Override
    public boolean commit() { return true; }

    @Override
    public void apply() { }
}
