/*
 * Shows a booking's validity times, duration, price, licence plate and booking number, and hands
 * each user action to the injected presenter, which calls back through the BookingDetailView
 * methods. The presenter is injected in K2, and it is attached in onViewCreated only after the
 * toolbar, the title and the facility transition listener are set up; P2 passes it to z().c before
 * calling super. A floating action button shows or hides a facility panel, and a layout-transition
 * listener swaps the button's icon once the panel's animation ends. A dialog is shown only when no
 * fragment with the same tag is already present.
 */
package ch.sbb.prail2.client.android.ui.bookingdetail;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.model.BookingDuration;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.booking.Booking;
import ch.sbb.prail2.client.android.ui.dialog.ErrorDialog;
import ch.sbb.prail2.client.android.ui.dialog.RequestRatingDialog;
import ch.sbb.prail2.client.android.ui.dialog.ThanksDialog;
import ch.sbb.prail2.client.android.ui.main.Facility;
import ch.sbb.prail2.client.android.util.DateFormats;
import ch.sbb.prail2.client.android.util.DurationFormatter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;


import javax.inject.Inject;

import org.threeten.bp.temporal.ChronoUnit;

public class BookingDetailFragmentView extends BaseFragment implements BookingDetailView,
    ErrorDialog.ErrorDialogListener {

  /**
   * BookingDetailFragmentView_ViewBinding assigns these fields and its unbind sets them back to
   * null, so they may only be used while that binding is active.
   */
  @BindView(R.id.booking_detail_toolbar) Toolbar tbBookingDetail;
  @BindView(R.id.booking_detail_toolbar_title) TextView tvBookingTitle;
  @BindView(R.id.booking_detail_extend_button) Button bExtend;

  @BindView(R.id.booking_detail_booking_from_value_textView) TextView tvTicketFrom;
  @BindView(R.id.booking_detail_booking_until_value_textView) TextView tvTicketUntil;
  @BindView(R.id.booking_detail_booking_duration_value_textView) TextView tvTicketDuration;
  @BindView(R.id.booking_detail_booking_price_value_textView) TextView tvTicketPrice;
  @BindView(R.id.booking_detail_booking_licencePlate_value_textView) TextView tvTicketLicencePlate;
  @BindView(R.id.booking_detail_booking_bookingNo_value_textView) TextView tvTicketBookingNumber;

  @BindView(R.id.booking_detail_facility_title_textView) TextView tvFacilityTitle;
  @BindView(R.id.booking_detail_content_layout) ConstraintLayout clContent;
  @BindView(R.id.booking_detail_facility_layout) ConstraintLayout clFacility;
  /**
   * Spacer that onClickShowFacilityDetails shows and hides together with clFacility.
   */
  @BindView(R.id.booking_detail_space_one) Space spFacility;
  @BindView(R.id.booking_detail_facility_fab) FloatingActionButton fabFacility;
  @BindView(R.id.booking_detail_facility_info_textView) TextView tvFacilityInfo;
  @BindView(R.id.booking_detail_facility_maps_textView) TextView tvFacilityMaps;
  @BindView(R.id.booking_detail_facility_sbb_mobile_textView) TextView tvFacilitySbbMobile;

  /**
   * Filled by getComponent().inject(this) in K2 and null until then, so every handler below
   * depends on that call having run first.
   */
  @Inject BookingDetailPresenter<BookingDetailView> presenter;

  /**
   * Toolbar navigation handler that calls onBackPressed on whatever x() returns.
   */
  private void onBackClicked(View view) {
    x().onBackPressed();
  }

  private void onExtendClicked(View view) {
    presenter.onExtendClicked();
  }

  /**
   * A null bundle is rejected with IllegalStateException before any fragment is created; otherwise
   * the bundle is handed to Q3 on the new instance.
   */
  public static BookingDetailFragmentView newInstance(Bundle bundle) {
    if (bundle == null) {
      throw new IllegalStateException("Cannot initialise without bundle.");
    }
    final BookingDetailFragmentView fragment = new BookingDetailFragmentView();
    fragment.Q3(bundle);
    return fragment;
  }

  /**
   * Helper to register a transition listener on the layout transition of #clContent.
   * Responsible to display the right floatingActionButton icon at the right place.
   */
  private void addFacilityTransitionListener() {
    final LayoutTransition layoutTransition = clContent.getLayoutTransition();
    // Without a LayoutTransition on clContent no listener is added, and the button keeps whatever
    // icon the layout gives it.
    if (layoutTransition != null) {
      layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {
        @Override
        public void startTransition(LayoutTransition layoutTransition, ViewGroup viewGroup,
                                    View view,
                                    int i) {
          // The icon is only updated at the end of the transition.
        }

        @Override
        public void endTransition(LayoutTransition layoutTransition, ViewGroup viewGroup,
                                  View view, int i) {
          // Transitions of any other child are ignored; when the facility panel's transition ends,
          // VISIBLE gives the close icon and any other visibility gives the three-points icon.
          if (view.getId() == R.id.booking_detail_facility_layout) {
            if (view.getVisibility() == View.VISIBLE) {
              fabFacility.setImageResource(R.drawable.ic_sbb_close);
            } else {
              fabFacility.setImageResource(R.drawable.ic_sbb_three_points);
            }
          }
        }
      });
    }
  }

  @Override
  public void K2(Bundle savedInstanceState) {
    super.K2(savedInstanceState);
    // Injection has to happen before onViewCreated calls presenter.attach, or presenter would
    // still be null there.
    getComponent().inject(this);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Adds the items of R.menu.menu to the options menu before the superclass handler runs.
    inflater.inflate(R.menu.menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public void P2() {
    z().c(presenter);
    super.P2();
  }

  @Override
  public boolean Y2(MenuItem item) {
    // For sbb_logo the presenter is told and true is returned; any other item id falls through to
    // the superclass.
    switch (item.getItemId()) {
      case R.id.sbb_logo:
        presenter.onSbbLogoClicked();
        return true;
      default:
        return super.Y2(item);
    }
  }

  @Override
  public void showBookingDetails(Booking booking) {
    // Both ends of the validity window use the same DateFormats.time formatter.
    tvTicketFrom.setText(DateFormats.time.format(booking.getValidFrom()));
    tvTicketUntil.setText(DateFormats.time.format(booking.getValidUntil()));

    // ChronoUnit.MINUTES.between counts whole minutes, so 08:00 to 10:45 gives a 165-minute
    // duration.
    final int minutes = (int) ChronoUnit.MINUTES.between(booking.getValidFrom(), booking.getValidUntil());
    // The whole-minute count is wrapped in a BookingDuration and turned into localised text by
    // DurationFormatter, so the 165-minute example becomes one formatted string.
    final BookingDuration duration = BookingDuration.builder().setMinutes(minutes)
        .build();
    final String localisedDuration = DurationFormatter.format(V1(), duration);
    tvTicketDuration.setText(localisedDuration);
    // The price amount is inserted as the format argument of the general_price string resource.
    tvTicketPrice.setText(getString(R.string.general_price, booking.getPrice().getAmount()));

    tvTicketLicencePlate.setText(booking.getLicencePlate());
    tvTicketBookingNumber.setText(booking.getBookingNumber());

    // The label and the click listener are set on each call, so a repeated call replaces the
    // earlier listener rather than adding a second one.
    bExtend.setText(R.string.booking_extend);
    bExtend.setOnClickListener(v -> onExtendClicked(v));
  }

  @Override
  public void enableExtendButton() {
    bExtend.setEnabled(true);
  }

  @Override
  public void hideExtendButton() {
    // GONE, unlike INVISIBLE, also frees the button's space in the layout.
    bExtend.setVisibility(View.GONE);
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupToolbar(tbBookingDetail);

    tbBookingDetail.setNavigationOnClickListener(v -> onBackClicked(v));

    // Initial setting
    tvBookingTitle.setText(o2(R.string.general_ticket));

    // Add transition listener
    addFacilityTransitionListener();

    // Attaching comes last, so any presenter callback made during attach finds the toolbar, the
    // title and the transition listener already in place.
    presenter.attach(this, T1());
  }

  @OnClick(R.id.booking_detail_facility_info_textView)
  void onClickFacilityInfo() {
    presenter.onClickFacilityInfo();
  }

  @OnClick(R.id.booking_detail_facility_maps_textView)
  void onClickFacilityMaps() {
    presenter.onClickFacilityMaps();
  }

  @OnClick(R.id.booking_detail_facility_sbb_mobile_textView)
  void onClickFacilitySbbMobile() {
    presenter.onClickFacilitySbbMobile();
  }

  @OnClick(R.id.booking_detail_facility_fab)
  void onClickShowFacilityDetails() {
    // Visibility is read before it is changed, so the presenter gets the old state. Example: the
    // panel is GONE, so facilityIsVisible is false and the presenter receives false; the spacer
    // and the panel then both become VISIBLE, and if clContent has a LayoutTransition the listener
    // then sets the close icon.
    final boolean facilityIsVisible = clFacility.getVisibility() == View.VISIBLE;
    presenter.toggleFacilityDetails(facilityIsVisible);
    spFacility.setVisibility(facilityIsVisible ? View.GONE : View.VISIBLE);
    clFacility.setVisibility(facilityIsVisible ? View.GONE : View.VISIBLE);
  }

  @Override
  public void showThanksDialog(final int ratingScore) {
    // The tag check stops a second ThanksDialog from being added when one with ThanksDialog.TAG is
    // already in the fragment manager, for example after a repeated call.
    final FragmentManager manager = U1();
    if (manager.findFragmentByTag(ThanksDialog.TAG) == null) {
      final ThanksDialog dialog = ThanksDialog.newInstance(ratingScore);
      dialog.o4(U1(), ThanksDialog.TAG);
    }
  }

  @Override
  public void onPositiveClicked(final int requestCode) {
    // The ErrorDialog button callbacks pass the request code through unchanged, so the presenter
    // can tell which dialog was answered.
    presenter.onPositiveClicked(requestCode);
  }

  @Override
  public void onNegativeClicked(final int requestCode) {
    presenter.onNegativeClicked(requestCode);
  }

  @Override
  public void showRequestRatingDialog() {
    final FragmentManager manager = U1();
    // Same tag guard as showThanksDialog, here for RequestRatingDialog.TAG.
    if (manager.findFragmentByTag(RequestRatingDialog.TAG) == null) {
      final RequestRatingDialog dialog = RequestRatingDialog.newInstance();
      dialog.o4(U1(), RequestRatingDialog.TAG);
    }
  }

  @Override
  public void showFacilityTitle(final Facility facility) {
    tvFacilityTitle.setText(facility.getTitle(V1()));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_booking_detail;
  }

}
