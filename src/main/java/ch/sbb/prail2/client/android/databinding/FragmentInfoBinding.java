/*
 * Binds the info dialog layout, whose root is a RelativeLayout. inflate creates the layout, and
 * bind resolves an icon, two text views, a space and an included toolbar, wrapping the toolbar in
 * a GeneralToolbarBinding. Each lookup is checked before the next, and the first absent id ends
 * bind with an exception naming it.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;

public final class FragmentInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView infoDialogIconImageView;

  /**
   * Typed as TextView despite the ok button name, so the layout may use a TextView or any subclass
   * of it, such as Button.
   */
  @NonNull
  public final TextView infoDialogOkButton;

  @NonNull
  public final TextView infoDialogTextTextView;

  @NonNull
  public final GeneralToolbarBinding infoDialogToolbarLayout;

  /**
   * Must be an android.widget.Space in the layout; a view of another class with this id fails the
   * cast in bind.
   */
  @NonNull
  public final Space space;

  private FragmentInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView infoDialogIconImageView, @NonNull TextView infoDialogOkButton,
      @NonNull TextView infoDialogTextTextView,
      @NonNull GeneralToolbarBinding infoDialogToolbarLayout, @NonNull Space space) {
    this.rootView = rootView;
    this.infoDialogIconImageView = infoDialogIconImageView;
    this.infoDialogOkButton = infoDialogOkButton;
    this.infoDialogTextTextView = infoDialogTextTextView;
    this.infoDialogToolbarLayout = infoDialogToolbarLayout;
    this.space = space;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    // parent is dereferenced only when attaching, so it may otherwise be null; attaching comes
    // before bind, so a failure in bind leaves the root already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.infoDialog_icon_imageView;
      ImageView infoDialogIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogIconImageView == null) {
        break missingId;
      }

      id = R.id.infoDialog_ok_button;
      TextView infoDialogOkButton = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogOkButton == null) {
        break missingId;
      }

      id = R.id.infoDialog_text_textView;
      TextView infoDialogTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogTextTextView == null) {
        break missingId;
      }

      id = R.id.infoDialog_toolbarLayout;
      View infoDialogToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogToolbarLayout == null) {
        break missingId;
      }
      // The nested toolbar binding is built before space is checked, so if space is missing that
      // binding is discarded and the error names R.id.space; failures inside
      // GeneralToolbarBinding.bind propagate exactly as it throws them.
      GeneralToolbarBinding binding_infoDialogToolbarLayout = GeneralToolbarBinding.bind(infoDialogToolbarLayout);

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      return new FragmentInfoBinding((RelativeLayout) rootView, infoDialogIconImageView,
          infoDialogOkButton, infoDialogTextTextView, binding_infoDialogToolbarLayout, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
