/*
 * Builds localized duration strings from string and plural resources. Every public formatter first
 * splits a Duration2 into minute, hour and day texts through toDurationParts, which leaves a part
 * empty when its count is zero. formatDuration additionally normalizes the duration and gives
 * hours and days an ordinal-style suffix chosen by ChoiceFormat.
 */
package ch.sbb.prail2.client.android.util

import android.content.Context
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.data.model.Duration2
import java.text.ChoiceFormat

object DurationFormatter {

    /**
     * ChoiceFormat ranges: values below 2 pick the first suffix, 2 the second, 3 the third, and 4
     * or more the last.
     */
    private val choiceLimits = doubleArrayOf(
        1.0,
        2.0,
        3.0,
        4.0
    )

    /**
     * Same order and count as choiceLimits; ChoiceFormat pairs them by index.
     */
    private val suffixFormatIds = listOf(
        R.string.duration_suffix_first_format,
        R.string.duration_suffix_second_format,
        R.string.duration_suffix_third_format,
        R.string.duration_suffix_other_format
    )

    private data class DurationFormat(val minutes: String, val hours: String, val days: String)

    @JvmStatic
    fun formatShortDuration(context: Context, duration: Duration2): String {
        val parts = toDurationParts(context, duration, false)

        return when {
            // Day and hour formats take no argument, so only minute durations show a number.
            parts.days.isNotEmpty() -> context.getString(R.string.short_day_format)
            parts.hours.isNotEmpty() -> context.getString(R.string.short_hour_format)
            else -> context.getString(R.string.short_minute_format, duration.minutes)
        }
    }

    @JvmStatic
    @Suppress("NAME_SHADOWING")
    fun formatTrimmedDuration(context: Context, duration: Duration2): String {
        val duration = toDurationParts(context, duration, false)
        val str = context.getString(R.string.duration_format, duration.days, duration.hours, duration.minutes)
        // Strips the leading and trailing whitespace that empty parts leave inside
        // duration_format.
        return str.trim { it <= ' ' }
    }

    @Suppress("NAME_SHADOWING")
    fun formatDuration(context: Context, duration: Duration2): String {
        val labelFormat = R.string.bookingoptions_facility_priceSegment_label

        // Normalizes to a minutes-only duration before splitting; the minutes-only label is used
        // when no days or hours remain.
        val duration = duration.normalize()
        val (minutes, hours, days) = toDurationParts(context, duration, true)

        val labelId = when {
            days.isEmpty() && hours.isEmpty() -> R.string.bookingoptions_facility_duration_price_segment_minutes
            else -> labelFormat
        }

        return context.getString(
            labelId,
            context.getString(R.string.duration_format, days, hours, minutes).trim { it <= ' ' }
        )
    }

    private fun createChoiceFormat(context: Context, withChoiceFormat: Boolean): ChoiceFormat? {
        return if (withChoiceFormat) {
            val suffix = suffixFormatIds.map { context.getString(it) }.toTypedArray()
            ChoiceFormat(choiceLimits, suffix)
        } else {
            null
        }
    }

    private fun toDurationParts(context: Context, duration: Duration2, withChoiceFormat: Boolean): DurationFormat {

        val choiceFormat: ChoiceFormat? = createChoiceFormat(context, withChoiceFormat)

        // Minutes never receive a suffix; the count selects the plural form, and 0 gives an empty
        // part.
        val minutes = if (duration.minutes > 0) {
            context.resources.getQuantityString(R.plurals.minutes_format, duration.minutes, duration.minutes)
        } else {
            ""
        }

        val hours = if (duration.hours > 0) {
            // With the suffix, quantity 1 forces the singular form; for 2 hours the argument is
            // "2" plus the second suffix, while without the suffix it is the plain "2" in its
            // plural form.
            val num = if (withChoiceFormat) {
                1
            } else {
                duration.hours
            }
            // choiceFormat is null when no suffix is requested, so the suffix collapses to an
            // empty string.
            val suffix = choiceFormat?.format(duration.hours) ?: ""
            context.resources.getQuantityString(R.plurals.hours_format, num, "${duration.hours}$suffix")
        } else {
            ""
        }

        val days = if (duration.days > 0) {
            val num = if (withChoiceFormat) {
                1
            } else {
                duration.days
            }
            val suffix = choiceFormat?.format(duration.days) ?: ""
            context.resources.getQuantityString(R.plurals.days_format, num, "${duration.days}$suffix")
        } else {
            ""
        }

        return DurationFormat(minutes, hours, days)
    }
}
