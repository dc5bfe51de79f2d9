/*
 * Sends one ItemRequest per payment item and fires the CompletionListener once every item has
 * reported back to this runner, which each request gets as its ItemListener. execute resets the
 * pending set and the empty completed list. onItemChanged moves an item into completed, while
 * onItemRemoved only drops it from pending.
 */
package ch.datatrans.payment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class ParallelItemRunner
implements ItemListener {
    private final PaymentDialog host;
    private final PaymentConfig config;
    private CompletionListener callback;
    private Collection<PaymentData2> completed;
    private Set<PaymentData2> pending;
    private final boolean useSandbox;

    ParallelItemRunner(PaymentDialog host, PaymentConfig config, boolean useSandbox) {
        this.host = host;
        this.config = config;
        this.useSandbox = useSandbox;
    }

    @Override
    public void onItemChanged(PaymentData2 item, int code) {
        this.pending.remove(item);
        this.completed.add(item);
        if (this.pending.isEmpty()) {
            this.callback.onResults(this.completed);
        }
    }

    @Override
    public void onItemRemoved(PaymentData2 item) {
        this.pending.remove(item);
        if (this.pending.isEmpty()) {
            if (this.completed.isEmpty()) {
                this.callback.onNoResults();
                // With nothing completed the listener gets onNoResults, and when
                // PaymentMethodType.flag is non-zero it also gets onResults with the empty
                // collection.
                if (PaymentMethodType.flag == 0) return;
            }
            this.callback.onResults(this.completed);
        }
    }

    void execute(Collection<PaymentData2> items, CompletionListener callback) {
        int n = PaymentMethodType.flag;
        this.pending = Collections.synchronizedSet(new HashSet<PaymentData2>(items));
        this.completed = Collections.synchronizedCollection(new ArrayList<PaymentData2>());
        this.callback = callback;
        for (PaymentData2 item : items) {
            new ItemRequest(this.host, this.config, this.useSandbox).send(item, this);
            // A non-zero PaymentMethodType.flag stops the loop after the first item's request is
            // sent.
            if (n == 0) continue;
            return;
        }
    }
}
