/*
 * Binds the payment-methods fragment's toolbar, title, scroll view, list, refresh layout and empty
 * view from the inflated layout into its package-private fields, and hooks the add button to
 * onAddClick. unbind reverses this so the fragment holds no view references afterwards, and it may
 * run only once.
 */
package ch.sbb.prail2.client.android.ui.paymentmethods;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class PaymentMethodsFragmentView_ViewBinding implements Unbinder {
  private PaymentMethodsFragmentView target;

  /**
   * Kept so unbind can detach the click listener from the add button.
   */
  private View addView;

  public PaymentMethodsFragmentView_ViewBinding(
      final PaymentMethodsFragmentView target, View source) {
    this.target = target;

    target.vgToolbar = Utils.d(source, R.id.toolbar, "field 'vgToolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.d(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.nestedScrollView = Utils.d(source, R.id.paymentmethods_nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.recyclerView = Utils.d(source, R.id.paymentmethods_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.d(source, R.id.paymentmethods_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // No class is passed here because emptyView is declared as a plain View.
    target.emptyView = Utils.c(source, R.id.paymentmethods_empty_view, "field 'emptyView'");
    View view;
    view = Utils.c(source, R.id.paymentmethods_add, "method 'onAddClick'");
    addView = view;
    // The debouncing listener filters out rapid repeat clicks before calling onAddClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentMethodsFragmentView target = this.target;
    // target is cleared before the fields, so a second unbind call fails here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgToolbar = null;
    target.tvToolbarTitle = null;
    target.nestedScrollView = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}
