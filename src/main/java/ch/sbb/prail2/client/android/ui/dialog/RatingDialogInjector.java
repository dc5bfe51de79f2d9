/*
 * Writes the two package-private dependencies of a RatingDialog, the preferences and the user-info
 * repository, from outside the class.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;

public final class RatingDialogInjector {
  public static void injectRatingPrefs(RatingDialog instance,
      ApplicationSharedPreferences ratingPrefs) {
    // onLaterOrNeverClick and shouldAskAgain both read this, so it must be set before the view is
    // shown.
    instance.ratingPrefs = ratingPrefs;
  }

  public static void injectSwisspassManager(RatingDialog instance,
      SwissPassRepository swisspassManager) {
    instance.swisspassManager = swisspassManager;
  }
}
