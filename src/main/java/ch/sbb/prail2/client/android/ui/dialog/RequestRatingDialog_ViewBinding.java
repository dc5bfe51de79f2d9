/*
 * Connects a RequestRatingDialog to its layout. The later-or-never view is stored in
 * tvLaterOrNeverAgain and, like the rate-now and give-feedback views, gets a debounced listener
 * that forwards to the matching dialog method. unbind clears that one field, detaches all three
 * listeners and throws if called again.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class RequestRatingDialog_ViewBinding implements Unbinder {
  private RequestRatingDialog target;

  private View laterOrNeverAgainView;

  /**
   * Rate-now and give-feedback have no field on the dialog, so these references exist only so
   * unbind can remove their listeners.
   */
  private View rateNowView;

  private View giveFeedbackView;

  public RequestRatingDialog_ViewBinding(final RequestRatingDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_rating_later_or_never_again_textView, "field 'tvLaterOrNeverAgain' and method 'onAskLaterOrNeverAgainClick'");
    target.tvLaterOrNeverAgain = Utils.castView(view, R.id.dialog_rating_later_or_never_again_textView, "field 'tvLaterOrNeverAgain'", TextView.class);
    laterOrNeverAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAskLaterOrNeverAgainClick();
      }
    });
    // findRequiredView still throws if this id is missing, even though only a click method, and no
    // field, depends on it.
    view = Utils.findRequiredView(source, R.id.dialog_rating_rate_now, "method 'onRateNowClick'");
    rateNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateNowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_rating_give_feedback, "method 'onGiveFeedbackClick'");
    giveFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGiveFeedbackClick();
      }
    });
  }

  @Override
  public void unbind() {
    RequestRatingDialog target = this.target;
    // The local copy lets the field be cleared first, so a second call hits the null check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLaterOrNeverAgain = null;

    laterOrNeverAgainView.setOnClickListener(null);
    laterOrNeverAgainView = null;
    rateNowView.setOnClickListener(null);
    rateNowView = null;
    giveFeedbackView.setOnClickListener(null);
    giveFeedbackView = null;
  }
}
