/*
 * Runs the fine-location permission flow for MainFragment. A request asks the system with request
 * code 0 unless the permission is already held, and the result is mapped to the fragment's
 * granted, denied or never-ask-again callback.
 */
package ch.sbb.prail2.client.android.ui.main;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class MainPermissionHelper {

    private static final String[] LOCATION_PERMISSIONS = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    static void onRequestPermissionResult(MainFragment mainFragment, int requestCode, int[] grantResults) {

        // Results for any other request code are ignored.
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                mainFragment.onLocationPermissionGranted();
            } else {
                // After a refusal, having no rationale to show means the user chose not to be
                // asked again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(mainFragment, LOCATION_PERMISSIONS)) {
                    mainFragment.onLocationPermissionNeverAskAgain();
                } else {
                    mainFragment.onLocationPermissionDenied();
                }
            }
        }

    }

    static void requestLocationPermission(MainFragment mainFragment) {

        FragmentActivity fa = mainFragment.requireActivity();

        if (PermissionUtils.hasSelfPermissions(fa, LOCATION_PERMISSIONS)) {
            mainFragment.onLocationPermissionGranted();
        } else {
            // Code 0 must match the check in onRequestPermissionResult, or the answer is dropped.
            mainFragment.requestPermissions(LOCATION_PERMISSIONS, 0);
        }

    }

}
