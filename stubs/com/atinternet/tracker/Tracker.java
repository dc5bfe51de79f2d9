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

public class Tracker {

    private final String name;
    private final Map<String, Object> configuration;
    private final TrackerContext context = new TrackerContext();
    public final List<String> sentHits = Collections.synchronizedList(new ArrayList<>());

    Tracker(String name, Map<String, Object> configuration) {
        this.name = name;
        this.configuration = configuration;
    }

    public TrackerContext Context() {
        return context;
    }

    public Screens Screens() {
        return new Screens();
    }

    public Gestures Gestures() {
        return new Gestures();
    }

    public class TrackerContext {
        private int level2;

        public int getLevel2() {
            return level2;
        }

        public void setLevel2(int level2) {
            this.level2 = level2;
        }
    }

    public class Screens {
        public Hit add(String name, String chapter1, String chapter2, String chapter3) {
            return new Hit(name, chapter1, chapter2, chapter3);
        }
    }

    public class Gestures {
        public Hit add(String name, String chapter1, String chapter2, String chapter3) {
            return new Hit(name, chapter1, chapter2, chapter3);
        }
    }

    public class Hit {
        private final String page;

        Hit(String name, String chapter1, String chapter2, String chapter3) {
            page = String.join("::", chapter1, chapter2, chapter3, name).replaceAll("^(::)+", "");
        }

        public void sendView() {
            send("screen");
        }

        public void sendNavigation() {
            send("navigation");
        }

        private void send(String type) {
            sentHits.add("s=" + configuration.get("site") + "&s2=" + context.level2 + "&type=" + type + "&p=" + page);
        }
    }
}
