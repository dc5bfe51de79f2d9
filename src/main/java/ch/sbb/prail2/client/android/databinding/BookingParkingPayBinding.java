/*
 * Binds the views of the fragment_booking_parking_pay layout to typed, final fields, so callers
 * reach each child without their own findViewById calls and casts. inflate builds the view tree
 * from that layout and hands its root to bind. bind looks up all 23 required children below the
 * root in a fixed order. It either returns a binding holding all of them or throws, naming the
 * first id it could not find. The object keeps no state beyond those references, and getRoot
 * returns the LinearLayout that every lookup started from.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.esta.mobile.android.design.widget.LoadingIndicator;
import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.widget.AutoSizeEditText;
import ch.sbb.prail2.client.android.ui.widget.CustomTextInputLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and assigned once in the private constructor, so instances come only from
 * inflate or bind. Each field refers to a view that existed under the root when bind ran.
 */
public final class BookingParkingPayBinding implements ViewBinding {
  /**
   * The root itself, kept private and reached through getRoot; it is the same object bind
   * received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is non-null once construction finishes and names a view found by its
   * own id under the root; callers can read them directly but cannot replace them.
   */
  @NonNull
  public final AppBarLayout bookingAppbar;

  @NonNull
  public final LinearLayout bookingChangingLayout;

  @NonNull
  public final ConstraintLayout bookingFacilityLayout;

  @NonNull
  public final TextView bookingFacilityNameTextView;

  @NonNull
  public final TextView bookingLicensePlateChangeTextView;

  @NonNull
  public final EditText bookingLicensePlateEditText;

  @NonNull
  public final TextInputLayout bookingLicensePlateInputLayout;

  @NonNull
  public final ConstraintLayout bookingLicensePlateLayout;

  @NonNull
  public final ImageView bookingParkingPayIcon;

  @NonNull
  public final TextView bookingPaymentMethodChangeTextView;

  @NonNull
  public final CustomTextInputLayout bookingPaymentMethodInputLayout;

  @NonNull
  public final ConstraintLayout bookingPaymentMethodLayout;

  /**
   * Although named as a text view, this field is typed AutoSizeEditText. The lookup's result is
   * cast to that type where it is assigned, so a layout element of another class makes bind fail
   * with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final AutoSizeEditText bookingPaymentMethodTextView;

  @NonNull
  public final ProgressBar bookingProgressBar;

  @NonNull
  public final Toolbar bookingToolbar;

  @NonNull
  public final TextView bookingToolbarTitle;

  @NonNull
  public final ImageView dialogThanksImageView;

  @NonNull
  public final TextView errorDescription;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final ConstraintLayout facilityContent;

  @NonNull
  public final LoadingIndicator liNormalRed;

  @NonNull
  public final FrameLayout parkingPayWebViewFragmentContainer;

  private BookingParkingPayBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout bookingAppbar,
      @NonNull LinearLayout bookingChangingLayout, @NonNull ConstraintLayout bookingFacilityLayout,
      @NonNull TextView bookingFacilityNameTextView,
      @NonNull TextView bookingLicensePlateChangeTextView,
      @NonNull EditText bookingLicensePlateEditText,
      @NonNull TextInputLayout bookingLicensePlateInputLayout,
      @NonNull ConstraintLayout bookingLicensePlateLayout, @NonNull ImageView bookingParkingPayIcon,
      @NonNull TextView bookingPaymentMethodChangeTextView,
      @NonNull CustomTextInputLayout bookingPaymentMethodInputLayout,
      @NonNull ConstraintLayout bookingPaymentMethodLayout,
      @NonNull AutoSizeEditText bookingPaymentMethodTextView,
      @NonNull ProgressBar bookingProgressBar, @NonNull Toolbar bookingToolbar,
      @NonNull TextView bookingToolbarTitle, @NonNull ImageView dialogThanksImageView,
      @NonNull TextView errorDescription, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorTitle, @NonNull ConstraintLayout facilityContent,
      @NonNull LoadingIndicator liNormalRed,
      @NonNull FrameLayout parkingPayWebViewFragmentContainer) {
    this.rootView = rootView;
    this.bookingAppbar = bookingAppbar;
    this.bookingChangingLayout = bookingChangingLayout;
    this.bookingFacilityLayout = bookingFacilityLayout;
    this.bookingFacilityNameTextView = bookingFacilityNameTextView;
    this.bookingLicensePlateChangeTextView = bookingLicensePlateChangeTextView;
    this.bookingLicensePlateEditText = bookingLicensePlateEditText;
    this.bookingLicensePlateInputLayout = bookingLicensePlateInputLayout;
    this.bookingLicensePlateLayout = bookingLicensePlateLayout;
    this.bookingParkingPayIcon = bookingParkingPayIcon;
    this.bookingPaymentMethodChangeTextView = bookingPaymentMethodChangeTextView;
    this.bookingPaymentMethodInputLayout = bookingPaymentMethodInputLayout;
    this.bookingPaymentMethodLayout = bookingPaymentMethodLayout;
    this.bookingPaymentMethodTextView = bookingPaymentMethodTextView;
    this.bookingProgressBar = bookingProgressBar;
    this.bookingToolbar = bookingToolbar;
    this.bookingToolbarTitle = bookingToolbarTitle;
    this.dialogThanksImageView = dialogThanksImageView;
    this.errorDescription = errorDescription;
    this.errorLayout = errorLayout;
    this.errorTitle = errorTitle;
    this.facilityContent = facilityContent;
    this.liNormalRed = liNormalRed;
    this.parkingPayWebViewFragmentContainer = parkingPayWebViewFragmentContainer;
  }

  /**
   * Returns the exact view passed to bind, narrowed to LinearLayout by the covariant return type
   * so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds in one step. The inflate call always passes false for attaching, so a given
   * parent only supplies layout parameters for the root. Attaching happens afterwards through
   * addView, which needs a non-null parent: attachToParent true with a null parent throws
   * NullPointerException there.
   */
  @NonNull
  public static BookingParkingPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_booking_parking_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so if bind throws, the new root is already attached to the
    // parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the 23 ids, not only one made by inflate.
   * ViewBindings.findChildViewById searches the children of rootView rather than rootView itself,
   * so a matching id on the root does not count. The final cast needs a LinearLayout root; another
   * root type fails with ClassCastException only after all 23 lookups succeed.
   */
  @NonNull
  public static BookingParkingPayBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id set for the error below.
    int id;
    // A break out of this labelled block skips the constructor call and lands on the error code
    // after it, so the checks need no nested ifs or flags.
    missingId: {
      // id is assigned before each lookup, not after it; that keeps the error accurate, because on
      // a break id still names the view that was just missing. Moving an assignment below its
      // lookup would report the previous id instead.
      id = R.id.booking_appbar;
      AppBarLayout bookingAppbar = ViewBindings.findChildViewById(rootView, id);
      if (bookingAppbar == null) {
        break missingId;
      }

      id = R.id.booking_changing_layout;
      LinearLayout bookingChangingLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingChangingLayout == null) {
        break missingId;
      }

      id = R.id.booking_facility_layout;
      ConstraintLayout bookingFacilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingFacilityLayout == null) {
        break missingId;
      }

      id = R.id.booking_facilityName_textView;
      TextView bookingFacilityNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingFacilityNameTextView == null) {
        break missingId;
      }

      id = R.id.booking_licensePlate_change_textView;
      TextView bookingLicensePlateChangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingLicensePlateChangeTextView == null) {
        break missingId;
      }

      id = R.id.booking_licensePlate_editText;
      EditText bookingLicensePlateEditText = ViewBindings.findChildViewById(rootView, id);
      if (bookingLicensePlateEditText == null) {
        break missingId;
      }

      id = R.id.booking_licensePlate_inputLayout;
      TextInputLayout bookingLicensePlateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingLicensePlateInputLayout == null) {
        break missingId;
      }

      id = R.id.booking_licensePlate_layout;
      ConstraintLayout bookingLicensePlateLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingLicensePlateLayout == null) {
        break missingId;
      }

      id = R.id.booking_parkingPay_icon;
      ImageView bookingParkingPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookingParkingPayIcon == null) {
        break missingId;
      }

      id = R.id.booking_paymentMethod_change_textView;
      TextView bookingPaymentMethodChangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingPaymentMethodChangeTextView == null) {
        break missingId;
      }

      id = R.id.booking_paymentMethod_inputLayout;
      CustomTextInputLayout bookingPaymentMethodInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingPaymentMethodInputLayout == null) {
        break missingId;
      }

      id = R.id.booking_paymentMethod_layout;
      ConstraintLayout bookingPaymentMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingPaymentMethodLayout == null) {
        break missingId;
      }

      id = R.id.booking_paymentMethod_textView;
      AutoSizeEditText bookingPaymentMethodTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingPaymentMethodTextView == null) {
        break missingId;
      }

      id = R.id.booking_progressBar;
      ProgressBar bookingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bookingProgressBar == null) {
        break missingId;
      }

      id = R.id.booking_toolbar;
      Toolbar bookingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bookingToolbar == null) {
        break missingId;
      }

      id = R.id.booking_toolbar_title;
      TextView bookingToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookingToolbarTitle == null) {
        break missingId;
      }

      id = R.id.dialog_thanks_imageView;
      ImageView dialogThanksImageView = ViewBindings.findChildViewById(rootView, id);
      if (dialogThanksImageView == null) {
        break missingId;
      }

      id = R.id.error_description;
      TextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.error_Layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.facility_content;
      ConstraintLayout facilityContent = ViewBindings.findChildViewById(rootView, id);
      if (facilityContent == null) {
        break missingId;
      }

      id = R.id.li_normal_red;
      LoadingIndicator liNormalRed = ViewBindings.findChildViewById(rootView, id);
      if (liNormalRed == null) {
        break missingId;
      }

      id = R.id.parking_pay_web_view_fragment_container;
      FrameLayout parkingPayWebViewFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (parkingPayWebViewFragmentContainer == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. Argument order must match the
      // constructor's parameter order: several neighbours share a type, for example five plain
      // TextViews, so a swap would still compile and silently mix up fields.
      return new BookingParkingPayBinding((LinearLayout) rootView, bookingAppbar,
          bookingChangingLayout, bookingFacilityLayout, bookingFacilityNameTextView,
          bookingLicensePlateChangeTextView, bookingLicensePlateEditText,
          bookingLicensePlateInputLayout, bookingLicensePlateLayout, bookingParkingPayIcon,
          bookingPaymentMethodChangeTextView, bookingPaymentMethodInputLayout,
          bookingPaymentMethodLayout, bookingPaymentMethodTextView, bookingProgressBar,
          bookingToolbar, bookingToolbarTitle, dialogThanksImageView, errorDescription, errorLayout,
          errorTitle, facilityContent, liNormalRed, parkingPayWebViewFragmentContainer);
    }
    // Turns the numeric id into its full resource name for the message. For example, if only
    // booking_toolbar were absent, the first fourteen checks pass, id equals R.id.booking_toolbar
    // at the break, and the message ends with that name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named even when several are absent; the exception type is
    // NullPointerException, so handlers for other exception types do not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
