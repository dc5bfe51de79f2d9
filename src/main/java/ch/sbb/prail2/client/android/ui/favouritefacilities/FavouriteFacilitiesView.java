/*
 * Rendering calls the presenter uses to switch the facilities screen between its list, its empty
 * view and its add button.
 */
package ch.sbb.prail2.client.android.ui.favouritefacilities;

import ch.sbb.prail2.client.android.data.remote.model.FavouriteFacility;
import ch.sbb.prail2.client.android.ui.base.View2;

import java.util.List;

public interface FavouriteFacilitiesView extends View2 {

  void showEmptyView();

  void showFacilities(List<FavouriteFacility> items);

  void showEmptyState(boolean showEmptyState);
}
