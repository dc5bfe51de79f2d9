/*
 * Writes the given facility search presenter straight into the fragment's package-visible
 * presenter field.
 */
package ch.sbb.prail2.client.android.ui.search.facility;

public final class FacilitySearchPresenterBinder {

    public static void setPresenter(SearchFacilityFragment fragment, SearchFacilityPresenter presenter) {
        fragment.presenter = presenter;
    }
}
