/*
 * Fixes the generic search presenter to lists of SearchResultUiModel and SearchLocationView.
 */
package ch.sbb.prail2.client.android.ui.search.location

import ch.sbb.prail2.client.android.ui.search.SearchPresenter
import ch.sbb.prail2.client.android.ui.search.SearchResultUiModel

interface SearchLocationPresenter : SearchPresenter<List<SearchResultUiModel>, SearchLocationView>
