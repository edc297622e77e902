/*
 * Stand-in for MMKV (com.tencent.mmkv.MMKV), whose native library can't load on the JVM.
 * A small working key-value store under the library's names: one store per id, typed values
 * kept in memory and written to <files dir>/mmkv/<id> (a java.util.Properties file) on each
 * change. Holds only the members the app calls, including the short names some callers use
 * (l()/k() = defaultMMKV(), b/f/g/i/j/c = decode, r/o/p/q/m = encode, u = removeValueForKey).
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Unlike MMKV, which implements SharedPreferences and SharedPreferences.Editor and keeps its data
 * in a memory-mapped file, this class implements neither interface and keeps values in a plain map
 * that save writes out.
 */
public class MMKV {

    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> STORES = new HashMap<>();
    private static String rootDir;

    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /** Sets the root folder (the app's files dir + "/mmkv") and returns it. */
    public static synchronized String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        if (!dir.getAbsolutePath().equals(rootDir)) {
            STORES.clear();
        }
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    public static synchronized MMKV mmkvWithID(String mmapID) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = STORES.get(mmapID);
        if (kv == null) {
            kv = new MMKV(new File(rootDir, mmapID));
            STORES.put(mmapID, kv);
        }
        return kv;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    /** Short name of {@link #defaultMMKV()}. */
    public static MMKV l() {
        return defaultMMKV();
    }

    /** Short name of {@link #defaultMMKV()}. */
    public static MMKV k() {
        return defaultMMKV();
    }

    // ---- encode ----

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public boolean encode(String key, float value) {
        return put(key, value);
    }

    public boolean encode(String key, double value) {
        return put(key, value);
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public MMKV putLong(String key, long value) {
        put(key, value);
        return this;
    }

    /** encode(key, value) for a boolean. */
    public boolean r(String key, boolean value) {
        return encode(key, value);
    }

    /** encode(key, value) for an int, value first. */
    public boolean o(int value, String key) {
        return encode(key, value);
    }

    /** encode(key, value) for a long, value first. */
    public boolean p(long value, String key) {
        return encode(key, value);
    }

    /** encode(key, value) for a double, value first. */
    public boolean m(double value, String key) {
        return encode(key, value);
    }

    /** encode(key, value) for a string. */
    public boolean q(String key, String value) {
        return encode(key, value);
    }

    /** encode(key, value) for a boolean. */
    public boolean q(String key, boolean value) {
        return encode(key, value);
    }

    // ---- decode ----

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public synchronized int decodeInt(String key, int defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public synchronized long decodeLong(String key, long defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public float decodeFloat(String key) {
        return decodeFloat(key, 0f);
    }

    public synchronized float decodeFloat(String key, float defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).floatValue() : defaultValue;
    }

    public double decodeDouble(String key) {
        return decodeDouble(key, 0d);
    }

    public synchronized double decodeDouble(String key, double defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : defaultValue;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public synchronized String decodeString(String key, String defaultValue) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    /** decodeBool(key, defaultValue). */
    public boolean b(String key, boolean defaultValue) {
        return decodeBool(key, defaultValue);
    }

    /** decodeInt(key, defaultValue), default first. */
    public int f(int defaultValue, String key) {
        return decodeInt(key, defaultValue);
    }

    /** decodeInt(key). */
    public int g(String key) {
        return decodeInt(key);
    }

    /** decodeLong(key). */
    public long i(String key) {
        return decodeLong(key);
    }

    /** decodeString(key). */
    public String j(String key) {
        return decodeString(key);
    }

    /** decodeDouble(key). */
    public double c(String key) {
        return decodeDouble(key);
    }

    // ---- keys ----

    public synchronized void removeValueForKey(String key) {
        if (values.remove(key) != null) {
            save();
        }
    }

    /** removeValueForKey(key). */
    public void u(String key) {
        removeValueForKey(key);
    }

    public MMKV remove(String key) {
        removeValueForKey(key);
        return this;
    }

    // ---- storage ----

    private synchronized boolean put(String key, Object value) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return save();
    }

    private void load() {
        if (!file.isFile()) {
            return;
        }
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            return;
        }
        for (String key : props.stringPropertyNames()) {
            String raw = props.getProperty(key);
            if (raw.length() < 2 || raw.charAt(1) != ':') {
                continue;
            }
            String text = raw.substring(2);
            try {
                switch (raw.charAt(0)) {
                    case 'Z': values.put(key, Boolean.parseBoolean(text)); break;
                    case 'I': values.put(key, Integer.parseInt(text)); break;
                    case 'J': values.put(key, Long.parseLong(text)); break;
                    case 'F': values.put(key, Float.parseFloat(text)); break;
                    case 'D': values.put(key, Double.parseDouble(text)); break;
                    case 'S': values.put(key, text); break;
                    default: break;
                }
            } catch (NumberFormatException ignored) {
                // an unreadable entry reads as missing
            }
        }
    }

    /**
     * Rewrites the whole Properties file on every change, with each value prefixed by a type
     * letter, so an int 5 is stored as I:5. MMKV itself writes to a memory-mapped file in its own
     * binary format, so neither can read the other's files.
     */
    private boolean save() {
        Properties props = new Properties();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            char type = v instanceof Boolean ? 'Z' : v instanceof Integer ? 'I' : v instanceof Long ? 'J'
                    : v instanceof Float ? 'F' : v instanceof Double ? 'D' : 'S';
            props.setProperty(e.getKey(), type + ":" + v);
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            props.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
