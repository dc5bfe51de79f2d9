/*
 * Gives typed, null-checked access to the views of a facility card whose root is a CardView. bind
 * resolves six child views by id in a fixed order, throws at the first one that is absent, and
 * otherwise passes every reference to the private constructor; after that the public final fields
 * and getRoot only read them back. There is no inflate method, so callers pass a card that is
 * already inflated, as the pager item binding does for each of its two cards.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class FavouriteFacilityCardBinding implements ViewBinding {
  /**
   * Private, with getRoot as its only accessor; it is the same object that was passed to bind,
   * narrowed to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final TextView facilityNameTextView;

  @NonNull
  public final TextView facilityOwnerName;

  @NonNull
  public final ImageView parkingFacilityTypeImageView;

  @NonNull
  public final TextView parkingPayZoneTextView;

  /**
   * Declared as a plain View, so a view of any class with the id space satisfies the lookup.
   */
  @NonNull
  public final View space;

  private FavouriteFacilityCardBinding(@NonNull CardView rootView,
      @NonNull Barrier bottomBarrier, @NonNull TextView facilityNameTextView,
      @NonNull TextView facilityOwnerName, @NonNull ImageView parkingFacilityTypeImageView,
      @NonNull TextView parkingPayZoneTextView, @NonNull View space) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.facilityNameTextView = facilityNameTextView;
    this.facilityOwnerName = facilityOwnerName;
    this.parkingFacilityTypeImageView = parkingFacilityTypeImageView;
    this.parkingPayZoneTextView = parkingPayZoneTextView;
    this.space = space;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * rootView must be a CardView, but the cast runs only after all six lookups succeed, so a wrong
   * root type is reported as ClassCastException rather than as a missing id.
   */
  @NonNull
  public static FavouriteFacilityCardBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the return and lands on the error path with id still holding
    // the id that failed, which is why id is assigned before each lookup.
    missingId: {
      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.facility_name_text_view;
      TextView facilityNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityNameTextView == null) {
        break missingId;
      }

      id = R.id.facilityOwnerName;
      TextView facilityOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (facilityOwnerName == null) {
        break missingId;
      }

      id = R.id.parkingFacilityType_imageView;
      ImageView parkingFacilityTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (parkingFacilityTypeImageView == null) {
        break missingId;
      }

      id = R.id.parking_pay_zone_text_view;
      TextView parkingPayZoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (parkingPayZoneTextView == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      return new FavouriteFacilityCardBinding((CardView) rootView, bottomBarrier,
          facilityNameTextView, facilityOwnerName, parkingFacilityTypeImageView,
          parkingPayZoneTextView, space);
    }
    // Example: if bottomBarrier and facility_name_text_view are found but facilityOwnerName is
    // not, id holds R.id.facilityOwnerName, the message names it as a package:id/entry string, and
    // the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
