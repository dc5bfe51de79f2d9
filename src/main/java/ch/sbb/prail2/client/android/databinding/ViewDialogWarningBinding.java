/*
 * Binds the view_dialog_warning layout: an ImageView and an AutoSizeEditText found below a
 * ConstraintLayout root, plus the root itself exposed a second time as dialogWarningLayout.
 * inflate builds the tree and hands it to bind, which throws naming the first missing child id.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.widget.AutoSizeEditText;

public final class ViewDialogWarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind passes the root for both, so it can be reached through a
   * public field as well as getRoot.
   */
  @NonNull
  public final ConstraintLayout dialogWarningLayout;

  @NonNull
  public final ImageView dialogWarningImageView;

  @NonNull
  public final AutoSizeEditText dialogWarningTitleTextView;

  private ViewDialogWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogWarningLayout, @NonNull ImageView dialogWarningImageView,
      @NonNull AutoSizeEditText dialogWarningTitleTextView) {
    this.rootView = rootView;
    this.dialogWarningLayout = dialogWarningLayout;
    this.dialogWarningImageView = dialogWarningImageView;
    this.dialogWarningTitleTextView = dialogWarningTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attaching off, then adds the root to parent when attachToParent is true; that
   * case needs a non-null parent.
   */
  @NonNull
  public static ViewDialogWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dialog_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogWarningBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id set for the error below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException at once. id is still unset here, which is allowed because no break can
      // run before its first assignment.
      ConstraintLayout dialogWarningLayout = (ConstraintLayout) rootView;

      id = R.id.dialog_warning_imageView;
      ImageView dialogWarningImageView = ViewBindings.findChildViewById(rootView, id);
      if (dialogWarningImageView == null) {
        break missingId;
      }

      id = R.id.dialog_warning_title_textView;
      AutoSizeEditText dialogWarningTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogWarningTitleTextView == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as dialogWarningLayout.
      return new ViewDialogWarningBinding((ConstraintLayout) rootView, dialogWarningLayout,
          dialogWarningImageView, dialogWarningTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
