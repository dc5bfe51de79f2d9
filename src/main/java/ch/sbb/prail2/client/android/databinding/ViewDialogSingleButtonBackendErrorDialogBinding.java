/*
 * Binds the backend error dialog layout: an image, title, message, info text and one primary
 * action. inflate builds R.layout.view_dialog_single_button_backend_error_dialog and passes the
 * root to bind. bind finds the five children by id in order and throws with the resource name of
 * the first one that is missing. The root must be a ConstraintLayout.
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

public final class ViewDialogSingleButtonBackendErrorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorDialogImageView;

  @NonNull
  public final TextView errorDialogInfoTextView;

  @NonNull
  public final TextView errorDialogMessageTextView;

  /**
   * Declared and looked up as a TextView, so only TextView methods such as setText and
   * setOnClickListener are available on it without a cast.
   */
  @NonNull
  public final TextView errorDialogPrimaryButton;

  @NonNull
  public final TextView errorDialogTitleTextView;

  /**
   * Parameter order must match the constructor call inside bind.
   */
  private ViewDialogSingleButtonBackendErrorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView errorDialogImageView, @NonNull TextView errorDialogInfoTextView,
      @NonNull TextView errorDialogMessageTextView, @NonNull TextView errorDialogPrimaryButton,
      @NonNull TextView errorDialogTitleTextView) {
    this.rootView = rootView;
    this.errorDialogImageView = errorDialogImageView;
    this.errorDialogInfoTextView = errorDialogInfoTextView;
    this.errorDialogMessageTextView = errorDialogMessageTextView;
    this.errorDialogPrimaryButton = errorDialogPrimaryButton;
    this.errorDialogTitleTextView = errorDialogTitleTextView;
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
  public static ViewDialogSingleButtonBackendErrorDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the ConstraintLayout root, which bind casts.
    View root = inflater.inflate(R.layout.view_dialog_single_button_backend_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming the first missing child, or with ClassCastException at
   * the end if the root is not a ConstraintLayout.
   */
  @NonNull
  public static ViewDialogSingleButtonBackendErrorDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, then breaks here if the view is absent; only a full set of
    // views reaches the return.
    missingId: {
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

      id = R.id.error_dialog_title_text_view;
      TextView errorDialogTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogTitleTextView == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a missing child is reported before a wrong root
      // type.
      return new ViewDialogSingleButtonBackendErrorDialogBinding((ConstraintLayout) rootView,
          errorDialogImageView, errorDialogInfoTextView, errorDialogMessageTextView,
          errorDialogPrimaryButton, errorDialogTitleTextView);
    }
    // Converts the last assigned id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
