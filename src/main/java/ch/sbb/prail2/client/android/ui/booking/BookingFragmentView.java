/*
 * Booking screen fragment that renders the booking state an injected presenter pushes to it and
 * hands most user input back to that presenter. The presenter is injected in K2, attached and
 * restored in j3 when the view is built, and its state is written out again in g3. Clicks, menu
 * items, activity results and picker callbacks mostly go straight to presenter methods, while the
 * show and set methods only update views. Promo-code typing runs through an Rx pipeline that
 * clears errors and blocks payment on every keystroke, then sends the text to the presenter after
 * a one-second pause.
 */
package ch.sbb.prail2.client.android.ui.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import ch.datatrans.payment.x;
import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.model.BookingDuration;
import ch.sbb.prail2.client.android.data.remote.model.LicencePlate;
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethod;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.dialog.BaseDialog;
import ch.sbb.prail2.client.android.ui.dialog.DateTimeFilter;
import ch.sbb.prail2.client.android.ui.dialog.DateTimePickerFragment;
import ch.sbb.prail2.client.android.ui.dialog.ErrorDialog;
import ch.sbb.prail2.client.android.ui.dialog.InfoDialog;
import ch.sbb.prail2.client.android.ui.dialog.WarningDialog;
import ch.sbb.prail2.client.android.ui.main.Facility;
import ch.sbb.prail2.client.android.ui.paymentmethods.PaymentMethodsActivity;
import ch.sbb.prail2.client.android.ui.widget.NonScrollLinearLayoutManager;
import ch.sbb.prail2.client.android.ui.widget.PriceRangeAdapter;
import ch.sbb.prail2.client.android.util.DateFormats;
import ch.sbb.prail2.client.android.util.DurationFormatter;
import ch.sbb.prail2.client.android.util.FormatUtils;
import ch.sbb.prail2.client.android.util.KeyboardUtil;

import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Serves as the BookingView the presenter drives and as an ErrorDialog listener.
 */
public class BookingFragmentView extends BaseFragment implements BookingView, ErrorDialog.ErrorDialogListener {

    /**
     * Simple class name, usable as a fragment tag.
     */
    public static final String TAG = BookingFragmentView.class.getSimpleName();

    /**
     * Filled by getComponent().inject in K2; j3 and every handler below dereference it.
     */
    @Inject
    BookingPresenter<BookingView> presenter;

    @BindView(R.id.tbBooking) Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle) TextView tvToolbarTitle;
    @BindView(R.id.svBooking) ScrollView svBooking;
    @BindView(R.id.cl_booking_end_layout) ConstraintLayout clBookingEndLayout;
    @BindView(R.id.tv_booking_start_time) TextView tvBookingStartTime;
    @BindView(R.id.tv_booking_start_layout) ConstraintLayout tvBookingStartLayout;
    @BindView(R.id.tv_booking_end_time) TextView tvBookingEndTime;
    @BindView(R.id.tv_facility_name) TextView tvFacilityName;
    @BindView(R.id.tv_facility_minHour) TextView tvFacilityMinHour;
    @BindView(R.id.tv_facility_minHour_price) TextView tvFacilityMinHourPrice;
    @BindView(R.id.rv_price_range) RecyclerView priceRangeRecyclerView;
    @BindView(R.id.tv_facility_day) TextView tvFacilityDay;
    @BindView(R.id.tv_facility_day_price) TextView tvFacilityDayPrice;
    @BindView(R.id.tv_licenceplate_change) TextView tvLicencePlateChange;
    @BindView(R.id.et_licence_plate) EditText etLicencePlate;
    @BindView(R.id.payment_method_input_layout) TextInputLayout paymentMethodInputLayout;
    @BindView(R.id.tv_payment_method_change) TextView tvPaymentMethodChange;
    @BindView(R.id.tv_payment_method) TextView tvPaymentMethod;
    @BindView(R.id.tv_time_rounded_next_period) TextView tvTimeRoundedNextPeriod;
    @BindView(R.id.iv_ticket_info_icon) ImageView ivTicketInfoIcon;
    @BindView(R.id.iv_ticket_info_price) ImageView ivTicketInfoPrice;
    @BindView(R.id.tv_ticket_info_rounded) TextView tvTicketInfoRounded;
    @BindView(R.id.tv_ticket_price_basic_text) TextView tvTicketPriceBasicText;
    @BindView(R.id.tv_ticket_price_basic_price) TextView tvTicketPriceBasicPrice;
    @BindView(R.id.tv_ticket_total_text) TextView tvPromoCodeText;
    @BindView(R.id.tv_ticket_total_price) TextView tvPromoCodePrice;
    @BindView(R.id.rl_price_ticket) ConstraintLayout clTicketInfo;
    @BindView(R.id.b_payment) Button bPayment;
    @BindView(R.id.booking_promocode_layout) ConstraintLayout bookingPromoCodeLayout;
    @BindView(R.id.et_promocode) EditText etPromoCode;
    @BindView(R.id.pb_promocode) ProgressBar pbPromoCode;
    @BindView(R.id.til_promocode) TextInputLayout tilPromoCode;
    @BindView(R.id.cl_changing) ConstraintLayout clChanging;
    @BindView(R.id.pb_booking) ProgressBar pbBooking;
    /**
     * Built in j3 once the view exists, and given items only by showFacilityInfo.
     */
    private PriceRangeAdapter priceRangeAdapter;
    /**
     * Set once the day-price warning has been raised, so showFacilityInfo shows that dialog at
     * most once per fragment instance; g3 does not save it, so a recreated fragment starts at
     * false again.
     */
    private boolean warningShown = false;

    public static BookingFragmentView newInstance(@NonNull Bundle bundle) {
        // @NonNull is not enforced at runtime, so a null bundle is rejected here with an
        // IllegalStateException instead of failing later.
        if (bundle == null) {
            throw new IllegalStateException("Cannot initialise without bundle.");
        }
        BookingFragmentView fragment = new BookingFragmentView();
        fragment.Q3(bundle);
        return fragment;
    }

    @Override
    public void K2(Bundle savedInstanceState) {
        super.K2(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_booking;
    }

    @Override
    public void j3(View view, Bundle savedInstanceState) {
        super.j3(view, savedInstanceState);
        setupToolbar(toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        tvToolbarTitle.setText(o2(R.string.bookingoptions_navigationbar_title));

        // Dismisses a picker or info dialog left under its tag; a leftover InfoDialog would
        // otherwise make onTicketInfoClick return early on every tap.
        removeStaleDialogs();

        // Set up before the presenter is attached, so the disabling done by the watcher's
        // immediate first emission happens before any view updates the presenter makes while
        // attaching.
        setupPromoCodeWatcher();

        // restoreState reads back what g3 stored through saveState.
        presenter.attachView(this, T1());
        presenter.restoreState(savedInstanceState);

        priceRangeAdapter = new PriceRangeAdapter(V1(), false);
        priceRangeRecyclerView.setAdapter(priceRangeAdapter);
        priceRangeRecyclerView.setLayoutManager(new NonScrollLinearLayoutManager(V1()));
    }

    @Override
    public void k(int requestCode, int resultCode, Intent data) {
        super.k(requestCode, resultCode, data);

        // Only RESULT_OK with request code 200 or 201 is handled: 200, the code openPaymentMethods
        // uses, reads a PaymentMethod from the PAYMENT_METHOD extra, and 201 reads a LicencePlate
        // from LICENCE_PLATE.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            PaymentMethod paymentMethod = data.getParcelableExtra("PAYMENT_METHOD");
            presenter.onPaymentMethodSelected(paymentMethod);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 201) {
            LicencePlate licencePlate = data.getParcelableExtra("LICENCE_PLATE");
            presenter.onLicencePlateSelected(licencePlate);
        } else {
            Timber.d("Unhandled ResultCode: %s / RequestCode: %s", resultCode, requestCode);
        }
    }

    @Override
    public void v0(Intent intent, int requestCode) {
        super.v0(intent, requestCode);

        // Both request codes handled in k get the push-up entrance with the current screen held in
        // place; other request codes get no override here.
        if (requestCode == 200 || requestCode == 201) {
            overrideTransition(R.anim.push_up_in, R.anim.stay);
        }
    }

    @Override
    public void g3(@NonNull Bundle outState) {
        super.g3(outState);
        // Presenter state goes into outState here and comes back through restoreState in j3.
        presenter.saveState(outState);
    }

    @SuppressWarnings("unused")
    @OnEditorAction(R.id.et_promocode)
    public boolean onEditTextAction(TextView v, int actionId) {
        // Done drops focus, hides the keyboard and returns true to consume the action; any other
        // action returns false and is left to default handling.
        if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
            v.clearFocus();
            KeyboardUtil.hideKeyboard(V1(), v);
            return true;
        }
        return false;
    }

    @Override
    public void N2(Menu menu, MenuInflater inflater) {
        // The menu is inflated before the super call, so the logo item exists when Y2 is asked
        // about it.
        inflater.inflate(R.menu.menu, menu);
        super.N2(menu, inflater);
    }

    @Override
    public boolean Y2(MenuItem item) {
        // Only the logo item is handled here; every other item falls through to the super
        // implementation.
        if (item.getItemId() == R.id.sbb_logo) {
            presenter.onLogoClick();
            return true;
        }
        return super.Y2(item);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.tv_licenceplate_change)
    public void onLicencePlateChangeClick() {
        presenter.onLicencePlateChangeClick();
    }

    @OnClick(R.id.cl_booking_end_layout)
    void onEndTimeClick() {
        presenter.onEndTimeClick();
    }

    @OnClick(R.id.tv_booking_start_layout)
    void onStartTimeClick() {
        presenter.onStartTimeClick();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.iv_facility_info)
    void onFacilityInfoClick() {
        presenter.onFacilityInfoClick();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.rl_price_ticket)
    void onTicketInfoClick() {
        // A tap while an InfoDialog is already registered under its tag does nothing, and
        // onTicketInfoShown is not called again.
        if (isDialogShown(InfoDialog.TAG)) {
            return;
        }
        presenter.onTicketInfoShown();
        // The max booking duration is given to the builder as hours; if it is 24, the message
        // carries 24 hours as formatted by DurationFormatter.
        BookingDuration.Builder builder = BookingDuration.builder();
        builder.hours(presenter.getMaxBookingDuration());
        InfoDialog.newInstance(R.string.general_ticket,
                p2(R.string.bookingoptions_ticket_info_content,
                        DurationFormatter.format(V1(), builder.build())),
                false)
                .o4(U1(), InfoDialog.TAG);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.tv_payment_method_change)
    void onSelectPaymentMethodClick() {
        // Opens the payment-method list directly rather than through the presenter; the choice
        // comes back through k with request code 200.
        openPaymentMethods();
    }

    @OnClick(R.id.b_payment)
    void onPayTicketClick() {
        presenter.onPayTicketClick();
    }

    @Override
    public void showBookingState(@NonNull Booking booking, boolean isRoundedNextPeriod) {
        // The basic-price row is labelled with the length of the booking, while setBookingTimes
        // shows its two ends separately.
        final BookingDuration bookingDuration = BookingDuration.between(booking.getStartTime(), booking.getEndTime());
        final String duration = DurationFormatter.format(V1(), bookingDuration);
        tvTicketPriceBasicText.setText(duration);
        tvTicketPriceBasicPrice.setText(p2(R.string.general_price, booking.getPrice().getBasicPrice()));

        setBookingTimes(booking.getStartTime(), booking.getEndTime());
        updateTicketInfo(booking);

        setLicencePlate(booking.getLicencePlate());
        // The pay button text nests the formatted total price inside the payment label string.
        bPayment.setText(p2(R.string.booking_payment_ticket, p2(R.string.general_price,
                booking.getPrice().getTotalPrice())));

        // The rounded-next-period note shows only when the presenter flags it; GONE also removes
        // its space.
        tvTimeRoundedNextPeriod.setVisibility(isRoundedNextPeriod ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTimeRangeChanged(@NonNull org.threeten.bp.f startTime, @NonNull org.threeten.bp.f endTime,
            DateTimeFilter timePickerState) {
        presenter.onTimeRangeChanged(startTime, endTime, timePickerState);
    }

    @Override
    public void showRoundingInfo(DateTimeFilter timePickerState) {
        boolean showTicketInfo;
        String duration = null;

        // Each rounding mode picks the number put into the message: ROUNDED_TO_HOUR gives 60,
        // ROUNDED_TO_INCREMENT the presenter's time increment and ROUNDED_TO_MAX_DURATION its max
        // booking duration; NONE hides the info, and any other state shows it with no number.
        switch (timePickerState) {
            case NONE:
                showTicketInfo = false;
                break;
            case ROUNDED_TO_HOUR:
                // 1 hour = 60 minutes
                duration = "60";
                showTicketInfo = true;
                break;
            case ROUNDED_TO_INCREMENT:
                duration = presenter.getTimeIncrement().toString();
                showTicketInfo = true;
                break;
            case ROUNDED_TO_MAX_DURATION:
                duration = presenter.getMaxBookingDuration().toString();
                showTicketInfo = true;
                break;
            default:
                showTicketInfo = true;
                break;
        }

        // Minute precision uses the minutes message with that number, so ROUNDED_TO_HOUR reads as
        // rounded to 60 minutes; hour precision uses a fixed hours message and ignores the number.
        // The text is set even for NONE, where the views are then hidden.
        if (presenter.isMinutePrecision()) {
            tvTicketInfoRounded.setText(p2(R.string.bookingoptions_time_rounded_minutes, duration));
        } else {
            tvTicketInfoRounded.setText(R.string.bookingoptions_time_rounded_hours);
        }

        // Icon and message share one visibility flag; updateTicketInfo later hides the icon again
        // whenever the message is GONE.
        ivTicketInfoPrice.setVisibility(showTicketInfo ? View.VISIBLE : View.GONE);
        tvTicketInfoRounded.setVisibility(showTicketInfo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading(boolean isLoading) {
        // INVISIBLE rather than GONE keeps the content's space while the spinner shows, so the
        // layout does not collapse during loading.
        if (isLoading) {
            clChanging.setVisibility(View.INVISIBLE);
            pbBooking.setVisibility(View.VISIBLE);
        } else {
            clChanging.setVisibility(View.VISIBLE);
            pbBooking.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPromoCodeValid() {
        // Success is shown through the error slot with a valid style swapped in first;
        // showPromoCodeInvalid and clearPromoCodeError reset that slot.
        tilPromoCode.setErrorTextAppearance(R.style.SBBTextInputLayoutValid);
        tilPromoCode.setError(i2().getString(R.string.bookingoptions_promocode_valid));
        tilPromoCode.clearFocus();
        KeyboardUtil.hideKeyboard(V1(), tilPromoCode);
        // The scroll is posted instead of run at once, so it happens after the new message has
        // been laid out.
        postScrollToBottom();
    }

    @Override
    public void showPromoCodeInvalid() {
        // Unlike the valid case, focus and keyboard are left as they are so the code can be
        // corrected.
        tilPromoCode.setErrorTextAppearance(R.style.SBBTextInputLayoutInvalid);
        tilPromoCode.setError(i2().getString(R.string.bookingoptions_promocode_invalid));
    }

    @Override
    public void showPromoCodeProgress(boolean visible) {
        // INVISIBLE keeps the spinner's space in the layout while it is hidden.
        if (visible) {
            pbPromoCode.setVisibility(View.VISIBLE);
        } else {
            pbPromoCode.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setLicencePlate(String licencePlate) {
        etLicencePlate.setText(licencePlate);
        // Null and empty plates both get the empty-state label; any other text gets the edit
        // label.
        if (licencePlate != null && !licencePlate.isEmpty()) {
            tvLicencePlateChange.setText(o2(R.string.bookingoptions_licenseplate_buttonedit_title));
        } else {
            tvLicencePlateChange.setText(
                    o2(R.string.bookingoptions_licenseplate_buttonedit_title_empty));
        }
    }

    @Override
    public void setPayEnabled(boolean payEnabled) {
        bPayment.setEnabled(payEnabled);
    }

    @Override
    public void setPromoCodeEnabled(boolean promoCodeEnabled) {
        // True hides the promo-code section and locks the start-time row at half opacity, disabled
        // and not focusable, so onStartTimeClick no longer fires; false restores all four
        // settings.
        bookingPromoCodeLayout.setVisibility(promoCodeEnabled ? View.GONE : View.VISIBLE);
        tvBookingStartLayout.setAlpha(promoCodeEnabled ? 0.5f : 1.0f);
        tvBookingStartLayout.setEnabled(!promoCodeEnabled);
        tvBookingStartLayout.setFocusable(!promoCodeEnabled);
    }

    @Override
    public void showPaymentMethod(PaymentMethod paymentMethod) {
        // A null method leaves the previous text, icon and any error on the input layout
        // untouched.
        if (paymentMethod == null) {
            return;
        }
        // Any earlier error on the input layout is removed before the new method is displayed.
        paymentMethodInputLayout.setError(null);
        paymentMethodInputLayout.setErrorEnabled(false);

        // Methods whose type equals the identifier of x.TWINT are shown by its name; every other
        // type shows its number masked by FormatUtils.formatMasked.
        if (paymentMethod.getType().equals(x.TWINT.getIdentifier())) {
            tvPaymentMethod.setText(x.TWINT.getName());
        } else {
            tvPaymentMethod.setText(
                    FormatUtils.formatMasked(paymentMethod.getNumber(), 19, 6));
        }

        // getIconRes supplies the start drawable; the zeros leave the other three sides without
        // one.
        tvPaymentMethod.setCompoundDrawablesWithIntrinsicBounds(
                paymentMethod.getIconRes(), 0, 0, 0);

        // If the shown text has length zero, the change label falls back to the empty-state string
        // also used by the licence-plate row.
        if (tvPaymentMethod.getText().length() == 0) {
            tvPaymentMethodChange.setText(
                    o2(R.string.bookingoptions_licenseplate_buttonedit_title_empty));
        } else {
            tvPaymentMethodChange.setText(
                    o2(R.string.bookingoptions_paymentselector_buttonedit_title));
        }
    }

    @Override
    public void showDatePicker(org.threeten.bp.f bookingStartTime, org.threeten.bp.f bookingEndTime,
            Integer minuteIncrement) {
        // The times are handed to the presenter before the dialog opens; both branches show the
        // picker under DateTimePickerFragment.TAG, which removeStaleDialogs clears when the view
        // is built again.
        presenter.setPickerTimes(bookingStartTime, bookingEndTime);
        final DateTimePickerFragment fragment;
        // Without a start time the full picker is built from the given values; with one, the short
        // variant also gets the presenter's increment, max duration and precision flag.
        if (bookingStartTime == null) {
            fragment = DateTimePickerFragment.newInstance(bookingStartTime, bookingEndTime,
                    minuteIncrement);
        } else {
            fragment = DateTimePickerFragment.newShortInstance(bookingStartTime, bookingEndTime,
                    minuteIncrement,
                    presenter.getTimeIncrement(),
                    presenter.getMaxBookingDuration(),
                    presenter.isMinutePrecision());
        }
        fragment.o4(U1(), DateTimePickerFragment.TAG);
    }

    @Override
    public void showTimePicker(@NonNull org.threeten.bp.f bookingStartTime,
            @NonNull org.threeten.bp.f bookingEndTime, Integer selectableIncrements,
            int startTimeIncrement, Integer maxBookingDuration, boolean isStartTime) {
        // Same presenter hand-off as showDatePicker, but every short-picker argument comes from
        // the caller, with isStartTime in the slot where showDatePicker passes isMinutePrecision.
        presenter.setPickerTimes(bookingStartTime, bookingEndTime);
        final DateTimePickerFragment fragment = DateTimePickerFragment.newShortInstance(
                bookingStartTime, bookingEndTime, selectableIncrements, startTimeIncrement,
                maxBookingDuration, isStartTime);
        fragment.o4(U1(), DateTimePickerFragment.TAG);
    }

    @Override
    public void openPaymentMethods() {
        Intent intent = new Intent(V1(), PaymentMethodsActivity.class);
        intent.putExtra("LAUNCH_MODE", "selectable_list");

        // Request code 200 routes the result to the payment branch of k and makes v0 apply the
        // push-up transition.
        v0(intent, 200);
    }

    @Override
    public void onPositiveButtonClick(int bookingDuration) {
        // Dialog button callbacks pass the chosen duration straight to the presenter.
        presenter.onPositiveButtonClick(bookingDuration);
    }

    @Override
    public void onNegativeButtonClick(int bookingDuration) {
        presenter.onNegativeButtonClick(bookingDuration);
    }

    public void setBookingTimes(@NonNull org.threeten.bp.f bookingStartTime,
            @NonNull org.threeten.bp.f bookingEndTime) {
        tvBookingStartTime.setText(DateFormats.TIME.format(bookingStartTime));
        tvBookingEndTime.setText(DateFormats.TIME.format(bookingEndTime));
    }

    private void setupPromoCodeWatcher() {
        // textChanges emits the current text on subscribe and then each edit; doOnNext reacts to
        // every one of them, debounce waits until typing has paused for one second, skip(1) drops
        // the first value that survives the debounce, normally the text present at subscription,
        // and observeOn moves back to the main thread because debounce emits on RxJava's
        // computation scheduler.
        disposables.c(RxTextView.textChanges(etPromoCode)
                .doOnNext(this::onPromoCodeEdited)
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::validatePromoCode));
    }

    private void onPromoCodeEdited(CharSequence charSequence) throws Exception {
        // Reset any previous error
        clearPromoCodeError();
        // Every keystroke, including the first emission on subscribe, disables paying; nothing in
        // this class calls setPayEnabled with true, so enabling it again is left to the presenter.
        setPayEnabled(false);
    }

    private void validatePromoCode(CharSequence newText) throws Exception {
        // Runs on the main thread after the debounce and passes the plain string to the presenter.
        presenter.onPromoCodeChanged(newText.toString());
    }

    /**
     * Reads the rounding message's visibility as last set by showRoundingInfo, and can only hide
     * the price icon, never show it.
     */
    private void updateTicketInfo(Booking booking) {
        updatePromoCodePrice(booking);

        // Hide the price icon when no rounding info is shown
        if (tvTicketInfoRounded.getVisibility() == View.GONE) {
            ivTicketInfoPrice.setVisibility(View.GONE);
        }
    }

    private void updatePromoCodePrice(@NonNull Booking booking) {
        // The sign picks the row: positive shows + with the surcharge, negative shows - with the
        // discount, and zero hides both views; a sign of -1 with a discount of 2.00 renders the
        // signed price string with - and 2.00.
        if (booking.getPrice().getPromoCodeSign() != 0) {
            tvPromoCodeText.setVisibility(View.VISIBLE);
            tvPromoCodePrice.setVisibility(View.VISIBLE);
            if (booking.getPrice().getPromoCodeSign() > 0) {
                tvPromoCodePrice.setText(
                        p2(R.string.general_price_signed, "+", booking.getPrice().getSurcharge()));
            } else {
                tvPromoCodePrice.setText(
                        p2(R.string.general_price_signed, "-", booking.getPrice().getDiscount()));
            }
        } else {
            tvPromoCodeText.setVisibility(View.GONE);
            tvPromoCodePrice.setVisibility(View.GONE);
        }
    }

    private void clearPromoCodeError() {
        tilPromoCode.setError(null);
        tilPromoCode.setErrorEnabled(false);
    }

    private void onNavigationClick(View view) {
        // Toolbar navigation is treated like a back press.
        x().onBackPressed();
    }

    private void postScrollToBottom() {
        svBooking.post(this::scrollToBottom);
    }

    private void scrollToBottom() {
        // FOCUS_DOWN scrolls the view to its bottom edge.
        svBooking.fullScroll(View.FOCUS_DOWN);
    }

    private void removeStaleDialogs() {
        BaseDialog.dismissIfShown(U1(), DateTimePickerFragment.TAG);
        BaseDialog.dismissIfShown(U1(), InfoDialog.TAG);
    }

    private void showWarningDialog() {
        // V is called on U1 before the lookup, and the warning is added only when Z finds nothing
        // under its class-name tag, so one already registered there is not added again.
        U1().V();
        if (U1().Z(WarningDialog.getClassName()) == null) {
            WarningDialog.newInstance().o4(U1(), WarningDialog.getClassName());
        }
    }

    private boolean isDialogShown(String tag) {
        // A dialog counts as shown whenever Z returns a non-null result for its tag.
        return U1().Z(tag) != null;
    }

    @Override
    public void showFacilityInfo(Facility facility, FacilityPricing pricingList) {
        // The facility name gets a fixed prefix; with null pricing nothing else on the card
        // changes.
        tvFacilityName.setText("P+Rail " + facility.getName());
        if (pricingList != null) {
            // The minimum rows appear only when minimum hours are positive, e.g. 2 gives a 2-hour
            // duration beside getMinHoursPrice; this method does not hide them otherwise.
            if (pricingList.getMinHours() > 0) {
                tvFacilityMinHour.setVisibility(View.VISIBLE);
                BookingDuration.Builder builder = BookingDuration.builder();
                builder.hours(pricingList.getMinHours());
                BookingDuration minDuration = builder.build();
                tvFacilityMinHour.setText(p2(R.string.booking_facilityMinHours_textView,
                        DurationFormatter.format(V1(), minDuration)));
                tvFacilityMinHourPrice.setVisibility(View.VISIBLE);
                tvFacilityMinHourPrice.setText(
                        p2(R.string.general_price, pricingList.getMinHoursPrice()));
            }

            // hasPriceRanges gates the list, and the adapter receives the ranges together with
            // getPriceRangeLimit.
            if (pricingList.hasPriceRanges) {
                priceRangeRecyclerView.setVisibility(View.VISIBLE);
                priceRangeAdapter.setItems(pricingList.getPriceRanges(), pricingList.getPriceRangeLimit());
            }

            // The maximum-hours row is shown whenever pricing exists, with getMaxHours turned into
            // hours the same way as the minimum.
            BookingDuration.Builder builder = BookingDuration.builder();
            builder.hours(pricingList.getMaxHours());
            BookingDuration maxDuration = builder.build();
            tvFacilityDay.setText(p2(R.string.booking_facilityMaxHours_textView,
                    DurationFormatter.format(V1(), maxDuration)));
            tvFacilityDay.setVisibility(View.VISIBLE);

            // A hidden day price removes its row and raises the warning dialog, guarded by
            // warningShown so repeated pricing updates raise it once; otherwise the day price is
            // shown formatted.
            if (pricingList.dayPriceHidden) {
                tvFacilityDayPrice.setVisibility(View.GONE);
                if (!warningShown) {
                    showWarningDialog();
                    warningShown = true;
                }
            } else {
                tvFacilityDayPrice.setVisibility(View.VISIBLE);
                tvFacilityDayPrice.setText(
                        p2(R.string.booking_facilityDayPrice_textView, pricingList.getDayPrice()));
            }
        }
    }
}
