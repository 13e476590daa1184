/*
 * init and exit only log the activity's class name.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

/** Plain stand-in for QuickSDK's entry point (a channel SDK that is not rebuilt): it logs each call. */
public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        Log.i("QuickSDK", "init " + activity.getClass().getSimpleName());
    }

    public void exit(Activity activity) {
        Log.i("QuickSDK", "exit " + activity.getClass().getSimpleName());
    }
}
