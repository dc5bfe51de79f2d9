/*
 * Writes the given license plate repository straight into the activity's protected field; onCreate
 * hands that field to its web view client.
 */
package ch.sbb.prail2.client.android.ui.webview;

import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;

public final class WebViewActivityBinder {

    public static void setLicensePlateRepository(WebViewActivity webViewActivity, SelectedLicensePlateRepository licensePlateRepository) {
        webViewActivity.licensePlateRepository = licensePlateRepository;
    }
}
