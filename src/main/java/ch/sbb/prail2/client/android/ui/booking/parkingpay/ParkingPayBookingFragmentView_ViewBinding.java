/*
 * Connects a ParkingPayBookingFragmentView to its layout in the same way as the booking binding,
 * but with a smaller set of views. Most views are required and are cast to the field types.
 * errorLayout and webViewContainer are accepted as any View. The ticket info icon is the one
 * optional view: it gets a click listener only if the layout contains it, and unbind checks for it
 * before clearing. As with the other binding, unbind may run only once.
 */
package ch.sbb.prail2.client.android.ui.booking.parkingpay;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.esta.mobile.android.design.widget.LoadingIndicator;
import ch.sbb.prail2.R;

import com.google.android.material.textfield.TextInputLayout;

public final class ParkingPayBookingFragmentView_ViewBinding implements Unbinder {
  private ParkingPayBookingFragmentView target;

  /**
   * Stays null when the layout has no ticket info icon. unbind relies on that null to skip
   * detaching it.
   */
  private View ticketInfoIconView;

  private View licencePlateView;

  private View licencePlateChangeView;

  private View paymentMethodView;

  private View paymentMethodChangeView;

  /**
   * The id lookups here are the same as in the full booking binding. The difference is that the
   * element found at booking_changing_layout must be a LinearLayout in this layout.
   */
  public ParkingPayBookingFragmentView_ViewBinding(final ParkingPayBookingFragmentView target,
      View source) {
    this.target = target;

    View view;
    target.tbBooking = Utils.findRequiredViewAsType(source, R.id.booking_toolbar, "field 'tbBooking'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.booking_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvFacilityName = Utils.findRequiredViewAsType(source, R.id.booking_facilityName_textView, "field 'tvFacilityName'", TextView.class);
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
    target.pbBooking = Utils.findRequiredViewAsType(source, R.id.booking_progressBar, "field 'pbBooking'", ProgressBar.class);
    // clChanging is cast to LinearLayout here. A layout that uses a different type at this id
    // makes the constructor throw.
    target.clChanging = Utils.findRequiredViewAsType(source, R.id.booking_changing_layout, "field 'clChanging'", LinearLayout.class);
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
    // findRequiredView does not cast, so any View subclass at error_Layout or at the web view
    // container id is accepted.
    target.errorLayout = Utils.findRequiredView(source, R.id.error_Layout, "field 'errorLayout'");
    target.webViewContainer = Utils.findRequiredView(source, R.id.parking_pay_web_view_fragment_container, "field 'webViewContainer'");
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.li_normal_red, "field 'loadingIndicator'", LoadingIndicator.class);
    // Optional view: only bound when the layout contains it
    view = source.findViewById(R.id.booking_ticket_layout_imageView);
    // A missing icon is not an error here. No listener is attached, and the target gets no field
    // for this view even when it is present.
    if (view != null) {
      ticketInfoIconView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTicketInfoClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Same guard as the full booking binding: clearing the reference first makes a second unbind
    // throw IllegalStateException.
    ParkingPayBookingFragmentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBooking = null;
    target.tvToolbarTitle = null;
    target.tvFacilityName = null;
    target.etLicencePlate = null;
    target.tvLicencePlateChange = null;
    target.pbBooking = null;
    target.clChanging = null;
    target.tvPaymentMethod = null;
    target.tvPaymentMethodChange = null;
    target.paymentMethodInputLayout = null;
    target.errorLayout = null;
    target.webViewContainer = null;
    target.loadingIndicator = null;

    // These four views were found with required lookups, so they are never null here and need no
    // check.
    licencePlateView.setOnClickListener(null);
    licencePlateView = null;
    licencePlateChangeView.setOnClickListener(null);
    licencePlateChangeView = null;
    paymentMethodView.setOnClickListener(null);
    paymentMethodView = null;
    paymentMethodChangeView.setOnClickListener(null);
    paymentMethodChangeView = null;
    // This check matches the optional lookup in the constructor. Without it, unbind would throw
    // NullPointerException for layouts that lack the icon.
    if (ticketInfoIconView != null) {
      ticketInfoIconView.setOnClickListener(null);
      ticketInfoIconView = null;
    }
  }
}
