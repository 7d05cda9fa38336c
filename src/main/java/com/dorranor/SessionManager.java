/*
 * Stores one string under one key in a private SharedPreferences file. The public constructor uses
 * the file "session" and the key "id", and subclasses pass their own file and key.
 */
package com.dorranor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the signed-in user's id in SharedPreferences.
 */
public class SessionManager {
    public static final String KEY_ID = "id";
    private final SharedPreferences pref;
    private final String key;

    public SessionManager(Context context) {
        this(context, "session", KEY_ID);
    }

    SessionManager(Context context, String prefName, String key) {
        pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        this.key = key;
    }

    public void createLoginSession(String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after sees the new value.
        pref.edit().putString(key, value).apply();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> details = new HashMap<>();
        details.put(key, pref.getString(key, null));
        return details;
    }
}
