/*
 * Connects a DateTimePickerFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's fields, and attaches debounced click listeners that
 * forward to onDoneClicked and onCloseClicked. unbind reverses this by clearing the fragment's
 * view fields and detaching both listeners, and it may run only once for each binding instance.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.widget.StyledNumberPicker;

public class DateTimePickerFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs and null afterwards, which is how a second unbind call is detected.
   */
  private DateTimePickerFragment target;

  /**
   * Kept apart from the fragment's mDoneButton field so unbind can still detach the listener after
   * that field is nulled.
   */
  private View doneButtonView;

  private View closeButtonView;

  public DateTimePickerFragment_ViewBinding(final DateTimePickerFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent from source or the view is not a
    // StyledNumberPicker; the quoted string names the field in that error message.
    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.date_time_picker_date_picker, "field 'mDatePicker'", StyledNumberPicker.class);
    target.mHourPicker = Utils.findRequiredViewAsType(source, R.id.date_time_picker_hour_picker, "field 'mHourPicker'", StyledNumberPicker.class);
    target.mMinutePicker = Utils.findRequiredViewAsType(source, R.id.date_time_picker_minute_picker, "field 'mMinutePicker'", StyledNumberPicker.class);
    target.mAmPmPicker = Utils.findRequiredViewAsType(source, R.id.date_time_picker_am_pm_picker, "field 'mAmPmPicker'", StyledNumberPicker.class);
    // Looked up once as a plain View so the same reference serves both the typed field and the
    // click listener; the description covers both uses.
    view = Utils.findRequiredView(source, R.id.date_time_picker_apply_button, "field 'mDoneButton' and method 'onDoneClicked'");
    target.mDoneButton = Utils.castView(view, R.id.date_time_picker_apply_button, "field 'mDoneButton'", Button.class);
    doneButtonView = view;
    // Debounced so that a rapid double tap does not call onDoneClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClicked();
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title_textView, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_general_close_button, "field 'mCloseButton' and method 'onCloseClicked'");
    target.mCloseButton = Utils.castView(view, R.id.toolbar_general_close_button, "field 'mCloseButton'", ImageButton.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.date_time_picker_infoBox_text_textView, "field 'infoTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DateTimePickerFragment target = this.target;
    // Copying target into a local and nulling the field first makes a second unbind fail fast here
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDatePicker = null;
    target.mHourPicker = null;
    target.mMinutePicker = null;
    target.mAmPmPicker = null;
    target.mDoneButton = null;
    target.mToolbarTitle = null;
    target.mCloseButton = null;
    target.infoTextView = null;

    // Listeners are detached after the fields are cleared, so this step relies on the saved view
    // references rather than the nulled fields.
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
