/*
 * Collects the views of the license plate list screen: a LinearLayout root, an add button, an
 * empty-state text, a RecyclerView, a NestedScrollView, a SwipeRefreshLayout, a title text and a
 * nested ToolbarTitleBinding. inflate builds the view tree and hands it to bind. bind resolves
 * each ID in turn and returns an instance only when all seven are present; otherwise it throws
 * NullPointerException naming the first one missing.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class FragmentLicensePlateBinding implements ViewBinding {
   public final Button licensePlateAdd;

   public final TextView licensePlateEmptyView;

   public final RecyclerView licensePlateRecyclerView;

   public final NestedScrollView licensePlateScrollView;

   public final SwipeRefreshLayout licensePlateSwipeRefreshLayout;

   public final TextView licensePlateTitle;

   private final LinearLayout root;

   /**
    * Wraps the toolbar; it is built from the toolbar view found in bind and is not looked up on
    * its own.
    */
   public final ToolbarTitleBinding toolbarBinding;

   private FragmentLicensePlateBinding(LinearLayout root, Button licensePlateAdd,
         TextView licensePlateEmptyView, RecyclerView licensePlateRecyclerView,
         NestedScrollView licensePlateScrollView, SwipeRefreshLayout licensePlateSwipeRefreshLayout,
         TextView licensePlateTitle, ToolbarTitleBinding toolbarBinding) {
      this.root = root;
      this.licensePlateAdd = licensePlateAdd;
      this.licensePlateEmptyView = licensePlateEmptyView;
      this.licensePlateRecyclerView = licensePlateRecyclerView;
      this.licensePlateScrollView = licensePlateScrollView;
      this.licensePlateSwipeRefreshLayout = licensePlateSwipeRefreshLayout;
      this.licensePlateTitle = licensePlateTitle;
      this.toolbarBinding = toolbarBinding;
   }

   public static FragmentLicensePlateBinding bind(View rootView) {
      // Each missing view breaks out with its ID for the error message.
      int id;
      // The label lets any failed lookup jump past the constructor call. id is set before each
      // lookup, so after a break it names the view that was null. Example: with only
      // license_plate_title missing, the first five checks pass and the message names that ID.
      missingId: {
         id = R.id.license_plate_add;
         Button licensePlateAdd = ViewBindings.findChildViewById(rootView, id);
         if (licensePlateAdd == null) {
            break missingId;
         }

         id = R.id.license_plate_empty_view;
         TextView licensePlateEmptyView = ViewBindings.findChildViewById(rootView, id);
         if (licensePlateEmptyView == null) {
            break missingId;
         }

         id = R.id.license_plate_recyclerView;
         RecyclerView licensePlateRecyclerView = ViewBindings.findChildViewById(rootView, id);
         if (licensePlateRecyclerView == null) {
            break missingId;
         }

         id = R.id.license_plate_scroll_view;
         NestedScrollView licensePlateScrollView = ViewBindings.findChildViewById(rootView, id);
         if (licensePlateScrollView == null) {
            break missingId;
         }

         id = R.id.license_plate_swipe_refresh_layout;
         SwipeRefreshLayout licensePlateSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
         if (licensePlateSwipeRefreshLayout == null) {
            break missingId;
         }

         id = R.id.license_plate_title;
         TextView licensePlateTitle = ViewBindings.findChildViewById(rootView, id);
         if (licensePlateTitle == null) {
            break missingId;
         }

         id = R.id.toolbar;
         View toolbar = ViewBindings.findChildViewById(rootView, id);
         if (toolbar == null) {
            break missingId;
         }
         // ToolbarTitleBinding.bind is called only with a non-null view; anything it throws is not
         // caught here.
         ToolbarTitleBinding toolbarBinding = ToolbarTitleBinding.bind(toolbar);

         // The root cast fails with ClassCastException if the layout's top view is not a
         // LinearLayout.
         return new FragmentLicensePlateBinding((LinearLayout) rootView, licensePlateAdd, licensePlateEmptyView,
             licensePlateRecyclerView, licensePlateScrollView, licensePlateSwipeRefreshLayout, licensePlateTitle,
             toolbarBinding);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static FragmentLicensePlateBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
      // attachToRoot is false so the call returns the layout's own root; with true it would return
      // parent, and bind would search the wrong view.
      View root = inflater.inflate(R.layout.fragment_license_plate, parent, false);
      // Attaching by hand keeps that return value; parent must be non-null in this case.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return root;
   }
}
