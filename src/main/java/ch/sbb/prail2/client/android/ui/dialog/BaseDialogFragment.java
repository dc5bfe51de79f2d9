/*
 * Shared base for the dialog fragments here. onCreateView removes the title bar, asks the subclass
 * for its content view and then calls bindViews. onStart resizes the window. removeFragment is a
 * static helper that removes a fragment found by tag.
 */
package ch.sbb.prail2.client.android.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * If no fragment has the tag, nothing happens. commit() schedules the removal instead of
     * running it at once.
     */
    public static void removeFragment(FragmentManager fragmentManager, String tag) {
        Fragment oldFragment = fragmentManager.findFragmentByTag(tag);
        if (oldFragment == null) {
            return;
        }
        fragmentManager.beginTransaction().remove(oldFragment).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // full width, height wraps the content
        requireDialog().getWindow().setLayout(-1, -2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // dialog without a title bar
        requireDialog().getWindow().requestFeature(1);
        // This must run before bindViews, because subclasses create their binding here and read it
        // in bindViews.
        View contentView = createContentView(inflater, container);
        bindViews();
        return contentView;
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    protected abstract void bindViews();
}
