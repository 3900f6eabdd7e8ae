package com.solvano.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * 封装SharePreference
 */
@SuppressLint("ApplySharedPref")
public final class SpUtils {

    private static SimpleArrayMap<String, SpUtils> INSTANCES = new SimpleArrayMap<>();
    private SharedPreferences preferences;

    public static SpUtils getDefault() {
        return getInstance("");
    }

    public static SpUtils getInstance(String cfgFile) {
        if (isBlank(cfgFile)) {
            cfgFile = "spUtils";
        }
        SpUtils spUtils = INSTANCES.get(cfgFile);
        if (spUtils == null) {
            spUtils = new SpUtils(cfgFile);
            INSTANCES.put(cfgFile, spUtils);
        }
        return spUtils;
    }

    private SpUtils(String cfgFile) {
        preferences = AppContextHolder.getContext().getSharedPreferences(cfgFile, Context.MODE_PRIVATE);
    }

    /**
     * Set the String value in the mapping of the underlying
     * Map with the given key, asynchronous.
     *
     * @param key   The name for value which will be saved.
     * @param value The saved value.
     */
    public void putString(@NonNull String key, @NonNull String value) {
        putString(key, value, false);
    }

    /**
     * Set the String value in the mapping of the underlying
     * Map with the given key, synchronous if {@code commit} is true.
     *
     * @param key   The name for value which will be saved.
     * @param value The saved value.
     */
    public void putString(@NonNull String key, @NonNull String value, boolean commit) {
        if (commit){
            preferences.edit().putString(key, value).commit();
        }else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Retrieve a String value for the preferences(empty default).
     *
     * @param key The name for value which will be looked up.
     * @return The returned value which you want.
     */
    public String getString(@NonNull String key) {
        return getString(key, "");
    }

    /**
     * Retrieve a String value for the preferences.
     *
     * @param key      The name for value which will be looked up.
     * @param defValue Value to return if this preference does not exist.
     * @return The returned value which you want.
     */
    public String getString(@NonNull String key, @NonNull String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * Set the Integer value in the mapping of the underlying
     * Map with the given key, asynchronous.
     *
     * @param key   The name for value which will be saved.
     * @param value The saved value.
     */
    public void putInt(@NonNull String key, int value) {
        putInt(key, value, false);
    }

    /**
     * Set the Integer value in the mapping of the underlying
     * Map with the given key, synchronous if {@code commit} is true.
     *
     * @param key   The name for value which will be saved.
     * @param value The saved value.
     */
    public void putInt(@NonNull String key, int value, boolean commit) {
        if (commit){
            preferences.edit().putInt(key, value).commit();
        }else {
            preferences.edit().putInt(key, value).apply();
        }
    }

    /**
     * Retrieve a Integer value for the preferences(default is -1).
     *
     * @param key The name for value which will be looked up.
     * @return The returned value which you want.
     */
    public int getInt(@NonNull String key) {
        return getInt(key, -1);
    }

    /**
     * Retrieve a Integer value for the preferences.
     *
     * @param key      The name for value which will be looked up.
     * @param defValue Value to return if this preference does not exist.
     * @return The returned value which you want.
     */
    public int getInt(@NonNull String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * Set the Long value in the mapping of the underlying
     * Map with the given key, asynchronous.
     *
     * @param key   The name for value which will be saved.
     * @param value The saved value.
     */
    public void putLong(@NonNull String key, long value) {
        putLong(key, value, false);
    }

    /**
     * Set the Long value in the mapping of the underlying
     * Map with the given key, synchronous if {@code commit} is true.
     *
     * @param key   The name for value which will be saved.
     * @param value The saved value.
     */
    public void putLong(@NonNull String key, long value, boolean commit) {
        if (commit){
            preferences.edit().putLong(key, value).commit();
        }else {
            preferences.edit().putLong(key, value).apply();
        }
    }

    /**
     * Retrieve a Long value for the preferences(default is -1).
     *
     * @param key The name for value which will be looked up.
     * @return The returned value which you want.
     */
    public long getLong(@NonNull String key) {
        return getLong(key, -1L);
    }

    /**
     * Retrieve a Long value for the preferences.
     *
     * @param key      The name for value which will be looked up.
     * @param defValue Value to return if this preference does not exist.
     * @return The returned value which you want.
     */
    public long getLong(@NonNull String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * Set the Float value in the mapping of the underlying
     * Map with the given key, asynchronous.
     *
     * @param key   The name for value which will be saved.
     * @param value The saved value.
     */
    public void putFloat(@NonNull String key, float value) {
        putFloat(key, value, false);
    }

    /**
     * Set the Float value in the mapping of the underlying
     * Map with the given key, synchronous if {@code commit} is true.
     *
     * @param key   The name for value which will be saved.
     * @param value The saved value.
     */
    public void putFloat(@NonNull String key, float value, boolean commit) {
        if (commit){
            preferences.edit().putFloat(key, value).commit();
        }else {
            preferences.edit().putFloat(key, value).apply();
        }
    }

    /**
     * Retrieve a Float value for the preferences(default is -1.0f).
     *
     * @param key The name for value which will be looked up.
     * @return The returned value which you want.
     */
    public float getFloat(@NonNull String key) {
        return getFloat(key, -1f);
    }

    /**
     * Retrieve a Float value for the preferences.
     *
     * @param key      The name for value which will be looked up.
     * @param defValue Value to return if this preference does not exist.
     * @return The returned value which you want.
     */
    public float getFloat(@NonNull String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    /**
     * Set the boolean value in the mapping of the underlying
     * Map with the given key, asynchronous.
     *
     * @param key   The name for value which will be saved.
     * @param value The saved value.
     */
    public void putBoolean(@NonNull String key, boolean value) {
        putBoolean(key, value, false);
    }

    /**
     * Set the boolean value in the mapping of the underlying
     * Map with the given key, synchronous if {@code commit} is true.
     *
     * @param key   The name for value which will be saved.
     * @param value The saved value.
     */
    public void putBoolean(@NonNull String key, boolean value, boolean commit) {
        if (commit){
            preferences.edit().putBoolean(key, value).commit();
        }else {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * Retrieve a boolean value for the preferences(default is false)
     *
     * @param key The name for value which will be looked up.
     * @return The returned value which you want.
     */
    public boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    /**
     * Retrieve a boolean value for the preferences.
     *
     * @param key      The name for the value which will be looked up.
     * @param defValue Value to return if this preference does not exist.
     * @return The returned value which you want.
     */
    public boolean getBoolean(@NonNull String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Set the Set<String> value in the mapping of the underlying
     * Map with the given key, asynchronous.
     *
     * @param key   The name for value which will be saved.
     * @param value The saved value.
     */
    public void putStringSet(@NonNull String key, @NonNull Set<String> value) {
        putStringSet(key, value, false);
    }

    /**
     * Set the Set<String> value in the mapping of the underlying
     * Map with the given key, synchronous if {@code commit} is true.
     *
     * @param key   The name for value which will be saved.
     * @param value The saved value.
     */
    public void putStringSet(@NonNull String key, @NonNull Set<String> value, boolean commit) {
        if (commit){
            preferences.edit().putStringSet(key, value).commit();
        }else {
            preferences.edit().putStringSet(key, value).apply();
        }
    }

    /**
     * Retrieve a Set<String> value for the preferences(empty Set by default).
     * Note that you must not modify the set instance returned by this call.
     *
     * @param key The name for value which will be looked up.
     * @return The returned value which you want.
     */
    public Set<String> getStringSet(@NonNull String key) {
        return getStringSet(key, Collections.<String>emptySet());
    }

    /**
     * Retrieve a Set<String> value for the preferences.Note that you must
     * not modify the set instance returned by this call.
     *
     * @param key      The name for value which will be looked up.
     * @param defValue Value to return if this preference does not exist.
     * @return The returned value which you want.
     */
    public Set<String> getStringSet(@NonNull String key, @NonNull Set<String> defValue) {
        return preferences.getStringSet(key, defValue);
    }

    /**
     * Retrieve a map.
     *
     * @return A map.
     */
    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    /**
     * Check if there is a value in the mapping of the underlying Map
     * with the given key.
     *
     * @param key The name for value which will be searched.
     * @return {@code true}: exists<br>{@code false}: doesn't exist
     */
    public boolean contains(@NonNull String key) {
        return preferences.contains(key);
    }

    /**
     * Remove the values in the mapping of the underlying Map with
     * the given key, asynchronous.
     *
     * @param key The key which will be removed.
     */
    public void remove(@NonNull String key) {
        remove(key, false);
    }

    /**
     * Remove the values in the mapping of the underlying Map with
     * the given key, synchronous if {@code commit} is true.
     *
     * @param key The key which will be removed.
     */
    public void remove(@NonNull String key, boolean commit) {
        if (commit){
            preferences.edit().remove(key).commit();
        }else {
            preferences.edit().remove(key).apply();
        }
    }

    /**
     * Remove all the values in the mapping of the underlying Map.
     */
    public void clear() {
        clear(false);
    }

    public void clear(boolean commit) {
        if (commit){
            preferences.edit().clear().commit();
        }else {
            preferences.edit().clear().apply();
        }
    }

    private static boolean isBlank(String str) {
        return str == null || isEmpty_Blank(str);
    }

    private static boolean isEmpty_Blank(CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
