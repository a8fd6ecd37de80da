/*
 * Checks under Robolectric that a FlurryAdapter's listener ignores events naming any other ad
 * space, an empty name included, and turns events for its own space into readable entries in the
 * adapter's events list, in the order the callbacks arrive.
 */
package com.google.ads.mediation.flurry.impl;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.ads.mediation.flurry.FlurryAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSpaceListenerTest {

    /**
     * Fires all nine listener callbacks for one space name in a fixed order. The expected list for
     * the adapter's own space has seven entries, so onRendered and onVideoCompleted add none.
     */
    private static void all(AdSpaceListener l, String space) {
        l.onAdClosed(space);
        l.onApplicationExit(space);
        l.onRenderFailed(space);
        l.spaceDidReceiveAd(space);
        l.spaceDidFailToReceiveAd(space);
        l.onAdClicked(space);
        l.onAdOpened(space);
        l.onRendered(space);
        l.onVideoCompleted(space);
    }

    @Test
    public void eventsOfTheAdaptersSpaceReachItAndClosedAdsAreAlwaysReleased() {
        Context context = RuntimeEnvironment.getApplication();
        FlurryAdapter adapter = new FlurryAdapter(context, "banner");
        FlurryAdapter unnamed = new FlurryAdapter(context, "");
        assertEquals(2, e.a().c(context));

        // Events for another space name, or an empty one, must leave both events lists empty.
        all(adapter.listener, "other");
        all(unnamed.listener, "");
        assertEquals(Arrays.asList(), adapter.events);
        assertEquals(Arrays.asList(), unnamed.events);
        assertEquals(0, e.a().c(context));

        all(adapter.listener, "banner");
        assertEquals(Arrays.asList("closed", "left application", "failed INTERNAL_ERROR", "received banner", "failed NO_FILL",
                "clicked", "opened"), adapter.events);
    }
}
