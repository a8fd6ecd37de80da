// Stand-in for the Google Analytics v2 tracker: each hit is written to the log, since no server
// takes it.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
    private final String trackingId;
    private double sampleRate = 100;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Stored but never applied: every hit is logged, while the real tracker drops hits outside the
     * sample rate.
     */
    public void setSampleRate(double sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void sendView(String view) {
        Log.i("GAv2", trackingId + " view " + view);
    }

    public void sendEvent(String category, String action, String label, Long value) {
        Log.i("GAv2", trackingId + " event " + category + "/" + action + "/" + label + "/" + value);
    }
}
