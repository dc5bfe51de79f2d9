/*
 * Gives typed access to a card layout made of a CardView, a TabLayout, a MaterialProgressBar, a
 * title text and a ViewPager2. Unlike the other bindings, it keeps its root as a plain View and
 * never casts it, so bind accepts any root type that contains these children. No inflate method
 * exists; instances come only from bind on a view built elsewhere.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.widget.MaterialProgressBar;

import com.google.android.material.tabs.TabLayout;

public final class SbbCardViewBinding implements ViewBinding {
   /**
    * Kept as View, so getRoot offers no layout-specific methods.
    */
   @NonNull
   private final View rootView;

   @NonNull
   public final CardView cardView;

   @NonNull
   public final TabLayout tabLayout;

   @NonNull
   public final MaterialProgressBar progressBar;

   @NonNull
   public final TextView titleTextView;

   @NonNull
   public final ViewPager2 viewPager;

   private SbbCardViewBinding(@NonNull View rootView, @NonNull CardView cardView,
         @NonNull TabLayout tabLayout, @NonNull MaterialProgressBar progressBar,
         @NonNull TextView titleTextView, @NonNull ViewPager2 viewPager) {
      this.rootView = rootView;
      this.cardView = cardView;
      this.tabLayout = tabLayout;
      this.progressBar = progressBar;
      this.titleTextView = titleTextView;
      this.viewPager = viewPager;
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }

   @NonNull
   public static SbbCardViewBinding bind(@NonNull View rootView) {
      // A missing child view breaks out with its id for the error message.
      int id;
      missingId: {
        id = R.id.sbb_cardView_cardView;
        CardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView == null) {
          break missingId;
        }

        // The TabLayout is looked up under sbb_cardView_circlePageIndicator, an id that does not
        // match the field name.
        id = R.id.sbb_cardView_circlePageIndicator;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
          break missingId;
        }

        id = R.id.sbb_cardView_progressBar;
        MaterialProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
          break missingId;
        }

        id = R.id.sbb_cardView_title_textView;
        TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
          break missingId;
        }

        // The generic lookup casts to the declared type, so a view of another class under this id
        // fails with a ClassCastException rather than the missing-id error.
        id = R.id.sbb_cardView_viewPager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
          break missingId;
        }

        // The unchanged root is stored, so no cast can fail here.
        return new SbbCardViewBinding(rootView, cardView, tabLayout, progressBar, titleTextView,
            viewPager);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
