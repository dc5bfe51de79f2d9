/*
 * Gives typed, final references to the children of the fragment_search_facilities layout: an
 * empty-state text, a nested search input, a progress bar and a results list. inflate builds the
 * layout and hands its root to bind. bind looks up each child by id and throws on the first one
 * missing. It wraps the nested input through SearchInputBinding.bind, so that layout's own
 * children are checked as well.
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

public final class FragmentSearchFacilitiesBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView searchEmptyTextView;

   @NonNull
   public final SearchInputBinding searchInputLayout;

   @NonNull
   public final ProgressBar searchProgressBar;

   @NonNull
   public final RecyclerView searchResults;

   private FragmentSearchFacilitiesBinding(@NonNull LinearLayout rootView,
         @NonNull TextView searchEmptyTextView, @NonNull SearchInputBinding searchInputLayout,
         @NonNull ProgressBar searchProgressBar, @NonNull RecyclerView searchResults) {
      this.rootView = rootView;
      this.searchEmptyTextView = searchEmptyTextView;
      this.searchInputLayout = searchInputLayout;
      this.searchProgressBar = searchProgressBar;
      this.searchResults = searchResults;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentSearchFacilitiesBinding bind(@NonNull View rootView) {
      // A missing child view breaks out with its id for the error message.
      int id;
      missingId: {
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
        // Binding the included layout here means a missing child inside it throws from
        // SearchInputBinding.bind before the progress bar and result list are looked up.
        SearchInputBinding binding_searchInputLayout = SearchInputBinding.bind(searchInputLayout);

        id = R.id.search_progress_bar;
        ProgressBar searchProgressBar = ViewBindings.findChildViewById(rootView, id);
        if (searchProgressBar == null) {
          break missingId;
        }

        id = R.id.searchResults;
        RecyclerView searchResults = ViewBindings.findChildViewById(rootView, id);
        if (searchResults == null) {
          break missingId;
        }

        // The root must be a LinearLayout; another root type fails with a ClassCastException only
        // after every child was found.
        return new FragmentSearchFacilitiesBinding((LinearLayout) rootView, searchEmptyTextView,
            binding_searchInputLayout, searchProgressBar, searchResults);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static FragmentSearchFacilitiesBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing the parent with attach false lets the parent supply layout parameters without the
      // inflater adding the view. The view is added by hand only when asked, so attachToParent
      // true needs a non-null parent.
      View root = inflater.inflate(R.layout.fragment_search_facilities, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }
}
