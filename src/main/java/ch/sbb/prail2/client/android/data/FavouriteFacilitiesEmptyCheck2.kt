/*
 * Guards against posting a favourite when favourites are already saved. It returns normally for an
 * empty list and throws otherwise.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.exception.FavouriteFacilitiesException
import ch.sbb.prail2.client.android.data.remote.model.FavouriteFacility

object FavouriteFacilitiesEmptyCheck2 : (List<FavouriteFacility>) -> Unit {
    override fun invoke(savedFavoriteFacility: List<FavouriteFacility>) =
        savedFavoriteFacility.requireNoExistingFavourites()

    private fun List<FavouriteFacility>.requireNoExistingFavourites() {
        // A single saved entry is enough to throw FavouriteFacilitiesException with kind
        // POST_EXISTING_FACILITY.
        if (isNotEmpty()) {
            throw FavouriteFacilitiesException(FavouriteFacilitiesException.FacilityErrorKind.POST_EXISTING_FACILITY)
        }
    }
}
