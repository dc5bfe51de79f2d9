/*
 * Ties the generic search presenter to facility item lists and the facility view.
 */
package ch.sbb.prail2.client.android.ui.search.facility

import ch.sbb.prail2.client.android.ui.search.SearchPresenter

interface SearchFacilityPresenter : SearchPresenter<List<SearchFacilityResultAdapter.SearchAdapterItem>, SearchFacilityView>
