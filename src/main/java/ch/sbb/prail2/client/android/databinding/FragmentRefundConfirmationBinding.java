/*
 * Holds typed references to the views of the refund-confirmation layout: mostly title and value
 * TextView pairs, plus layout groups, images, four separators, a Barrier and two nested bindings.
 * inflate builds the tree from the layout resource and passes its root to bind. bind checks
 * thirty-one child ids in field order and wraps the toolbar and refundedLabel views in their own
 * bindings. It then either constructs the holder or throws for the first id it cannot find. The
 * finished binding is immutable and exposes the root through getRoot.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class FragmentRefundConfirmationBinding implements ViewBinding {

    /**
     * The root passed to bind and returned by getRoot. It is cast, not looked up, so it must be
     * the ConstraintLayout at the top of the layout.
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
    public final ConstraintLayout bookingDetailLayout;

    @NonNull
    public final TextView bookingNumberTitle;

    @NonNull
    public final TextView bookingNumberValue;

    @NonNull
    public final TextView bookingTitle;

    @NonNull
    public final TextView durationTitle;

    @NonNull
    public final TextView durationValue;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final TextView headerTitle;

    /**
     * A ConstraintLayout helper whose position follows the outer edge of the views it references.
     * It is required like any other view, so removing it from the layout makes bind throw.
     */
    @NonNull
    public final Barrier lastRowBarrier;

    @NonNull
    public final TextView licensePlateTitle;

    @NonNull
    public final TextView licensePlateValue;

    @NonNull
    public final TextView maskedCardNumber;

    @NonNull
    public final ImageView paymentMethodIcon;

    @NonNull
    public final ConstraintLayout paymentMethodLayout;

    @NonNull
    public final TextView paymentMethodTitle;

    @NonNull
    public final TextView priceTitle;

    @NonNull
    public final TextView priceValue;

    /**
     * Built by RefundedLabelBinding.bind from the view under R.id.refundedLabel. That method casts
     * the view to TextView, so the label in this layout must be a TextView.
     */
    @NonNull
    public final RefundedLabelBinding refundedLabel;

    @NonNull
    public final ImageView separator1;

    @NonNull
    public final ImageView separator2;

    @NonNull
    public final ImageView separator3;

    @NonNull
    public final ImageView separator4;

    /**
     * Nested binding for the view under R.id.toolbar, bound the same way as in the other fragment
     * bindings here.
     */
    @NonNull
    public final ToolbarTitleBinding toolbarBinding;

    @NonNull
    public final TextView validFromTitle;

    @NonNull
    public final TextView validFromValue;

    @NonNull
    public final TextView validToTitle;

    @NonNull
    public final TextView validToValue;

    /**
     * Private and reached only from bind, which passes thirty-one checked children plus the root.
     * Keeping the parameters in field order is what lets the long argument list at the end of bind
     * line up.
     */
    private FragmentRefundConfirmationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout amountLayout, @NonNull TextView amountTitle,
            @NonNull TextView amountValue, @NonNull ConstraintLayout bookingDetailLayout,
            @NonNull TextView bookingNumberTitle, @NonNull TextView bookingNumberValue,
            @NonNull TextView bookingTitle, @NonNull TextView durationTitle,
            @NonNull TextView durationValue, @NonNull ImageView headerImage,
            @NonNull ConstraintLayout headerLayout, @NonNull TextView headerTitle,
            @NonNull Barrier lastRowBarrier, @NonNull TextView licensePlateTitle,
            @NonNull TextView licensePlateValue, @NonNull TextView maskedCardNumber,
            @NonNull ImageView paymentMethodIcon, @NonNull ConstraintLayout paymentMethodLayout,
            @NonNull TextView paymentMethodTitle, @NonNull TextView priceTitle,
            @NonNull TextView priceValue, @NonNull RefundedLabelBinding refundedLabel,
            @NonNull ImageView separator1, @NonNull ImageView separator2,
            @NonNull ImageView separator3, @NonNull ImageView separator4,
            @NonNull ToolbarTitleBinding toolbarBinding, @NonNull TextView validFromTitle,
            @NonNull TextView validFromValue, @NonNull TextView validToTitle,
            @NonNull TextView validToValue) {
        this.rootView = rootView;
        this.amountLayout = amountLayout;
        this.amountTitle = amountTitle;
        this.amountValue = amountValue;
        this.bookingDetailLayout = bookingDetailLayout;
        this.bookingNumberTitle = bookingNumberTitle;
        this.bookingNumberValue = bookingNumberValue;
        this.bookingTitle = bookingTitle;
        this.durationTitle = durationTitle;
        this.durationValue = durationValue;
        this.headerImage = headerImage;
        this.headerLayout = headerLayout;
        this.headerTitle = headerTitle;
        this.lastRowBarrier = lastRowBarrier;
        this.licensePlateTitle = licensePlateTitle;
        this.licensePlateValue = licensePlateValue;
        this.maskedCardNumber = maskedCardNumber;
        this.paymentMethodIcon = paymentMethodIcon;
        this.paymentMethodLayout = paymentMethodLayout;
        this.paymentMethodTitle = paymentMethodTitle;
        this.priceTitle = priceTitle;
        this.priceValue = priceValue;
        this.refundedLabel = refundedLabel;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.separator3 = separator3;
        this.separator4 = separator4;
        this.toolbarBinding = toolbarBinding;
        this.validFromTitle = validFromTitle;
        this.validFromValue = validFromValue;
        this.validToTitle = validToTitle;
        this.validToValue = validToValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRefundConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params for the inflated root, while false defers attaching to the
        // explicit addView. That addView runs before bind, so on request the binding wraps an
        // already attached tree.
        View root = inflater.inflate(R.layout.fragment_refund_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts an already inflated tree, such as a fragment's view. Lookups run first, and rootView
     * is cast to ConstraintLayout only when building the result.
     */
    @NonNull
    public static FragmentRefundConfirmationBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be named in the error.
        int id;
        // Every lookup assigns id before searching and breaks out on null, so statements after
        // this block run only on failure, with id naming the first absent view in this order.
        // Example: if all views up to lastRowBarrier exist and licensePlateTitle is missing, the
        // message names licensePlateTitle and the seventeen later ids are never searched.
        missingId: {
            id = R.id.amountLayout;
            // Returns null when no descendant of rootView carries the id. A view with the id but
            // another class fails the assignment's cast instead of reaching the error below.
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

            id = R.id.bookingDetailLayout;
            ConstraintLayout bookingDetailLayout = ViewBindings.findChildViewById(rootView, id);
            if (bookingDetailLayout == null) {
                break missingId;
            }

            id = R.id.bookingNumberTitle;
            TextView bookingNumberTitle = ViewBindings.findChildViewById(rootView, id);
            if (bookingNumberTitle == null) {
                break missingId;
            }

            id = R.id.bookingNumberValue;
            TextView bookingNumberValue = ViewBindings.findChildViewById(rootView, id);
            if (bookingNumberValue == null) {
                break missingId;
            }

            id = R.id.bookingTitle;
            TextView bookingTitle = ViewBindings.findChildViewById(rootView, id);
            if (bookingTitle == null) {
                break missingId;
            }

            id = R.id.durationTitle;
            TextView durationTitle = ViewBindings.findChildViewById(rootView, id);
            if (durationTitle == null) {
                break missingId;
            }

            id = R.id.durationValue;
            TextView durationValue = ViewBindings.findChildViewById(rootView, id);
            if (durationValue == null) {
                break missingId;
            }

            id = R.id.headerImage;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.headerLayout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.headerTitle;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.lastRowBarrier;
            // Barrier is a View subclass, so it is found by id the same way as the visible views.
            Barrier lastRowBarrier = ViewBindings.findChildViewById(rootView, id);
            if (lastRowBarrier == null) {
                break missingId;
            }

            id = R.id.licensePlateTitle;
            TextView licensePlateTitle = ViewBindings.findChildViewById(rootView, id);
            if (licensePlateTitle == null) {
                break missingId;
            }

            id = R.id.licensePlateValue;
            TextView licensePlateValue = ViewBindings.findChildViewById(rootView, id);
            if (licensePlateValue == null) {
                break missingId;
            }

            id = R.id.maskedCardNumber;
            TextView maskedCardNumber = ViewBindings.findChildViewById(rootView, id);
            if (maskedCardNumber == null) {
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

            id = R.id.priceTitle;
            TextView priceTitle = ViewBindings.findChildViewById(rootView, id);
            if (priceTitle == null) {
                break missingId;
            }

            id = R.id.priceValue;
            TextView priceValue = ViewBindings.findChildViewById(rootView, id);
            if (priceValue == null) {
                break missingId;
            }

            id = R.id.refundedLabel;
            // Kept as a plain View because only its presence is checked before
            // RefundedLabelBinding.bind takes it.
            View refundedLabel = ViewBindings.findChildViewById(rootView, id);
            if (refundedLabel == null) {
                break missingId;
            }
            // A second name is needed because refundedLabel already names the raw View in this
            // block; the wrapper, not the raw view, is what the field stores.
            RefundedLabelBinding binding_refundedLabel = RefundedLabelBinding.bind(refundedLabel);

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
            // Built partway through the sequence, so the four validity lookups after it run only
            // once the toolbar binding exists. An exception from ToolbarTitleBinding.bind would
            // escape here instead of the missing-view error.
            ToolbarTitleBinding toolbarBinding = ToolbarTitleBinding.bind(toolbar);

            id = R.id.validFromTitle;
            TextView validFromTitle = ViewBindings.findChildViewById(rootView, id);
            if (validFromTitle == null) {
                break missingId;
            }

            id = R.id.validFromValue;
            TextView validFromValue = ViewBindings.findChildViewById(rootView, id);
            if (validFromValue == null) {
                break missingId;
            }

            id = R.id.validToTitle;
            TextView validToTitle = ViewBindings.findChildViewById(rootView, id);
            if (validToTitle == null) {
                break missingId;
            }

            id = R.id.validToValue;
            TextView validToValue = ViewBindings.findChildViewById(rootView, id);
            if (validToValue == null) {
                break missingId;
            }

            // The thirty-two arguments must follow the constructor's parameter order; many share a
            // type, so a misplaced one compiles and silently swaps views.
            return new FragmentRefundConfirmationBinding((ConstraintLayout) rootView, amountLayout,
                amountTitle, amountValue, bookingDetailLayout, bookingNumberTitle,
                bookingNumberValue, bookingTitle, durationTitle, durationValue, headerImage,
                headerLayout, headerTitle, lastRowBarrier, licensePlateTitle, licensePlateValue,
                maskedCardNumber, paymentMethodIcon, paymentMethodLayout, paymentMethodTitle,
                priceTitle, priceValue, binding_refundedLabel, separator1, separator2, separator3,
                separator4, toolbarBinding, validFromTitle, validFromValue, validToTitle,
                validToValue);
        }
        // id still holds the value set just before the failing lookup; getResourceName gives its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Every failed lookup in this method surfaces as this one NullPointerException, carrying
        // the missing view's name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
