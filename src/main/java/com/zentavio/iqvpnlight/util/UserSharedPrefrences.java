/*
 * Stores the isShow flag in the private UserData preferences file.
 */
package com.zentavio.iqvpnlight.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSharedPrefrences {
    private final SharedPreferences preferences;

    public UserSharedPrefrences(Context context) {
        preferences = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
    }

    public void setIsShow(boolean isShow) {
        // apply writes to disk asynchronously, and later reads in this process see the new value
        // at once.
        preferences.edit().putBoolean("isShow", isShow).apply();
    }
}
