/*
 * login, logout and setGameRoleInfo only log, and nothing signs in.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

/** Plain stand-in for QuickSDK's sign-in service, which is not rebuilt: it logs each call. */
public class User {
    private static final User INSTANCE = new User();

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        Log.i("QuickSDK", "login " + activity.getClass().getSimpleName());
    }

    public void logout(Activity activity) {
        Log.i("QuickSDK", "logout " + activity.getClass().getSimpleName());
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean createRole) {
        Log.i("QuickSDK", "role " + role + " createRole=" + createRole);
    }
}
