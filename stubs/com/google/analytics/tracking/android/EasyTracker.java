// Stand-in for the Google Analytics v2 EasyTracker: logs each activity start and stop.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public class EasyTracker {
    private static final EasyTracker INSTANCE = new EasyTracker();

    public static EasyTracker getInstance() {
        return INSTANCE;
    }

    public void activityStart(Activity activity) {
        Log.i("GAv2", "start " + activity.getLocalClassName());
    }

    public void activityStop(Activity activity) {
        Log.i("GAv2", "stop " + activity.getLocalClassName());
    }
}
