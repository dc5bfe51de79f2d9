/*
 * Binds the view_tiles_nearby_park_and_rail layout. inflate creates it and passes the root to
 * bind, which resolves eighteen required children by id and stores them, together with the root,
 * in final fields. The children are a header (image, text, layout), a tiles container, an
 * owner-name text, a type icon, and three tiles: custom hour, day and hour. Each tile has its own
 * RelativeLayout, ImageView and two TextViews. bind stops at the first absent id and throws with
 * that id's resource name, so a built instance has every field set. facilityNearbyLayout is the
 * root itself and is the same object getRoot returns.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

// @formatter:off
public final class PeriodTilesBinding implements ViewBinding {
  /**
   * Root of the inflated layout; facilityNearbyLayout refers to the same view.
   */
  private final ConstraintLayout rootView;

  public final ImageView facilityNearbyHeaderImage;

  public final ConstraintLayout facilityNearbyHeaderLayout;

  public final TextView facilityNearbyHeaderText;

  public final ConstraintLayout facilityNearbyLayout;

  /**
   * Looked up as ConstraintLayout here, whereas ParkAndPayBinding reads the same id as a
   * LinearLayout. The view class in this layout file must match this type, or bind throws
   * ClassCastException.
   */
  public final ConstraintLayout facilityNearbyTilesLayout;

  public final TextView facilityOwnerNameText;

  public final ImageView parkingFacilityTypeIcon;

  public final ImageView tileCustomHourImage;

  public final RelativeLayout tileCustomHourLayout;

  /**
   * The custom-hour tile has two numbered texts, while the day and hour tiles each pair a text
   * with a price text.
   */
  public final TextView tileCustomHourText1;

  public final TextView tileCustomHourText2;

  public final ImageView tileDayImage;

  public final RelativeLayout tileDayLayout;

  public final TextView tileDayPriceText;

  public final TextView tileDayText;

  public final ImageView tileHourImage;

  public final RelativeLayout tileHourLayout;

  public final TextView tileHourPriceText;

  public final TextView tileHourText;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded. Parameters follow
   * the field order.
   */
  private PeriodTilesBinding(ConstraintLayout rootView,
      ImageView facilityNearbyHeaderImage,
      ConstraintLayout facilityNearbyHeaderLayout,
      TextView facilityNearbyHeaderText, ConstraintLayout facilityNearbyLayout,
      ConstraintLayout facilityNearbyTilesLayout, TextView facilityOwnerNameText,
      ImageView parkingFacilityTypeIcon, ImageView tileCustomHourImage,
      RelativeLayout tileCustomHourLayout, TextView tileCustomHourText1,
      TextView tileCustomHourText2, ImageView tileDayImage,
      RelativeLayout tileDayLayout, TextView tileDayPriceText,
      TextView tileDayText, ImageView tileHourImage,
      RelativeLayout tileHourLayout, TextView tileHourPriceText,
      TextView tileHourText) {
    this.rootView = rootView;
    this.facilityNearbyHeaderImage = facilityNearbyHeaderImage;
    this.facilityNearbyHeaderLayout = facilityNearbyHeaderLayout;
    this.facilityNearbyHeaderText = facilityNearbyHeaderText;
    this.facilityNearbyLayout = facilityNearbyLayout;
    this.facilityNearbyTilesLayout = facilityNearbyTilesLayout;
    this.facilityOwnerNameText = facilityOwnerNameText;
    this.parkingFacilityTypeIcon = parkingFacilityTypeIcon;
    this.tileCustomHourImage = tileCustomHourImage;
    this.tileCustomHourLayout = tileCustomHourLayout;
    this.tileCustomHourText1 = tileCustomHourText1;
    this.tileCustomHourText2 = tileCustomHourText2;
    this.tileDayImage = tileDayImage;
    this.tileDayLayout = tileDayLayout;
    this.tileDayPriceText = tileDayPriceText;
    this.tileDayText = tileDayText;
    this.tileHourImage = tileHourImage;
    this.tileHourLayout = tileHourLayout;
    this.tileHourPriceText = tileHourPriceText;
    this.tileHourText = tileHourText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PeriodTilesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind, while parent
    // supplies LayoutParams. Attaching is done afterwards, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_tiles_nearby_park_and_rail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PeriodTilesBinding bind(View rootView) {
    int id;
    // Each id is assigned just before its lookup, so breaking out leaves id naming the missing
    // view. The order matters when several are absent: if both tile_day_layout and
    // tile_hour_layout are missing, day is checked first, so the message names tile_day_layout.
    missingId: {
      id = R.id.facilityNearby_header_imageView;
      ImageView facilityNearbyHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (facilityNearbyHeaderImage == null) {
        break missingId;
      }

      id = R.id.facilityNearby_header_layout;
      ConstraintLayout facilityNearbyHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (facilityNearbyHeaderLayout == null) {
        break missingId;
      }

      id = R.id.facilityNearby_header_textView;
      TextView facilityNearbyHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (facilityNearbyHeaderText == null) {
        break missingId;
      }

      // The root itself, cast without a lookup; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout facilityNearbyLayout = (ConstraintLayout) rootView;

      id = R.id.facilityNearby_tiles_layout;
      ConstraintLayout facilityNearbyTilesLayout = ViewBindings.findChildViewById(rootView, id);
      if (facilityNearbyTilesLayout == null) {
        break missingId;
      }

      id = R.id.facilityOwnerName;
      TextView facilityOwnerNameText = ViewBindings.findChildViewById(rootView, id);
      if (facilityOwnerNameText == null) {
        break missingId;
      }

      id = R.id.parkingFacilityTypeIcon;
      ImageView parkingFacilityTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (parkingFacilityTypeIcon == null) {
        break missingId;
      }

      // A found view of the wrong class throws ClassCastException at the assignment, because
      // findChildViewById's result type is inferred from the variable.
      id = R.id.tile_customHour_imageView;
      ImageView tileCustomHourImage = ViewBindings.findChildViewById(rootView, id);
      if (tileCustomHourImage == null) {
        break missingId;
      }

      id = R.id.tile_customHour_layout;
      RelativeLayout tileCustomHourLayout = ViewBindings.findChildViewById(rootView, id);
      if (tileCustomHourLayout == null) {
        break missingId;
      }

      id = R.id.tile_customHourText_textView1;
      TextView tileCustomHourText1 = ViewBindings.findChildViewById(rootView, id);
      if (tileCustomHourText1 == null) {
        break missingId;
      }

      id = R.id.tile_customHourText_textView2;
      TextView tileCustomHourText2 = ViewBindings.findChildViewById(rootView, id);
      if (tileCustomHourText2 == null) {
        break missingId;
      }

      id = R.id.tile_day_imageView;
      ImageView tileDayImage = ViewBindings.findChildViewById(rootView, id);
      if (tileDayImage == null) {
        break missingId;
      }

      id = R.id.tile_day_layout;
      RelativeLayout tileDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (tileDayLayout == null) {
        break missingId;
      }

      id = R.id.tile_dayPrice_textView;
      TextView tileDayPriceText = ViewBindings.findChildViewById(rootView, id);
      if (tileDayPriceText == null) {
        break missingId;
      }

      id = R.id.tile_dayText_textView;
      TextView tileDayText = ViewBindings.findChildViewById(rootView, id);
      if (tileDayText == null) {
        break missingId;
      }

      id = R.id.tile_hour_imageView;
      ImageView tileHourImage = ViewBindings.findChildViewById(rootView, id);
      if (tileHourImage == null) {
        break missingId;
      }

      id = R.id.tile_hour_layout;
      RelativeLayout tileHourLayout = ViewBindings.findChildViewById(rootView, id);
      if (tileHourLayout == null) {
        break missingId;
      }

      id = R.id.tile_hourPrice_textView;
      TextView tileHourPriceText = ViewBindings.findChildViewById(rootView, id);
      if (tileHourPriceText == null) {
        break missingId;
      }

      id = R.id.tile_hourText_textView;
      TextView tileHourText = ViewBindings.findChildViewById(rootView, id);
      if (tileHourText == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameters. Neighbours such as
      // tileDayPriceText and tileDayText share a type, so a swap would still compile but expose
      // the wrong views.
      return new PeriodTilesBinding((ConstraintLayout) rootView, facilityNearbyHeaderImage,
          facilityNearbyHeaderLayout, facilityNearbyHeaderText, facilityNearbyLayout,
          facilityNearbyTilesLayout, facilityOwnerNameText, parkingFacilityTypeIcon,
          tileCustomHourImage, tileCustomHourLayout, tileCustomHourText1, tileCustomHourText2,
          tileDayImage, tileDayLayout, tileDayPriceText, tileDayText, tileHourImage, tileHourLayout,
          tileHourPriceText, tileHourText);
    }
    // Only reached via a break; getResourceName gives the package:type/entry form of the missing
    // id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
// @formatter:on
