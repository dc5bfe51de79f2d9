/*
 * Writes the given location search presenter straight into the fragment's package-visible
 * presenter field.
 */
package ch.sbb.prail2.client.android.ui.search.location;

public final class LocationSearchPresenterBinder {

    public static void setPresenter(SearchLocationFragment fragment, SearchLocationPresenter presenter) {
        fragment.presenter = presenter;
    }
}
