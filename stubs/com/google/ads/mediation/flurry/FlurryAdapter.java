// Stand-in for the Flurry mediation adapter: it serves one ad space in one Context, opens a
// Flurry session for it, and records each event AdSpaceListener relays, in order.
package com.google.ads.mediation.flurry;

import android.content.Context;

import com.google.ads.AdRequest;
import com.google.ads.mediation.flurry.impl.AdSpaceListener;
import com.google.ads.mediation.flurry.impl.b;
import com.google.ads.mediation.flurry.impl.e;

import java.util.ArrayList;
import java.util.List;

public class FlurryAdapter {
    private final Context context;
    private final String adSpace;
    public final List<String> events = new ArrayList<String>();
    public final AdSpaceListener listener;

    public FlurryAdapter(Context context, String adSpace) {
        this.context = context;
        this.adSpace = adSpace;
        e.a().b(context);
        listener = new AdSpaceListener(this, new b());
    }

    public static Context a(FlurryAdapter adapter) {
        return adapter.context;
    }

    public static String b(FlurryAdapter adapter) {
        return adapter.adSpace;
    }

    public static void c(FlurryAdapter adapter) {
        adapter.events.add("closed");
    }

    public static void d(FlurryAdapter adapter) {
        adapter.events.add("left application");
    }

    public static void a(FlurryAdapter adapter, AdRequest.ErrorCode code) {
        adapter.events.add("failed " + code);
    }

    public static void a(FlurryAdapter adapter, String adSpace) {
        adapter.events.add("received " + adSpace);
    }

    public static void e(FlurryAdapter adapter) {
        adapter.events.add("clicked");
    }

    public static void f(FlurryAdapter adapter) {
        adapter.events.add("opened");
    }
}
