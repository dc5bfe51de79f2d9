/*
 * Holds typed references to the views of the refund fragment layout: text, image and layout views,
 * four separators, a button, and a nested toolbar binding. inflate builds the tree from the layout
 * resource and hands the root to bind. bind checks twenty-one child ids in the order the fields
 * are declared, then either constructs the holder or throws for the first id with no view. All
 * fields are final and set once by the private constructor, so a binding never changes after bind
 * returns.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class FragmentRefundBinding implements ViewBinding {

    /**
     * The root given to bind and returned by getRoot; unlike the other fields it is not looked up
     * but cast from the argument.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout amountLayout;

    @NonNull
    public final TextView amountTitle;

    @NonNull
    public final TextView amountValue;

    @NonNull
    public final Button button;

    @NonNull
    public final ConstraintLayout buttonContainer;

    @NonNull
    public final TextView facilityName;

    @NonNull
    public final TextView facilityOperatorName;

    @NonNull
    public final ImageView facilityTypeImage;

    /**
     * Bound from R.id.headerTextView, so the field name and the layout id differ; search the
     * layout for headerTextView when changing this view.
     */
    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView licensePlate;

    @NonNull
    public final TextView maskedCardNumber;

    @NonNull
    public final ConstraintLayout parkingPermitLayout;

    @NonNull
    public final ImageView paymentMethodIcon;

    @NonNull
    public final ConstraintLayout paymentMethodLayout;

    @NonNull
    public final TextView paymentMethodTitle;

    /**
     * Each of the four separators is a separate required lookup under its own id; removing one
     * from the layout makes bind throw.
     */
    @NonNull
    public final ImageView separator1;

    @NonNull
    public final ImageView separator2;

    @NonNull
    public final ImageView separator3;

    @NonNull
    public final ImageView separator4;

    /**
     * Wraps the view found under R.id.toolbar; it is the only field that is itself a binding
     * rather than a view.
     */
    @NonNull
    public final ToolbarTitleBinding toolbarBinding;

    @NonNull
    public final TextView validFromTo;

    /**
     * Private, so instances come only from bind, after every argument has been checked for null.
     * The parameter order must match the argument order at the end of bind.
     */
    private FragmentRefundBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout amountLayout, @NonNull TextView amountTitle,
            @NonNull TextView amountValue, @NonNull Button button,
            @NonNull ConstraintLayout buttonContainer, @NonNull TextView facilityName,
            @NonNull TextView facilityOperatorName, @NonNull ImageView facilityTypeImage,
            @NonNull TextView headerText, @NonNull TextView licensePlate,
            @NonNull TextView maskedCardNumber, @NonNull ConstraintLayout parkingPermitLayout,
            @NonNull ImageView paymentMethodIcon, @NonNull ConstraintLayout paymentMethodLayout,
            @NonNull TextView paymentMethodTitle, @NonNull ImageView separator1,
            @NonNull ImageView separator2, @NonNull ImageView separator3,
            @NonNull ImageView separator4, @NonNull ToolbarTitleBinding toolbarBinding,
            @NonNull TextView validFromTo) {
        this.rootView = rootView;
        this.amountLayout = amountLayout;
        this.amountTitle = amountTitle;
        this.amountValue = amountValue;
        this.button = button;
        this.buttonContainer = buttonContainer;
        this.facilityName = facilityName;
        this.facilityOperatorName = facilityOperatorName;
        this.facilityTypeImage = facilityTypeImage;
        this.headerText = headerText;
        this.licensePlate = licensePlate;
        this.maskedCardNumber = maskedCardNumber;
        this.parkingPermitLayout = parkingPermitLayout;
        this.paymentMethodIcon = paymentMethodIcon;
        this.paymentMethodLayout = paymentMethodLayout;
        this.paymentMethodTitle = paymentMethodTitle;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.separator3 = separator3;
        this.separator4 = separator4;
        this.toolbarBinding = toolbarBinding;
        this.validFromTo = validFromTo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRefundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only to derive layout params for the root. false keeps the root
        // detached until the optional addView below, and bind runs after attaching.
        View root = inflater.inflate(R.layout.fragment_refund, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated tree whose root is a ConstraintLayout; the root cast comes
     * last, after all twenty-one lookups.
     */
    @NonNull
    public static FragmentRefundBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be named in the error.
        int id;
        // The block is exited by break on the first missing view, so falling out of it always
        // means failure, and id then names that view; success leaves through the return inside.
        // Example: if amountLayout through button are present and button_container is absent, the
        // search stops there and the message names button_container, leaving facilityName and
        // later ids unchecked.
        missingId: {
            id = R.id.amountLayout;
            // findChildViewById searches only below rootView, so the same id in another layout
            // does not interfere; null means this tree has no view with it.
            ConstraintLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
            if (amountLayout == null) {
                break missingId;
            }

            id = R.id.amountTitle;
            TextView amountTitle = ViewBindings.findChildViewById(rootView, id);
            if (amountTitle == null) {
                break missingId;
            }

            id = R.id.amountValue;
            TextView amountValue = ViewBindings.findChildViewById(rootView, id);
            if (amountValue == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.button_container;
            ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.facilityName;
            TextView facilityName = ViewBindings.findChildViewById(rootView, id);
            if (facilityName == null) {
                break missingId;
            }

            id = R.id.facilityOperatorName;
            TextView facilityOperatorName = ViewBindings.findChildViewById(rootView, id);
            if (facilityOperatorName == null) {
                break missingId;
            }

            id = R.id.facilityTypeImage;
            ImageView facilityTypeImage = ViewBindings.findChildViewById(rootView, id);
            if (facilityTypeImage == null) {
                break missingId;
            }

            id = R.id.headerTextView;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.licensePlate;
            TextView licensePlate = ViewBindings.findChildViewById(rootView, id);
            if (licensePlate == null) {
                break missingId;
            }

            id = R.id.maskedCardNumber;
            TextView maskedCardNumber = ViewBindings.findChildViewById(rootView, id);
            if (maskedCardNumber == null) {
                break missingId;
            }

            id = R.id.parkingPermitLayout;
            ConstraintLayout parkingPermitLayout = ViewBindings.findChildViewById(rootView, id);
            if (parkingPermitLayout == null) {
                break missingId;
            }

            id = R.id.paymentMethodIcon;
            ImageView paymentMethodIcon = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodIcon == null) {
                break missingId;
            }

            id = R.id.paymentMethodLayout;
            ConstraintLayout paymentMethodLayout = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodLayout == null) {
                break missingId;
            }

            id = R.id.paymentMethodTitle;
            TextView paymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodTitle == null) {
                break missingId;
            }

            id = R.id.separator1;
            ImageView separator1 = ViewBindings.findChildViewById(rootView, id);
            if (separator1 == null) {
                break missingId;
            }

            id = R.id.separator2;
            ImageView separator2 = ViewBindings.findChildViewById(rootView, id);
            if (separator2 == null) {
                break missingId;
            }

            id = R.id.separator3;
            ImageView separator3 = ViewBindings.findChildViewById(rootView, id);
            if (separator3 == null) {
                break missingId;
            }

            id = R.id.separator4;
            ImageView separator4 = ViewBindings.findChildViewById(rootView, id);
            if (separator4 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The nested binding is built as soon as the toolbar view is found, before validFromTo
            // is checked, so a missing validFromTo still reaches the error after this call has
            // run. An exception from ToolbarTitleBinding.bind would escape in place of the
            // missing-view error.
            ToolbarTitleBinding toolbarBinding = ToolbarTitleBinding.bind(toolbar);

            id = R.id.validFromTo;
            TextView validFromTo = ViewBindings.findChildViewById(rootView, id);
            if (validFromTo == null) {
                break missingId;
            }

            // Argument order follows the constructor parameters, most of which are same-typed
            // TextView and ImageView values, so a swap would compile and bind the wrong views.
            return new FragmentRefundBinding((ConstraintLayout) rootView, amountLayout, amountTitle,
                amountValue, button, buttonContainer, facilityName, facilityOperatorName,
                facilityTypeImage, headerText, licensePlate, maskedCardNumber, parkingPermitLayout,
                paymentMethodIcon, paymentMethodLayout, paymentMethodTitle, separator1, separator2,
                separator3, separator4, toolbarBinding, validFromTo);
        }
        // id holds the last value assigned before the break, which is the missing view's id;
        // getResourceName turns it into a readable package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
