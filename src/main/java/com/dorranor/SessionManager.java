package com.dorranor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the signed-in user's id in SharedPreferences.
 */
public class SessionManager {
    private static final String PREF_NAME = "session";
    public static final String KEY_ID = "id";
    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String id) {
        pref.edit().putString(KEY_ID, id).apply();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put(KEY_ID, pref.getString(KEY_ID, null));
        return user;
    }
}
