// Stand-in for Google Analytics v2: hands out trackers and keeps the opt-out flag; no hit leaves
// the device.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private Tracker defaultTracker;
    private boolean debug;
    private boolean appOptOut;

    public interface AppOptOutCallback {
        void reportAppOptOut(boolean optOut);
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker getTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public void setDefaultTracker(Tracker tracker) {
        defaultTracker = tracker;
    }

    public void setDebug(boolean debug) {
        // Only stored here; the real library turns on its debug logging with this flag.
        this.debug = debug;
    }

    public void requestAppOptOut(AppOptOutCallback callback) {
        callback.reportAppOptOut(appOptOut);
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }
}
