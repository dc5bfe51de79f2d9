/*
 * Wraps one Activity, given at construction and kept in a final field.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.app.Activity;

public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }
}
