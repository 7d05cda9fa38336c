package com.dorranor;

import android.content.Context;

/**
 * Keeps the stored cart count (the number of cart lines) in SharedPreferences, under "mcount".
 */
public class SessionManagerMcount extends SessionManager {
    public static final String KEY_COUNT = "mcount";

    public SessionManagerMcount(Context context) {
        super(context, "cart_count", KEY_COUNT);
    }
}
