/*
 * Binds the fragment_date_time_picker layout. inflate builds it and passes the root to bind, which
 * finds ten child views by id below a RelativeLayout root. For an eleventh id, bind wraps an
 * included layout in its own GeneralToolbarBinding. The result holds typed references, four of
 * them StyledNumberPicker instances, and is returned only when every lookup succeeds; otherwise
 * bind throws with the name of the first missing id.
 */
package ch.sbb.prail2.client.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.ui.widget.StyledNumberPicker;

public final class FragmentDateTimePickerBinding implements ViewBinding {
  /**
   * Kept private; getRoot hands it out as RelativeLayout, the same type bind casts the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StyledNumberPicker dateTimePickerAmPmPicker;

  @NonNull
  public final Button dateTimePickerApplyButton;

  @NonNull
  public final StyledNumberPicker dateTimePickerDatePicker;

  @NonNull
  public final StyledNumberPicker dateTimePickerHourPicker;

  /**
   * The type is ImageView although the name ends in TextView; the cast at assignment follows the
   * declared type, so the layout element at this id must be an ImageView.
   */
  @NonNull
  public final ImageView dateTimePickerInfoBoxIconTextView;

  @NonNull
  public final ConstraintLayout dateTimePickerInfoBoxLayout;

  @NonNull
  public final TextView dateTimePickerInfoBoxTextTextView;

  @NonNull
  public final Space dateTimePickerMenuSpacerSpace;

  @NonNull
  public final TextView dateTimePickerMinHourSeparatorTextView;

  @NonNull
  public final StyledNumberPicker dateTimePickerMinutePicker;

  /**
   * Not a widget but a second binding object for the included toolbar layout, so callers reach
   * that layout's own fields through it instead of looking them up again.
   */
  @NonNull
  public final GeneralToolbarBinding dateTimePickerToolbar;

  /**
   * Private; only bind calls it, after every view and the nested binding have been obtained.
   */
  private FragmentDateTimePickerBinding(@NonNull RelativeLayout rootView,
      @NonNull StyledNumberPicker dateTimePickerAmPmPicker,
      @NonNull Button dateTimePickerApplyButton,
      @NonNull StyledNumberPicker dateTimePickerDatePicker,
      @NonNull StyledNumberPicker dateTimePickerHourPicker,
      @NonNull ImageView dateTimePickerInfoBoxIconTextView,
      @NonNull ConstraintLayout dateTimePickerInfoBoxLayout,
      @NonNull TextView dateTimePickerInfoBoxTextTextView,
      @NonNull Space dateTimePickerMenuSpacerSpace,
      @NonNull TextView dateTimePickerMinHourSeparatorTextView,
      @NonNull StyledNumberPicker dateTimePickerMinutePicker,
      @NonNull GeneralToolbarBinding dateTimePickerToolbar) {
    this.rootView = rootView;
    this.dateTimePickerAmPmPicker = dateTimePickerAmPmPicker;
    this.dateTimePickerApplyButton = dateTimePickerApplyButton;
    this.dateTimePickerDatePicker = dateTimePickerDatePicker;
    this.dateTimePickerHourPicker = dateTimePickerHourPicker;
    this.dateTimePickerInfoBoxIconTextView = dateTimePickerInfoBoxIconTextView;
    this.dateTimePickerInfoBoxLayout = dateTimePickerInfoBoxLayout;
    this.dateTimePickerInfoBoxTextTextView = dateTimePickerInfoBoxTextTextView;
    this.dateTimePickerMenuSpacerSpace = dateTimePickerMenuSpacerSpace;
    this.dateTimePickerMinHourSeparatorTextView = dateTimePickerMinHourSeparatorTextView;
    this.dateTimePickerMinutePicker = dateTimePickerMinutePicker;
    this.dateTimePickerToolbar = dateTimePickerToolbar;
  }

  /**
   * Returns the view bind received, already typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so an optional parent only supplies layout parameters, then
   * attaches by hand when asked. With attachToParent true the parent must not be null, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentDateTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_date_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in the order below and stops at the first one missing. The root must be a
   * RelativeLayout for the final cast to pass.
   */
  @NonNull
  public static FragmentDateTimePickerBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.date_time_picker_am_pm_picker;
      StyledNumberPicker dateTimePickerAmPmPicker = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePickerAmPmPicker == null) {
        break missingId;
      }

      id = R.id.date_time_picker_apply_button;
      Button dateTimePickerApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePickerApplyButton == null) {
        break missingId;
      }

      id = R.id.date_time_picker_date_picker;
      StyledNumberPicker dateTimePickerDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePickerDatePicker == null) {
        break missingId;
      }

      id = R.id.date_time_picker_hour_picker;
      StyledNumberPicker dateTimePickerHourPicker = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePickerHourPicker == null) {
        break missingId;
      }

      id = R.id.date_time_picker_infoBox_icon_textView;
      ImageView dateTimePickerInfoBoxIconTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePickerInfoBoxIconTextView == null) {
        break missingId;
      }

      id = R.id.date_time_picker_infoBox_layout;
      ConstraintLayout dateTimePickerInfoBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePickerInfoBoxLayout == null) {
        break missingId;
      }

      id = R.id.date_time_picker_infoBox_text_textView;
      TextView dateTimePickerInfoBoxTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePickerInfoBoxTextTextView == null) {
        break missingId;
      }

      id = R.id.date_time_picker_menuSpacer_space;
      Space dateTimePickerMenuSpacerSpace = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePickerMenuSpacerSpace == null) {
        break missingId;
      }

      id = R.id.date_time_picker_minHourSeparator_textView;
      TextView dateTimePickerMinHourSeparatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePickerMinHourSeparatorTextView == null) {
        break missingId;
      }

      id = R.id.date_time_picker_minute_picker;
      StyledNumberPicker dateTimePickerMinutePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePickerMinutePicker == null) {
        break missingId;
      }

      // This id belongs to the included layout's root, so the lookup asks only for a View and
      // leaves the typed work to GeneralToolbarBinding.bind.
      id = R.id.date_time_picker_toolbarLayout;
      View dateTimePickerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePickerToolbar == null) {
        break missingId;
      }
      // Called only after the null check, so a missing include is reported through the id error
      // below. Anything thrown by GeneralToolbarBinding.bind itself leaves this method directly
      // and is not turned into that message.
      GeneralToolbarBinding binding_dateTimePickerToolbar = GeneralToolbarBinding.bind(dateTimePickerToolbar);

      // All ten views and the nested binding are non-null here; the nested binding, not the raw
      // included View, is what the constructor stores.
      return new FragmentDateTimePickerBinding((RelativeLayout) rootView,
          dateTimePickerAmPmPicker, dateTimePickerApplyButton, dateTimePickerDatePicker,
          dateTimePickerHourPicker, dateTimePickerInfoBoxIconTextView, dateTimePickerInfoBoxLayout,
          dateTimePickerInfoBoxTextTextView, dateTimePickerMenuSpacerSpace,
          dateTimePickerMinHourSeparatorTextView, dateTimePickerMinutePicker,
          binding_dateTimePickerToolbar);
    }
    // For example, if only the apply button were missing, the first lookup passes, id holds
    // R.id.date_time_picker_apply_button at the break, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
