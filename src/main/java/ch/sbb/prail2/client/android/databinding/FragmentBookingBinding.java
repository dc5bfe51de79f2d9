/*
 * Gives typed, non-null references to the views of the booking screen layout, so callers reach
 * them without repeated lookups. A caller either calls inflate, which builds the tree from
 * R.layout.fragment_booking and passes it to bind, or calls bind directly on a tree that is
 * already inflated. bind looks up every required child by id in a fixed order. Only when all are
 * found does it call the private constructor, which stores them in final public fields. The first
 * missing view aborts with a NullPointerException naming its resource, and getRoot returns the
 * root, which bind casts to ConstraintLayout.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.widget.AutoSizeEditText;
import ch.sbb.prail2.client.android.ui.widget.CustomTextInputLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentBookingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot. bind casts the passed view to
   * ConstraintLayout only after every child is found, so a layout with another root type fails at
   * that cast with ClassCastException, not with the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and set once by the constructor, from a view that bind has
   * already checked for null. That is why each carries NonNull, and callers may read them without
   * null checks for as long as they hold the binding.
   */
  @NonNull
  public final AppBarLayout bookingAppbar;

  @NonNull
  public final ConstraintLayout changingLayout;

  /**
   * The facility text views are separate fields with distinct ids. The binding only stores them;
   * filling in their text is left to callers.
   */
  @NonNull
  public final TextView facilityDayPriceTextView;

  @NonNull
  public final TextView facilityDayTextView;

  @NonNull
  public final ImageView facilityInfoImageView;

  @NonNull
  public final ConstraintLayout facilityLayout;

  @NonNull
  public final TextView facilityMinHourPriceTextView;

  @NonNull
  public final TextView facilityMinHourTextView;

  @NonNull
  public final TextView facilityNameTextView;

  /**
   * Its id in bind is bookingFacilityPriceRangeRecyclerView, which does not follow the booking_
   * pattern of the others. A search for the field name will not find it in the layout.
   */
  @NonNull
  public final RecyclerView priceRangeRecyclerView;

  @NonNull
  public final TextView licensePlateChangeTextView;

  @NonNull
  public final EditText licensePlateEditText;

  @NonNull
  public final TextInputLayout licensePlateInputLayout;

  @NonNull
  public final ConstraintLayout licensePlateLayout;

  @NonNull
  public final Button paymentButton;

  @NonNull
  public final ConstraintLayout paymentLayout;

  @NonNull
  public final TextView paymentMethodChangeTextView;

  /**
   * Declared with the project's own widget class, so the view at this id in the layout must be
   * that class or a subclass. Otherwise the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final CustomTextInputLayout paymentMethodInputLayout;

  @NonNull
  public final ConstraintLayout paymentMethodLayout;

  /**
   * Declared as AutoSizeEditText despite its field name, so the same class rule as the input
   * layout above applies to the view at booking_paymentMethod_textView.
   */
  @NonNull
  public final AutoSizeEditText paymentMethodTextView;

  /**
   * One of two progress bars. This one is found at booking_progressBar, the other one,
   * promoCodeProgressBar, at promoCode_progressBar, so each can be shown or hidden on its own.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText promoCodeEditText;

  @NonNull
  public final TextInputLayout promoCodeInputLayout;

  @NonNull
  public final ConstraintLayout promoCodeLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView ticketInfoImageView;

  @NonNull
  public final TextView ticketInfoRoundedTextView;

  @NonNull
  public final ConstraintLayout ticketInfoLayout;

  @NonNull
  public final ConstraintLayout ticketLayout;

  @NonNull
  public final ImageView ticketLayoutImageView;

  @NonNull
  public final TextView ticketPriceBasicPriceTextView;

  @NonNull
  public final TextView ticketPriceBasicTextView;

  @NonNull
  public final ConstraintLayout ticketPriceLayout;

  @NonNull
  public final TextView ticketPriceNextPeriodTextView;

  @NonNull
  public final TextView ticketPricePromoCodeAdjustmentPriceTextView;

  @NonNull
  public final TextView ticketPricePromoCodeAdjustmentTextView;

  @NonNull
  public final TextView ticketTitleTextView;

  @NonNull
  public final ConstraintLayout timeEndLayout;

  @NonNull
  public final TextView timeEndTextView;

  @NonNull
  public final TextView timeEndTimeTextView;

  @NonNull
  public final ConstraintLayout timeLayout;

  /**
   * Typed as plain View, so bind accepts any view class at this id and checks only that it is
   * present.
   */
  @NonNull
  public final View timeSeparatorView;

  @NonNull
  public final ConstraintLayout timeStartLayout;

  @NonNull
  public final TextView timeStartTextView;

  @NonNull
  public final TextView timeStartTimeTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleTextView;

  @NonNull
  public final ImageView parkingFacilityTypeImageView;

  /**
   * Last field, looked up last in bind, so it is reported as missing only when every earlier view
   * is present.
   */
  @NonNull
  public final ProgressBar promoCodeProgressBar;

  /**
   * Private, so instances come only from bind, which guarantees no argument is null. The parameter
   * order must match the call in bind exactly. Many parameters share a type (TextView,
   * ConstraintLayout, ImageView), so swapping two would still compile but wire the wrong views to
   * the fields.
   */
  private FragmentBookingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout bookingAppbar, @NonNull ConstraintLayout changingLayout,
      @NonNull TextView facilityDayPriceTextView, @NonNull TextView facilityDayTextView,
      @NonNull ImageView facilityInfoImageView, @NonNull ConstraintLayout facilityLayout,
      @NonNull TextView facilityMinHourPriceTextView, @NonNull TextView facilityMinHourTextView,
      @NonNull TextView facilityNameTextView, @NonNull RecyclerView priceRangeRecyclerView,
      @NonNull TextView licensePlateChangeTextView, @NonNull EditText licensePlateEditText,
      @NonNull TextInputLayout licensePlateInputLayout,
      @NonNull ConstraintLayout licensePlateLayout, @NonNull Button paymentButton,
      @NonNull ConstraintLayout paymentLayout, @NonNull TextView paymentMethodChangeTextView,
      @NonNull CustomTextInputLayout paymentMethodInputLayout,
      @NonNull ConstraintLayout paymentMethodLayout, @NonNull AutoSizeEditText paymentMethodTextView,
      @NonNull ProgressBar progressBar, @NonNull EditText promoCodeEditText,
      @NonNull TextInputLayout promoCodeInputLayout, @NonNull ConstraintLayout promoCodeLayout,
      @NonNull ScrollView scrollView, @NonNull ImageView ticketInfoImageView,
      @NonNull TextView ticketInfoRoundedTextView, @NonNull ConstraintLayout ticketInfoLayout,
      @NonNull ConstraintLayout ticketLayout, @NonNull ImageView ticketLayoutImageView,
      @NonNull TextView ticketPriceBasicPriceTextView, @NonNull TextView ticketPriceBasicTextView,
      @NonNull ConstraintLayout ticketPriceLayout,
      @NonNull TextView ticketPriceNextPeriodTextView,
      @NonNull TextView ticketPricePromoCodeAdjustmentPriceTextView,
      @NonNull TextView ticketPricePromoCodeAdjustmentTextView,
      @NonNull TextView ticketTitleTextView, @NonNull ConstraintLayout timeEndLayout,
      @NonNull TextView timeEndTextView, @NonNull TextView timeEndTimeTextView,
      @NonNull ConstraintLayout timeLayout, @NonNull View timeSeparatorView,
      @NonNull ConstraintLayout timeStartLayout, @NonNull TextView timeStartTextView,
      @NonNull TextView timeStartTimeTextView, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitleTextView, @NonNull ImageView parkingFacilityTypeImageView,
      @NonNull ProgressBar promoCodeProgressBar) {
    // Plain assignments with no copying or checks; each field refers to the live view inside the
    // inflated tree.
    this.rootView = rootView;
    this.bookingAppbar = bookingAppbar;
    this.changingLayout = changingLayout;
    this.facilityDayPriceTextView = facilityDayPriceTextView;
    this.facilityDayTextView = facilityDayTextView;
    this.facilityInfoImageView = facilityInfoImageView;
    this.facilityLayout = facilityLayout;
    this.facilityMinHourPriceTextView = facilityMinHourPriceTextView;
    this.facilityMinHourTextView = facilityMinHourTextView;
    this.facilityNameTextView = facilityNameTextView;
    this.priceRangeRecyclerView = priceRangeRecyclerView;
    this.licensePlateChangeTextView = licensePlateChangeTextView;
    this.licensePlateEditText = licensePlateEditText;
    this.licensePlateInputLayout = licensePlateInputLayout;
    this.licensePlateLayout = licensePlateLayout;
    this.paymentButton = paymentButton;
    this.paymentLayout = paymentLayout;
    this.paymentMethodChangeTextView = paymentMethodChangeTextView;
    this.paymentMethodInputLayout = paymentMethodInputLayout;
    this.paymentMethodLayout = paymentMethodLayout;
    this.paymentMethodTextView = paymentMethodTextView;
    this.progressBar = progressBar;
    this.promoCodeEditText = promoCodeEditText;
    this.promoCodeInputLayout = promoCodeInputLayout;
    this.promoCodeLayout = promoCodeLayout;
    this.scrollView = scrollView;
    this.ticketInfoImageView = ticketInfoImageView;
    this.ticketInfoRoundedTextView = ticketInfoRoundedTextView;
    this.ticketInfoLayout = ticketInfoLayout;
    this.ticketLayout = ticketLayout;
    this.ticketLayoutImageView = ticketLayoutImageView;
    this.ticketPriceBasicPriceTextView = ticketPriceBasicPriceTextView;
    this.ticketPriceBasicTextView = ticketPriceBasicTextView;
    this.ticketPriceLayout = ticketPriceLayout;
    this.ticketPriceNextPeriodTextView = ticketPriceNextPeriodTextView;
    this.ticketPricePromoCodeAdjustmentPriceTextView = ticketPricePromoCodeAdjustmentPriceTextView;
    this.ticketPricePromoCodeAdjustmentTextView = ticketPricePromoCodeAdjustmentTextView;
    this.ticketTitleTextView = ticketTitleTextView;
    this.timeEndLayout = timeEndLayout;
    this.timeEndTextView = timeEndTextView;
    this.timeEndTimeTextView = timeEndTimeTextView;
    this.timeLayout = timeLayout;
    this.timeSeparatorView = timeSeparatorView;
    this.timeStartLayout = timeStartLayout;
    this.timeStartTextView = timeStartTextView;
    this.timeStartTimeTextView = timeStartTimeTextView;
    this.toolbar = toolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.parkingFacilityTypeImageView = parkingFacilityTypeImageView;
    this.promoCodeProgressBar = promoCodeProgressBar;
  }

  /**
   * Part of the ViewBinding contract, letting generic code get the top-level view without knowing
   * the concrete binding class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance on every call; this is the view to hand to whatever displays the
    // layout.
    return rootView;
  }

  /**
   * Inflates the booking layout and binds it in one step. The result is the same as calling bind
   * on a tree inflated elsewhere, except that attaching to parent is optional.
   */
  @NonNull
  public static FragmentBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so LayoutInflater returns the layout's own root
    // rather than the parent. parent is still passed so the root gets layout params generated by
    // it. Inflating with true would return the parent, and bind would then cast and search the
    // wrong view.
    View root = inflater.inflate(R.layout.fragment_booking, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view raises its error with the root already
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout, whether by inflate or by other code. It either
   * returns a fully populated binding or throws; it never returns a partial one.
   */
  @NonNull
  public static FragmentBookingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by resource name.
    int id;
    // The labeled block is a single exit for failures: each break skips the constructor call and
    // falls through to the error path below, with id still holding the lookup that failed.
    missingId: {
      // id is set before each lookup, not after, so on break it names the view that was just found
      // missing.
      id = R.id.booking_appbar;
      // findChildViewById is generic, so its result is cast to the declared variable type at this
      // assignment. A view of another class at this id throws ClassCastException here instead of
      // breaking to the error path.
      AppBarLayout bookingAppbar = ViewBindings.findChildViewById(rootView, id);
      if (bookingAppbar == null) {
        break missingId;
      }

      id = R.id.booking_changing_layout;
      ConstraintLayout changingLayout = ViewBindings.findChildViewById(rootView, id);
      if (changingLayout == null) {
        break missingId;
      }

      id = R.id.booking_facilityDayPrice_textView;
      TextView facilityDayPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityDayPriceTextView == null) {
        break missingId;
      }

      id = R.id.booking_facilityDay_textView;
      TextView facilityDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityDayTextView == null) {
        break missingId;
      }

      id = R.id.booking_facilityInfo_imageView;
      ImageView facilityInfoImageView = ViewBindings.findChildViewById(rootView, id);
      if (facilityInfoImageView == null) {
        break missingId;
      }

      id = R.id.booking_facility_layout;
      ConstraintLayout facilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (facilityLayout == null) {
        break missingId;
      }

      id = R.id.booking_facilityMinHourPrice_textView;
      TextView facilityMinHourPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityMinHourPriceTextView == null) {
        break missingId;
      }

      id = R.id.booking_facilityMinHour_textView;
      TextView facilityMinHourTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityMinHourTextView == null) {
        break missingId;
      }

      id = R.id.booking_facilityName_textView;
      TextView facilityNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityNameTextView == null) {
        break missingId;
      }

      // Same null check as the rest, even though this id has a different naming style. Renaming it
      // in the layout means changing it here as well.
      id = R.id.bookingFacilityPriceRangeRecyclerView;
      RecyclerView priceRangeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (priceRangeRecyclerView == null) {
        break missingId;
      }

      id = R.id.booking_licensePlate_change_textView;
      TextView licensePlateChangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateChangeTextView == null) {
        break missingId;
      }

      id = R.id.booking_licensePlate_editText;
      EditText licensePlateEditText = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateEditText == null) {
        break missingId;
      }

      id = R.id.booking_licensePlate_inputLayout;
      TextInputLayout licensePlateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateInputLayout == null) {
        break missingId;
      }

      id = R.id.booking_licensePlate_layout;
      ConstraintLayout licensePlateLayout = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateLayout == null) {
        break missingId;
      }

      id = R.id.booking_payment_button;
      Button paymentButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.booking_payment_layout;
      ConstraintLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.booking_paymentMethod_change_textView;
      TextView paymentMethodChangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodChangeTextView == null) {
        break missingId;
      }

      id = R.id.booking_paymentMethod_inputLayout;
      CustomTextInputLayout paymentMethodInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodInputLayout == null) {
        break missingId;
      }

      id = R.id.booking_paymentMethod_layout;
      ConstraintLayout paymentMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLayout == null) {
        break missingId;
      }

      // The cast to AutoSizeEditText happens at this assignment, so a plain EditText at this id
      // fails here and not at use.
      id = R.id.booking_paymentMethod_textView;
      AutoSizeEditText paymentMethodTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodTextView == null) {
        break missingId;
      }

      id = R.id.booking_progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.booking_promoCode_editText;
      EditText promoCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeEditText == null) {
        break missingId;
      }

      id = R.id.booking_promoCode_inputLayout;
      TextInputLayout promoCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.booking_promoCode_layout;
      ConstraintLayout promoCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeLayout == null) {
        break missingId;
      }

      id = R.id.booking_scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.booking_ticketInfo_imageView;
      ImageView ticketInfoImageView = ViewBindings.findChildViewById(rootView, id);
      if (ticketInfoImageView == null) {
        break missingId;
      }

      id = R.id.booking_ticketInfo_info_rounded_textView;
      TextView ticketInfoRoundedTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketInfoRoundedTextView == null) {
        break missingId;
      }

      id = R.id.booking_ticketInfo_layout;
      ConstraintLayout ticketInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketInfoLayout == null) {
        break missingId;
      }

      id = R.id.booking_ticket_layout;
      ConstraintLayout ticketLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketLayout == null) {
        break missingId;
      }

      id = R.id.booking_ticket_layout_imageView;
      ImageView ticketLayoutImageView = ViewBindings.findChildViewById(rootView, id);
      if (ticketLayoutImageView == null) {
        break missingId;
      }

      id = R.id.booking_ticketPrice_basicPrice_textView;
      TextView ticketPriceBasicPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketPriceBasicPriceTextView == null) {
        break missingId;
      }

      id = R.id.booking_ticketPrice_basicText_textView;
      TextView ticketPriceBasicTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketPriceBasicTextView == null) {
        break missingId;
      }

      id = R.id.booking_ticketPrice_layout;
      ConstraintLayout ticketPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketPriceLayout == null) {
        break missingId;
      }

      id = R.id.booking_ticketPrice_options_time_rounded_next_period_textView;
      TextView ticketPriceNextPeriodTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketPriceNextPeriodTextView == null) {
        break missingId;
      }

      id = R.id.booking_ticketPrice_promoCodeAdjustmentPrice_textView;
      TextView ticketPricePromoCodeAdjustmentPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketPricePromoCodeAdjustmentPriceTextView == null) {
        break missingId;
      }

      id = R.id.booking_ticketPrice_promoCodeAdjustmentText_textView;
      TextView ticketPricePromoCodeAdjustmentTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketPricePromoCodeAdjustmentTextView == null) {
        break missingId;
      }

      id = R.id.booking_ticket_title_textView;
      TextView ticketTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTitleTextView == null) {
        break missingId;
      }

      id = R.id.booking_time_end_layout;
      ConstraintLayout timeEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeEndLayout == null) {
        break missingId;
      }

      id = R.id.booking_timeEndText_textView;
      TextView timeEndTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeEndTextView == null) {
        break missingId;
      }

      id = R.id.booking_timeEndTime_textView;
      TextView timeEndTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeEndTimeTextView == null) {
        break missingId;
      }

      id = R.id.booking_time_layout;
      ConstraintLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      // Assigned to plain View, so this is the one lookup that cannot fail with
      // ClassCastException; only a missing id stops it.
      id = R.id.booking_timeSeparator_view;
      View timeSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (timeSeparatorView == null) {
        break missingId;
      }

      id = R.id.booking_time_start_layout;
      ConstraintLayout timeStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeStartLayout == null) {
        break missingId;
      }

      id = R.id.booking_timeStartText_textView;
      TextView timeStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStartTextView == null) {
        break missingId;
      }

      id = R.id.booking_timeStartTime_textView;
      TextView timeStartTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStartTimeTextView == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several views are missing only the first is
      // reported. For example, if both booking_toolbar and promoCode_progressBar are absent, the
      // message names booking_toolbar, and fixing it reveals the next one.
      id = R.id.booking_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.booking_toolbar_title;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // The last two ids lack the booking_ prefix but are just as required; a missing one fails
      // like the rest.
      id = R.id.parkingFacilityType_imageView;
      ImageView parkingFacilityTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (parkingFacilityTypeImageView == null) {
        break missingId;
      }

      id = R.id.promoCode_progressBar;
      ProgressBar promoCodeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeProgressBar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast happens here, after all children
      // are found, so a wrong root type raises ClassCastException rather than the missing-view
      // error.
      return new FragmentBookingBinding((ConstraintLayout) rootView, bookingAppbar, changingLayout,
          facilityDayPriceTextView, facilityDayTextView, facilityInfoImageView, facilityLayout,
          facilityMinHourPriceTextView, facilityMinHourTextView, facilityNameTextView,
          priceRangeRecyclerView, licensePlateChangeTextView, licensePlateEditText,
          licensePlateInputLayout, licensePlateLayout, paymentButton, paymentLayout,
          paymentMethodChangeTextView, paymentMethodInputLayout, paymentMethodLayout,
          paymentMethodTextView, progressBar, promoCodeEditText, promoCodeInputLayout,
          promoCodeLayout, scrollView, ticketInfoImageView, ticketInfoRoundedTextView,
          ticketInfoLayout, ticketLayout, ticketLayoutImageView, ticketPriceBasicPriceTextView,
          ticketPriceBasicTextView, ticketPriceLayout, ticketPriceNextPeriodTextView,
          ticketPricePromoCodeAdjustmentPriceTextView, ticketPricePromoCodeAdjustmentTextView,
          ticketTitleTextView, timeEndLayout, timeEndTextView, timeEndTimeTextView, timeLayout,
          timeSeparatorView, timeStartLayout, timeStartTextView, timeStartTimeTextView, toolbar,
          toolbarTitleTextView, parkingFacilityTypeImageView, promoCodeProgressBar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, in
    // the form package:id/booking_toolbar, so the message names the view instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the NonNull return promise: callers never receive a binding with absent
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
