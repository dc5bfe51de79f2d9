/*
 * Binds the location search fragment's recycler view from the inflated layout after the base class
 * binding has run, and on unbind clears that field first, then lets the base class finish
 * teardown.
 */
package ch.sbb.prail2.client.android.ui.search.location;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.search.BaseSearchFragmentView_ViewBinding;

public final class SearchLocationFragmentView_ViewBinding extends BaseSearchFragmentView_ViewBinding {
    private SearchLocationFragmentView target;

    public SearchLocationFragmentView_ViewBinding(SearchLocationFragmentView target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.b(source, R.id.search_recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchLocationFragmentView target = this.target;
        // Unbinding twice is an error; the reference is nulled right after this check so a repeat
        // call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
