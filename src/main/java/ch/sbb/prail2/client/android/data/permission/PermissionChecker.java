/*
 * Wraps a Context to report whether fine location permission is granted; holding only coarse
 * location returns false.
 */
package ch.sbb.prail2.client.android.data.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker
{

    Context context;

    public PermissionChecker(Context context)
    {
        this.context = context;
    }

    public boolean hasLocationPermission()
    {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
