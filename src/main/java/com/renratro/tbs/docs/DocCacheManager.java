package com.renratro.tbs.docs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the names of downloaded documents in SharedPreferences. get returns the literal "" when
 * nothing is stored.
 */
public class DocCacheManager {

    private final SharedPreferences preferences;

    private DocCacheManager(Context context) {
        preferences = context.getSharedPreferences("doc_cache", Context.MODE_PRIVATE);
    }

    public static DocCacheManager getInstance(Context context) {
        return new DocCacheManager(context);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String get(String key) {
        return preferences.getString(key, "");
    }
}
