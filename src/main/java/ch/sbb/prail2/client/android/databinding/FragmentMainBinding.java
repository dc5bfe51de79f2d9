/*
 * Gives typed access to the views of the main screen, whose root is a DrawerLayout. Its children
 * are three SBBCardViews, two CardViews, a RecyclerView, a search bar layout with its image and
 * text, four Space views, a Toolbar and its title, and further TextViews and ImageViews. bind
 * checks seventeen child IDs one by one and also exposes the root a second time through the
 * drawerLayout field; inflate creates the layout and calls bind. A complete instance is returned
 * only when every lookup succeeds; otherwise a NullPointerException names the first ID that was
 * not found.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.widget.SBBCardView;

public final class FragmentMainBinding implements ViewBinding {
   public final SBBCardView mainBookingCardView;

   /**
    * Same object as root: bind sets it by casting rootView, not by an ID lookup, so there is no
    * separate drawer view to find.
    */
   public final DrawerLayout drawerLayout;

   public final SBBCardView mainFacilityNearbyCardView;

   public final CardView mainFlashboxCardView;

   public final RecyclerView mainFlashboxRecyclerView;

   public final TextView mainMyFacilitiesButton;

   public final SBBCardView mainMyFacilitiesCardView;

   public final ImageView mainMyFacilitiesEditButton;

   public final CardView mainMyFacilitiesEmptyCardView;

   public final ImageView mainSearchBarImageView;

   public final ConstraintLayout mainSearchBarLayout;

   public final TextView mainSearchBarTextView;

   public final Space spaceFour;

   public final Space spaceOne;

   public final Space spaceThree;

   public final Space spaceTwo;

   public final Toolbar mainToolbar;

   public final TextView mainToolbarTitle;

   /**
    * Returned by getRoot; holds the same DrawerLayout instance as drawerLayout.
    */
   private final DrawerLayout root;

   /**
    * Private, so instances come only from bind, which passes rootView both as root and, through
    * its earlier cast, as drawerLayout.
    */
   private FragmentMainBinding(DrawerLayout root, SBBCardView mainBookingCardView,
         DrawerLayout drawerLayout, SBBCardView mainFacilityNearbyCardView,
         CardView mainFlashboxCardView, RecyclerView mainFlashboxRecyclerView,
         TextView mainMyFacilitiesButton, SBBCardView mainMyFacilitiesCardView,
         ImageView mainMyFacilitiesEditButton, CardView mainMyFacilitiesEmptyCardView,
         ImageView mainSearchBarImageView, ConstraintLayout mainSearchBarLayout,
         TextView mainSearchBarTextView, Space spaceFour, Space spaceOne, Space spaceThree,
         Space spaceTwo, Toolbar mainToolbar, TextView mainToolbarTitle) {
      this.root = root;
      this.mainBookingCardView = mainBookingCardView;
      this.drawerLayout = drawerLayout;
      this.mainFacilityNearbyCardView = mainFacilityNearbyCardView;
      this.mainFlashboxCardView = mainFlashboxCardView;
      this.mainFlashboxRecyclerView = mainFlashboxRecyclerView;
      this.mainMyFacilitiesButton = mainMyFacilitiesButton;
      this.mainMyFacilitiesCardView = mainMyFacilitiesCardView;
      this.mainMyFacilitiesEditButton = mainMyFacilitiesEditButton;
      this.mainMyFacilitiesEmptyCardView = mainMyFacilitiesEmptyCardView;
      this.mainSearchBarImageView = mainSearchBarImageView;
      this.mainSearchBarLayout = mainSearchBarLayout;
      this.mainSearchBarTextView = mainSearchBarTextView;
      this.spaceFour = spaceFour;
      this.spaceOne = spaceOne;
      this.spaceThree = spaceThree;
      this.spaceTwo = spaceTwo;
      this.mainToolbar = mainToolbar;
      this.mainToolbarTitle = mainToolbarTitle;
   }

   /**
    * Lookups follow a fixed order, so when several views are absent the message names the
    * earliest. For example, main_flashbox_cardView is reported before main_toolbar when both are
    * missing.
    */
   public static FragmentMainBinding bind(View rootView) {
      // Each missing view breaks out with its ID for the error message.
      int id;
      // The labeled block gives every failed check one exit; id is reassigned before each lookup,
      // so it always holds the most recent ID tried.
      missingId: {
         id = R.id.main_booking_cardView;
         SBBCardView mainBookingCardView = ViewBindings.findChildViewById(rootView, id);
         if (mainBookingCardView == null) {
            break missingId;
         }

         // The cast runs after the first lookup succeeds. A root that is not a DrawerLayout
         // therefore gives the missing-view NullPointerException if main_booking_cardView is
         // absent, and a ClassCastException here otherwise.
         DrawerLayout drawerLayout = (DrawerLayout) rootView;

         id = R.id.main_facilityNearby_cardView;
         SBBCardView mainFacilityNearbyCardView = ViewBindings.findChildViewById(rootView, id);
         if (mainFacilityNearbyCardView == null) {
            break missingId;
         }

         id = R.id.main_flashbox_cardView;
         CardView mainFlashboxCardView = ViewBindings.findChildViewById(rootView, id);
         if (mainFlashboxCardView == null) {
            break missingId;
         }

         id = R.id.main_flashbox_recyclerview;
         RecyclerView mainFlashboxRecyclerView = ViewBindings.findChildViewById(rootView, id);
         if (mainFlashboxRecyclerView == null) {
            break missingId;
         }

         id = R.id.main_myFacilities_button;
         TextView mainMyFacilitiesButton = ViewBindings.findChildViewById(rootView, id);
         if (mainMyFacilitiesButton == null) {
            break missingId;
         }

         id = R.id.main_myFacilities_cardView;
         SBBCardView mainMyFacilitiesCardView = ViewBindings.findChildViewById(rootView, id);
         if (mainMyFacilitiesCardView == null) {
            break missingId;
         }

         id = R.id.main_myFacilities_edit_button;
         ImageView mainMyFacilitiesEditButton = ViewBindings.findChildViewById(rootView, id);
         if (mainMyFacilitiesEditButton == null) {
            break missingId;
         }

         id = R.id.main_myFacilities_empty_cardView;
         CardView mainMyFacilitiesEmptyCardView = ViewBindings.findChildViewById(rootView, id);
         if (mainMyFacilitiesEmptyCardView == null) {
            break missingId;
         }

         id = R.id.main_searchBar_imageView;
         ImageView mainSearchBarImageView = ViewBindings.findChildViewById(rootView, id);
         if (mainSearchBarImageView == null) {
            break missingId;
         }

         id = R.id.main_searchBar_layout;
         ConstraintLayout mainSearchBarLayout = ViewBindings.findChildViewById(rootView, id);
         if (mainSearchBarLayout == null) {
            break missingId;
         }

         id = R.id.main_searchBar_textView;
         TextView mainSearchBarTextView = ViewBindings.findChildViewById(rootView, id);
         if (mainSearchBarTextView == null) {
            break missingId;
         }

         // The four Space views are checked in the order four, one, three, two, and that order
         // decides which one a failure reports.
         id = R.id.main_space_four;
         Space spaceFour = ViewBindings.findChildViewById(rootView, id);
         if (spaceFour == null) {
            break missingId;
         }

         id = R.id.main_space_one;
         Space spaceOne = ViewBindings.findChildViewById(rootView, id);
         if (spaceOne == null) {
            break missingId;
         }

         id = R.id.main_space_three;
         Space spaceThree = ViewBindings.findChildViewById(rootView, id);
         if (spaceThree == null) {
            break missingId;
         }

         id = R.id.main_space_two;
         Space spaceTwo = ViewBindings.findChildViewById(rootView, id);
         if (spaceTwo == null) {
            break missingId;
         }

         id = R.id.main_toolbar;
         Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
         if (mainToolbar == null) {
            break missingId;
         }

         id = R.id.main_toolbar_title;
         TextView mainToolbarTitle = ViewBindings.findChildViewById(rootView, id);
         if (mainToolbarTitle == null) {
            break missingId;
         }

         // rootView is cast to DrawerLayout again for root; the earlier cast has already succeeded
         // by now, so this one cannot fail.
         return new FragmentMainBinding((DrawerLayout) rootView, mainBookingCardView, drawerLayout,
             mainFacilityNearbyCardView, mainFlashboxCardView, mainFlashboxRecyclerView, mainMyFacilitiesButton,
             mainMyFacilitiesCardView, mainMyFacilitiesEditButton, mainMyFacilitiesEmptyCardView, mainSearchBarImageView,
             mainSearchBarLayout, mainSearchBarTextView, spaceFour, spaceOne, spaceThree, spaceTwo, mainToolbar,
             mainToolbarTitle);
      }
      // Only reached through a break; id holds the ID of the null view, which is turned into its
      // resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
      // Inflated with attachToRoot false so the returned view is the DrawerLayout itself, which
      // bind casts; parent still supplies layout params.
      View root = inflater.inflate(R.layout.fragment_main, parent, false);
      // When attaching, parent must be non-null, or addView throws NullPointerException before
      // bind runs.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * Returns the same object as the public drawerLayout field.
    */
   @Override
   public DrawerLayout getRoot() {
      return root;
   }
}
