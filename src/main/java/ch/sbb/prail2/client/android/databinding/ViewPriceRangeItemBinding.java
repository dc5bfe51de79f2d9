/*
 * Binds the view_price_range_item layout: a ConstraintLayout root whose two TextView children,
 * under R.id.priceTextView and R.id.rangeTextView, become public final fields. inflate creates the
 * tree, optionally adds it to parent, and passes the root to bind. bind checks the ids in that
 * order and throws for the first absent one.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class ViewPriceRangeItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView priceTextView;

    @NonNull
    public final TextView rangeTextView;

    private ViewPriceRangeItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView priceTextView, @NonNull TextView rangeTextView) {
        this.rootView = rootView;
        this.priceTextView = priceTextView;
        this.rangeTextView = rangeTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPriceRangeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated root detached, and parent is used only for its layout params;
        // addView attaches the root when attachToParent is set.
        View root = inflater.inflate(R.layout.view_price_range_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPriceRangeItemBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be named in the error.
        int id;
        // Leaving the block through break means a view was not found, with id holding its id. If
        // only rangeTextView is absent, priceTextView is found first and the error names
        // rangeTextView.
        missingId: {
            id = R.id.priceTextView;
            TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
            if (priceTextView == null) {
                break missingId;
            }

            id = R.id.rangeTextView;
            TextView rangeTextView = ViewBindings.findChildViewById(rootView, id);
            if (rangeTextView == null) {
                break missingId;
            }

            return new ViewPriceRangeItemBinding((ConstraintLayout) rootView, priceTextView,
                rangeTextView);
        }
        // getResourceName gives the id's package:type/entry name, which is appended to the fixed
        // message of the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
