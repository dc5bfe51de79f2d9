/*
 * Binds a ConstraintLayout root holding two TextViews found under R.id.priceTextView and
 * R.id.rangeTextView. inflate reads R.layout.view_price_range_dark_item and otherwise matches
 * ViewPriceRangeItemBinding, which reads the same ids from its own layout. bind looks up both
 * children and either builds the holder or throws, naming the missing one.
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

public final class ViewPriceRangeDarkItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView priceTextView;

    @NonNull
    public final TextView rangeTextView;

    private ViewPriceRangeDarkItemBinding(@NonNull ConstraintLayout rootView,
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
    public static ViewPriceRangeDarkItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching is done explicitly below, only on
        // request, and before bind runs.
        View root = inflater.inflate(R.layout.view_price_range_dark_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPriceRangeDarkItemBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be named in the error.
        int id;
        // Breaking out on the first null skips the return, so the lines after the block run only
        // on failure. If priceTextView is missing, rangeTextView is never searched and the message
        // names priceTextView.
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

            // The cast requires the layout root to be a ConstraintLayout, and it runs only after
            // both lookups succeed.
            return new ViewPriceRangeDarkItemBinding((ConstraintLayout) rootView, priceTextView,
                rangeTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
