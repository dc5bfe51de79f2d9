/*
 * Binds the small thanks dialog layout, made of a root ConstraintLayout with an image and a text.
 * inflate builds R.layout.view_dialog_thanks and delegates to bind, which casts the root and then
 * resolves the two children in order. It throws with the resource name of the first one that is
 * missing.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class ViewDialogThanksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the private root: bind fills both from one cast of rootView, so container
   * and getRoot return the same view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView dialogThanksImageView;

  @NonNull
  public final TextView dialogThanksTextView;

  private ViewDialogThanksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView dialogThanksImageView,
      @NonNull TextView dialogThanksTextView) {
    this.rootView = rootView;
    this.container = container;
    this.dialogThanksImageView = dialogThanksImageView;
    this.dialogThanksTextView = dialogThanksTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true the parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ViewDialogThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dialog_thanks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogThanksBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a wrong root type fails with ClassCastException even if
    // both children are missing.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.dialog_thanks_imageView;
      ImageView dialogThanksImageView = ViewBindings.findChildViewById(rootView, id);
      if (dialogThanksImageView == null) {
        break missingId;
      }

      id = R.id.dialog_thanks_textView;
      TextView dialogThanksTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogThanksTextView == null) {
        break missingId;
      }

      // Passes the root twice, once as the private root and once as container, which is why the
      // two fields always match.
      return new ViewDialogThanksBinding((ConstraintLayout) rootView, container,
          dialogThanksImageView, dialogThanksTextView);
    }
    // Reached only after a break; id then holds the child that was not found, resolved here to its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
