/*
 * Picks a logo resource per parking type by resolving a theme attribute against the given context,
 * returning the resulting Int.
 */
package ch.sbb.prail2.client.android.data.model

import android.content.Context
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.util.ThemeUtils

fun ParkingType.resolveLogo(context: Context, big: Boolean = true): Int = when (this) {
    ParkingType.PARK_AND_RAIL -> ThemeUtils.resolveAttribute(context, R.attr.prailLogo)
    // big matters only for PARKING_PAY; IMMOBILIEN and any other unlisted type fall to the else
    // and get prailLogo.
    ParkingType.PARKING_PAY -> ThemeUtils.resolveAttribute(context, if (big) R.attr.parkingPayLogoBig else R.attr.parkingPayLogo)
    ParkingType.PARKING -> ThemeUtils.resolveAttribute(context, R.attr.parkingLogo)
    else -> ThemeUtils.resolveAttribute(context, R.attr.prailLogo)
}
