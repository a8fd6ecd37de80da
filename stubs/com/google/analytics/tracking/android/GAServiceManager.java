// Stand-in for the Google Analytics v2 dispatcher: hits are already logged, so there is nothing
// to dispatch.
package com.google.analytics.tracking.android;

public class GAServiceManager {
    private static final GAServiceManager INSTANCE = new GAServiceManager();

    public static GAServiceManager getInstance() {
        return INSTANCE;
    }

    public void dispatch() {
    }
}
