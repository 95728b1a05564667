/*
 * Static helpers that read and write single values in one private SharedPreferences file named
 * "data". Every call looks the file up again by name, so nothing is held between calls. Each put
 * opens an editor, writes one key and commits. Each get returns a fixed default when the key is
 * absent.
 */
package com.zennelor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over one private SharedPreferences file named "data".
 */
public class DataUtil {


    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor shared = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        shared.putString(key, value);
        // commit() writes synchronously and returns a success flag, which is ignored here; the
        // caller cannot tell whether the write failed.
        shared.commit();

    }

    public static String getString(Context context, String key) {
        // Returns null when the key is absent.
        return context.getSharedPreferences("data", Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * The boxed value is unboxed by putBoolean, so a null argument throws NullPointerException.
     * The same holds for the Float, Long and Integer puts.
     */
    public static void putBoolean(Context context, String key, Boolean value) {
        SharedPreferences.Editor shared = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        shared.putBoolean(key, value);
        shared.commit();


    }

    /**
     * Unlike the other getters, the caller chooses the default returned for a missing key.
     */
    public static Boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences sharedata = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sharedata.getBoolean(key, defaultValue);
    }

    public static void putFloat(Context context, String key, Float value) {
        SharedPreferences.Editor shared = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        shared.putFloat(key, value);
        shared.commit();

    }

    /**
     * Returns 0 for a missing key, so a stored 0 and an absent key look the same. Reading a key
     * that was stored with another type throws ClassCastException.
     */
    public static Float getFloat(Context context, String key) {
        return context.getSharedPreferences("data", Context.MODE_PRIVATE).getFloat(key, 0);
    }

    public static void putLong(Context context, String key, Long value) {
        SharedPreferences.Editor shared = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        shared.putLong(key, value);
        shared.commit();
    }

    public static Long getLong(Context context, String key) {
        // Missing keys read as 0L.
        return context.getSharedPreferences("data", Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static void putInteger(Context context, String key, Integer value) {
        SharedPreferences.Editor shared = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        shared.putInt(key, value);
        shared.commit();
    }

    public static Integer getInteger(Context context, String key) {
        SharedPreferences sharedata = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Missing keys read as 0.
        return sharedata.getInt(key, 0);
    }


}
