/*
 * Stand-in for the analytics tracker SDK's entry point (com.atinternet.tracker, not served): hands
 * out one Tracker per name. Only the members the app calls.
 */
package com.atinternet.tracker;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ATInternet {

    private static final ATInternet INSTANCE = new ATInternet();

    private final Map<String, Tracker> trackers = new HashMap<>();

    public static ATInternet getInstance() {
        return INSTANCE;
    }

    public synchronized Tracker getDefaultTracker() {
        return trackers.computeIfAbsent("defaultTracker", name -> new Tracker(new HashMap<>()));
    }

    public synchronized Tracker getTracker(Context context, String name, HashMap<String, Object> configuration) {
        return trackers.computeIfAbsent(name, key -> new Tracker(configuration));
    }
}
