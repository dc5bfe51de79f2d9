/*
 * Binds a toolbar layout whose root is an AppBarLayout holding a Toolbar and a title text. bind
 * casts the root before any lookup, then finds the toolbar and title. It stores the root both as
 * the private root and as the public appBarLayout.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

import com.google.android.material.appbar.AppBarLayout;

public final class SearchToolbarBinding implements ViewBinding {
   @NonNull
   private final AppBarLayout rootView;

   @NonNull
   public final AppBarLayout appBarLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView titleTextView;

   private SearchToolbarBinding(@NonNull AppBarLayout rootView,
         @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar,
         @NonNull TextView titleTextView) {
      this.rootView = rootView;
      this.appBarLayout = appBarLayout;
      this.toolbar = toolbar;
      this.titleTextView = titleTextView;
   }

   @Override
   @NonNull
   public AppBarLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static SearchToolbarBinding bind(@NonNull View rootView) {
      // The cast sits outside the labelled block, so a wrong root type throws ClassCastException
      // before any missing-id check.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      // A missing child view breaks out with its id for the error message.
      int id;
      missingId: {
        id = R.id.search_toolbar;
        // The toolbar is checked before the title, so it is reported first when both are missing.
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }

        id = R.id.search_toolbarTitle;
        TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
          break missingId;
        }

        return new SearchToolbarBinding((AppBarLayout) rootView, appBarLayout, toolbar,
            titleTextView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
