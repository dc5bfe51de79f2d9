/*
 * Binds the view_dialog_error layout: a ConstraintLayout root holding an image view, title and
 * message text views, and negative and positive text views. Only the three-argument inflate
 * exists, so callers always state the parent and whether to attach. inflate hands the root to
 * bind(), which checks the five ids in a fixed order and throws for the first one missing.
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

public final class ViewDialogErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView negativeTextView;

  @NonNull
  public final TextView positiveTextView;

  @NonNull
  public final TextView titleTextView;

  private ViewDialogErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView messageTextView,
      @NonNull TextView negativeTextView, @NonNull TextView positiveTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.messageTextView = messageTextView;
    this.negativeTextView = negativeTextView;
    this.positiveTextView = positiveTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView keeps layout params from parent
    // while attaching at most once; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_dialog_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so a break leaves id at the failed lookup and the exception can
    // name it; for example, a missing title text view reports the resource name of
    // dialog_error_title_textView.
    missingId: {
      id = R.id.dialog_error_imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.dialog_error_message_textView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.dialog_error_negative_textView;
      TextView negativeTextView = ViewBindings.findChildViewById(rootView, id);
      if (negativeTextView == null) {
        break missingId;
      }

      id = R.id.dialog_error_positive_textView;
      TextView positiveTextView = ViewBindings.findChildViewById(rootView, id);
      if (positiveTextView == null) {
        break missingId;
      }

      id = R.id.dialog_error_title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root cast assumes a ConstraintLayout
      // root.
      return new ViewDialogErrorBinding((ConstraintLayout) rootView, imageView, messageTextView,
          negativeTextView, positiveTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
