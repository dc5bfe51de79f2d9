/*
 * Connects a BookingFragmentView to its inflated layout. The constructor looks up each view by
 * resource id in the source view, casts it, and stores it in a field of the target. For eleven of
 * those views it attaches a debounced click listener or an editor-action listener that calls a
 * method on the target. The binding keeps its own reference to every view that received a
 * listener, so unbind can detach them. unbind may be called only once after construction: it
 * clears the target's view fields and the listeners, and a second call throws
 * IllegalStateException.
 */
package ch.sbb.prail2.client.android.ui.booking;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

import com.google.android.material.textfield.TextInputLayout;

public class BookingFragmentView_ViewBinding implements Unbinder {
  /**
   * Holds the fragment view being bound. It is set to null in unbind, and that null is how a
   * repeated unbind is detected.
   */
  private BookingFragmentView target;

  /**
   * This field and the nine View fields below it exist only so unbind can remove the listeners.
   * Each one points at the same view that was passed to setOnClickListener or
   * setOnEditorActionListener.
   */
  private View ticketInfoIconView;

  private View startTimeLayoutView;

  private View endTimeLayoutView;

  private View paymentButtonView;

  private View licencePlateView;

  private View licencePlateChangeView;

  private View paymentMethodView;

  private View paymentMethodChangeView;

  private View facilityLayoutView;

  private View promoCodeView;

  /**
   * source must be the root of a layout that contains every id used below. Utils throws
   * IllegalStateException as soon as one id is missing or has an unexpected type, so the target
   * ends up only partly filled.
   */
  public BookingFragmentView_ViewBinding(final BookingFragmentView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call. The quoted description only
    // names the field, so a failure can report which binding broke.
    target.tbBooking = Utils.findRequiredViewAsType(source, R.id.booking_toolbar, "field 'tbBooking'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.booking_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvFacilityName = Utils.findRequiredViewAsType(source, R.id.booking_facilityName_textView, "field 'tvFacilityName'", TextView.class);
    target.tvFacilityMinHour = Utils.findRequiredViewAsType(source, R.id.booking_facilityMinHour_textView, "field 'tvFacilityMinHour'", TextView.class);
    target.tvFacilityMinHourPrice = Utils.findRequiredViewAsType(source, R.id.booking_facilityMinHourPrice_textView, "field 'tvFacilityMinHourPrice'", TextView.class);
    target.tvFacilityDay = Utils.findRequiredViewAsType(source, R.id.booking_facilityDay_textView, "field 'tvFacilityDay'", TextView.class);
    target.tvFacilityDayPrice = Utils.findRequiredViewAsType(source, R.id.booking_facilityDayPrice_textView, "field 'tvFacilityDayPrice'", TextView.class);
    target.tvTicketPriceBasicText = Utils.findRequiredViewAsType(source, R.id.booking_ticketPrice_basicText_textView, "field 'tvTicketPriceBasicText'", TextView.class);
    target.tvTicketPriceBasicPrice = Utils.findRequiredViewAsType(source, R.id.booking_ticketPrice_basicPrice_textView, "field 'tvTicketPriceBasicPrice'", TextView.class);
    // Views that also need a handler are looked up and cast in two steps. This keeps the uncast
    // View in the local variable, where it can be given a listener and saved for unbind.
    view = Utils.findRequiredView(source, R.id.booking_ticket_layout_imageView, "field 'ivTicketInfoIcon' and method 'onTicketInfoClick'");
    target.ivTicketInfoIcon = Utils.castView(view, R.id.booking_ticket_layout_imageView, "field 'ivTicketInfoIcon'", ImageView.class);
    ticketInfoIconView = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap does not call the handler twice. doClick ignores the clicked view and calls the target's
    // no-argument method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTicketInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.booking_time_start_layout, "field 'tvBookingStartLayout' and method 'onStartTimeClick'");
    target.tvBookingStartLayout = Utils.castView(view, R.id.booking_time_start_layout, "field 'tvBookingStartLayout'", ConstraintLayout.class);
    startTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.booking_time_end_layout, "field 'clBookingEndLayout' and method 'onEndTimeClick'");
    target.clBookingEndLayout = Utils.castView(view, R.id.booking_time_end_layout, "field 'clBookingEndLayout'", ConstraintLayout.class);
    endTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTimeClick();
      }
    });
    target.tvBookingStartTime = Utils.findRequiredViewAsType(source, R.id.booking_timeStartTime_textView, "field 'tvBookingStartTime'", TextView.class);
    target.tvBookingEndTime = Utils.findRequiredViewAsType(source, R.id.booking_timeEndTime_textView, "field 'tvBookingEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.booking_payment_button, "field 'bPayment' and method 'onPayTicketClick'");
    target.bPayment = Utils.castView(view, R.id.booking_payment_button, "field 'bPayment'", Button.class);
    paymentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayTicketClick();
      }
    });
    // The licence plate field and the change label below both route to onLicencePlateChangeClick,
    // so tapping either one starts the same action.
    view = Utils.findRequiredView(source, R.id.booking_licencePlate_editText, "field 'etLicencePlate' and method 'onLicencePlateChangeClick'");
    target.etLicencePlate = Utils.castView(view, R.id.booking_licencePlate_editText, "field 'etLicencePlate'", EditText.class);
    licencePlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLicencePlateChangeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.booking_licencePlate_change_textView, "field 'tvLicencePlateChange' and method 'onLicencePlateChangeClick'");
    target.tvLicencePlateChange = Utils.castView(view, R.id.booking_licencePlate_change_textView, "field 'tvLicencePlateChange'", TextView.class);
    licencePlateChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLicencePlateChangeClick();
      }
    });
    // The views from here to the promo code edit text get no handler, so they are only looked up
    // and cast.
    target.clTicketInfo = Utils.findRequiredViewAsType(source, R.id.booking_ticketInfo_layout, "field 'clTicketInfo'", ConstraintLayout.class);
    target.ivTicketInfoPrice = Utils.findRequiredViewAsType(source, R.id.booking_ticketInfo_imageView, "field 'ivTicketInfoPrice'", ImageView.class);
    target.tvTicketInfoRounded = Utils.findRequiredViewAsType(source, R.id.booking_ticketInfo_info_rounded_textView, "field 'tvTicketInfoRounded'", TextView.class);
    target.tvPromoCodeText = Utils.findRequiredViewAsType(source, R.id.booking_ticketPrice_promoCodeAdjustmentText_textView, "field 'tvPromoCodeText'", TextView.class);
    target.tvPromoCodePrice = Utils.findRequiredViewAsType(source, R.id.booking_ticketPrice_promoCodeAdjustmentPrice_textView, "field 'tvPromoCodePrice'", TextView.class);
    target.tilPromoCode = Utils.findRequiredViewAsType(source, R.id.booking_promoCode_inputLayout, "field 'tilPromoCode'", TextInputLayout.class);
    target.bookingPromoCodeLayout = Utils.findRequiredViewAsType(source, R.id.booking_promoCode_layout, "field 'bookingPromoCodeLayout'", ConstraintLayout.class);
    // The promo code field reacts to keyboard actions rather than clicks, so it gets an
    // editor-action listener instead of a click listener.
    view = Utils.findRequiredView(source, R.id.booking_promoCode_editText, "field 'etPromoCode' and method 'onEditTextAction'");
    target.etPromoCode = Utils.castView(view, R.id.booking_promoCode_editText, "field 'etPromoCode'", EditText.class);
    promoCodeView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the TextView and the action id reach the target; the KeyEvent is dropped. The
        // boolean returned tells the TextView whether the action was consumed. Returning false
        // lets the keyboard's default handling go ahead.
        return target.onEditTextAction(p0, p1);
      }
    });
    target.svBooking = Utils.findRequiredViewAsType(source, R.id.booking_scrollView, "field 'svBooking'", ScrollView.class);
    target.pbBooking = Utils.findRequiredViewAsType(source, R.id.booking_progressBar, "field 'pbBooking'", ProgressBar.class);
    target.pbPromoCode = Utils.findRequiredViewAsType(source, R.id.promoCode_progressBar, "field 'pbPromoCode'", ProgressBar.class);
    target.clChanging = Utils.findRequiredViewAsType(source, R.id.booking_changing_layout, "field 'clChanging'", ConstraintLayout.class);
    // Like the licence plate pair, the payment method text and its change label share the
    // onSelectPaymentMethodClick handler.
    view = Utils.findRequiredView(source, R.id.booking_paymentMethod_textView, "field 'tvPaymentMethod' and method 'onSelectPaymentMethodClick'");
    target.tvPaymentMethod = Utils.castView(view, R.id.booking_paymentMethod_textView, "field 'tvPaymentMethod'", TextView.class);
    paymentMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPaymentMethodClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.booking_paymentMethod_change_textView, "field 'tvPaymentMethodChange' and method 'onSelectPaymentMethodClick'");
    target.tvPaymentMethodChange = Utils.castView(view, R.id.booking_paymentMethod_change_textView, "field 'tvPaymentMethodChange'", TextView.class);
    paymentMethodChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPaymentMethodClick();
      }
    });
    target.paymentMethodInputLayout = Utils.findRequiredViewAsType(source, R.id.booking_paymentMethod_inputLayout, "field 'paymentMethodInputLayout'", TextInputLayout.class);
    target.priceRangeRecyclerView = Utils.findRequiredViewAsType(source, R.id.bookingFacilityPriceRangeRecyclerView, "field 'priceRangeRecyclerView'", RecyclerView.class);
    target.tvTimeRoundedNextPeriod = Utils.findRequiredViewAsType(source, R.id.booking_ticketPrice_options_time_rounded_next_period_textView, "field 'tvTimeRoundedNextPeriod'", TextView.class);
    // The facility layout is bound to a method only and has no field on the target.
    // facilityLayoutView is the only reference to it.
    view = Utils.findRequiredView(source, R.id.booking_facility_layout, "method 'onFacilityInfoClick'");
    facilityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacilityInfoClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the binding's reference is cleared first, so a
    // repeated call throws the explicit IllegalStateException instead of failing on null fields.
    BookingFragmentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the fragment's hold on the view hierarchy. After this point
    // the target must not read any of these fields.
    target.tbBooking = null;
    target.tvToolbarTitle = null;
    target.tvFacilityName = null;
    target.tvFacilityMinHour = null;
    target.tvFacilityMinHourPrice = null;
    target.tvFacilityDay = null;
    target.tvFacilityDayPrice = null;
    target.tvTicketPriceBasicText = null;
    target.tvTicketPriceBasicPrice = null;
    target.ivTicketInfoIcon = null;
    target.tvBookingStartLayout = null;
    target.clBookingEndLayout = null;
    target.tvBookingStartTime = null;
    target.tvBookingEndTime = null;
    target.bPayment = null;
    target.etLicencePlate = null;
    target.tvLicencePlateChange = null;
    target.clTicketInfo = null;
    target.ivTicketInfoPrice = null;
    target.tvTicketInfoRounded = null;
    target.tvPromoCodeText = null;
    target.tvPromoCodePrice = null;
    target.tilPromoCode = null;
    target.bookingPromoCodeLayout = null;
    target.etPromoCode = null;
    target.svBooking = null;
    target.pbBooking = null;
    target.pbPromoCode = null;
    target.clChanging = null;
    target.tvPaymentMethod = null;
    target.tvPaymentMethodChange = null;
    target.paymentMethodInputLayout = null;
    target.priceRangeRecyclerView = null;
    target.tvTimeRoundedNextPeriod = null;

    // Every listener is an anonymous class that captures the target. Removing the listeners stops
    // the views from keeping the fragment reachable.
    ticketInfoIconView.setOnClickListener(null);
    ticketInfoIconView = null;
    startTimeLayoutView.setOnClickListener(null);
    startTimeLayoutView = null;
    endTimeLayoutView.setOnClickListener(null);
    endTimeLayoutView = null;
    paymentButtonView.setOnClickListener(null);
    paymentButtonView = null;
    licencePlateView.setOnClickListener(null);
    licencePlateView = null;
    licencePlateChangeView.setOnClickListener(null);
    licencePlateChangeView = null;
    ((TextView) promoCodeView).setOnEditorActionListener(null);
    promoCodeView = null;
    paymentMethodView.setOnClickListener(null);
    paymentMethodView = null;
    paymentMethodChangeView.setOnClickListener(null);
    paymentMethodChangeView = null;
    facilityLayoutView.setOnClickListener(null);
    facilityLayoutView = null;
  }
}
