/*
 * Binds a pager item layout that contains two facility cards, each wrapped in its own
 * FavouriteFacilityCardBinding so that the views of the two cards, which share ids, stay apart.
 * bind resolves the first card completely before looking up the second. A missing id, whether it
 * belongs to a card itself or to a view inside one, stops bind with an exception.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class ViewFavouriteFacilitiesPagerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as the private root, so getRoot() and container return one and
   * the same object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FavouriteFacilityCardBinding favouriteFacilityCardFirst;

  @NonNull
  public final FavouriteFacilityCardBinding favouriteFacilityCardSecond;

  private ViewFavouriteFacilitiesPagerItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container,
      @NonNull FavouriteFacilityCardBinding favouriteFacilityCardFirst,
      @NonNull FavouriteFacilityCardBinding favouriteFacilityCardSecond) {
    this.rootView = rootView;
    this.container = container;
    this.favouriteFacilityCardFirst = favouriteFacilityCardFirst;
    this.favouriteFacilityCardSecond = favouriteFacilityCardSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavouriteFacilitiesPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_favourite_facilities_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFavouriteFacilitiesPagerItemBinding bind(@NonNull View rootView) {
    // The root layout doubles as the container of both cards.
    LinearLayout container = (LinearLayout) rootView;

    // The container cast above runs before any lookup, so a root of another type fails with
    // ClassCastException before any card id is checked.
    int id;
    missingId: {
      id = R.id.favourite_facility_card_first;
      View favouriteFacilityCardFirst = ViewBindings.findChildViewById(rootView, id);
      if (favouriteFacilityCardFirst == null) {
        break missingId;
      }
      // Each card's own views are searched for only inside that card, so both cards can reuse ids
      // such as facility_name_text_view without one binding picking up the other card's view.
      FavouriteFacilityCardBinding binding_favouriteFacilityCardFirst = FavouriteFacilityCardBinding.bind(favouriteFacilityCardFirst);

      id = R.id.favourite_facility_card_second;
      View favouriteFacilityCardSecond = ViewBindings.findChildViewById(rootView, id);
      if (favouriteFacilityCardSecond == null) {
        break missingId;
      }
      FavouriteFacilityCardBinding binding_favouriteFacilityCardSecond = FavouriteFacilityCardBinding.bind(favouriteFacilityCardSecond);

      return new ViewFavouriteFacilitiesPagerItemBinding((LinearLayout) rootView, container,
          binding_favouriteFacilityCardFirst, binding_favouriteFacilityCardSecond);
    }
    // Only the card ids themselves are reported here; a view missing inside a card is reported by
    // the nested bind with its own message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
