/*
 * Wraps a layout whose root is a single TextView with no children to look up, so bind only
 * null-checks and casts its argument.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RefundedLabelBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    private RefundedLabelBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RefundedLabelBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView fails here with a ClassCastException.
        return new RefundedLabelBinding((TextView) rootView);
    }
}
