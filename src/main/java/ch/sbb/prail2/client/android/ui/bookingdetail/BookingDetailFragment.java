/*
 * Shows one parking booking and forwards user taps to its presenter. The presenter is injected in
 * onCreate and attached with the fragment arguments once the view exists. It pushes data back
 * through the view methods: the product title, the booking fields, and which refund and extend
 * buttons appear. All view state goes through the binding created in onCreateView, so every view
 * method needs the view to exist. Refund and extend listeners are wired only when a booking is
 * shown. The facility submenu toggles locally and reports its state from before the tap.
 */
package ch.sbb.prail2.client.android.ui.bookingdetail;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.model.Duration2;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.databinding.FragmentBookingDetailBinding;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.booking.BookingUiModel;
import ch.sbb.prail2.client.android.ui.dialog.RatingDialog;
import ch.sbb.prail2.client.android.ui.dialog.ThanksDialog;
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel;
import ch.sbb.prail2.client.android.util.DateFormats;
import ch.sbb.prail2.client.android.util.DurationFormatter;
import ch.sbb.prail2.client.android.util.FeedbackPrefilledData;

import java.util.Optional;

public class BookingDetailFragment extends BaseFragment implements BookingDetailView {

    /**
     * Package-visible so that BookingDetailFragmentBinder can assign it. It is set by
     * getComponent().injectBookingDetailFragment in onCreate.
     */
    BookingDetailPresenter<BookingDetailView> presenter;

    private FragmentBookingDetailBinding binding;

    public static BookingDetailFragment newInstance(Bundle arguments) {
        // The arguments carry the ids the presenter requires, so a null bundle is rejected here at
        // creation rather than later in the presenter.
        if (arguments == null) {
            throw new IllegalStateException("Cannot initialise without bundle.");
        }
        BookingDetailFragment fragment = new BookingDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    private void toggleFacilityLayout(View view) {
        // isOpen is the state before this tap. The presenter therefore receives true when the
        // submenu is about to close, and the spacer and layout both flip to the opposite state.
        boolean isOpen = binding.facilityLayout.getVisibility() == View.VISIBLE;
        presenter.onSubmenuToggled(isOpen);
        binding.spaceOne.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        binding.facilityLayout.setVisibility(isOpen ? View.GONE : View.VISIBLE);
    }

    private void onFacilityInfoClick(View view) {
        presenter.openFacilityInfo();
    }

    private void onMapsClick(View view) {
        presenter.openMaps();
    }

    private void onSbbMobileClick(View view) {
        presenter.openSbbMobile();
    }

    private void onRefundClick(View view) {
        presenter.openRefund();
    }

    private void onRefundIconClick(View view) {
        presenter.openRefund();
    }

    private void onExtendClick(View view) {
        presenter.extendTicket();
    }

    private void setupLayoutTransition() {
        // The fab icon changes only in this listener, after the animation ends. If contentLayout
        // has no LayoutTransition, no listener is added and the icon keeps its current image.
        LayoutTransition transition = binding.contentLayout.getLayoutTransition();
        if (transition != null) {
            transition.addTransitionListener(new LayoutTransition.TransitionListener() {
                @Override
                public void startTransition(LayoutTransition layoutTransition, ViewGroup container, View v, int transitionType) {
                    // Do nothing
                }

                @Override
                public void endTransition(LayoutTransition layoutTransition, ViewGroup container, View v, int transitionType) {
                    // Only the facility submenu's transitions matter. Its final visibility picks
                    // the close icon when shown and the three-points icon when hidden.
                    if (v.getId() == R.id.booking_detail_facility_layout) {
                        if (v.getVisibility() == View.VISIBLE) {
                            binding.facilityFab.setImageResource(R.drawable.ic_sbb_close);
                        } else {
                            binding.facilityFab.setImageResource(R.drawable.ic_sbb_three_points);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the logo item is handled here; every other item falls through to the default
        // handling.
        if (id == R.id.sbb_logo) {
            presenter.navigateHome();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);
        binding.toolbarTitleTextView.setText(getString(R.string.general_ticket));
        setupLayoutTransition();
        // Attaching happens after the toolbar and transition listener are set up; the bundle
        // passed is the one given to newInstance.
        presenter.attach(this, getArguments());
        binding.facilityFab.setOnClickListener(this::toggleFacilityLayout);
        binding.facilityInfoTextView.setOnClickListener(this::onFacilityInfoClick);
        binding.facilityMapsTextView.setOnClickListener(this::onMapsClick);
        binding.facilitySbbMobileTextView.setOnClickListener(this::onSbbMobileClick);
    }

    @Override
    public void setFacilityButtonsVisible(Boolean visible) {
        // true shows the primary refund button and hides the secondary; false does the reverse.
        // The presenter passes the negated extendable flag, so a refundable, extendable booking
        // gets the secondary button.
        int primaryButtonVisibility = visible ? View.VISIBLE : View.GONE;
        int secondaryButtonVisibility = !visible ? View.VISIBLE : View.GONE;

        binding.refundButtonPrimary.setVisibility(primaryButtonVisibility);
        binding.refundButtonSecondary.setVisibility(secondaryButtonVisibility);

        // Both buttons are re-enabled on every call, whichever one ends up visible.
        binding.refundButtonPrimary.setEnabled(true);
        binding.refundButtonSecondary.setEnabled(true);
    }

    @Override
    public void showBooking(BookingUiModel booking) {
        binding.bookingFromValueTextView.setText(DateFormats.DATE_FORMATTER.format(booking.getStartDate()));
        binding.bookingUntilValueTextView.setText(DateFormats.DATE_FORMATTER.format(booking.getEndDate()));
        Duration2 duration = Duration2.between(booking.getStartDate(), booking.getEndDate());
        String formattedDuration = DurationFormatter.formatTrimmedDuration(requireContext(), duration);
        binding.bookingDurationValueTextView.setText(formattedDuration);
        binding.bookingPriceValueTextView.setText(getString(R.string.general_price, booking.getPrice().getTotalPrice()));
        // A booking without plate usage sets null text, which leaves the field empty.
        binding.bookingLicensePlateValueTextView.setText(Optional.ofNullable(booking.getLicensePlateUsage()).map(LicensePlateUsageJson::getVisiblePrint).orElse(null));
        binding.bookingNoValueTextView.setText(booking.getBookingNumber());

        // The refunded label is shown only when the booking reports refunded.
        binding.refundedLabelBinding.getRoot().setVisibility(booking.getRefunded() ? View.VISIBLE : View.GONE);

        // Listeners are attached here, so these buttons do nothing until the first booking is
        // shown. Later calls simply replace the listeners.
        binding.refundButtonPrimary.setOnClickListener(this::onRefundClick);
        binding.refundButtonSecondary.setOnClickListener(this::onRefundIconClick);
        binding.extendButton.setOnClickListener(this::onExtendClick);
    }

    @Override
    public void enableExtendButton() {
        binding.extendButton.setEnabled(true);
    }

    @Override
    public void showTicketingDialog(FeedbackPrefilledData fillDTO) {
        try {
            // The tag lookup stops a second rating dialog from stacking on the first. Any
            // exception while showing is swallowed, and the dialog is then just not shown.
            if (getParentFragmentManager().findFragmentByTag(RatingDialog.TAG) == null) {
                RatingDialog.newInstance(fillDTO).show(getParentFragmentManager(), RatingDialog.TAG);
            }
        } catch (Exception e) {
            //no-op
        }
    }


    @Override
    public void showProduct(FacilityUiModel product) {
        binding.facilityTitleTextView.setText(product.getDisplayName(requireContext()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before onViewCreated, which dereferences the presenter.
        getComponent().injectBookingDetailFragment(this);
    }

    @Override
    public void hideExtendButton() {
        // Unlike enableExtendButton, this removes the button from the layout rather than toggling
        // its enabled state.
        binding.extendButton.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void hideFacilityButtons() {
        // Used for non-refundable bookings; both variants go, whatever the extendable flag is.
        binding.refundButtonPrimary.setVisibility(View.GONE);
        binding.refundButtonSecondary.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBookingDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Unregisters the presenter as an observer of this fragment's lifecycle before the
        // fragment is torn down.
        getLifecycle().removeObserver(presenter);
        super.onDestroy();
    }

    @Override
    public void showMessage(int message) {
        try {
            // Uses the same guard as the rating dialog: only one thanks dialog by tag, and
            // failures to show it are ignored.
            if (getParentFragmentManager().findFragmentByTag(ThanksDialog.TAG) == null) {
                ThanksDialog.newInstance(message).show(getParentFragmentManager(), ThanksDialog.TAG);
            }
        } catch (Exception e) {
            //no-op
        }
    }
}
