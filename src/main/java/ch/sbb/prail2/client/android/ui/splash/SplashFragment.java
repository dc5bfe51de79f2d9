/*
 * Splash fragment that draws nothing itself and lets its presenter pick the next screen. onCreate
 * injects the presenter through the component, and onViewCreated attaches this fragment to it. The
 * presenter then calls back into the view during attach, either to open the update enforcer or to
 * run navigateToMain. navigateToMain starts MainActivity and finishes the hosting activity.
 */
package ch.sbb.prail2.client.android.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.main.MainActivity;

public class SplashFragment extends BaseFragment implements SplashView {

    /**
     * Set by injection in onCreate and must be non-null by onViewCreated.
     */
    SplashPresenter<SplashView> presenter;

    /**
     * Public, so the fragment manager can recreate the fragment.
     */
    public SplashFragment() {
    }

    public static SplashFragment newInstance() {
        SplashFragment fragment = new SplashFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh empty bundle is passed, so the presenter never receives saved instance state
        // from here.
        presenter.attach(this, new Bundle());
    }

    @Override
    public void navigateToMain() {
        Intent mainIntent = new Intent(requireContext(), MainActivity.class);
        startActivity(mainIntent);
        // Finishing the host takes the splash off the back stack, so pressing back from the main
        // screen does not return here.
        requireActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().injectSplashView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A blank View is enough because the screen has no layout of its own.
        return new View(requireContext());
    }
}
