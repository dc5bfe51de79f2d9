/*
 * Lets the user pick a start time, or an end time when previousDateTime is set. It uses wheels for
 * a day offset from now (0 to 7), the hour, a five-minute step and, in 12-hour mode only, AM/PM.
 * applyArguments reads the Bundle written by newInstance or newShortInstance and then calls
 * setupPickers, which derives now, the bounds and the initial wheel values. Date, hour and minute
 * changes rebuild the selection through currentSelection and move the wheels back to a bound when
 * a bound check fires. onDoneClicked adjusts end times and passes the result to
 * OnDateTimeSelectedListener when f2() implements it.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.model.BookingDuration;
import ch.sbb.prail2.client.android.ui.widget.StyledNumberPicker;
import ch.sbb.prail2.client.android.util.DateFormats;
import ch.sbb.prail2.client.android.util.DateTimeUtils;
import ch.sbb.prail2.client.android.util.DurationFormatter;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.temporal.ChronoUnit;

import timber.log.Timber;

/**
 * This fragment displays a dialog for selecting a date and time.
 */
public class DateTimePickerFragment extends BaseDialog {
    public static final String TAG = DateTimePickerFragment.class.getSimpleName();
    /**
     * These are the labels for the twelve minute-wheel positions; position i stands for i times
     * minutesPerStep minutes.
     */
    private static final String[] MINUTE_VALUES = {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
    private static final String[] AM_PM_VALUES = {"AM", "PM"};
    /**
     * 60 / 12 = 5. Minutes become a wheel index by integer division, so 37 minutes gives index 7,
     * shown as 35; the index turns back into minutes by multiplying, 7 × 5 = 35.
     */
    private static final int minutesPerStep = 60 / MINUTE_VALUES.length;
    @BindView(R.id.dateTimePicker_text_title)
    TextView mToolbarTitle;
    @BindView(R.id.textview_info)
    TextView infoTextView;
    @BindView(R.id.dateTimePicker_picker_date)
    StyledNumberPicker mDatePicker;
    @BindView(R.id.dateTimePicker_picker_hour)
    StyledNumberPicker mHourPicker;
    @BindView(R.id.dateTimePicker_picker_minute)
    StyledNumberPicker mMinutePicker;
    @BindView(R.id.dateTimePicker_picker_amPm)
    StyledNumberPicker mAmPmPicker;
    @BindView(R.id.dateTimePicker_button_close)
    ImageButton mCloseButton;
    @BindView(R.id.dateTimePicker_button_done)
    Button mDoneButton;
    /**
     * Null in start-time mode; when set, the dialog picks an end time, and the bounds and the Done
     * handling are computed from it.
     */
    private org.threeten.bp.f previousDateTime;
    private org.threeten.bp.f selectedDateTime;
    private org.threeten.bp.f now;
    private org.threeten.bp.f lowerBound;
    private org.threeten.bp.f upperBound;
    private int selectableIncrement;
    /**
     * Counted in minutes; applyArguments defaults it to 60, and it feeds lowerBound and the
     * short-time check in onDoneClicked.
     */
    private Integer initInterval;
    /**
     * Stays null unless ARG_MAX_DATE_TIME is present; when set, it replaces the fallback
     * upperBound in both modes.
     */
    private org.threeten.bp.f maxDateTime;
    private boolean isShortTime;
    /**
     * Shown in the info hint; it is 10080 (seven days) when no maximum is passed.
     */
    private int maxDurationMinutes;

    /**
     * value is a day offset from now: 0 shows the general_today text, and any other offset shows
     * now.Y(value).y() formatted with DATE_FORMATTER in the default locale.
     */
    private String formatDate(int value) {
        org.threeten.bp.e date = now.Y(value).y();

        return value == 0 ? getString(R.string.general_today) : DateFormats.DATE_FORMATTER.withLocale(Locale.getDefault()).format(date);
    }

    /**
     * In 12-hour mode, wheel value 0 shows as 12 and other values are unpadded, so 7 shows 7; in
     * 24-hour mode values are padded to two digits, so 7 shows 07.
     */
    private String formatHour(int value) {
        if (is12HourFormat())
            return String.format(Locale.getDefault(), "%d", to12HourValue(value));
        else
            return String.format(Locale.getDefault(), "%02d", value);
    }

    /**
     * Date, hour and minute changes all clamp the whole selection again; the AM/PM wheel uses
     * syncAmPmWithBounds instead.
     */
    private void onDateChanged(NumberPicker picker, int oldVal, int newVal) {
        Timber.a(TAG, "Date value old: " + oldVal + " new: " + newVal);
        clampPickers();
    }

    private void onHourChanged(NumberPicker picker, int oldVal, int newVal) {
        Timber.a(TAG, "Hour value old: " + oldVal + " new: " + newVal);
        clampPickers();
    }

    private void onMinuteChanged(NumberPicker picker, int oldVal, int newVal) {
        Timber.a(TAG, "Minute value old: " + oldVal + " new: " + newVal);
        clampPickers();
    }

    private void onAmPmChanged(NumberPicker picker, int oldVal, int newVal) {
        syncAmPmWithBounds();
    }

    /**
     * Create a new DateTimePickerFragment
     *
     * @param previousDateTime    If final time is selected, this must be the start time
     * @param initDateTime        current selected date time
     * @param selectableIncrement increments at which it is selectable
     * @return the DateTimePickerFragment
     */
    public static DateTimePickerFragment newInstance(org.threeten.bp.f previousDateTime,
                                                     org.threeten.bp.f initDateTime, Integer selectableIncrement) {
        // selectableIncrement is unboxed by putInt, so null throws NullPointerException. The keys
        // left out here fall back to the defaults in applyArguments: an interval of 60 minutes,
        // short time off, seven days as the maximum, and no maxDateTime.
        DateTimePickerFragment fragment = new DateTimePickerFragment();

        Bundle args = new Bundle();
        args.putSerializable("ARG_PREV_DATE_TIME", previousDateTime);
        args.putSerializable("ARG_INIT_DATE_TIME", initDateTime);
        args.putInt("ARG_SELECTABLE_INCREMENT", selectableIncrement);
        fragment.Q3(args);

        return fragment;
    }

    /**
     * maxDateTime here is a number of minutes; applyArguments reads it as maxDurationMinutes and
     * derives the maxDateTime field from it. A null initInterval or maxDateTime is not written, so
     * the defaults apply.
     */
    public static DateTimePickerFragment newShortInstance(org.threeten.bp.f previousDateTime,
                                                          org.threeten.bp.f initDateTime,
                                                          Integer selectableIncrement,
                                                          Integer initInterval,
                                                          Integer maxDateTime,
                                                          boolean isShortTime) {
        DateTimePickerFragment fragment = new DateTimePickerFragment();

        Bundle args = new Bundle();
        args.putSerializable("ARG_PREV_DATE_TIME", previousDateTime);
        args.putSerializable("ARG_INIT_DATE_TIME", initDateTime);
        args.putInt("ARG_SELECTABLE_INCREMENT", selectableIncrement);
        args.putBoolean("ARG_IS_SHORT_TIME", isShortTime);
        if (initInterval != null) {
            args.putInt("ARG_INIT_INTERVAL", initInterval);
        }
        if (maxDateTime != null) {
            args.putInt("ARG_MAX_DATE_TIME", maxDateTime);
        }

        fragment.Q3(args);

        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_date_time_picker;
    }

    private void updatePickers(org.threeten.bp.f dateTime) {
        // Moves every wheel to dateTime; minutes are truncated to the step below, and the AM/PM
        // wheel is set even when it is hidden.
        int dayOffset = DateTimeUtils.daysBetween(now.y(), dateTime.y());
        mDatePicker.setValue(dayOffset);
        mHourPicker.setValue(is12HourFormat() ? DateTimeUtils.toTwelveHour(dateTime.I()) : dateTime.I());
        mMinutePicker.setValue(dateTime.J() / minutesPerStep);
        mAmPmPicker.setValue(toAmPmIndex(dateTime.I()));
    }

    /**
     * Needs every field from applyArguments; updateInfoText reads maxDurationMinutes before any
     * bound is computed.
     */
    private void setupPickers() {
        updateInfoText();

        now = DateTimeUtils.roundToIncrement(org.threeten.bp.f.P(), selectableIncrement);
        selectedDateTime = DateTimeUtils.roundToIncrement(selectedDateTime, selectableIncrement);

        // maxDateTime, when present, becomes the upper bound in both modes; only the fallback
        // bounds and lowerBound differ between start and end mode.
        if (previousDateTime == null) {
            lowerBound = now;
            if (maxDateTime != null) {
                upperBound = maxDateTime;
            } else {
                upperBound = lowerBound.i(7, ChronoUnit.DAYS).h(initInterval, ChronoUnit.MINUTES);
            }
        } else {
            lowerBound = previousDateTime.i(initInterval, ChronoUnit.MINUTES);
            if (maxDateTime != null) {
                upperBound = maxDateTime;
            } else {
                upperBound = now.i(7, ChronoUnit.DAYS);
            }
        }

        // The initial selection is clamped with the same s and r checks that clampPickers uses,
        // before any wheel is set.
        if (selectedDateTime.s(lowerBound))
            selectedDateTime = lowerBound;
        if (selectedDateTime.r(upperBound))
            selectedDateTime = upperBound;

        mToolbarTitle.setText(getString(previousDateTime == null ? R.string.general_starttime : R.string.general_endtime));
        mDoneButton.setText(getString(previousDateTime == null ? R.string.main_datepickerpopup_starttime_button : R.string.general_finish));

        NumberPicker.Formatter dateFormatter = value -> formatDate(value);
        NumberPicker.Formatter hourFormatter = value -> formatHour(value);

        // The date wheel has eight positions, 0 to 7, and no wrapping, so scrolling past the last
        // day does not jump back to offset 0.
        mDatePicker.setMinValue(0);
        mDatePicker.setMaxValue(7);
        mDatePicker.setWrapSelectorWheel(false);
        int dayOffset = DateTimeUtils.daysBetween(now.y(), selectedDateTime.y());
        mDatePicker.setValue(dayOffset);
        mDatePicker.setOnValueChangedListener((picker, oldVal, newVal) -> onDateChanged(picker, oldVal, newVal));
        mDatePicker.setFormatter(dateFormatter);

        // Twelve positions in 12-hour mode, with 0 standing for 12, or 24 otherwise; the wheel
        // wraps, so the top value scrolls on to 0.
        mHourPicker.setMinValue(0);
        if (is12HourFormat()) {
            mHourPicker.setMaxValue(11);
            mHourPicker.setValue(DateTimeUtils.toTwelveHour(selectedDateTime.I()));
        } else {
            mHourPicker.setMaxValue(23);
            mHourPicker.setValue(selectedDateTime.I());
        }
        mHourPicker.setWrapSelectorWheel(true);
        mHourPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onHourChanged(picker, oldVal, newVal));
        mHourPicker.setFormatter(hourFormatter);

        int minutes = selectedDateTime.J() / minutesPerStep;
        mMinutePicker.setMinValue(0);
        mMinutePicker.setMaxValue(MINUTE_VALUES.length - 1);
        mMinutePicker.setDisplayedValues(MINUTE_VALUES);
        mMinutePicker.setValue(minutes);
        mMinutePicker.setWrapSelectorWheel(true);
        mMinutePicker.setOnValueChangedListener((picker, oldVal, newVal) -> onMinuteChanged(picker, oldVal, newVal));

        if (is12HourFormat()) {
            int amPm = toAmPmIndex(selectedDateTime.I());
            mAmPmPicker.setVisibility(View.VISIBLE);
            mAmPmPicker.setMinValue(0);
            mAmPmPicker.setMaxValue(AM_PM_VALUES.length - 1);
            mAmPmPicker.setDisplayedValues(AM_PM_VALUES);
            mAmPmPicker.setValue(amPm);
            mAmPmPicker.setWrapSelectorWheel(false);
            mAmPmPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onAmPmChanged(picker, oldVal, newVal));
        } else {
            mAmPmPicker.setVisibility(View.GONE);
        }

        // Each wheel's edit field, when getInputText returns one, gets an empty filter array, so
        // no InputFilter restricts typed input.
        clearInputFilters(mDatePicker);
        clearInputFilters(mHourPicker);
        clearInputFilters(mMinutePicker);
        clearInputFilters(mAmPmPicker);
    }

    /**
     * Picks the end-time or start-time hint and fills it with maxDurationMinutes formatted as a
     * duration, for example 10080 minutes when no maximum was passed.
     */
    private void updateInfoText() {
        int infoTextRes = previousDateTime != null ? R.string.main_datepickerpopup_endtime_hint : R.string.main_datepickerpopup_starttime_hint;
        Context context = V1();
        BookingDuration.Builder durationBuilder = BookingDuration.builder();
        durationBuilder.setMinutes(maxDurationMinutes);
        String infoText = getString(infoTextRes, DurationFormatter.format(context, durationBuilder.build()));
        infoTextView.setText(infoText);
    }

    /**
     * Only the AM/PM wheel moves here: when the s check against lowerBound holds, it goes to PM
     * (index 1); when the r check against upperBound holds, it goes to AM (index 0).
     */
    private void syncAmPmWithBounds() {
        if (currentSelection().s(lowerBound))
            mAmPmPicker.setValue(1);
        if (currentSelection().r(upperBound))
            mAmPmPicker.setValue(0);
    }

    /**
     * The upper check reads the wheels again, after any move to lowerBound.
     */
    private void clampPickers() {
        if (currentSelection().s(lowerBound))
            updatePickers(lowerBound);
        if (currentSelection().r(upperBound))
            updatePickers(upperBound);
    }

    private void clearInputFilters(StyledNumberPicker pickerView) {
        EditText editText = pickerView.getInputText();
        if (editText != null) {
            editText.setFilters(new InputFilter[0]);
        }
    }

    /**
     * Builds the selection on top of now: the day offset through Y, the hour through j0, and the
     * minute index times 5 through k0, so index 9 gives 45. In 12-hour mode wheel 0 becomes 12
     * before it is combined with the AM/PM wheel; in 24-hour mode the hidden AM/PM value is read
     * but not used.
     */
    private org.threeten.bp.f currentSelection() {
        int day = mDatePicker.getValue();
        boolean isAm = mAmPmPicker.getValue() == 0;
        final int hour = is12HourFormat() ? DateTimeUtils.toTwentyFourHour(to12HourValue(mHourPicker.getValue()), isAm) : mHourPicker.getValue();
        int min = mMinutePicker.getValue() * minutesPerStep;

        return now.Y(day).j0(hour).k0(min);
    }

    private boolean is12HourFormat() {
        return DateTimeUtils.uses12HourFormat(V1());
    }

    private int to12HourValue(int value) {
        return value == 0 ? 12 : value;
    }

    /**
     * Hours 0 to 11 give 0 (AM) and 12 to 23 give 1 (PM); for example, 13 gives 1.
     */
    private int toAmPmIndex(int value) {
        return value < 12 ? 0 : 1;
    }

    @OnClick(R.id.dateTimePicker_button_close)
    public void onCloseClicked() {
        e4();
    }

    @OnClick(R.id.dateTimePicker_button_done)
    public void onDoneClicked() {
        org.threeten.bp.f dateTime = currentSelection();
        // In start mode the wheel selection passes through unchanged with filter NONE.
        DateTimeFilter dateTimeFilter = DateTimeFilter.NONE;

        if (previousDateTime != null) {

            // Outside short-time mode, when J() differs between previousDateTime and the
            // selection, the end is rounded with roundToWholeHours.
            if (previousDateTime.J() != dateTime.J() && !isShortTime) {
                //round dateTime to whole hour
                dateTime = DateTimeUtils.roundToWholeHours(previousDateTime, dateTime);
                dateTimeFilter = DateTimeFilter.ROUNDED_TO_HOUR;
            }

            if (isShortTime) {
                // The J() gap must be a multiple of initInterval: with values 10 and 40 and an
                // interval of 15, the gap of 30 passes; with 10 and 35, the gap of 25 leaves 10
                // and the end is rounded. An initInterval of 0 makes this modulo throw
                // ArithmeticException.
                boolean isDurationValid = Math.abs(previousDateTime.J() - dateTime.J()) % initInterval == 0;
                // Passes when maxDateTime is absent or when the s or t check against it holds;
                // otherwise the end becomes maxDateTime, and because that runs last, its filter
                // overrides ROUNDED_TO_INCREMENT.
                boolean isMaxDurationValid = maxDateTime == null || dateTime.s(maxDateTime) || dateTime.t(maxDateTime);
                if (!isDurationValid) {
                    dateTime = DateTimeUtils.roundToInterval(dateTime, initInterval);
                    dateTimeFilter = DateTimeFilter.ROUNDED_TO_INCREMENT;
                }
                if (!isMaxDurationValid) {
                    dateTime = maxDateTime;
                    dateTimeFilter = DateTimeFilter.ROUNDED_TO_MAX_DURATION;
                }
            }
        }

        // When f2() is not a listener, the selection is not delivered, but e4() still runs.
        if (f2() instanceof OnDateTimeSelectedListener) {
            ((OnDateTimeSelectedListener) f2()).onDateTimeSelected(previousDateTime, dateTime, dateTimeFilter);
        } else {
            Timber.b("No Callback registered");
        }

        e4();
    }

    @Override
    protected void applyArguments() {
        // Missing arguments throw IllegalStateException; a missing ARG_SELECTABLE_INCREMENT reads
        // as 0.
        Bundle args = T1();
        if (args == null) {
            throw new IllegalStateException("Cannot initialise without bundle.");
        } else {
            previousDateTime = (org.threeten.bp.f) args.getSerializable("ARG_PREV_DATE_TIME");
            selectedDateTime = (org.threeten.bp.f) args.getSerializable("ARG_INIT_DATE_TIME");
            selectableIncrement = args.getInt("ARG_SELECTABLE_INCREMENT");
            initInterval = args.getInt("ARG_INIT_INTERVAL", (int) TimeUnit.HOURS.toMinutes(1));
            isShortTime = args.getBoolean("ARG_IS_SHORT_TIME", false);
            if (args.containsKey("ARG_MAX_DATE_TIME")) {
                maxDurationMinutes = args.getInt("ARG_MAX_DATE_TIME", (int) TimeUnit.HOURS.toMinutes(7));
                // maxDateTime is built by applying maxDurationMinutes through X to
                // previousDateTime, or to f.P() in start mode.
                maxDateTime = (previousDateTime == null ? org.threeten.bp.f.P() : previousDateTime).X(org.threeten.bp.c.i(maxDurationMinutes));
            } else {
                maxDurationMinutes = (int) TimeUnit.DAYS.toMinutes(7);
            }
        }

        // setupPickers runs only after every field is read, because the bounds and the texts
        // depend on those fields.
        setupPickers();
    }

    public interface OnDateTimeSelectedListener {
        /**
         * start is previousDateTime, which is null in start mode; end is the final value, and
         * dateTimeFilter tells which adjustment, if any, produced it.
         */
        void onDateTimeSelected(org.threeten.bp.f start, org.threeten.bp.f end, DateTimeFilter dateTimeFilter);
    }
}
