package ch.sbb.prail2.client.android.ui.licenseplate;

/**
 * Injects the presenter into the fragment.
 */
public final class LicensePlateFragmentInjector {

  public static void setPresenter(LicensePlateFragment fragment,
      LicensePlatePresenter<LicensePlateView> presenter) {
    // Sets the package-private field directly. This must run before the fragment uses presenter.
    fragment.presenter = presenter;
  }
}
