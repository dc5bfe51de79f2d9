/*
 * Copies the search screen's toolbar and toolbar title from the layout into the activity's fields,
 * and clears them again in unbind, which throws IllegalStateException if the bindings were already
 * cleared.
 */
package ch.sbb.prail2.client.android.ui.search;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public final class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.b(source, R.id.search_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.b(source, R.id.search_toolbarTitle, "field 'tvToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolbarTitle = null;
  }
}
