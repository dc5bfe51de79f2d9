/*
 * Binds the price range item's range and price text views from the item view into the view holder,
 * and clears both fields on unbind.
 */
package ch.sbb.prail2.client.android.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public final class PriceRangeViewHolder_ViewBinding implements Unbinder {
    private PriceRangeViewHolder target;

    public PriceRangeViewHolder_ViewBinding(PriceRangeViewHolder target, View source) {
        this.target = target;

        target.rangeTextView = Utils.b(source, R.id.rangeTextView, "field 'rangeTextView'", TextView.class);
        target.priceTextView = Utils.b(source, R.id.priceTextView, "field 'priceTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        PriceRangeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before clearing the fields so any later unbind fails at the check above instead
        // of running twice.
        this.target = null;

        target.rangeTextView = null;
        target.priceTextView = null;
    }
}
