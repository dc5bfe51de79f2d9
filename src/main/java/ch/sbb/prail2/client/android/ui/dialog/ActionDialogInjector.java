/*
 * Writes a SwissPassRepository into the package-private swisspassManager field of an ActionDialog
 * from outside the class.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;

public final class ActionDialogInjector {
  public static void injectSwisspassManager(ActionDialog instance,
      SwissPassRepository swisspassManager) {
    instance.swisspassManager = swisspassManager;
  }
}
