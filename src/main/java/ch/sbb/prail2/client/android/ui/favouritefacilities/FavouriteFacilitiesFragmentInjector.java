/*
 * Sets the fragment's package-private presenter field, which the fragment itself never assigns.
 */
package ch.sbb.prail2.client.android.ui.favouritefacilities;

/**
 * Injects the presenter into the fragment.
 */
public final class FavouriteFacilitiesFragmentInjector {

  public static void setPresenter(FavouriteFacilitiesFragment fragment,
      FavouriteFacilitiesPresenter<FavouriteFacilitiesView> presenter) {
    fragment.presenter = presenter;
  }
}
