// Stand-in for the Metaps exchanger SDK: starting it only logs.
package com.metaps;

import android.app.Activity;
import android.util.Log;

public class Exchanger {
    public static void start(Activity activity, String appId, boolean testMode) {
        Log.i("Exchanger", "start " + appId);
    }
}
