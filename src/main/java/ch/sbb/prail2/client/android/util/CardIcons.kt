/*
 * Maps payment method identifiers to card icon drawables in a large and a small set, turns
 * drawable resources into bitmaps, and resolves theme attributes to resource ids. All of it lives
 * in the companion object, so callers need no instance. The icon lookups return resource ids that
 * can then be passed to loadBitmap.
 */
package ch.sbb.prail2.client.android.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import ch.datatrans.payment.PaymentMethodType
import ch.sbb.prail2.R
import timber.log.Timber

class CardIcons {
    companion object CardIconHelper {
        /**
         * Renders the vector at its intrinsic size into a new ARGB_8888 bitmap. Setting the bounds
         * to the whole canvas is needed because a drawable paints only inside its bounds.
         */
        private fun vectorToBitmap(drawable: VectorDrawable): Bitmap {
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

        /**
         * A BitmapDrawable yields its bitmap directly and a VectorDrawable is rasterized. A null
         * drawable or any other drawable type ends in IllegalArgumentException.
         */
        fun loadBitmap(context: Context, resourceId: Int): Bitmap =
            when (val drawable = ContextCompat.getDrawable(context, resourceId)) {
                is BitmapDrawable -> drawable.bitmap
                is VectorDrawable -> vectorToBitmap(drawable)
                else -> throw IllegalArgumentException("Unable to convert to bitmap")
            }

        /**
         * Identifiers not listed fall through to else, are logged at debug level and get the
         * default icon, so callers always receive a drawable id.
         */
        fun getCreditCardIcon(type: String): Int = when (PaymentMethodType.getPaymentMethodTypeByIdentifier(
                type,
            )) {
            PaymentMethodType.VISA -> R.drawable.ic_cc_visa
            PaymentMethodType.MASTERCARD -> R.drawable.ic_cc_mastercard
            PaymentMethodType.AMEX -> R.drawable.ic_cc_amex
            PaymentMethodType.PFCARD -> R.drawable.ic_cc_postfinance
            PaymentMethodType.DINERS -> R.drawable.ic_cc_diners
            PaymentMethodType.JCB -> R.drawable.ic_cc_jcb
            PaymentMethodType.MYONE -> R.drawable.ic_cc_myone
            PaymentMethodType.TWINT -> R.drawable.ic_cc_twint
            PaymentMethodType.REKA -> R.drawable.ic_cc_reka
            else -> {
                Timber.d("Unsupported credit card type: %s", type)
                R.drawable.ic_cc_default
            }
        }

        /**
         * Same mapping as getCreditCardIcon, but to the small variants, with its own small
         * default.
         */
        fun getCreditCardSmallIcon(type: String): Int = when (PaymentMethodType.getPaymentMethodTypeByIdentifier(
                type,
            )) {
            PaymentMethodType.VISA -> R.drawable.ic_cc_visa_small
            PaymentMethodType.MASTERCARD -> R.drawable.ic_cc_mastercard_small
            PaymentMethodType.AMEX -> R.drawable.ic_cc_amex_small
            PaymentMethodType.PFCARD -> R.drawable.ic_cc_postfinance_small
            PaymentMethodType.DINERS -> R.drawable.ic_cc_diners_small
            PaymentMethodType.JCB -> R.drawable.ic_cc_jcb_small
            PaymentMethodType.MYONE -> R.drawable.ic_cc_myone_small
            PaymentMethodType.TWINT -> R.drawable.ic_cc_twint_small
            PaymentMethodType.REKA -> R.drawable.ic_cc_reka_small
            else -> {
                Timber.d("Unsupported credit card type: %s", type)
                R.drawable.ic_cc_default_small
            }
        }

        /**
         * Follows references while resolving, so an attribute pointing to another one yields the
         * final resource; if nothing resolves, the fresh TypedValue keeps resourceId 0.
         */
        fun resolveAttributeResourceId(context: Context, attrId: Int): Int {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(attrId, typedValue, true)
            return typedValue.resourceId
        }
    }
}
