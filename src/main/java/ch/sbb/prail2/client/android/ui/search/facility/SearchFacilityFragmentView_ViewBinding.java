/*
 * Binds the facility search fragment's results list from the inflated layout, in addition to
 * whatever the base class binds, and clears it again on unbind before passing teardown to the base
 * class.
 */
package ch.sbb.prail2.client.android.ui.search.facility;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.search.BaseSearchFragmentView_ViewBinding;

public final class SearchFacilityFragmentView_ViewBinding extends BaseSearchFragmentView_ViewBinding {
    /**
     * Own reference kept apart from the base class; becoming null is how a second unbind call is
     * detected and rejected.
     */
    private SearchFacilityFragmentView target3;

    public SearchFacilityFragmentView_ViewBinding(SearchFacilityFragmentView target, View source) {
        super(target, source);

        this.target3 = target;

        target.searchResultRecyclerView = Utils.b(source, R.id.searchResults, "field 'searchResultRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchFacilityFragmentView target = this.target3;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target3 = null;

        target.searchResultRecyclerView = null;

        super.unbind();
    }
}
