/*
 * Binds the card view's four child views, a measuring pager, its circle page indicator, a progress
 * bar and a title text, into the card's fields, and on unbind nulls each of them after guarding
 * against a second unbind.
 */
package ch.sbb.prail2.client.android.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

import com.viewpagerindicator.CirclePageIndicator;

public class SBBCardView_ViewBinding implements Unbinder {
  private SBBCardView target;

  public SBBCardView_ViewBinding(SBBCardView target, View source) {
    this.target = target;

    target.vpContent = Utils.d(source, R.id.sbb_cardView_viewPager, "field 'vpContent'",
        MeasuringViewPager.class);
    target.cpiContent = Utils.d(source, R.id.sbb_cardView_circlePageIndicator, "field 'cpiContent'",
        CirclePageIndicator.class);
    target.pbCardView = Utils.d(source, R.id.sbb_cardView_progressBar, "field 'pbCardView'",
        MaterialProgressBar.class);
    target.tvTitle = Utils.d(source, R.id.sbb_cardView_title_textView, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SBBCardView target = this.target;
    // this.target is null only after a previous unbind, so this check rejects repeated teardown.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.vpContent = null;
    target.cpiContent = null;
    target.pbCardView = null;
    target.tvTitle = null;
  }
}
