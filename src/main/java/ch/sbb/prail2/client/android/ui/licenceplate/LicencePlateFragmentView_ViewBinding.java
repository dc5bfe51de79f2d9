/*
 * Connects LicencePlateFragmentView's view fields and its add-button handler to the inflated
 * layout, and undoes both on unbind. Six fields are looked up by id in the root view. The add
 * button is bound only as a click target, since the fragment has no field for it. unbind clears
 * the fields and the listener, and it throws if called a second time.
 */
package ch.sbb.prail2.client.android.ui.licenceplate;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class LicencePlateFragmentView_ViewBinding implements Unbinder {
	private LicencePlateFragmentView target;

	/**
	 * The only reference to the add button, kept so unbind can detach its listener.
	 */
	private View addButtonView;

	public LicencePlateFragmentView_ViewBinding(LicencePlateFragmentView target, View target1) {
		this.target = target;

		target.vgToolbar = Utils.d(target1, R.id.toolbar, "field 'vgToolbar'", Toolbar.class);
		target.tvToolbarTitle = Utils.d(target1, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
		target.recyclerView = Utils.d(target1, R.id.licence_plate_recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.svLicencePlates = Utils.d(target1, R.id.licence_plate_scroll_view, "field 'svLicencePlates'", NestedScrollView.class);
		target.swipeRefreshLayout = Utils.d(target1, R.id.licence_plate_swipe_refresh_layout, "field 'swipeRefreshLayout'",
		                                SwipeRefreshLayout.class
		                               );
		// findRequiredView reports the quoted description when the id is missing, so the bound
		// layout must contain the empty view and the add button.
		target.emptyView = Utils.findRequiredView(target1, R.id.licence_plate_empty_view, "field 'emptyView'");
		// The description names only the method because the button is bound to
		// onAddLicencePlateClick and to no field.
		View add = Utils.findRequiredView(target1, R.id.licence_plate_add, "method 'onAddLicencePlateClick'");
		addButtonView = add;
		// A click arriving while an earlier one is still being handled is dropped, so a fast
		// double tap sends one add request.
		add.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAddLicencePlateClick();
			}
		});
	}

	@Override
	public void unbind() {
		LicencePlateFragmentView target = this.target;
		// A second unbind throws, since target is cleared on the first.
		if(target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.vgToolbar = null;
		target.tvToolbarTitle = null;
		target.recyclerView = null;
		target.svLicencePlates = null;
		target.swipeRefreshLayout = null;
		target.emptyView = null;

		// Detaching the listener leaves the button with no path back to the fragment.
		addButtonView.setOnClickListener(null);
		addButtonView = null;
	}
}
