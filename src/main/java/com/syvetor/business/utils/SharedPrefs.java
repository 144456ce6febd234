/*
 * Wraps one of three named private SharedPreferences files and collects edits in a single Editor
 * made on first use. The open methods return a new wrapper on every call, so puts made on one
 * wrapper stay pending until that same wrapper's commit or commitAsync. Getters catch
 * ClassCastException and return the default instead. init reads each file once, so later reads
 * find the files already loaded.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * A SharedPreferences file with its editor: the app's default, secondary and tertiary stores.
 * A value stored under another type reads as absent (its default).
 */
public class SharedPrefs {

    private static final String DEFAULT_NAME = "vipgift_default";
    private static final String SECONDARY_NAME = "vipgift_secondary";
    private static final String TERTIARY_NAME = "vipgift_tertiary";

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private SharedPrefs(Context context, String name) {
        // Android hands back the same SharedPreferences object for a given name, so separate
        // wrappers over one file see each other's committed values.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Loads the stores from disk ahead of their first use. */
    public static void init() {
        Context context = AppDialogHelper.getApplication();
        // getAll forces the file's contents to be read; the returned map is discarded.
        openDefaultPrefs(context).preferences.getAll();
        openSecondaryPrefs(context).preferences.getAll();
        openTertiaryPrefs(context).preferences.getAll();
    }

    public static SharedPrefs getInstance(Context context) {
        return openDefaultPrefs(context);
    }

    public static SharedPrefs openDefaultPrefs(Context context) {
        return new SharedPrefs(context, DEFAULT_NAME);
    }

    public static SharedPrefs openSecondaryPrefs(Context context) {
        return new SharedPrefs(context, SECONDARY_NAME);
    }

    public static SharedPrefs openTertiaryPrefs(Context context) {
        return new SharedPrefs(context, TERTIARY_NAME);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            // Example: a key written with putString and read through getInt throws
            // ClassCastException here, and the caller gets defValue.
            return preferences.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public int getInt(String key, int defValue) {
        try {
            return preferences.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public long getLong(String key, long defValue) {
        try {
            return preferences.getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public String getString(String key, String defValue) {
        try {
            return preferences.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        try {
            return preferences.getStringSet(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public SharedPrefs putBoolean(String key, boolean value) {
        // Puts only stage the change on this wrapper's editor and return this for chaining;
        // nothing reaches disk until commit or commitAsync.
        edit().putBoolean(key, value);
        return this;
    }

    public SharedPrefs putInt(String key, int value) {
        edit().putInt(key, value);
        return this;
    }

    public SharedPrefs putLong(String key, long value) {
        edit().putLong(key, value);
        return this;
    }

    public SharedPrefs putString(String key, String value) {
        edit().putString(key, value);
        return this;
    }

    public SharedPrefs putStringSet(String key, Set<String> value) {
        edit().putStringSet(key, value);
        return this;
    }

    public SharedPrefs removeKey(String key) {
        // Unlike the puts, removeKey commits at once, and because the editor is shared, that
        // commit also writes any puts already pending on this wrapper.
        edit().remove(key).commit();
        return this;
    }

    /** Writes the pending changes now. */
    public boolean commit() {
        // With no editor it returns true without touching the disk; otherwise commit writes
        // synchronously and returns its success. The editor is kept, so later puts reuse it.
        return editor == null || editor.commit();
    }

    /** Writes the pending changes now, reporting whether they were stored. */
    public boolean commit2() {
        return commit();
    }

    /** Writes the pending changes in the background. */
    public void commitAsync() {
        if (editor != null) {
            // apply queues the write in the background and reports no result.
            editor.apply();
        }
    }

    private SharedPreferences.Editor edit() {
        // The first put or remove creates the editor, and every later one on this wrapper reuses
        // it.
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }
}
