/*
 * Stand-in for the analytics tracker SDK's Tracker (com.atinternet.tracker, not served). There is
 * no collector to send hits to, so each screen view or navigation hit is kept in sentHits, as the
 * query line the tracker would send. Only the members the app calls.
 */
package com.atinternet.tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Screens and Gestures build a Hit whose page joins the chapters and name with "::" and strips any
 * leading separators, so chapters "", "", "" and name "home" give "home"; sending appends a query
 * line built from the configuration's "site" value and the context's level2.
 */
public class Tracker {

    private final Map<String, Object> configuration;
    private final TrackerContext context = new TrackerContext();
    public final List<String> sentHits = Collections.synchronizedList(new ArrayList<>());

    Tracker(Map<String, Object> configuration) {
        this.configuration = configuration;
    }

    public TrackerContext Context() {
        return context;
    }

    public Screens Screens() {
        return new Screens(this);
    }

    public Gestures Gestures() {
        return new Gestures(this);
    }

    public static class TrackerContext {
        private int level2;

        public int getLevel2() {
            return level2;
        }

        public void setLevel2(int level2) {
            this.level2 = level2;
        }
    }

    public static class Screens {
        private final Tracker tracker;

        Screens(Tracker tracker) {
            this.tracker = tracker;
        }

        public Hit add(String name, String chapter1, String chapter2, String chapter3) {
            return new Hit(tracker, name, chapter1, chapter2, chapter3);
        }
    }

    public static class Gestures {
        private final Tracker tracker;

        Gestures(Tracker tracker) {
            this.tracker = tracker;
        }

        public Hit add(String name, String chapter1, String chapter2, String chapter3) {
            return new Hit(tracker, name, chapter1, chapter2, chapter3);
        }
    }

    public static class Hit {
        private final Tracker tracker;
        private final String page;

        Hit(Tracker tracker, String name, String chapter1, String chapter2, String chapter3) {
            this.tracker = tracker;
            page = String.join("::", chapter1, chapter2, chapter3, name).replaceAll("^(::)+", "");
        }

        public void sendView() {
            send("screen");
        }

        public void sendNavigation() {
            send("navigation");
        }

        private void send(String type) {
            tracker.sentHits.add("s=" + tracker.configuration.get("site") + "&s2=" + tracker.context.level2
                    + "&type=" + type + "&p=" + page);
        }
    }
}
