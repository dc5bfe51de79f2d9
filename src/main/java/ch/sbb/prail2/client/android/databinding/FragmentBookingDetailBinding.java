/*
 * Holds direct references to every view in the booking detail layout so callers skip repeated id
 * lookups. inflate builds the layout from R.layout.fragment_booking_detail, optionally attaches it
 * to a parent, and hands the root to bind. bind resolves each required child by id in a fixed
 * order and stops at the first one that is absent, throwing with that id's resource name. Only
 * when all 34 lookups succeed does it build the instance through the private constructor. The
 * nested refunded label gets its own binding, created by RefundedLabelBinding.bind.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Instances come only from bind (directly or through inflate), so every public field is a non-null
 * view from the same inflated tree, fixed for the binding's lifetime.
 */
public final class FragmentBookingDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface requires; it is
   * the same object passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout bookingDetailAppbar;

  @NonNull
  public final TextView bookingNoTextView;

  @NonNull
  public final TextView bookingNoValueTextView;

  @NonNull
  public final TextView bookingDurationTextView;

  @NonNull
  public final TextView bookingDurationValueTextView;

  @NonNull
  public final TextView bookingFromTextView;

  @NonNull
  public final TextView bookingFromValueTextView;

  /**
   * A container view bound like the leaf views, so callers can, for example, change visibility of
   * the whole booking block at once.
   */
  @NonNull
  public final ConstraintLayout bookingLayout;

  @NonNull
  public final TextView bookingLicensePlateTextView;

  @NonNull
  public final TextView bookingLicensePlateValueTextView;

  @NonNull
  public final TextView bookingPriceTextView;

  @NonNull
  public final TextView bookingPriceValueTextView;

  @NonNull
  public final TextView bookingTitleTextView;

  @NonNull
  public final TextView bookingUntilTextView;

  @NonNull
  public final TextView bookingUntilValueTextView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The extend button sits beside extendLayout, its enclosing container; both are required, so a
   * layout without either fails in bind.
   */
  @NonNull
  public final Button extendButton;

  @NonNull
  public final ConstraintLayout extendLayout;

  @NonNull
  public final FloatingActionButton facilityFab;

  @NonNull
  public final ImageView facilityInfoImageView;

  @NonNull
  public final TextView facilityInfoTextView;

  @NonNull
  public final ConstraintLayout facilityLayout;

  @NonNull
  public final ImageView facilityMapsImageView;

  @NonNull
  public final TextView facilityMapsTextView;

  @NonNull
  public final ImageView facilitySbbMobileImageView;

  @NonNull
  public final TextView facilitySbbMobileTextView;

  @NonNull
  public final TextView facilityTitleTextView;

  /**
   * Both refund buttons are required views even if the screen shows only one at a time; bind fails
   * if either id is absent.
   */
  @NonNull
  public final Button refundButtonPrimary;

  @NonNull
  public final Button refundButtonSecondary;

  /**
   * A Space and, further down, a Barrier are layout helpers with no content, yet they are still
   * mandatory lookups in bind.
   */
  @NonNull
  public final Space spaceOne;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleTextView;

  @NonNull
  public final Barrier lastRowBarrier;

  /**
   * A binding for an included sub-layout rather than a plain view, so its own children are reached
   * through this object's fields.
   */
  @NonNull
  public final RefundedLabelBinding refundedLabelBinding;

  /**
   * Parameters are positional and must stay in the same order as the arguments in the call at the
   * end of bind. Adding a view means adding a field, a parameter, an assignment and a lookup
   * together.
   */
  private FragmentBookingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout bookingDetailAppbar, @NonNull TextView bookingNoTextView,
      @NonNull TextView bookingNoValueTextView, @NonNull TextView bookingDurationTextView,
      @NonNull TextView bookingDurationValueTextView, @NonNull TextView bookingFromTextView,
      @NonNull TextView bookingFromValueTextView, @NonNull ConstraintLayout bookingLayout,
      @NonNull TextView bookingLicensePlateTextView,
      @NonNull TextView bookingLicensePlateValueTextView, @NonNull TextView bookingPriceTextView,
      @NonNull TextView bookingPriceValueTextView, @NonNull TextView bookingTitleTextView,
      @NonNull TextView bookingUntilTextView, @NonNull TextView bookingUntilValueTextView,
      @NonNull ConstraintLayout contentLayout, @NonNull Button extendButton,
      @NonNull ConstraintLayout extendLayout, @NonNull FloatingActionButton facilityFab,
      @NonNull ImageView facilityInfoImageView, @NonNull TextView facilityInfoTextView,
      @NonNull ConstraintLayout facilityLayout, @NonNull ImageView facilityMapsImageView,
      @NonNull TextView facilityMapsTextView, @NonNull ImageView facilitySbbMobileImageView,
      @NonNull TextView facilitySbbMobileTextView, @NonNull TextView facilityTitleTextView,
      @NonNull Button refundButtonPrimary, @NonNull Button refundButtonSecondary,
      @NonNull Space spaceOne, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitleTextView,
      @NonNull Barrier lastRowBarrier, @NonNull RefundedLabelBinding refundedLabelBinding) {
    this.rootView = rootView;
    this.bookingDetailAppbar = bookingDetailAppbar;
    this.bookingNoTextView = bookingNoTextView;
    this.bookingNoValueTextView = bookingNoValueTextView;
    this.bookingDurationTextView = bookingDurationTextView;
    this.bookingDurationValueTextView = bookingDurationValueTextView;
    this.bookingFromTextView = bookingFromTextView;
    this.bookingFromValueTextView = bookingFromValueTextView;
    this.bookingLayout = bookingLayout;
    this.bookingLicensePlateTextView = bookingLicensePlateTextView;
    this.bookingLicensePlateValueTextView = bookingLicensePlateValueTextView;
    this.bookingPriceTextView = bookingPriceTextView;
    this.bookingPriceValueTextView = bookingPriceValueTextView;
    this.bookingTitleTextView = bookingTitleTextView;
    this.bookingUntilTextView = bookingUntilTextView;
    this.bookingUntilValueTextView = bookingUntilValueTextView;
    this.contentLayout = contentLayout;
    this.extendButton = extendButton;
    this.extendLayout = extendLayout;
    this.facilityFab = facilityFab;
    this.facilityInfoImageView = facilityInfoImageView;
    this.facilityInfoTextView = facilityInfoTextView;
    this.facilityLayout = facilityLayout;
    this.facilityMapsImageView = facilityMapsImageView;
    this.facilityMapsTextView = facilityMapsTextView;
    this.facilitySbbMobileImageView = facilitySbbMobileImageView;
    this.facilitySbbMobileTextView = facilitySbbMobileTextView;
    this.facilityTitleTextView = facilityTitleTextView;
    this.refundButtonPrimary = refundButtonPrimary;
    this.refundButtonSecondary = refundButtonSecondary;
    this.spaceOne = spaceOne;
    this.toolbar = toolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.lastRowBarrier = lastRowBarrier;
    this.refundedLabelBinding = refundedLabelBinding;
  }

  /**
   * Returns the root the binding was built from, for example to hand back from a fragment's
   * view-creation callback.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, because addView is called on it.
   * With false, parent may be null.
   */
  @NonNull
  public static FragmentBookingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root instead of the parent.
    // Passing the parent anyway lets the root's layout params be resolved for that parent's type.
    View root = inflater.inflate(R.layout.fragment_booking_detail, parent, false);
    // Attaching here, after inflation, keeps the returned root equal to the layout root, which
    // bind needs to cast it to ConstraintLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, or ClassCastException at the end if
   * every child is found but the root is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentBookingDetailBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when control leaves the block early it holds the id that was
    // not found.
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error path below. A
    // complete success returns from inside, so the code after the block only runs on failure.
    missingId: {
      id = R.id.booking_detail_appbar;
      // Searches rootView's descendants by id and returns null when none matches. The result type
      // is inferred from the assignment, so a view of another class would fail with a cast error
      // instead of null.
      AppBarLayout bookingDetailAppbar = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailAppbar == null) {
        break missingId;
      }

      id = R.id.booking_detail_booking_bookingNo_textView;
      TextView bookingNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingNoTextView == null) {
        break missingId;
      }

      id = R.id.booking_detail_booking_bookingNo_value_textView;
      TextView bookingNoValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingNoValueTextView == null) {
        break missingId;
      }

      id = R.id.booking_detail_booking_duration_textView;
      TextView bookingDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingDurationTextView == null) {
        break missingId;
      }

      id = R.id.booking_detail_booking_duration_value_textView;
      TextView bookingDurationValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingDurationValueTextView == null) {
        break missingId;
      }

      id = R.id.booking_detail_booking_from_textView;
      TextView bookingFromTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingFromTextView == null) {
        break missingId;
      }

      id = R.id.booking_detail_booking_from_value_textView;
      TextView bookingFromValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingFromValueTextView == null) {
        break missingId;
      }

      // Lookups run in this order, so if for example both bookingLayout and contentLayout are
      // missing, only bookingLayout's name appears in the exception.
      id = R.id.booking_detail_booking_layout;
      ConstraintLayout bookingLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingLayout == null) {
        break missingId;
      }

      id = R.id.booking_detail_booking_licensePlate_textView;
      TextView bookingLicensePlateTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingLicensePlateTextView == null) {
        break missingId;
      }

      id = R.id.booking_detail_booking_licensePlate_value_textView;
      TextView bookingLicensePlateValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingLicensePlateValueTextView == null) {
        break missingId;
      }

      id = R.id.booking_detail_booking_price_textView;
      TextView bookingPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingPriceTextView == null) {
        break missingId;
      }

      id = R.id.booking_detail_booking_price_value_textView;
      TextView bookingPriceValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingPriceValueTextView == null) {
        break missingId;
      }

      id = R.id.booking_detail_booking_title_textView;
      TextView bookingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingTitleTextView == null) {
        break missingId;
      }

      id = R.id.booking_detail_booking_until_textView;
      TextView bookingUntilTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingUntilTextView == null) {
        break missingId;
      }

      id = R.id.booking_detail_booking_until_value_textView;
      TextView bookingUntilValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingUntilValueTextView == null) {
        break missingId;
      }

      id = R.id.booking_detail_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.booking_detail_extend_button;
      Button extendButton = ViewBindings.findChildViewById(rootView, id);
      if (extendButton == null) {
        break missingId;
      }

      id = R.id.booking_detail_extend_layout;
      ConstraintLayout extendLayout = ViewBindings.findChildViewById(rootView, id);
      if (extendLayout == null) {
        break missingId;
      }

      id = R.id.booking_detail_facility_fab;
      FloatingActionButton facilityFab = ViewBindings.findChildViewById(rootView, id);
      if (facilityFab == null) {
        break missingId;
      }

      id = R.id.booking_detail_facility_info_ImageView;
      ImageView facilityInfoImageView = ViewBindings.findChildViewById(rootView, id);
      if (facilityInfoImageView == null) {
        break missingId;
      }

      id = R.id.booking_detail_facility_info_textView;
      TextView facilityInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityInfoTextView == null) {
        break missingId;
      }

      id = R.id.booking_detail_facility_layout;
      ConstraintLayout facilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (facilityLayout == null) {
        break missingId;
      }

      id = R.id.booking_detail_facility_maps_ImageView;
      ImageView facilityMapsImageView = ViewBindings.findChildViewById(rootView, id);
      if (facilityMapsImageView == null) {
        break missingId;
      }

      id = R.id.booking_detail_facility_maps_textView;
      TextView facilityMapsTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityMapsTextView == null) {
        break missingId;
      }

      id = R.id.booking_detail_facility_sbb_mobile_ImageView;
      ImageView facilitySbbMobileImageView = ViewBindings.findChildViewById(rootView, id);
      if (facilitySbbMobileImageView == null) {
        break missingId;
      }

      id = R.id.booking_detail_facility_sbb_mobile_textView;
      TextView facilitySbbMobileTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilitySbbMobileTextView == null) {
        break missingId;
      }

      id = R.id.booking_detail_facility_title_textView;
      TextView facilityTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityTitleTextView == null) {
        break missingId;
      }

      id = R.id.booking_detail_refund_button_primary;
      Button refundButtonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (refundButtonPrimary == null) {
        break missingId;
      }

      id = R.id.booking_detail_refund_button_secondary;
      Button refundButtonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (refundButtonSecondary == null) {
        break missingId;
      }

      id = R.id.booking_detail_space_one;
      Space spaceOne = ViewBindings.findChildViewById(rootView, id);
      if (spaceOne == null) {
        break missingId;
      }

      id = R.id.booking_detail_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.booking_detail_toolbar_title;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // This id and refundedLabel below carry no booking_detail prefix, unlike the others, so
      // edits to the layout must keep those exact names.
      id = R.id.lastRowBarrier;
      Barrier lastRowBarrier = ViewBindings.findChildViewById(rootView, id);
      if (lastRowBarrier == null) {
        break missingId;
      }

      id = R.id.refundedLabel;
      // Fetched as a plain View because only its id matters here; its children are resolved by the
      // nested bind call that follows.
      View refundedLabel = ViewBindings.findChildViewById(rootView, id);
      if (refundedLabel == null) {
        break missingId;
      }
      // Can itself throw if the included layout lacks one of its own required views. That happens
      // before this binding is created.
      RefundedLabelBinding refundedLabelBinding = RefundedLabelBinding.bind(refundedLabel);

      // The root cast happens only after every child lookup has passed, so a missing view is
      // reported before a wrong root type.
      return new FragmentBookingDetailBinding((ConstraintLayout) rootView, bookingDetailAppbar,
          bookingNoTextView, bookingNoValueTextView, bookingDurationTextView,
          bookingDurationValueTextView, bookingFromTextView, bookingFromValueTextView,
          bookingLayout, bookingLicensePlateTextView, bookingLicensePlateValueTextView,
          bookingPriceTextView, bookingPriceValueTextView, bookingTitleTextView,
          bookingUntilTextView, bookingUntilValueTextView, contentLayout, extendButton,
          extendLayout, facilityFab, facilityInfoImageView, facilityInfoTextView, facilityLayout,
          facilityMapsImageView, facilityMapsTextView, facilitySbbMobileImageView,
          facilitySbbMobileTextView, facilityTitleTextView, refundButtonPrimary,
          refundButtonSecondary, spaceOne, toolbar, toolbarTitleTextView, lastRowBarrier,
          refundedLabelBinding);
    }
    // Turns the numeric id into its full resource name of the form package:id/entry, so the
    // message names the layout id instead of an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
