/*
 * Binds a drawer row's ViewHolder: it fills titleTextView from source and routes taps on the row
 * container to onItemClicked; unbind clears the field and the listener.
 */
package ch.sbb.prail2.client.android.ui.drawermenu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class DrawerMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DrawerMenuAdapter.ViewHolder target;

  private View containerView;

  public DrawerMenuAdapter$ViewHolder_ViewBinding(final DrawerMenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.d(source, R.id.drawer_item_title_text_view, "field 'titleTextView'", TextView.class);
    // The container is only wired for clicks and is not stored on the holder, so this binding
    // keeps it itself in order to detach the listener in unbind.
    view = Utils.findRequiredView(source, R.id.drawer_item_container, "method 'onItemClicked'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DrawerMenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
