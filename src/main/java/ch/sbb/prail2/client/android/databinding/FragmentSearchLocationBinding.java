/*
 * Wraps the fragment_search_location layout in typed references to its empty-state text, nested
 * search input, progress bar and search_recyclerView list. It matches the facilities search
 * binding child for child except for the list's id and field name, so both fragments use the same
 * input, progress and empty-state ids. bind checks the children in field order and stops at the
 * first missing one; inflate only inflates the layout and delegates to bind.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class FragmentSearchLocationBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView searchEmptyTextView;

   @NonNull
   public final SearchInputBinding searchInputLayout;

   @NonNull
   public final ProgressBar searchProgressBar;

   @NonNull
   public final RecyclerView searchRecyclerView;

   private FragmentSearchLocationBinding(@NonNull LinearLayout rootView,
         @NonNull TextView searchEmptyTextView, @NonNull SearchInputBinding searchInputLayout,
         @NonNull ProgressBar searchProgressBar, @NonNull RecyclerView searchRecyclerView) {
      this.rootView = rootView;
      this.searchEmptyTextView = searchEmptyTextView;
      this.searchInputLayout = searchInputLayout;
      this.searchProgressBar = searchProgressBar;
      this.searchRecyclerView = searchRecyclerView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentSearchLocationBinding bind(@NonNull View rootView) {
      // A missing child view breaks out with its id for the error message.
      int id;
      missingId: {
        // If several children are missing, the message names the one checked first, here the
        // empty-state text.
        id = R.id.search_empty_textView;
        TextView searchEmptyTextView = ViewBindings.findChildViewById(rootView, id);
        if (searchEmptyTextView == null) {
          break missingId;
        }

        id = R.id.search_input_layout;
        View searchInputLayout = ViewBindings.findChildViewById(rootView, id);
        if (searchInputLayout == null) {
          break missingId;
        }
        // The nested binding is created before the remaining lookups, so an incomplete input
        // layout throws its own missing-id error first.
        SearchInputBinding binding_searchInputLayout = SearchInputBinding.bind(searchInputLayout);

        id = R.id.search_progress_bar;
        ProgressBar searchProgressBar = ViewBindings.findChildViewById(rootView, id);
        if (searchProgressBar == null) {
          break missingId;
        }

        id = R.id.search_recyclerView;
        RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (searchRecyclerView == null) {
          break missingId;
        }

        return new FragmentSearchLocationBinding((LinearLayout) rootView, searchEmptyTextView,
            binding_searchInputLayout, searchProgressBar, searchRecyclerView);
      }
      // id still holds the id whose lookup failed; getResourceName turns it into the readable
      // resource name placed after the message prefix.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static FragmentSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // The layout is inflated against parent but not attached, then added only when
      // attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_search_location, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }
}
