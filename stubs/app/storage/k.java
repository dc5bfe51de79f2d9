// Stand-in for the analytics tracker (app.storage) that the payment SDK reports to: it keeps the
// events of this run in memory; q() sends them, which here means they are dropped.
package app.storage;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class k {
    private static final k INSTANCE = new k();

    private final List<Map<String, Object>> events = new ArrayList<>();
    private final String trackingId = UUID.randomUUID().toString();

    public static k a() {
        return INSTANCE;
    }

    /** Records an event. */
    public synchronized void b(Context context, b_2 category, String version, Map<String, Object> params) {
        events.add(params);
    }

    /** Sends the recorded events. */
    public synchronized void q() {
        events.clear();
    }

    /** The tracking id of this installation. */
    public String w() {
        return trackingId;
    }
}
