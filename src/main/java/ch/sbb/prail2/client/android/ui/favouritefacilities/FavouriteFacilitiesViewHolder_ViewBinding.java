/*
 * Fills the row fields of a FavouriteFacilitiesViewHolder from its item view and hooks the content
 * group and delete button to the holder's click methods. The content and delete views are each
 * looked up once and used both as field value and as click target. Each is also kept here so
 * unbind can detach it. unbind nulls all six fields, removes both listeners, and throws if the
 * binding was already cleared.
 */
package ch.sbb.prail2.client.android.ui.favouritefacilities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class FavouriteFacilitiesViewHolder_ViewBinding implements Unbinder {
	private FavouriteFacilitiesViewHolder target;

	/**
	 * Held apart from the holder's fields because unbind nulls those fields before it detaches the
	 * listeners.
	 */
	private View contentView;
	private View deleteButtonView;

	public FavouriteFacilitiesViewHolder_ViewBinding(FavouriteFacilitiesViewHolder target, View target1) {
		this.target = target;

		target.tvFavouriteFacilityName = Utils.d(target1, R.id.favourite_facility_name, "field 'tvFavouriteFacilityName'", TextView.class);
		// The description names both the field and the method, so a missing id reports both uses.
		View content = Utils.findRequiredView(target1, R.id.favourite_facility_viewGroup_content, "field 'vgContent' and method 'onContentClick'");
		target.vgContent = Utils.a(content, R.id.favourite_facility_viewGroup_content, "field 'vgContent'", ViewGroup.class);
		contentView = content;
		// Content clicks go to onContentClick, and a click arriving while an earlier one is still
		// being handled is dropped.
		content.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onContentClick();
			}
		});
		View delete = Utils.findRequiredView(target1, R.id.favourite_facility_button_delete, "field 'bDelete' and method 'onDeleteClick'");
		target.bDelete = Utils.a(delete, R.id.favourite_facility_button_delete, "field 'bDelete'", Button.class);
		deleteButtonView = delete;
		// Delete clicks go to onDeleteClick with the same debouncing.
		delete.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onDeleteClick();
			}
		});
		// The owner name and the two icon views are bound but get no listeners.
		target.facilityOwnerName = Utils.d(target1, R.id.facilityOwnerName, "field 'facilityOwnerName'", TextView.class);
		target.parkAndRideIcon = Utils.d(target1, R.id.park_and_ride_icon, "field 'parkAndRideIcon'", ImageView.class);
		target.parkAndPayIcon = Utils.d(target1, R.id.park_and_pay_icon, "field 'parkAndPayIcon'", ImageView.class);
	}

	@Override
	public void unbind() {
		FavouriteFacilitiesViewHolder target = this.target;
		if(target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tvFavouriteFacilityName = null;
		target.vgContent = null;
		target.bDelete = null;
		target.facilityOwnerName = null;
		target.parkAndRideIcon = null;
		target.parkAndPayIcon = null;

		// Detaching both listeners means the item views no longer reach the holder through them.
		contentView.setOnClickListener(null);
		contentView = null;
		deleteButtonView.setOnClickListener(null);
		deleteButtonView = null;
	}
}
