/*
 * Binds the view_dialog_flashbox layout: a ConstraintLayout root with an image view, title and
 * message text views, and a primary button that is a TextView. inflate() uses the given parent for
 * layout params, optionally attaches, and passes the root to bind(). bind() checks four ids in
 * order and throws NullPointerException carrying the resource name of the first one not found.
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

public final class ViewDialogFlashboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView messageTextView;

  /**
   * Declared as a TextView although named a button; the lookup below is typed the same way.
   */
  @NonNull
  public final TextView primaryButton;

  @NonNull
  public final TextView titleTextView;

  private ViewDialogFlashboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView messageTextView,
      @NonNull TextView primaryButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.messageTextView = messageTextView;
    this.primaryButton = primaryButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogFlashboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the view is attached here by addView
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.view_dialog_flashbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogFlashboxBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to that lookup's id.
    missingId: {
      id = R.id.flashbox_dialog_imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.flashbox_dialog_message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.flashbox_dialog_primary_button;
      TextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.flashbox_dialog_title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ViewDialogFlashboxBinding((ConstraintLayout) rootView, imageView, messageTextView,
          primaryButton, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
