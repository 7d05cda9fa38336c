package com.dorranor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the stored cart count (the number of cart lines) in SharedPreferences.
 */
public class SessionManagerMcount {
    private static final String PREF_NAME = "cart_count";
    public static final String KEY_COUNT = "mcount";
    private final SharedPreferences pref;

    public SessionManagerMcount(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String count) {
        pref.edit().putString(KEY_COUNT, count).apply();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> count = new HashMap<>();
        count.put(KEY_COUNT, pref.getString(KEY_COUNT, null));
        return count;
    }
}
