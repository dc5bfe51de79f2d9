/*
 * Writes a SwissPassRepository into the package-private swisspassManager field of a LoginDialog
 * from outside the class.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;

public final class LoginDialogInjector {
  public static void injectSwisspassManager(LoginDialog instance,
      SwissPassRepository swisspassManager) {
    instance.swisspassManager = swisspassManager;
  }
}
