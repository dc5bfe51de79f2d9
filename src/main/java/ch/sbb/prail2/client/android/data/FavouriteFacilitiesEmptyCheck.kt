/*
 * Acts as a guard over the saved favourite facilities. An empty list throws
 * FavouriteFacilitiesException with DELETE_NON_EXISTING_FACILITY, and a non-empty list passes with
 * no result.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.exception.FavouriteFacilitiesException
import ch.sbb.prail2.client.android.data.remote.model.FavouriteFacility

internal object FavouriteFacilitiesEmptyCheck : Function1<List<FavouriteFacility>,Unit> {
  fun requireNotEmpty(savedFavoriteFacility: List<FavouriteFacility>) {
    if (savedFavoriteFacility.isEmpty()) {
      throw FavouriteFacilitiesException(FavouriteFacilitiesException.FacilityErrorKind.DELETE_NON_EXISTING_FACILITY)
    }
  }

  /**
   * Returns Unit so the guard fits a Function1 chain; only the exception carries information.
   */
  override fun invoke(p1: List<FavouriteFacility>): Unit = requireNotEmpty(p1)
}
