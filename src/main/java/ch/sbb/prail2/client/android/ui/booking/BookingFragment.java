/*
 * Shows the booking screen for one parking facility, forwarding user actions to an injected
 * BookingPresenter that drives the screen back through the BookingView methods here. The presenter
 * is injected in onCreate, the binding inflated in onCreateView, and onViewCreated sets up the
 * toolbar, promo code stream, presenter attach and state, segment list and click handlers in that
 * order. Picker dialogs report back through the target fragment to onDateTimeSelected. Payment
 * method and license plate choices come back in onActivityResult under request codes 200 and 201,
 * and each goes to the presenter. Promo code edits are debounced before they are submitted.
 */
package ch.sbb.prail2.client.android.ui.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.model.Duration2;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson;
import ch.sbb.prail2.client.android.databinding.FragmentBookingBinding;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.dialog.BaseDialogFragment;
import ch.sbb.prail2.client.android.ui.dialog.DateTimePickerDialog;
import ch.sbb.prail2.client.android.ui.dialog.DurationRounding;
import ch.sbb.prail2.client.android.ui.dialog.IconMessageDialog;
import ch.sbb.prail2.client.android.ui.dialog.WarningDialog;
import ch.sbb.prail2.client.android.ui.main.FacilityUiModel;
import ch.sbb.prail2.client.android.ui.paymentmethods.PaymentMethodsActivity;
import ch.sbb.prail2.client.android.ui.widget.NonScrollLinearLayoutManager;
import ch.sbb.prail2.client.android.ui.widget.PriceSegmentAdapter;
import ch.sbb.prail2.client.android.util.DateFormats;
import ch.sbb.prail2.client.android.util.DurationFormatter;
import ch.sbb.prail2.client.android.util.ImeUtils;
import ch.sbb.prail2.client.android.util.MaskingUtils;

import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.time.LocalDateTime;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class BookingFragment extends BaseFragment implements BookingView {

    public static final String TAG = "o";


    /**
     * Filled by getComponent().injectBookingFragment in onCreate, or directly by
     * BookingFragmentBinder; it is used from onViewCreated on, so injection must happen before the
     * view is created.
     */
    @Inject
    BookingPresenter<BookingView> presenter;

    /**
     * Set when the view is inflated in onCreateView. Every view method below dereferences it.
     */
    private FragmentBookingBinding binding;
    /**
     * Created in setupPriceDetailGroup and fed by showFacility through updateSegments, so that
     * setup must run before a facility with more than one segment is shown.
     */
    private PriceSegmentAdapter adapter;
    /**
     * Limits the short-stay warning to one showing per fragment instance; it is a plain field, so
     * a recreated instance starts at false again and the tag check in showInitialDialog is then
     * what stops a second dialog.
     */
    private boolean initialDialogShown = false;

    /**
     * Rejects a null bundle because onViewCreated passes getArguments() to presenter.attach;
     * storing it as the fragment's arguments keeps it when the framework recreates the fragment.
     */
    public static BookingFragment newInstance(Bundle extras) {
        if (extras == null)
            throw new IllegalStateException("Cannot initialise without bundle.");

        BookingFragment fragment = new BookingFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    private void setupPromoCodeInput() {
        // textChanges emits the current text on subscription and then every edit. doOnNext clears
        // the error and disables pay on each of these, debounce waits for 1000 ms without typing,
        // and skip(1) drops the first value past the debounce, normally that initial text, so it
        // is not submitted. observeOn returns to the main thread because debounce emits on a
        // background scheduler. Pay stays disabled until setPayButtonEnabled(true) is called.
        disposables.add(RxTextView.textChanges(binding.promoCodeEditText)
                .doOnNext(this::onPromoCodeTextChanged)
                .debounce(1000, TimeUnit.MILLISECONDS)
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPromoCodeSubmitted));
    }

    /**
     * Looks the tag up in the parent fragment manager; if the lookup throws, for example when the
     * fragment is not attached, the exception is swallowed and false is returned, so the caller
     * goes on to show the dialog.
     */
    private boolean isDialogShown(String dialogName) {
        boolean result = false;
        try {
            result = getParentFragmentManager().findFragmentByTag(dialogName) != null;
        } catch (Exception ignore) {}
        return result;
    }

    /**
     * Removes the date-time picker and ticket info dialogs by tag from the parent manager, where
     * show() placed them; the short-stay WarningDialog is not removed here.
     */
    private void dismissDialogs() {
        BaseDialogFragment.removeFragment(getParentFragmentManager(), DateTimePickerDialog.TAG);
        BaseDialogFragment.removeFragment(getParentFragmentManager(), IconMessageDialog.TAG);
    }

    private void setupPriceDetailGroup() {
        adapter = new PriceSegmentAdapter();
        binding.priceRangeRecyclerView.setAdapter(adapter);
        binding.priceRangeRecyclerView.setLayoutManager(new NonScrollLinearLayoutManager(requireContext()));
    }

    /**
     * Applies the promo code row, then hides the ticket info icon whenever the rounding text is
     * GONE so the icon never shows without it; showRoundingMode also sets both views.
     */
    private void bindPriceSummary(BookingUiModel booking) {

        bindPromoCodeAdjustment(booking);

        if (binding.ticketInfoRoundedTextView.getVisibility() == View.GONE) {
            binding.ticketInfoImageView.setVisibility(View.GONE);
        }
    }

    /**
     * The Rappen amount picks the display: 0 hides both views, a positive amount shows '+' with
     * getPromoCodeAdjustment, and a negative one shows '-' with getPromoCodeAdjustmentAsNegative;
     * for example, -500 takes the '-' branch.
     */
    private void bindPromoCodeAdjustment(BookingUiModel booking) {

        if (booking.getPrice().getPromoCodeAdjustmentInRappen() != 0) {
            binding.ticketPricePromoCodeAdjustmentTextView.setVisibility(View.VISIBLE);
            binding.ticketPricePromoCodeAdjustmentPriceTextView.setVisibility(View.VISIBLE);
            if (booking.getPrice().getPromoCodeAdjustmentInRappen() > 0) {
                binding.ticketPricePromoCodeAdjustmentPriceTextView.setText(getString(R.string.general_price_signed, "+", booking.getPrice().getPromoCodeAdjustment()));
            } else {
                binding.ticketPricePromoCodeAdjustmentPriceTextView.setText(getString(R.string.general_price_signed, "-", booking.getPrice().getPromoCodeAdjustmentAsNegative()));
            }
        } else {
            binding.ticketPricePromoCodeAdjustmentTextView.setVisibility(View.GONE);
            binding.ticketPricePromoCodeAdjustmentPriceTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle restoreState) {
        super.onViewCreated(view, restoreState);

        // Use the toolbar as action bar.
        setupToolbar(binding.toolbar);

        // Toolbar back button.
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);
        binding.toolbarTitleTextView.setText(getString(R.string.bookingoptions_navigationbar_title));

        // Dismiss dialogs that may still be attached.
        dismissDialogs();

        // Add promo code input behavior.
        setupPromoCodeInput();

        // Attach the presenter to this view.
        presenter.attach(this, getArguments());

        // Restore presenter state from the incoming bundle
        presenter.initializeState(restoreState);

        setupPriceDetailGroup();

        // Each handler forwards to the presenter call in its body, whatever its name: the payment
        // button reaches onPaymentClicked, the facility row onFacilityClicked, the start-time row
        // onTimeRoundingClicked and the end-time row onTimeEndClicked.
        binding.paymentButton.setOnClickListener(this::onStartTimeClicked);
        binding.facilityLayout.setOnClickListener(this::onEndTimeClicked);
        binding.timeStartLayout.setOnClickListener(this::onRoundingClicked);
        binding.timeEndLayout.setOnClickListener(this::onMaxDurationClicked);
        binding.ticketLayoutImageView.setOnClickListener(this::onTicketInfoClicked);
        binding.licensePlateChangeTextView.setOnClickListener(this::onLicensePlateClicked);
        binding.licensePlateEditText.setOnClickListener(this::onLicensePlateTextClicked);
        binding.paymentMethodChangeTextView.setOnClickListener(this::onPaymentMethodClicked);
        binding.paymentMethodTextView.setOnClickListener(this::onPaymentMethodTextClicked);

        binding.promoCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action clears focus, hides the keyboard and is consumed by
                // returning true. Any other action returns false, so the default editor handling
                // still runs; submitting the code is left to the debounced text stream.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    v.clearFocus();
                    ImeUtils.hideSoftInput(requireContext(), v);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        // requireActivity throws IllegalStateException when the fragment is not attached instead
        // of returning null.
        return requireActivity();
    }

    private void onBackClicked(View view) {
        getHostActivity().onBackPressed();
    }

    private void onStartTimeClicked(View view) {
        presenter.onPaymentClicked();
    }

    private void onEndTimeClicked(View view) {
        presenter.onFacilityClicked();
    }

    private void onRoundingClicked(View view) {
        presenter.onTimeRoundingClicked();
    }

    private void onMaxDurationClicked(View view) {
        presenter.onTimeEndClicked();
    }

    private void onTicketInfoClicked(View view) {
        // A second tap while the dialog is still attached returns early, so the presenter hears
        // only taps that open a dialog.
        if (isDialogShown(IconMessageDialog.TAG))
            return;
        presenter.onTicketInfoClicked();

        // getMaxDuration is read as minutes; for example, 1440 becomes a Duration2 of 1440
        // minutes, which is formatted into the ticket info text.
        IconMessageDialog.newInstance(R.string.general_ticket, getString(R.string.bookingoptions_ticket_info_content,
                DurationFormatter.INSTANCE.formatDuration(requireContext(),
                        Duration2.builder().setMinutes(presenter.getMaxDuration()).build())), false)
                .show(getParentFragmentManager(), IconMessageDialog.TAG);
    }

    private void onLicensePlateClicked(View view) {
        presenter.onLicensePlateClicked();
    }

    private void onLicensePlateTextClicked(View view) {
        // Tapping the plate text does the same as tapping the change link.
        presenter.onLicensePlateClicked();
    }

    private void onPaymentMethodClicked(View view) {
        openPaymentMethods();
    }

    private void onPaymentMethodTextClicked(View view) {
        openPaymentMethods();
    }

    private void scrollToBottom() {
        binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Runs before the debounce for every emission, the initial one included, so feedback for an
     * earlier code disappears and pay is blocked while the user types; the throws clause matches
     * the RxJava Consumer it is passed as.
     */
    private void onPromoCodeTextChanged(CharSequence text) throws Exception {
        clearPromoCodeError();
        setPayButtonEnabled(false);
    }

    /**
     * Receives the debounced text on the main thread; a field cleared later is still forwarded, as
     * an empty string.
     */
    private void onPromoCodeSubmitted(CharSequence code) throws Exception {
        presenter.onPromoCodeChanged(code.toString());
    }

    @Override
    public void showFacility(FacilityUiModel facility, PriceFacilityUiModel priceFacility) {

        // Logo and name are always set, but every price row needs priceFacility, so a null price
        // model leaves those rows as they were.
        binding.parkingFacilityTypeImageView.setImageResource(facility.getLogo(requireContext(), false));
        binding.facilityNameTextView.setText(facility.getName());
        if (priceFacility != null) {
            // A zero or negative minimum leaves the minimum row untouched rather than hiding it.
            // For 120 minutes, the row shows the trimmed format of a 120-minute Duration2 next to
            // getPriceForFirstSegment.
            if (priceFacility.getMinimumDuration() > 0) {
                binding.facilityMinHourTextView.setVisibility(View.VISIBLE);
                Duration2 minimumDuration = Duration2.builder().setMinutes(priceFacility.getMinimumDuration()).build();
                binding.facilityMinHourTextView.setText(getString(R.string.booking_facilityMinHours_textView,
                        DurationFormatter.INSTANCE.formatTrimmedDuration(requireContext(), minimumDuration)));
                binding.facilityMinHourPriceTextView.setVisibility(View.VISIBLE);
                binding.facilityMinHourPriceTextView.setText(getString(R.string.general_price, priceFacility.getPriceForFirstSegment()));
            }
            // The first segment's price is already in the minimum row, so the list gets
            // getSegmentsWithoutFirst together with the viable increment.
            if (priceFacility.getMoreThanOneSegment()) {
                binding.priceRangeRecyclerView.setVisibility(View.VISIBLE);
                adapter.updateSegments(priceFacility.getViableIncrement(), priceFacility.getSegmentsWithoutFirst());
            }

            Duration2 maximumDuration = Duration2.builder().setMinutes(priceFacility.getMaximumDuration()).build();
            binding.facilityDayTextView.setText(getString(R.string.booking_facilityMaxHours_textView,
                    DurationFormatter.INSTANCE.formatTrimmedDuration(requireContext(), maximumDuration)));
            binding.facilityDayTextView.setVisibility(View.VISIBLE);

            // Short-stay stations show no day price and trigger the warning dialog once per
            // instance; other facilities show the maximum day price.
            if (priceFacility.getShortStayParkingStation()) {
                binding.facilityDayPriceTextView.setVisibility(View.GONE);
                if (!initialDialogShown) {
                    showInitialDialog();
                    initialDialogShown = true;
                }
            } else {
                binding.facilityDayPriceTextView.setVisibility(View.VISIBLE);
                binding.facilityDayPriceTextView.setText(getString(R.string.booking_facilityDayPrice_textView, priceFacility.getMaximumDayPrice()));
            }
        }
    }

    @Override
    public void setExtensionMode(boolean extension) {
        // Extension mode hides promo code entry and dims and disables the start-time row;
        // setEnabled(false) also stops its click listener from firing, so onTimeRoundingClicked is
        // not reached.
        binding.promoCodeLayout.setVisibility(extension ? View.GONE : View.VISIBLE);
        binding.timeStartLayout.setAlpha(extension ? 0.5f : 1.0f);
        binding.timeStartLayout.setEnabled(!extension);
        binding.timeStartLayout.setFocusable(!extension);
    }

    @Override
    public void showTimePicker(LocalDateTime startTime, LocalDateTime endTime, Integer id) {
        // The presenter is told first. A null start time then opens the full picker, and any other
        // value opens the short picker configured with the presenter's interval, maximum duration
        // and minute-rounding flag.
        presenter.onTimePickerOpened(startTime, endTime);
        DateTimePickerDialog dialog = (startTime == null) ? DateTimePickerDialog.newInstance(startTime, endTime, id) :
                DateTimePickerDialog.newShortInstance(startTime, endTime, id, presenter.getPickerInterval(),
                        presenter.getMaxDuration(), presenter.isRoundedToMinutes());
        // The picked time comes back to this fragment through the target fragment.
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), DateTimePickerDialog.TAG);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the logo item is consumed; every other item goes to the superclass.
        if (item.getItemId() == R.id.sbb_logo) {
            presenter.navigateHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the promo progress bar's space, so the promo field does
        // not shift when the bar toggles.
        if (visible) {
            binding.promoCodeProgressBar.setVisibility(View.VISIBLE);
        } else {
            binding.promoCodeProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showBookingSummary(BookingUiModel booking, boolean nextPeriodComplete) {

        // The basic-price row is labelled with the span from start to end, and the pay button text
        // wraps the total price formatted with general_price.
        Duration2 duration = Duration2.between(booking.getStartDate(), booking.getEndDate());
        String durationString = DurationFormatter.INSTANCE.formatDuration(requireContext(), duration);

        binding.ticketPriceBasicTextView.setText(durationString);
        binding.ticketPriceBasicPriceTextView.setText(getString(R.string.general_price, booking.getPrice().getBasicPrice()));
        setTimeRange(booking.getStartDate(), booking.getEndDate());
        bindPriceSummary(booking);
        // A booking without license plate usage passes null, which showLicensePlate turns into an
        // empty field with the empty-state link text.
        showLicensePlate(Optional.ofNullable(booking.getLicensePlateUsage())
                .map(LicensePlateUsageJson::getVisiblePrint)
                .orElse(null));

        binding.paymentButton.setText(getString(R.string.booking_payment_ticket,
                getString(R.string.general_price, booking.getPrice().getTotalPrice())));

        binding.ticketPriceNextPeriodTextView.setVisibility(nextPeriodComplete ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The outgoing bundle is handed to the presenter's restoreState after the superclass has
        // written its own entries.
        presenter.restoreState(outState);
    }

    @Override
    public void showPaymentMethod(PaymentMethodJson paymentMethod) {
        // Any earlier error on the payment field is cleared before the new method is shown.
        binding.paymentMethodInputLayout.setError(null);
        binding.paymentMethodInputLayout.setErrorEnabled(false);

        if (paymentMethod != null) {
            // TWINT is recognised by comparing the type with the Datatrans TWINT identifier and
            // shown by name; any other method shows its masked card number.
            if (paymentMethod.getType().equals(ch.datatrans.payment.PaymentMethodType.TWINT.getIdentifier())) {
                binding.paymentMethodTextView.setText(ch.datatrans.payment.PaymentMethodType.TWINT.getName());
            } else {
                binding.paymentMethodTextView.setText(MaskingUtils.maskCardNumber(paymentMethod.getMaskedCardNumber(), 19, 6));
            }
            binding.paymentMethodTextView.setCompoundDrawablesWithIntrinsicBounds(paymentMethod.getSmallLogoDrawable(), 0, 0, 0);

        } else {
            binding.paymentMethodTextView.setText("");
            binding.paymentMethodTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // The link text follows the text just set, so a null method and one that yields empty text
        // both get the empty-state label.
        if (binding.paymentMethodTextView.getText().length() == 0) {
            binding.paymentMethodChangeTextView.setText(getString(R.string.bookingoptions_licenseplate_buttonedit_title_empty));
        } else {
            binding.paymentMethodChangeTextView.setText(getString(R.string.bookingoptions_paymentselector_buttonedit_title));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onCreateView and onViewCreated, which rely on presenter.
        getComponent().injectBookingFragment(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentBookingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDateTimeSelected(LocalDateTime startTime, LocalDateTime endTime, DurationRounding mode) {
        // Reached through the target fragment set when the picker was shown; the selection and
        // rounding mode go straight to the presenter.
        presenter.onDateTimeSelected(startTime, endTime, mode);
    }


    @Override
    public void showLicensePlate(String licensePlate) {
        binding.licensePlateEditText.setText(licensePlate);
        // A null or empty plate selects the empty-state link text; setText(null) on the field
        // shows it empty.
        if (licensePlate == null || licensePlate.isEmpty()) {
            binding.licensePlateChangeTextView.setText(getString(R.string.bookingoptions_licenseplate_buttonedit_title_empty));
        } else {
            binding.licensePlateChangeTextView.setText(getString(R.string.bookingoptions_licenseplate_buttonedit_title));
        }
    }

    @Override
    public void showInvalidPromoCode() {
        // The error text appearance and message need to be set, as it might have been changed before.
        binding.promoCodeInputLayout.setErrorTextAppearance(R.style.SBBTextInputLayoutInvalid);
        binding.promoCodeInputLayout.setError(getResources().getString(R.string.bookingoptions_promocode_invalid));
    }

    @Override
    public void showTimePickerWithRounding(LocalDateTime endTime, LocalDateTime startTime, Integer id, int increment, Integer viableIncrement, boolean roundingRoundToHour) {
        // Arguments are forwarded in the order given to both onTimePickerOpened and
        // newShortInstance, and the picker reports back through this fragment as its target.
        presenter.onTimePickerOpened(endTime, startTime);
        DateTimePickerDialog dialog = DateTimePickerDialog.newShortInstance(endTime, startTime, id, increment, viableIncrement, roundingRoundToHour);
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), DateTimePickerDialog.TAG);
    }

    private void showInitialDialog() {
        try {
            // Pending transactions run first, so a warning dialog committed moments ago is found
            // by tag and not shown twice. Any exception, such as the manager already executing
            // transactions, skips the dialog silently.
            getParentFragmentManager().executePendingTransactions();
            if (getParentFragmentManager().findFragmentByTag(WarningDialog.getTAG()) == null) {
                WarningDialog.newInstance().show(getParentFragmentManager(), WarningDialog.getTAG());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Request code 200 is matched in onActivityResult to read back the chosen method and in
     * startActivityForResult to apply the
     * slide-up transition.
     */
    @Override
    public void openPaymentMethods() {
        Intent intent = new Intent(requireContext(), PaymentMethodsActivity.class);
        intent.putExtra("LAUNCH_MODE", "selectable_list");

        startActivityForResult(intent, 200);
    }

    public void setTimeRange(LocalDateTime startTime, LocalDateTime endTime) {
        binding.timeStartTimeTextView.setText(DateFormats.TIME_FORMAT.format(startTime));
        binding.timeEndTimeTextView.setText(DateFormats.TIME_FORMAT.format(endTime));
    }

    @Override
    public void showRoundingMode(DurationRounding mode) {
        boolean shouldShow = true;

        final String valuePart;

        // Picks the number for the minutes text: NONE hides the label, ROUNDED_TO_INCREMENT uses
        // getIncrement, ROUNDED_TO_MAX_DURATION uses getMaxDuration and ROUNDED_TO_HOUR uses a
        // fixed 60; for an increment of 15 the text gets "15".
        switch (mode) {
            case NONE:
                shouldShow = false;
                valuePart = null;
                break;
            case ROUNDED_TO_INCREMENT:
                valuePart = presenter.getIncrement().toString();
                break;
            case ROUNDED_TO_MAX_DURATION:
                valuePart = presenter.getMaxDuration().toString();
                break;
            case ROUNDED_TO_HOUR:
                valuePart = "60";
                break;
            default:
                valuePart = null;
                break;
        }

        // For NONE the minutes text is still set, with a null value, but the view is hidden below;
        // without minute rounding a fixed hours text is used instead.
        if (presenter.isRoundedToMinutes()) {
            binding.ticketInfoRoundedTextView.setText(getString(R.string.bookingoptions_time_rounded_minutes, valuePart));
        } else {
            binding.ticketInfoRoundedTextView.setText(R.string.bookingoptions_time_rounded_hours);
        }

        binding.ticketInfoImageView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        binding.ticketInfoRoundedTextView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoading(boolean visible) {
        // While loading, the content becomes INVISIBLE, so it keeps its size under the spinner;
        // afterwards the spinner is taken out of the layout with GONE.
        if (visible) {
            binding.changingLayout.setVisibility(View.INVISIBLE);
            binding.progressBar.setVisibility(View.VISIBLE);
        } else {
            binding.changingLayout.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need RESULT_OK and a result Intent; cancelled or unknown results are only
        // logged.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            presenter.onPaymentMethodSelected(data.getParcelableExtra("PAYMENT_METHOD"));
        } else if (resultCode == Activity.RESULT_OK && requestCode == 201) {
            presenter.onLicensePlateSelected(data.getParcelableExtra("LICENSE_PLATE"));
        } else {
            Timber.d("Unhandled ResultCode: %s / RequestCode: %s", resultCode, requestCode);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Only the payment method and license plate screens get the push-up entry animation.
        if (requestCode == 200 || requestCode == 201) {
            overridePendingTransition2(R.anim.push_up_in, R.anim.stay);
        }
    }

    @Override
    public void setPayButtonEnabled(boolean enabled) {
        binding.paymentButton.setEnabled(enabled);
    }

    private void clearPromoCodeError() {
        binding.promoCodeInputLayout.setError(null);
        binding.promoCodeInputLayout.setErrorEnabled(false);
    }

    private void scrollToPromoCodeDelayed() {
        // post defers the scroll until after the pending layout pass, so fullScroll sees a height
        // that includes the new valid-code message.
        binding.scrollView.post(this::scrollToBottom);
    }

    @Override
    public void showValidPromoCode() {
        // The error text appearance and message need to be set, as it might have been changed before.
        binding.promoCodeInputLayout.setErrorTextAppearance(R.style.SBBTextInputLayoutValid);
        binding.promoCodeInputLayout.setError(getResources().getString(R.string.bookingoptions_promocode_valid));

        // After a valid code, the field loses focus, the keyboard is hidden and the view scrolls
        // to the bottom so the result stays visible.
        binding.promoCodeInputLayout.clearFocus();
        ImeUtils.hideSoftInput(requireContext(), binding.promoCodeInputLayout);

        scrollToPromoCodeDelayed();
    }
}
