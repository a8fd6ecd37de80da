// Stand-in for the Flurry mediation adapter's session keeper: counts the open Flurry sessions of
// each Context; a(context) releases one.
package com.google.ads.mediation.flurry.impl;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class e {
    private static final e INSTANCE = new e();
    private final Map<Context, Integer> sessions = new HashMap<Context, Integer>();

    public static e a() {
        return INSTANCE;
    }

    public synchronized void b(Context context) {
        sessions.put(context, c(context) + 1);
    }

    public synchronized void a(Context context) {
        if (c(context) > 0)
            sessions.put(context, c(context) - 1);
    }

    public synchronized int c(Context context) {
        Integer n = sessions.get(context);
        return n == null ? 0 : n;
    }
}
