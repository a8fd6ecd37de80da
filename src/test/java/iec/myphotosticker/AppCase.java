/*
 * Base class for the app's Robolectric tests. Before each test it clears the cached preferences
 * and the static StickerActivity reference, and it points the sticker image folder at a fresh
 * temporary folder, so no test sees files or settings from another. After each test it calls
 * exitApp on whatever sticker screen is still live. Helpers build the screen, seed preferences as
 * if earlier launches had happened, cut off every network, and send touches in the canvas's
 * logical units.
 */
package iec.myphotosticker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;

import iec.sticker.lib.PhotoPreference;
import iec.tools.Func;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.android.controller.ActivityController;

/** Resets the app's static state before each test and ends each sticker screen's logic thread after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    @Rule
    public TemporaryFolder sd = new TemporaryFolder();
    protected ActivityController<StickerActivity> controller;
    protected StickerActivity act;

    @Before
    public void resetStatics() {
        // These statics outlive a single test in the same JVM, so each one is reset here.
        Func.mPrefs = null;
        StickerActivity.stickerActivity = null;
        PhotoPreference.sdImgPath = sd.getRoot().getAbsolutePath() + "/";
    }

    @After
    public void endLogicThread() {
        // Both null checks let this step run after tests that never built a sticker screen, or
        // whose build stopped before the canvas existed.
        if (StickerActivity.stickerActivity != null && StickerActivity.stickerActivity.stickerCanvas != null)
            StickerActivity.stickerActivity.exitApp();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every known network type is replaced by a disconnected one, so any connectivity check in
        // the app sees no network.
        for (NetworkInfo n : cm.getAllNetworkInfo())
            shadowOf(cm).setNetworkInfo(n.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    n.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
    }

    /** Stores what earlier runs left: the launch count so far, and whether the instruction overlay was closed. */
    protected static void previousRuns(int runs, boolean instructionClosed) {
        // The stored flag is the inverse of the argument: true under isInstruction means the
        // overlay should still show.
        Func.getPrefer(app()).edit().putInt("runActTimes_109", runs).putBoolean("isInstruction", !instructionClosed).commit();
    }

    /** Builds StickerActivity without waiting for the logo. */
    protected StickerActivity build() {
        // A screen left from an earlier build in the same test is ended first, so two logic
        // threads never run at once.
        if (act != null)
            act.exitApp();
        controller = Robolectric.buildActivity(StickerActivity.class).setup();
        return act = controller.get();
    }

    /** Builds StickerActivity and waits for the sticker grid, as a user would. */
    protected StickerActivity open() throws InterruptedException {
        return Screens.awaitGrid(build());
    }

    protected void touch(int action, float x, float y) {
        // Touches are given in logical canvas units, and myscaleX scales both axes. At 540 px
        // wide, one unit is one pixel.
        float s = StickerCanvas.myscaleX;
        long t = SystemClock.uptimeMillis();
        act.stickerCanvas.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x * s, y * s, 0));
    }

    /** A tap at logical coordinates of the canvas. */
    protected void tap(float x, float y) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // After the up event the logic thread gets 100 ms while the window draws, so the tap's
        // effects are visible to the next assertion.
        Screens.run(act, 100);
    }

    protected Intent nextStarted() {
        return shadowOf(act).getNextStartedActivity();
    }
}
