/*
 * Binds LicencePlateAddFragmentView to its layout. It looks up the toolbar, the toolbar title, the
 * number EditText and its TextInputLayout as required views, stores them in the fragment's fields,
 * and routes editor actions from the EditText to onEditTextAction. unbind clears those fields and
 * removes the editor listener, and may run only once.
 */
package ch.sbb.prail2.client.android.ui.licenceplateadd;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

import com.google.android.material.textfield.TextInputLayout;

public class LicencePlateAddFragmentView_ViewBinding implements Unbinder {
    private LicencePlateAddFragmentView target;

    /**
     * Kept so unbind can remove the editor action listener it installed.
     */
    private View numberEditText;

    public LicencePlateAddFragmentView_ViewBinding(final LicencePlateAddFragmentView target, View source) {
        this.target = target;

        target.vgToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar,
                "field 'vgToolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title,
                "field 'tvToolbarTitle'", TextView.class);

        View view;
        // One lookup serves both the field and the editor listener, so the description names both.
        view = Utils.findRequiredView(source, R.id.licence_plate_add_number_editText,
                "field 'etLicencePlateNumber' and method 'onEditTextAction'");
        target.etLicencePlateNumber = Utils.castView(view, R.id.licence_plate_add_number_editText,
                "field 'etLicencePlateNumber'", EditText.class);
        numberEditText = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The KeyEvent is dropped; the fragment gets only the view and action id, and its
                // return value tells the EditText whether the action was consumed.
                return target.onEditTextAction(textView, actionId);
            }
        });

        target.tilLicencePlateNumber = Utils.findRequiredViewAsType(source,
                R.id.licence_plate_add_number_textInputLayout,
                "field 'tilLicencePlateNumber'", TextInputLayout.class);
    }

    @Override
    public void unbind() {
        LicencePlateAddFragmentView target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields releases the fragment's references to the layout's views.
        target.vgToolbar = null;
        target.tvToolbarTitle = null;
        target.etLicencePlateNumber = null;
        target.tilLicencePlateNumber = null;

        ((TextView) numberEditText).setOnEditorActionListener(null);
        numberEditText = null;
    }
}
