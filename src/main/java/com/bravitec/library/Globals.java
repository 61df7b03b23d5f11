package com.bravitec.library;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The library's key/value store for settings shared by the app and the library (for example the
 * "only on WiFi" video setting). Values are kept in SharedPreferences, so they survive a restart.
 * {@link #init(Context)} must be called once, with any context of the application, before use.
 */
public class Globals {

    private static final String PREFERENCES_NAME = "globals";

    private static final Globals GLOBAL = new Globals();

    private Application application;
    private SharedPreferences preferences;

    public static Globals getGlobal() {
        return GLOBAL;
    }

    public synchronized void init(Context context) {
        application = (Application) context.getApplicationContext();
        preferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public Application getApplication() {
        return application;
    }

    private SharedPreferences preferences() {
        if (preferences == null) {
            throw new IllegalStateException("Globals.init has not been called");
        }
        return preferences;
    }

    /**
     * Returns the stored value, or null if none is stored under the key.
     */
    public Object getGlobalData(String key) {
        return preferences().getAll().get(key);
    }

    public Object getGlobalData(String key, Object defaultValue) {
        Object value = getGlobalData(key);
        return value == null ? defaultValue : value;
    }

    /**
     * Stores a Boolean, Integer, Long, Float, String or Set of Strings; null removes the key.
     */
    @SuppressWarnings("unchecked")
    public void setGlobalData(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            throw new IllegalArgumentException("unsupported type: " + value.getClass().getName());
        }
        editor.apply();
    }
}
