/*
 * Hosts the booking screen in one fragment container and builds the Intents that open it for a new
 * ticket, for an extension of an existing permit, or for a receipt. onCreate reads the
 * FACILITY_TYPE extra to choose between a parking-pay fragment and the generic booking fragment,
 * and gives the chosen fragment all the extras. Both are added under BookingFragment.TAG. The
 * web-view listener callbacks look up that tag and forward transaction results only when the
 * fragment found is the parking-pay variant.
 */
package ch.sbb.prail2.client.android.ui.booking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ch.sbb.prail2.R
import ch.sbb.prail2.client.android.data.model.isParkingPay
import ch.sbb.prail2.client.android.data.model.toParkingType
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson
import ch.sbb.prail2.client.android.ui.base.BaseActivity
import ch.sbb.prail2.client.android.ui.booking.parkingpay.ParkingPayBookingFragment
import ch.sbb.prail2.client.android.ui.webview.ParkingPayWebViewFragment
import java.time.LocalDateTime

class BookingActivity : BaseActivity(), ParkingPayWebViewFragment.ParkingPayListener, ParkingPayWebViewFragment.ParkingPayErrorListener {

    companion object {

        /**
         * Sets only the period, the facility and the facility type, so the fragment receives no
         * start or end time, no license plate and no extension flags.
         */
        @JvmStatic
        fun ticketIntent(context: Context, facilityUuid: String, ticketPeriod: String, parkingFacilityType: String) : Intent {
            return Intent(
                context, BookingActivity::class.java
            ).apply {
                putExtra("TICKET_PERIOD", ticketPeriod)
                putExtra("FACILITY_UUID", facilityUuid)
                putExtra("FACILITY_TYPE", parkingFacilityType)
            }
        }

        /**
         * Carries the full state of an existing permit, and its key names overlap with
         * ticketIntent. The LocalDateTime and LicensePlateUsageJson values go through putExtra's
         * Serializable or Parcelable overloads, so those types must implement one of them.
         */
        @JvmStatic
        fun extensionIntent(
            context: Context,
            facilityUuid: String,
            previousPermitParkingId: String,
            ticketPeriod: String,
            ticketStartTime: LocalDateTime,
            ticketEndTime: LocalDateTime,
            licensePlateUsage: LicensePlateUsageJson,
            bookingExtension: Boolean,
            bookingExtendable: Boolean,
            bookingExtended: Boolean,
            parkingFacilityType: String,
            bookingRefundable: Boolean,
            bookingRefunded: Boolean
        ): Intent {
            return Intent(
                context, BookingActivity::class.java
            ).apply {
                putExtra("TICKET_PERIOD", ticketPeriod)
                putExtra("FACILITY_UUID", facilityUuid)
                putExtra("TICKET_START_TIME", ticketStartTime)
                putExtra("TICKET_END_TIME", ticketEndTime)
                putExtra("BOOKING_EXTENSION", bookingExtension)
                putExtra("BOOKING_EXTENDABLE", bookingExtendable)
                putExtra("BOOKING_EXTENDED", bookingExtended)
                putExtra("LICENSE_PLATE", licensePlateUsage)
                putExtra("PREVIOUS_PARKING_PERMIT_ID", previousPermitParkingId)
                putExtra("FACILITY_TYPE", parkingFacilityType)
                putExtra("BOOKING_REFUNDABLE", bookingRefundable)
                putExtra("BOOKING_REFUNDED", bookingRefunded)
            }
        }

        /**
         * Sets no TICKET_PERIOD. receiptUrl may be null, in which case a null string is stored
         * under RECEIPT_URL.
         */
        @JvmStatic
        fun receiptIntent(
            context: Context,
            bookingUUid: String,
            bookingWebUrl: String,
            facilityUuid: String,
            parkingFacilityType: String,
            receiptUrl: String?
        ): Intent {
            return Intent(
                context, BookingActivity::class.java
            ).apply {
                putExtra("BOOKING_UUID", bookingUUid)
                putExtra("BOOKING_WEB_VIEW_URL", bookingWebUrl)
                putExtra("FACILITY_UUID", facilityUuid)
                putExtra("FACILITY_TYPE", parkingFacilityType)
                putExtra("RECEIPT_URL", receiptUrl)
            }
        }
    }

    /**
     * Called from the web view; the result is dropped when no fragment carries the tag or when
     * that fragment is the generic BookingFragment.
     */
    override fun onTransactionCompleted() {
        val fragment = supportFragmentManager.findFragmentByTag(BookingFragment.TAG)
        if (fragment != null && fragment is ParkingPayBookingFragment){
            fragment.onTransactionCompleted()
        }
    }

    /**
     * The message is passed on unchanged and follows the same routing rule as
     * onTransactionCompleted.
     */
    override fun onError4(message: String) {
        val fragment = supportFragmentManager.findFragmentByTag(BookingFragment.TAG)
        if (fragment != null && fragment is ParkingPayBookingFragment){
            fragment.onError4(message)
        }
    }

    override fun onTransactionTerminated() {
        val fragment = supportFragmentManager.findFragmentByTag(BookingFragment.TAG)
        if (fragment != null && fragment is ParkingPayBookingFragment){
            fragment.onTransactionTerminated()
        }
    }

    /**
     * A fixed literal rather than a string resource, so it is not localised.
     */
    override fun getTitleText() = "Ticketkonfiguration"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checking the tag first means that a recreated activity, for example after rotation,
        // keeps the fragment the FragmentManager restored instead of adding a second one.
        val fragment = supportFragmentManager.findFragmentByTag(BookingFragment.TAG)

        if (fragment == null) {
            // A missing FACILITY_TYPE extra yields null here and selects the generic
            // BookingFragment.
            val parkingType = intent.getStringExtra("FACILITY_TYPE")?.toParkingType()
            val isParkingPayParkingType =
                parkingType != null && parkingType.isParkingPay
            val replaceFragment = if (isParkingPayParkingType) {
                ParkingPayBookingFragment.newInstance(intent.extras)
            } else {
                BookingFragment.newInstance(intent.extras)
            }

            // Both variants share BookingFragment.TAG, which lets the callback methods find
            // whichever one was added.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, replaceFragment, BookingFragment.TAG)
                .commit()
        }
    }

    /**
     * Ignored unless the current fragment is the parking-pay variant.
     */
    override fun onNetworkUnavailable() {
        val fragment = supportFragmentManager.findFragmentByTag(BookingFragment.TAG)
        if (fragment != null && fragment is ParkingPayBookingFragment){
            fragment.onNetworkUnavailable()
        }
    }

    /**
     * Same routing as the other transaction callbacks: nothing happens for the generic fragment.
     */
    override fun onTransactionFailed() {
        val fragment = supportFragmentManager.findFragmentByTag(BookingFragment.TAG)
        if (fragment != null && fragment is ParkingPayBookingFragment){
            fragment.onTransactionFailed()
        }
    }

}
