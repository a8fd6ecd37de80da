/*
 * Receives Flurry ad callbacks and passes each one on to the owning FlurryAdapter through its
 * static helpers. It does so only when the callback's ad space equals the non-empty string that
 * FlurryAdapter.b gives for that adapter, so events for other spaces are dropped. A failed render
 * is reported as INTERNAL_ERROR and a failed fetch as NO_FILL. shouldDisplayAd always answers
 * true, and onRendered and onVideoCompleted do nothing.
 */
package com.google.ads.mediation.flurry.impl;

import android.text.TextUtils;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdType;
import com.google.ads.AdRequest;
import com.google.ads.mediation.flurry.FlurryAdapter;

public class AdSpaceListener implements FlurryAdListener {

    /**
     * The adapter that every matching callback is passed to; it is set once in the constructor and
     * never reassigned.
     */
    final FlurryAdapter adapter;

    private AdSpaceListener(FlurryAdapter inAdapter) {
        adapter = inAdapter;
    }

    // Constructor used from FlurryAdapter; the second argument only marks the access path
    public AdSpaceListener(FlurryAdapter inAdapter, b marker) {
        // Delegates to the private constructor; the marker argument is not stored or read.
        this(inAdapter);
    }

    @Override
    public boolean shouldDisplayAd(String adSpace, FlurryAdType type) {
        // Accepts every ad type on every space, including spaces this adapter did not request.
        return true;
    }

    @Override
    public void onAdClosed(String adSpace) {
        // This call runs before the space check, so it happens for a close on any ad space.
        e.a().a(FlurryAdapter.a(adapter));
        // The isEmpty test comes first, so a null or empty value never matches and equals is never
        // called on null.
        if (!TextUtils.isEmpty(FlurryAdapter.b(adapter)) && FlurryAdapter.b(adapter).equals(adSpace)) {
            FlurryAdapter.c(adapter);
        }
    }

    @Override
    public void onApplicationExit(String adSpace) {
        if (!TextUtils.isEmpty(FlurryAdapter.b(adapter)) && FlurryAdapter.b(adapter).equals(adSpace)) {
            FlurryAdapter.d(adapter);
        }
    }

    @Override
    public void onRendered(String adSpace) {

    }

    @Override
    public void onRenderFailed(String adSpace) {
        if (!TextUtils.isEmpty(FlurryAdapter.b(adapter)) && FlurryAdapter.b(adapter).equals(adSpace)) {
            // A render failure on the matching space is reported as an internal error, not as a
            // no-fill.
            FlurryAdapter.a(adapter, AdRequest.ErrorCode.INTERNAL_ERROR);
        }
    }

    @Override
    public void spaceDidReceiveAd(String adSpace) {
        if (!TextUtils.isEmpty(FlurryAdapter.b(adapter)) && FlurryAdapter.b(adapter).equals(adSpace)) {
            FlurryAdapter.a(adapter, adSpace);
        }
    }

    @Override
    public void spaceDidFailToReceiveAd(String adSpace) {
        if (!TextUtils.isEmpty(FlurryAdapter.b(adapter)) && FlurryAdapter.b(adapter).equals(adSpace)) {
            // A failed fetch on the matching space is reported as NO_FILL.
            FlurryAdapter.a(adapter, AdRequest.ErrorCode.NO_FILL);
        }
    }

    @Override
    public void onAdClicked(String adSpace) {
        if (!TextUtils.isEmpty(FlurryAdapter.b(adapter)) && FlurryAdapter.b(adapter).equals(adSpace)) {
            FlurryAdapter.e(adapter);
        }
    }

    @Override
    public void onAdOpened(String adSpace) {
        if (!TextUtils.isEmpty(FlurryAdapter.b(adapter)) && FlurryAdapter.b(adapter).equals(adSpace)) {
            FlurryAdapter.f(adapter);
        }
    }

    @Override
    public void onVideoCompleted(String adSpace) {

    }

}
