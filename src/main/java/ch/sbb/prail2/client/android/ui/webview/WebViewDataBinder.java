/*
 * Static setters that write the parking repository, the selected license plate repository and the
 * parking pay session repository into package-visible fields of ParkingPayWebViewFragment. Each
 * setter assigns one field and nothing else, so they can be called in any order.
 */
package ch.sbb.prail2.client.android.ui.webview;

import ch.sbb.prail2.client.android.data.ParkingPaySessionRepository;
import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;

public final class WebViewDataBinder {

    /**
     * Stores the parking repository in the fragment's dataManager field.
     */
    public static void setTripData(ParkingPayWebViewFragment fragment, ParkingRepository dataManager) {
        fragment.dataManager = dataManager;
    }

    public static void setLicensePlate(ParkingPayWebViewFragment fragment, SelectedLicensePlateRepository selectedLicensePlateRepository) {
        fragment.selectedLicensePlateRepository = selectedLicensePlateRepository;
    }

    /**
     * Stores the session repository in the sessionDataManager field.
     */
    public static void setSessionData(ParkingPayWebViewFragment fragment, ParkingPaySessionRepository sessionDataManager) {
        fragment.sessionDataManager = sessionDataManager;
    }
}
