/*
 * Connects an InfoDialog to its layout. The toolbar title, the information text and the icon are
 * looked up by id and stored in the dialog. The toolbar close button and the OK view get debounced
 * listeners that call onClickClose and onClickOk. unbind nulls those five fields, detaches both
 * listeners and refuses a second call.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class InfoDialog_ViewBinding implements Unbinder {
  private InfoDialog target;

  private View closeButtonView;

  private View okButtonView;

  public InfoDialog_ViewBinding(final InfoDialog target, View source) {
    this.target = target;

    View view;
    // These toolbar ids are the same ones the DateTimePickerFragment and SwissPassDialog bindings
    // use, so this layout must include that toolbar with a title TextView and a close ImageButton.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title_textView, "field 'tbTitle'", TextView.class);
    target.tvInformationText = Utils.findRequiredViewAsType(source, R.id.infoDialog_text_textView, "field 'tvInformationText'", TextView.class);
    target.ivInformationIcon = Utils.findRequiredViewAsType(source, R.id.infoDialog_icon_imageView, "field 'ivInformationIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_general_close_button, "field 'bToolbarClose' and method 'onClickClose'");
    target.bToolbarClose = Utils.castView(view, R.id.toolbar_general_close_button, "field 'bToolbarClose'", ImageButton.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.infoDialog_ok_button, "field 'bOk' and method 'onClickOk'");
    // bOk is cast to TextView, so any TextView subclass, a Button included, satisfies the layout,
    // while an ImageView with this id would throw.
    target.bOk = Utils.castView(view, R.id.infoDialog_ok_button, "field 'bOk'", TextView.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException.
    InfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tvInformationText = null;
    target.ivInformationIcon = null;
    target.bToolbarClose = null;
    target.bOk = null;

    // The saved view references are used here because bToolbarClose and bOk on the dialog have
    // just been nulled.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
