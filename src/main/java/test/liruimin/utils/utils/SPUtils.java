package test.liruimin.utils.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences by file name: getInstance() is the default file (user data that logout
 * clears), getInstance("2") the login form, "first" the privacy consent, "HISTORYSTOCKS" the
 * search history. Writes are applied asynchronously.
 */
public final class SPUtils {
    private static final Map<String, SPUtils> SP_UTILS_MAP = new HashMap<>();
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;
    private final Context context;
    private final SharedPreferences sp;

    /**
     * MyApplication calls this at start; without it the running application is looked up.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static SPUtils getInstance() {
        return getInstance("spUtils");
    }

    public static SPUtils getInstance(String spName) {
        Context context = context();
        synchronized (SP_UTILS_MAP) {
            SPUtils spUtils = SP_UTILS_MAP.get(spName);
            // A new application (a restarted process, a new test) gets fresh stores.
            if (spUtils == null || spUtils.context != context) {
                spUtils = new SPUtils(context, spName);
                SP_UTILS_MAP.put(spName, spUtils);
            }
            return spUtils;
        }
    }

    private SPUtils(Context context, String spName) {
        this.context = context;
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    private static Context context() {
        if (sContext != null) return sContext;
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) return (Context) app;
        } catch (Exception ignored) {
        }
        throw new IllegalStateException("SPUtils.init(context) was not called");
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Stores a copy, so a set read with getStringSet, changed and put back is really saved.
     */
    public void put(String key, Set<String> values) {
        sp.edit().putStringSet(key, values == null ? null : new HashSet<>(values)).apply();
    }

    /** "" when the key is missing. */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /** -1 when the key is missing. */
    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /** An empty set when the key is missing; never null. */
    public Set<String> getStringSet(String key) {
        return getStringSet(key, new HashSet<String>());
    }

    /** A copy of the stored set, which the caller may change. */
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        Set<String> values = sp.getStringSet(key, null);
        return values == null ? defaultValue : new HashSet<>(values);
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
