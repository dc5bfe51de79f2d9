/*
 * Runnable that records one tracking event. It puts eventValue into a one-entry map under a key
 * built at class load. It then passes the context, b_2.UNKNOWN, the version name from
 * PaymentController2 and that map to k.a().b, and finally calls k.a().q().
 */
package ch.datatrans.payment;

import app.storage.b_2;
import app.storage.k;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

final class TrackEventTask
implements Runnable {
    private static final String eventKey;
    final String eventValue;
    final Context context;

    // Decodes the obfuscated string constant
    static {
        // eventKey is built once at class load by rewriting buffer in place, one character per
        // pass.
        char[] buffer = "".toCharArray();
        int length = buffer.length;
        int index = 0;
        if (length > index) {
            do {
                int keyIndex = index;
                while (true) {
                    char ch = buffer[index];
                    int offset = keyIndex % 5;
                    buffer[index] = (char) (ch ^ (offset != 0 ? offset != 1 ? offset != 2 ? offset != 3 ? 76 : 127 : 102 : 54 : 48));
                    keyIndex++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = keyIndex;
            } while (length > index);
        }
        eventKey = new String(buffer).intern();
    }

    TrackEventTask(String eventValue, Context context) {
        this.eventValue = eventValue;
        this.context = context;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(eventKey, this.eventValue);
        k tracker = k.a();
        Context context = this.context;
        // The version name is read from the same context the task was created with, on whatever
        // thread runs this Runnable.
        tracker.b(context, b_2.UNKNOWN, PaymentController2.getVersionName(context), params);
        k.a().q();
    }
}
