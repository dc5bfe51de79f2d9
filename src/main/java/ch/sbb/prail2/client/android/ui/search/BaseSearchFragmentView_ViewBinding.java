/*
 * Binds the search fragment's query field, hint text, progress bar and empty-result text, and
 * reports each change to the query text through onQueryTextChanged. unbind nulls the fields and
 * removes the same watcher instance it added.
 */
package ch.sbb.prail2.client.android.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class BaseSearchFragmentView_ViewBinding implements Unbinder {
  private BaseSearchFragmentView target;

  private View queryView;

  /**
   * Kept so unbind can remove exactly the watcher that was added, since a new watcher instance
   * would not match.
   */
  private TextWatcher queryWatcher;

  public BaseSearchFragmentView_ViewBinding(final BaseSearchFragmentView target, View source) {
    this.target = target;

    View view;
    view = Utils.c(source, R.id.search_editText_query, "method 'onQueryTextChanged'");
    target.etQuery = Utils.a(view, R.id.search_editText_query, "field 'etQuery'", EditText.class);
    queryView = view;
    // Only onTextChanged does work, and it fires on every edit, including programmatic setText
    // calls, while the before and after hooks are empty.
    queryWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onQueryTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(queryWatcher);
    target.searchHintTextView = Utils.b(source, R.id.search_textView, "field 'searchHintTextView'", TextView.class);
    target.progressBar = Utils.b(source, R.id.search_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.searchEmptyTextView = Utils.b(source, R.id.search_empty_textView, "field 'searchEmptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseSearchFragmentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etQuery = null;
    target.searchHintTextView = null;
    target.progressBar = null;
    target.searchEmptyTextView = null;

    ((TextView) queryView).removeTextChangedListener(queryWatcher);
    // The watcher is removed before its reference is dropped, so the query field no longer calls
    // into the unbound fragment.
    queryWatcher = null;
    queryView = null;
  }
}
