// Stand-in for the InMobi interstitial: never ready, shows nothing.
package com.inmobi.monetization;

public class IMInterstitial {
    public enum State { INIT, LOADING, READY }

    public State getState() {
        return State.INIT;
    }

    public void show() {
    }

    public void stopLoading() {
    }
}
