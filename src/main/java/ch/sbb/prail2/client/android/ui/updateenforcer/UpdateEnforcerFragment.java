/*
 * Shows a layout with an update button and forwards taps on it to the presenter. onCreate injects
 * the presenter through the component, and onCreateView inflates the view binding. onViewCreated
 * attaches this fragment to the presenter with its arguments and wires the button. That order
 * matters because the click listener uses the binding, which exists only after onCreateView. Each
 * tap calls retryUpdate, which opens the app's store listing.
 */
package ch.sbb.prail2.client.android.ui.updateenforcer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.sbb.prail2.client.android.databinding.FragmentUpdateEnforcerBinding;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;

public class UpdateEnforcerFragment extends BaseFragment {

    /**
     * Tag under which UpdateEnforcerActivity adds this fragment.
     */
    public static final String TAG = "b";

    /**
     * Raw-typed presenter set by injection in onCreate; must be non-null before onViewCreated.
     */
    UpdateEnforcerPresenter presenter;

    /**
     * Created in onCreateView; null before that.
     */
    private FragmentUpdateEnforcerBinding binding;

    public static UpdateEnforcerFragment newInstance() {
        return new UpdateEnforcerFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // newInstance sets no arguments, so this passes null when the fragment is created that
        // way.
        presenter.attach(this, getArguments());
        binding.updateButton.setOnClickListener(this::onRetryClicked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().injectUpdateEnforcerView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentUpdateEnforcerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Method-reference target for the button, so each tap goes to retryUpdate.
     */
    private void onRetryClicked(View view) {
        presenter.retryUpdate();
    }
}
