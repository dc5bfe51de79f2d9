/*
 * Wires LicencePlateViewHolder to its row layout. The constructor looks up three required views by
 * id, stores them in the holder's public fields and installs debouncing click listeners that call
 * the holder's onContentClick and onDeleteClick. The content and delete views are kept so unbind
 * can detach those listeners and clear every binding; unbind may run only once.
 */
package ch.sbb.prail2.client.android.ui.licenceplate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class LicencePlateViewHolder_ViewBinding implements Unbinder {
    private LicencePlateViewHolder target;
    private View contentView;
    private View deleteView;

    public LicencePlateViewHolder_ViewBinding(final LicencePlateViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the given description if the id is missing from the
        // layout or the view has another type.
        target.tvLicencePlateNumber = Utils.findRequiredViewAsType(source, R.id.licence_plate_number_textView,
                "field 'tvLicencePlateNumber'", TextView.class);

        View view;
        // One lookup serves both the field and the click listener, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.licence_plate_viewGroup_content,
                "field 'vgContent' and method 'onContentClick'");
        target.vgContent = Utils.castView(view, R.id.licence_plate_viewGroup_content,
                "field 'vgContent'", ViewGroup.class);
        contentView = view;
        // ButterKnife's debouncing listener drops repeat taps that arrive before the pending click
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onContentClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.licence_plate_button_delete,
                "field 'bDelete' and method 'onDeleteClick'");
        target.bDelete = Utils.castView(view, R.id.licence_plate_button_delete,
                "field 'bDelete'", Button.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onDeleteClick();
            }
        });
    }

    @Override
    public void unbind() {
        LicencePlateViewHolder target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvLicencePlateNumber = null;
        target.vgContent = null;
        target.bDelete = null;

        // Removing the listeners stops the views from holding references to this binding and its
        // holder.
        contentView.setOnClickListener(null);
        contentView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
