/*
 * Hand-wired binding for the update enforcer fragment: it looks up the update button, routes its
 * clicks to the fragment's onUpdateNowClick, and on unbind removes the listener and drops both
 * references.
 */
package ch.sbb.prail2.client.android.ui.updateenforcer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.sbb.prail2.R;

public class UpdateEnforcerFragmentView_ViewBinding implements Unbinder {

    private UpdateEnforcerFragmentView target;

    private View updateButton;

    public UpdateEnforcerFragmentView_ViewBinding(final UpdateEnforcerFragmentView target, View source) {
        this.target = target;

        updateButton = Utils.findRequiredView(source, R.id.update_enforcer_update_button, "method 'onUpdateNowClick'");

        // The debouncing listener drops a click that follows another too quickly, so rapid
        // repeated taps do not each call onUpdateNowClick.
        updateButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUpdateNowClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        // Removing the listener first stops a late tap from reaching a fragment this binding has
        // already let go of.
        updateButton.setOnClickListener(null);
        updateButton = null;
    }
}
