/*
 * Binds the fragment_swisspass layout, exposing its login and register buttons, a text view and an
 * included general toolbar. The child ids carry a swissPassDialog prefix while the fields drop it,
 * so loginButton is found under swissPassDialog_login_button. bind resolves the buttons and text
 * first and the toolbar last. It wraps the toolbar with GeneralToolbarBinding.bind, so the
 * toolbar's close button and title are checked too.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class FragmentSwisspassBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final Button loginButton;

   @NonNull
   public final Button registerButton;

   @NonNull
   public final TextView textTextView;

   @NonNull
   public final GeneralToolbarBinding toolbarLayout;

   private FragmentSwisspassBinding(@NonNull ConstraintLayout rootView,
         @NonNull Button loginButton, @NonNull Button registerButton,
         @NonNull TextView textTextView, @NonNull GeneralToolbarBinding toolbarLayout) {
      this.rootView = rootView;
      this.loginButton = loginButton;
      this.registerButton = registerButton;
      this.textTextView = textTextView;
      this.toolbarLayout = toolbarLayout;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentSwisspassBinding bind(@NonNull View rootView) {
      // A missing child view breaks out with its id for the error message.
      int id;
      missingId: {
        id = R.id.swissPassDialog_login_button;
        Button loginButton = ViewBindings.findChildViewById(rootView, id);
        if (loginButton == null) {
          break missingId;
        }

        id = R.id.swissPassDialog_register_button;
        Button registerButton = ViewBindings.findChildViewById(rootView, id);
        if (registerButton == null) {
          break missingId;
        }

        id = R.id.swissPassDialog_text_textView;
        TextView textTextView = ViewBindings.findChildViewById(rootView, id);
        if (textTextView == null) {
          break missingId;
        }

        id = R.id.swissPassDialog_toolbarLayout;
        View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
        if (toolbarLayout == null) {
          break missingId;
        }
        // GeneralToolbarBinding.bind casts the include's root to RelativeLayout before its
        // lookups, so a toolbar include with another root type fails here with a
        // ClassCastException.
        GeneralToolbarBinding binding_toolbarLayout = GeneralToolbarBinding.bind(toolbarLayout);

        // The fragment root must be a ConstraintLayout for this cast to succeed.
        return new FragmentSwisspassBinding((ConstraintLayout) rootView, loginButton,
            registerButton, textTextView, binding_toolbarLayout);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static FragmentSwisspassBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates against parent for its layout parameters but attaches only on request, so a null
      // parent is allowed only when attachToParent is false.
      View root = inflater.inflate(R.layout.fragment_swisspass, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }
}
