/*
 * Lets the user pick a start time, or an end time after a given previous time, from four wheels.
 * They are a day offset of 0 to 7 from a base time derived from now, the hour, the minute in
 * 5-minute steps, and AM/PM when the device uses a 12-hour clock. bindViews reads the arguments,
 * and setupPickers then computes the allowed range minDateTime to upperDateTime, clamps the
 * initial value into it and configures the wheels. Each date, hour or minute change rebuilds the
 * time from the wheels via getSelectedDateTime and snaps the wheels back to any limit it crosses.
 * On confirm, an end time may be rounded, and the result goes to the target fragment's
 * DateTimePickerCallback together with the kind of rounding applied.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.model.Duration2;
import ch.sbb.prail2.client.android.databinding.FragmentDateTimePickerBinding;
import ch.sbb.prail2.client.android.ui.widget.StyledNumberPicker;
import ch.sbb.prail2.client.android.util.DateFormats;
import ch.sbb.prail2.client.android.util.DateTimeUtils;
import ch.sbb.prail2.client.android.util.DurationFormatter;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class DateTimePickerDialog extends BaseDialogFragment {

    @SuppressWarnings("unused")
    public static final String TAG = "p";

    private static final String[] MINUTE_OPTIONS = new String[] {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
    private static final String[] AM_PM_OPTIONS = new String[] {"AM", "PM"};
    /**
     * Twelve options give a step of 60 / 12 = 5 minutes. A minute of 37 maps to index 37 / 5 = 7,
     * which is shown as "35".
     */
    private static final int MINUTE_STEP = 60 / MINUTE_OPTIONS.length;

    /**
     * Start of the period being edited. Null means a start time is being picked; non-null means an
     * end time.
     */
    private LocalDateTime previousDateTime;
    /**
     * The value the wheels show first. setupPickers replaces it with its floored and range-clamped
     * form.
     */
    private LocalDateTime initDateTime;
    /**
     * The earliest selectable time, set in setupPickers. clampValueToRange and updateAmPmFromTime
     * keep the wheels at or after it.
     */
    private LocalDateTime minDateTime;
    /**
     * The latest selectable time, set in setupPickers and enforced alongside minDateTime.
     */
    private LocalDateTime upperDateTime;
    /**
     * Day offset 0 on the date wheel. getSelectedDateTime and formatDay add the wheel value in
     * days to it.
     */
    private LocalDateTime baseDateTime;
    /**
     * Minimum gap in minutes between the previous time and the end time, and also the step checked
     * in short mode. It defaults to 60.
     */
    private Integer interval;
    /**
     * The latest end allowed. It is only set when a maximum duration was passed, as the previous
     * time (or now) plus maxDuration minutes.
     */
    private LocalDateTime maxDateTime;
    private boolean isShortTime;
    /**
     * Maximum duration in minutes, shown in the hint. It is 7 days (10080) when no maximum was
     * passed.
     */
    private int maxDuration;
    /**
     * Step in minutes passed to DateTimeUtils.floorToIncrement for the base time and the initial
     * time.
     */
    private int increment;
    private FragmentDateTimePickerBinding binding;

    private void onDateChanged(final NumberPicker picker, final int oldVal, final int newVal) {
        Timber.tag(TAG).d("Date value old: " + oldVal + " new: " + newVal);
        // Date, hour and minute changes all clamp to the range. A minute wrap from 55 to 00 does
        // not carry into the hour wheel.
        clampValueToRange();
    }

    private void onHourChanged(final NumberPicker picker, final int oldVal, final int newVal) {
        Timber.tag(TAG).d("Hour value old: " + oldVal + " new: " + newVal);
        clampValueToRange();
    }

    private void onMinuteChanged(final NumberPicker picker, final int oldVal, final int newVal) {
        Timber.tag(TAG).d("Minute value old: " + oldVal + " new: " + newVal);
        clampValueToRange();
    }

    private void onAmPmChanged(final NumberPicker picker, final int oldVal, final int newVal) {
        // Toggling AM/PM does not move the other wheels. If the toggle pushes the time out of
        // range, the AM/PM wheel itself is set back.
        updateAmPmFromTime();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onConfirmClicked(View view) {
        LocalDateTime result = getSelectedDateTime();
        // Start times (previousDateTime null) are returned unchanged, flagged as NONE.
        DurationRounding durationRounding = DurationRounding.NONE;
        if (previousDateTime != null) {
            // Outside short mode, an end time whose minute differs from the start's minute is
            // passed, with the start, to DateTimeUtils.roundToHour. For example, start 10:15 and
            // pick 12:30 have different minutes, so the pick is rounded.
            if (previousDateTime.getMinute() != result.getMinute() && !isShortTime) {
                result = DateTimeUtils.roundToHour(previousDateTime, result);
                durationRounding = DurationRounding.ROUNDED_TO_HOUR;
            }
            if (isShortTime) {
                // Only the minute fields are compared. With start 09:10 and interval 15, a pick of
                // 09:40 gives |10 - 40| = 30 and 30 % 15 = 0, so it is kept. A pick of 09:45 gives
                // 35 % 15 = 5, so it is rounded. interval must be non-zero here.
                boolean isModulusOfDuration = Math.abs(previousDateTime.getMinute() - result.getMinute()) % interval == 0;
                // This is computed on the unrounded pick. When both checks fail, maxDateTime
                // replaces the rounded value, and its flag wins because it is set last.
                boolean inRange = maxDateTime == null || result.isBefore(maxDateTime) || result.isEqual(maxDateTime);
                if (!isModulusOfDuration) {
                    result = DateTimeUtils.roundToIncrement(result, interval);
                    durationRounding = DurationRounding.ROUNDED_TO_INCREMENT;
                }
                if (!inRange) {
                    result = maxDateTime;
                    durationRounding = DurationRounding.ROUNDED_TO_MAX_DURATION;
                }
            }
        }

        // previousDateTime is passed along (null for a start time) so the receiver can tell a
        // start pick from an end pick.
        if (getTargetFragment() instanceof DateTimePickerCallback) {
            ((DateTimePickerCallback) getTargetFragment()).onDateTimeSelected(previousDateTime, result, durationRounding);
        } else {
            Timber.w("No Callback registered");
        }

        // The dialog is dismissed after the callback, and also when no callback was found.
        dismiss();
    }

    /**
     * putInt unboxes increment, so a null increment throws NullPointerException. Without interval
     * and max keys, bindViews uses a 60-minute interval and a 7-day hint.
     */
    public static DateTimePickerDialog newInstance(final LocalDateTime previousDateTime, final LocalDateTime initDateTime, final Integer increment) {
        DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog();

        Bundle args = new Bundle();
        args.putSerializable("ARG_PREV_DATE_TIME", previousDateTime);
        args.putSerializable("ARG_INIT_DATE_TIME", initDateTime);
        args.putInt("ARG_SELECTABLE_INCREMENT", increment);

        dateTimePickerDialog.setArguments(args);
        return dateTimePickerDialog;
    }

    public static DateTimePickerDialog newShortInstance(final LocalDateTime previousDateTime, final LocalDateTime initDateTime, final Integer increment,
                                                        final Integer initInterval, final Integer initMaxDateTime, final boolean isShortTime) {
        DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog();

        Bundle args = new Bundle();
        args.putSerializable("ARG_PREV_DATE_TIME", previousDateTime);
        args.putSerializable("ARG_INIT_DATE_TIME", initDateTime);
        args.putInt("ARG_SELECTABLE_INCREMENT", increment);
        args.putBoolean("ARG_IS_SHORT_TIME", isShortTime);

        // Keys are left out for null values, so bindViews falls back to its defaults.
        if (initInterval != null) {args.putInt("ARG_INIT_INTERVAL", initInterval);}
        // initMaxDateTime is a duration in minutes, not a time. bindViews adds it to the previous
        // time, or to now.
        if (initMaxDateTime != null) {args.putInt("ARG_MAX_DATE_TIME", initMaxDateTime);}

        dateTimePickerDialog.setArguments(args);
        return dateTimePickerDialog;
    }

    private void updateDisplay(LocalDateTime value) {
        // The date wheel holds whole days from baseDateTime's date, for example 2 for the day
        // after tomorrow.
        int date = DateTimeUtils.daysBetween(baseDateTime.toLocalDate(), value.toLocalDate());
        binding.dateTimePickerDatePicker.setValue(date);
        // In 12-hour mode the hour wheel holds the 0 to 11 value from DateTimeUtils.toAmPmHour,
        // and the AM/PM wheel carries the half of the day.
        binding.dateTimePickerHourPicker.setValue(is12HourFormat() ? DateTimeUtils.toAmPmHour(value.getHour()) : value.getHour());
        binding.dateTimePickerMinutePicker.setValue(value.getMinute() / MINUTE_STEP);
        binding.dateTimePickerAmPmPicker.setValue(getAmPmIndex(value.getHour()));
    }

    @SuppressWarnings("deprecation")
    private void setupPickers() {
        // The hint reads maxDuration, so bindViews must set it before this call.
        updateHint();
        baseDateTime = DateTimeUtils.floorToIncrement(LocalDateTime.now(), this.increment);
        initDateTime = DateTimeUtils.floorToIncrement(this.initDateTime, this.increment);

        if (previousDateTime == null) {
            // For a start time the range begins at the base time. Without a max it ends 7 days
            // later minus one interval; for example, interval 60 and base Mon 10:00 give a latest
            // start of the next Mon 09:00.
            minDateTime = baseDateTime;
            if (maxDateTime != null) {
                upperDateTime = maxDateTime;
            } else {
                upperDateTime = baseDateTime.plus(7L, ChronoUnit.DAYS).minus(interval, ChronoUnit.MINUTES);
            }
        } else {
            // For an end time the earliest value is the start plus interval, for example 10:00 +
            // 60 min = 11:00. Without a max, the latest is the base time plus 7 days.
            minDateTime = previousDateTime.plus(interval, ChronoUnit.MINUTES);
            if (maxDateTime != null) {
                upperDateTime = maxDateTime;
            } else {
                upperDateTime = baseDateTime.plus(7L, ChronoUnit.DAYS);
            }
        }

        // Clamps the initial value into [minDateTime, upperDateTime], so the wheels never open
        // outside the range.
        if (initDateTime.isBefore(minDateTime)) {
            initDateTime = minDateTime;
        }
        if (initDateTime.isAfter(upperDateTime)) {
            initDateTime = upperDateTime;
        }

        binding.dateTimePickerToolbar.titleTextView.setText( previousDateTime == null ?  getString(R.string.general_starttime) : getString(R.string.general_endtime));
        binding.dateTimePickerApplyButton.setText( previousDateTime == null ? getString(R.string.main_datepickerpopup_starttime_button) : getString(R.string.general_finish));

        NumberPicker.Formatter dateFormatter = value -> formatDay(value);
        NumberPicker.Formatter hourFormatter = value -> formatHour(value);
        //------------------------------DATE------------------------------
        binding.dateTimePickerDatePicker.setMinValue(0);
        // Eight offsets, 0 (today) to 7. There is no wrap, so scrolling past the last day stops
        // instead of returning to today.
        binding.dateTimePickerDatePicker.setMaxValue(7);
        binding.dateTimePickerDatePicker.setWrapSelectorWheel(false);

        int initDate = DateTimeUtils.daysBetween(baseDateTime.toLocalDate(), initDateTime.toLocalDate());
        binding.dateTimePickerDatePicker.setValue(initDate);

        binding.dateTimePickerDatePicker.setOnValueChangedListener((picker, oldVal, newVal) -> DateTimePickerDialog.this.onDateChanged(picker, oldVal, newVal));
        binding.dateTimePickerDatePicker.setFormatter(dateFormatter);

        //------------------------------HOUR------------------------------

        binding.dateTimePickerHourPicker.setMinValue(0);
        // The 12-hour wheel runs 0 to 11, and formatHour shows 0 as 12. The 24-hour wheel runs 0
        // to 23.
        if (is12HourFormat()) {
            binding.dateTimePickerHourPicker.setMaxValue(11);
            binding.dateTimePickerHourPicker.setValue(DateTimeUtils.toAmPmHour(initDateTime.getHour()));

        } else {
            binding.dateTimePickerHourPicker.setMaxValue(23);
            binding.dateTimePickerHourPicker.setValue(initDateTime.getHour());
        }
        binding.dateTimePickerHourPicker.setWrapSelectorWheel(true);
        binding.dateTimePickerHourPicker.setOnValueChangedListener((picker, oldVal, newVal) -> DateTimePickerDialog.this.onHourChanged(picker, oldVal, newVal));
        binding.dateTimePickerHourPicker.setFormatter(hourFormatter);

        //------------------------------MINUTE------------------------------

        int initMinuteIndex = initDateTime.getMinute() / MINUTE_STEP;

        binding.dateTimePickerMinutePicker.setMinValue(0);
        binding.dateTimePickerMinutePicker.setMaxValue(MINUTE_OPTIONS.length - 1);
        // The displayed values label the wheel: index i shows MINUTE_OPTIONS[i], which is i * 5
        // minutes.
        binding.dateTimePickerMinutePicker.setDisplayedValues(MINUTE_OPTIONS);
        binding.dateTimePickerMinutePicker.setValue(initMinuteIndex);
        binding.dateTimePickerMinutePicker.setWrapSelectorWheel(true);
        binding.dateTimePickerMinutePicker.setOnValueChangedListener((picker, oldVal, newVal) -> DateTimePickerDialog.this.onMinuteChanged(picker, oldVal, newVal));

        //------------------------------AM PM------------------------------

        if (is12HourFormat()) {
            int initAmPm = getAmPmIndex(initDateTime.getHour());

            binding.dateTimePickerAmPmPicker.setVisibility(View.VISIBLE);
            binding.dateTimePickerAmPmPicker.setMinValue(0);
            binding.dateTimePickerAmPmPicker.setMaxValue(AM_PM_OPTIONS.length - 1);
            binding.dateTimePickerAmPmPicker.setDisplayedValues(AM_PM_OPTIONS);
            binding.dateTimePickerAmPmPicker.setValue(initAmPm);
            binding.dateTimePickerAmPmPicker.setWrapSelectorWheel(false);
            binding.dateTimePickerAmPmPicker.setOnValueChangedListener((picker, oldVal, newVal) -> DateTimePickerDialog.this.onAmPmChanged(picker, oldVal, newVal));
        } else {
            // The wheel is hidden in 24-hour mode, and getSelectedDateTime ignores its value then.
            binding.dateTimePickerAmPmPicker.setVisibility(View.GONE);
        }

        // Any input filters on each wheel's text field are cleared by setting an empty filter
        // array.
        removeInputFilters(binding.dateTimePickerDatePicker);
        removeInputFilters(binding.dateTimePickerHourPicker);
        removeInputFilters(binding.dateTimePickerMinutePicker);
        removeInputFilters(binding.dateTimePickerAmPmPicker);

        binding.dateTimePickerToolbar.closeButton.setOnClickListener(view -> onCancelClicked(view));
        binding.dateTimePickerApplyButton.setOnClickListener(view -> onConfirmClicked(view));
    }

    private void updateHint() {
        final String infoText;
        if (previousDateTime != null) {
            infoText = getString(
                    R.string.main_datepickerpopup_endtime_hint,
                    DurationFormatter.formatTrimmedDuration(getContext(),
                            Duration2.builder().setMinutes(maxDuration).build())
            );
        } else {
            infoText = getString(
                    R.string.main_datepickerpopup_starttime_hint,
                    DurationFormatter.formatTrimmedDuration(getContext(),
                            Duration2.builder().setMinutes(maxDuration).build()));
        }

        binding.dateTimePickerInfoBoxTextTextView.setText(infoText);
    }

    private int to12HourValue(int value) {
        return value == 0 ? 12 : value;
    }

    @SuppressWarnings("deprecated")
    private void updateAmPmFromTime() {
        // If the toggle made the time earlier than minDateTime, PM is forced; if later than
        // upperDateTime, AM is forced. Each check re-reads the wheels, so the second check sees
        // any change made by the first.
        if (getSelectedDateTime().isBefore(minDateTime)) {
            binding.dateTimePickerAmPmPicker.setValue(1);
        }
        if (getSelectedDateTime().isAfter(upperDateTime)) {
            binding.dateTimePickerAmPmPicker.setValue(0);
        }
    }

    private void clampValueToRange() {
        // Moves all wheels to the crossed limit. For example, with a minimum of 14:30, rolling the
        // hour to 13 resets the display to 14:30, including its minute.
        if (getSelectedDateTime().isBefore(minDateTime)) {
            updateDisplay(minDateTime);
        }
        if (getSelectedDateTime().isAfter(upperDateTime)) {
            updateDisplay(upperDateTime);
        }
    }

    @SuppressWarnings("deprecation")
    private void removeInputFilters(StyledNumberPicker picker) {
        // The wheel's text field; when it is null there is nothing to clear.
        TextView child = picker.getInputText();

        if (child != null) {
            child.setFilters(new InputFilter[] {});
        }
    }


    private int getAmPmIndex(final int hour) {
        // Hours 0–11 are AM (index 0), and hours 12–23 are PM (index 1).
        return hour < 12 ? 0 : 1;
    }

    @SuppressWarnings("deprecated")
    private LocalDateTime getSelectedDateTime() {
        int dateOfferSet = binding.dateTimePickerDatePicker.getValue();
        boolean isAm = binding.dateTimePickerAmPmPicker.getValue() == 0;
        // In 12-hour mode, a wheel value of 0 is turned into 12 before DateTimeUtils.fromAmPmHour
        // applies the AM flag.
        int hour = is12HourFormat()
                ? DateTimeUtils.fromAmPmHour(to12HourValue(binding.dateTimePickerHourPicker.getValue()), isAm)
                : binding.dateTimePickerHourPicker.getValue();
        int minute = binding.dateTimePickerMinutePicker.getValue() * MINUTE_STEP;

        // Only the day, hour and minute come from the wheels; all other fields come from
        // baseDateTime.
        LocalDateTime result = baseDateTime.plusDays(dateOfferSet).withHour(hour).withMinute(minute);

        return result;
    }

    private boolean is12HourFormat() {
        return DateTimeUtils.is12HourFormat(getContext());
    }

    @Nullable
    @Override
    protected View createContentView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        binding = FragmentDateTimePickerBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    private String formatDay(int dayOffset) {
        LocalDate target = baseDateTime.plusDays(dayOffset).toLocalDate();

        // Offset 0 shows the "today" string. Other offsets format baseDateTime's date plus the
        // offset in the default locale.
        return dayOffset == 0
                ? getString(R.string.general_today)
                : DateFormats.DATE_FORMATTER.withLocale(Locale.getDefault()).format(target);
    }

    private String formatHour(int value) {
        if (is12HourFormat()) {
            // In 12-hour mode, 0 shows as 12 and other values are unpadded, so 7 shows as "7". In
            // 24-hour mode values are zero-padded, so 7 shows as "07".
            return String.format(Locale.getDefault(),"%d", to12HourValue(value));
        } else {
            return String.format(Locale.getDefault(),"%02d", value);
        }
    }

    @Override
    protected void bindViews() {
        Bundle args = getArguments();
        // Arguments are required, because every field set below comes from them.
        if (args == null) {
            throw new IllegalStateException("Cannot initialise without bundle.");
        }
        previousDateTime = (LocalDateTime) args.getSerializable("ARG_PREV_DATE_TIME");
        initDateTime = (LocalDateTime) args.getSerializable("ARG_INIT_DATE_TIME");
        increment = args.getInt("ARG_SELECTABLE_INCREMENT");
        // The interval defaults to 60 minutes when none was passed.
        interval = args.getInt("ARG_INIT_INTERVAL", (int) TimeUnit.HOURS.toMinutes(1));
        isShortTime = args.getBoolean("ARG_IS_SHORT_TIME", false);

        if (args.containsKey("ARG_MAX_DATE_TIME")) {
            maxDuration = args.getInt("ARG_MAX_DATE_TIME", (int) TimeUnit.HOURS.toMinutes(7L));
            // The maximum is anchored at the start time for end picks, or at the current time for
            // start picks. For example, start 10:00 and 90 minutes give 11:30.
            maxDateTime = (previousDateTime == null ? LocalDateTime.now() : previousDateTime).plus(Duration.ofMinutes(maxDuration));
        } else {
            maxDuration = (int) TimeUnit.DAYS.toMinutes(7L);
        }
        // Called last because it reads all the fields set above.
        setupPickers();
    }

    public interface DateTimePickerCallback {
        /**
         * previousDateTime is null for a start pick. rounding tells which adjustment
         * onConfirmClicked applied.
         */
        void onDateTimeSelected(LocalDateTime previousDateTime, LocalDateTime currentDateTime, DurationRounding rounding);
    }
}
