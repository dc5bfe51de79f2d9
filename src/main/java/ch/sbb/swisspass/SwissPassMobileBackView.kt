/*
 * Inflates the back side of the card and styles it in init with colours, icons and fonts from
 * context.themeResources. When SwissPassMobileManager is not yet activated, an AGB card is shown;
 * its confirm button hides the card and sets agbAccepted. showCustomer fills in the rounded photo,
 * names, birthday with gender, and card number. It sets the QR and barcode images only when the
 * manager reports it is ready with the given security element and virtual card id. At the end it
 * passes isSwissPassAvailable to the parent ToggleListener.
 */
package ch.sbb.swisspass

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import ch.sbb.spc.databinding.BackViewBinding
import ch.sbb.spc.extensions.themeResources
import org.slf4j.LoggerFactory

internal class SwissPassMobileBackView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	private val binding: BackViewBinding = BackViewBinding.inflate(LayoutInflater.from(context), this, true)

	/**
	 * Optional; notified at the end of each showCustomer call that gets non-null data.
	 */
	internal var parent : ToggleListener? = null

	init {
		val themeResources = context.themeResources
		with(binding)
		{
			borderBottom.setBackgroundColor(themeResources.accentColor)
			firstNameTextView.setTextColor(themeResources.textColor)
			lastNameTextView.setTextColor(themeResources.textColor)
			birthdayGenderTextView.setTextColor(themeResources.textColor)
			eTextView.setTextColor(themeResources.textColor)
			agbCard.setBackgroundColor(themeResources.accentColor)
			bannerImage.background = themeResources.iconLight
			agbIcon.setImageDrawable(themeResources.iconDark)
			agbTextView.setTextColor(themeResources.textColor)
			confirmButton.setTextColor(themeResources.buttonColor)
			firstNameTextView.typeface = themeResources.fontBold
			lastNameTextView.typeface = themeResources.fontBold
			eTextView.typeface = themeResources.fontRegular
			birthdayGenderTextView.typeface = themeResources.fontRegular
			agbTextView.typeface = themeResources.fontRegular
			confirmButton.typeface = themeResources.fontRegular
		}

		// Checked only once, at construction, so activation that happens later does not hide an
		// AGB card already shown.
		if (!SwissPassMobileManager.instance.isActivated) {
			binding.agbCard.visibility = View.VISIBLE

			binding.confirmButton.setOnClickListener {
				binding.agbCard.visibility = View.GONE

				SwissPassMobileManager.instance.agbAccepted = true
			}
		}
	}

	fun showCustomer(customerData: CustomerData?) {
		// Null data leaves all views unchanged and does not notify parent.
		if (customerData != null) {
			customerData.customerBitmap?.let {
				with(RoundedBitmapDrawableFactory.create(resources, it))
				{
					setCornerRadius(resources.getDimension(DimensionResources.customerImageCornerRadius))

					binding.customerImageView.setImageDrawable(this)
				}
			}
			customerData.securityElement?.let { securityElement ->
				binding.lastNameTextView.text = securityElement.customer?.lastname
				binding.firstNameTextView.text = securityElement.customer?.firstname
				// Birthday and gender are joined with a single space; a missing customer renders
				// each part as "null".
				binding.birthdayGenderTextView.text =
					String.format("%s %s", securityElement.customer?.birthday, securityElement.customer?.gender)
				binding.eTextView.text = securityElement.card?.sNumber
			}

			// When not ready, the QR and barcode views keep whatever images they already had.
			if (SwissPassMobileManager.instance.isReadyWith(
					customerData.securityElement, customerData.virtualCardId
				)
			) {
				customerData.sNumberQrBitmap?.let { binding.qrImageView.setImageBitmap(it) }

				// Scale once the barcode view has been laid out and knows its size.
				customerData.barcodeBitmap?.let { bitmap ->
					binding.barcode.post {
						applyScaledBitmap(bitmap)
					}
				}
			}
			parent?.onToggle(customerData.isSwissPassAvailable)
			LOGGER.info("show back customer data")
		}
	}

	/**
	 * Stretches the bitmap to the view's exact width and height, ignoring aspect ratio. A false
	 * filter keeps bar edges sharp. createScaledBitmap rejects a width or height of zero, which is
	 * why this runs after layout.
	 */
	private fun applyScaledBitmap(bitmap: Bitmap) {
		val scaledBitmap = Bitmap.createScaledBitmap(
			bitmap, binding.barcode.width, binding.barcode.height, false
		)
		binding.barcode.setImageBitmap(scaledBitmap)
	}

	private companion object {
		private val LOGGER = LoggerFactory.getLogger(SwissPassMobileBackView::class.java)
	}
}
