/*
 * Binds the view_dialog_two_buttons_backend_error_dialog layout, whose root is a ConstraintLayout,
 * to six typed children. These are one ImageView and five TextViews, two of which are named as
 * primary and secondary buttons. inflate builds the tree and defers to bind. bind requires all six
 * ids below the root and throws, naming the first missing one.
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

public final class ViewDialogTwoButtonsBackendErrorDialogBinding implements ViewBinding {
  /**
   * The dialog's root, typed as ConstraintLayout to match the cast in bind and the return type of
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorDialogImageView;

  @NonNull
  public final TextView errorDialogInfoTextView;

  @NonNull
  public final TextView errorDialogMessageTextView;

  /**
   * Both button fields are TextViews, so the layout must supply a TextView or a subclass of it at
   * these ids for the cast at assignment to pass.
   */
  @NonNull
  public final TextView errorDialogPrimaryButton;

  @NonNull
  public final TextView errorDialogSecondaryButton;

  @NonNull
  public final TextView errorDialogTitleTextView;

  private ViewDialogTwoButtonsBackendErrorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView errorDialogImageView, @NonNull TextView errorDialogInfoTextView,
      @NonNull TextView errorDialogMessageTextView, @NonNull TextView errorDialogPrimaryButton,
      @NonNull TextView errorDialogSecondaryButton, @NonNull TextView errorDialogTitleTextView) {
    this.rootView = rootView;
    this.errorDialogImageView = errorDialogImageView;
    this.errorDialogInfoTextView = errorDialogInfoTextView;
    this.errorDialogMessageTextView = errorDialogMessageTextView;
    this.errorDialogPrimaryButton = errorDialogPrimaryButton;
    this.errorDialogSecondaryButton = errorDialogSecondaryButton;
    this.errorDialogTitleTextView = errorDialogTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attaching off so a given parent only supplies layout parameters; addView then
   * attaches the root when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ViewDialogTwoButtonsBackendErrorDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dialog_two_buttons_backend_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up six ids below the root; the root must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static ViewDialogTwoButtonsBackendErrorDialogBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id set for the error below.
    int id;
    missingId: {
      // This lookup order decides which id is reported when several are missing: the image is
      // checked first, the title last.
      id = R.id.error_dialog_imageView;
      ImageView errorDialogImageView = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogImageView == null) {
        break missingId;
      }

      id = R.id.error_dialog_info_text_view;
      TextView errorDialogInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogInfoTextView == null) {
        break missingId;
      }

      id = R.id.error_dialog_message_text_view;
      TextView errorDialogMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogMessageTextView == null) {
        break missingId;
      }

      id = R.id.error_dialog_primary_button;
      TextView errorDialogPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogPrimaryButton == null) {
        break missingId;
      }

      id = R.id.error_dialog_secondary_button;
      TextView errorDialogSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogSecondaryButton == null) {
        break missingId;
      }

      id = R.id.error_dialog_title_text_view;
      TextView errorDialogTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogTitleTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null.
      return new ViewDialogTwoButtonsBackendErrorDialogBinding((ConstraintLayout) rootView,
          errorDialogImageView, errorDialogInfoTextView, errorDialogMessageTextView,
          errorDialogPrimaryButton, errorDialogSecondaryButton, errorDialogTitleTextView);
    }
    // For example, if the message and title were both absent, the break happens at the message
    // lookup, so only error_dialog_message_text_view appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
