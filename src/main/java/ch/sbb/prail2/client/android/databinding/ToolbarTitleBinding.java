/*
 * Binds a toolbar layout with an AppBarLayout root, a title text and a Toolbar, exposing the root
 * also as appBarLayout. It mirrors the search toolbar binding but uses the ids toolbar_title and
 * toolbar_toolbar and checks the title before the toolbar.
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

public final class ToolbarTitleBinding implements ViewBinding {
   @NonNull
   private final AppBarLayout rootView;

   @NonNull
   public final AppBarLayout appBarLayout;

   @NonNull
   public final TextView titleTextView;

   @NonNull
   public final Toolbar toolbar;

   private ToolbarTitleBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBarLayout,
         @NonNull TextView titleTextView, @NonNull Toolbar toolbar) {
      this.rootView = rootView;
      this.appBarLayout = appBarLayout;
      this.titleTextView = titleTextView;
      this.toolbar = toolbar;
   }

   @Override
   @NonNull
   public AppBarLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ToolbarTitleBinding bind(@NonNull View rootView) {
      // Cast first, outside the labelled block, so a root of another type fails with
      // ClassCastException rather than a missing-id error.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      // A missing child view breaks out with its id for the error message.
      int id;
      missingId: {
        id = R.id.toolbar_title;
        TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
          break missingId;
        }

        id = R.id.toolbar_toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }

        // Reached only when both lookups succeeded; the root is passed as both rootView and
        // appBarLayout.
        return new ToolbarTitleBinding((AppBarLayout) rootView, appBarLayout, titleTextView,
            toolbar);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
