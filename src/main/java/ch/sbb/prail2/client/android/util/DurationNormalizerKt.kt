package ch.sbb.prail2.client.android.util

import ch.sbb.prail2.client.android.data.model.Duration2

/**
 * Normalizes a given [Duration2] to a minutes-only duration.
 *
 * Rules:
 * * If there are days, they are increased by 1 and converted to minutes; hours are converted to minutes as they are
 * * Otherwise hours are increased by 1 and converted to minutes
 */
fun Duration2.normalize(): Duration2 {
    return this.normalizeToMinutes()
}

private fun Duration2.normalizeToMinutes(): Duration2 {
    var minutes = this.minutes
    if (this.days > 0) {
        // Example: 1 day, 2 hours and 30 minutes gives 30 + 2880 + 120 = 3030 minutes.
        minutes += (this.days + 1) * 24 * 60
        minutes += this.hours * 60
    } else if (this.hours > 0) {
        // Example: 2 hours and 15 minutes gives 15 + 180 = 195 minutes. Minutes themselves are
        // never rounded.
        minutes += (this.hours + 1) * 60
    }
    return Duration2.builder().setMinutes(minutes).build()
}
