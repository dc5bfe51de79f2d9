/*
 * Connects FavouriteFacilitiesFragmentView's view fields and its add-button handler to the
 * inflated layout, and undoes both on unbind. The constructor looks each view up by id in the root
 * view and stores it in the fragment's package-private fields. The add button serves as both a
 * field value and a click target. unbind clears the fields and the listener, and it may run only
 * once per binding.
 */
package ch.sbb.prail2.client.android.ui.favouritefacilities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class FavouriteFacilitiesFragmentView_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a second unbind call is detected.
	 */
	private FavouriteFacilitiesFragmentView target;

	/**
	 * Kept so unbind can remove the click listener after the fragment's own field has been
	 * cleared.
	 */
	private View addButtonView;

	public FavouriteFacilitiesFragmentView_ViewBinding(FavouriteFacilitiesFragmentView target, View target1) {
		this.target = target;

		target.vgToolbar = Utils.d(target1, R.id.toolbar, "field 'vgToolbar'", Toolbar.class);
		target.tvToolbarTitle = Utils.d(target1, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
		// findRequiredView fails with an error naming the quoted field when the id is missing, so
		// every id looked up this way must exist in the bound layout.
		target.emptyView = Utils.findRequiredView(target1, R.id.favourite_facilities_empty_view, "field 'emptyView'");
		target.recyclerView = Utils.d(target1, R.id.favourite_facilities_recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.svLicencePlates = Utils.d(target1, R.id.favourite_facilities_scroll_view, "field 'svLicencePlates'",
		                             NestedScrollView.class
		                            );
		target.maxCountInfoView = Utils.findRequiredView(target1, R.id.favourite_facilities_max_count_info, "field 'maxCountInfoView'");
		target.addFavouriteFacilityButton = Utils
		    .findRequiredView(target1, R.id.favourite_facilities_add, "field 'addFavouriteFacilityButton' and method 'onAddFavouriteFacilityClick'");
		addButtonView = target.addFavouriteFacilityButton;
		// DebouncingOnClickListener drops a click that arrives while an earlier one is still being
		// dispatched, so a quick double tap calls onAddFavouriteFacilityClick once.
		addButtonView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAddFavouriteFacilityClick();
			}
		});
	}

	@Override
	public void unbind() {
		FavouriteFacilitiesFragmentView target = this.target;
		// A second unbind throws instead of passing silently.
		if(target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.vgToolbar = null;
		target.tvToolbarTitle = null;
		target.emptyView = null;
		target.recyclerView = null;
		target.svLicencePlates = null;
		target.maxCountInfoView = null;
		target.addFavouriteFacilityButton = null;

		// Removing the listener means the button no longer reaches the fragment through the
		// anonymous class.
		addButtonView.setOnClickListener(null);
		addButtonView = null;
	}
}
