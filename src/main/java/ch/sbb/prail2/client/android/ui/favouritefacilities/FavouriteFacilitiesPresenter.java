/*
 * Receives the user actions of the favourite facilities screen, including retry after an error and
 * results of activities it started.
 */
package ch.sbb.prail2.client.android.ui.favouritefacilities;

import android.content.Intent;


import ch.sbb.prail2.client.android.data.remote.model.FavouriteFacility;
import ch.sbb.prail2.client.android.ui.base.Presenter;
import ch.sbb.prail2.client.android.ui.base.View2;

public interface FavouriteFacilitiesPresenter<V extends View2> extends Presenter<V> {

  void onRetry();

  void onFacilitySelected(FavouriteFacility item);

  void onFacilityDeleted(FavouriteFacility item);

  void onAddRequested();

  /**
   * Receives every activity result from the fragment unfiltered, so the implementation must check
   * the request code itself.
   */
  void handleActivityResult(int requestCode, int resultCode, Intent data);
}
