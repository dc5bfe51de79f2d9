/*
 * Gives typed, non-null references to the six views of the rating dialog layout. inflate builds
 * R.layout.view_dialog_rating and passes it to bind. bind finds each child by id in order, throws
 * a NullPointerException naming the first one missing, and otherwise stores them all via the
 * private constructor, with the root cast to ConstraintLayout.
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

public final class ViewDialogRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView giveFeedbackTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView laterOrNeverAgainTextView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView rateNowTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind after every view passed its null check. Five
   * parameters are TextView, so their order must match the call in bind.
   */
  private ViewDialogRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView giveFeedbackTextView, @NonNull ImageView imageView,
      @NonNull TextView laterOrNeverAgainTextView, @NonNull TextView messageTextView,
      @NonNull TextView rateNowTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.giveFeedbackTextView = giveFeedbackTextView;
    this.imageView = imageView;
    this.laterOrNeverAgainTextView = laterOrNeverAgainTextView;
    this.messageTextView = messageTextView;
    this.rateNowTextView = rateNowTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout's own root, not the parent, is returned and
    // bound. If attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.view_dialog_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogRatingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by resource name.
    int id;
    // Any break leaves id set to the lookup that failed, which the error path below turns into a
    // resource name.
    missingId: {
      id = R.id.dialog_rating_give_feedback;
      TextView giveFeedbackTextView = ViewBindings.findChildViewById(rootView, id);
      if (giveFeedbackTextView == null) {
        break missingId;
      }

      id = R.id.dialog_rating_imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.dialog_rating_later_or_never_again_textView;
      TextView laterOrNeverAgainTextView = ViewBindings.findChildViewById(rootView, id);
      if (laterOrNeverAgainTextView == null) {
        break missingId;
      }

      id = R.id.dialog_rating_message_textView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.dialog_rating_rate_now;
      TextView rateNowTextView = ViewBindings.findChildViewById(rootView, id);
      if (rateNowTextView == null) {
        break missingId;
      }

      id = R.id.dialog_rating_title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a non-ConstraintLayout root
      // throws ClassCastException here.
      return new ViewDialogRatingBinding((ConstraintLayout) rootView, giveFeedbackTextView, imageView,
          laterOrNeverAgainTextView, messageTextView, rateNowTextView, titleTextView);
    }
    // The first missing view in lookup order is named, for example
    // package:id/dialog_rating_rate_now, and no partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
