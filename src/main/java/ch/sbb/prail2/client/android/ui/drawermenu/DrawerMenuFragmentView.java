/*
 * Inflates the drawer layout, gives both menu lists a vertical layout manager, wires the login,
 * register and logout buttons to the presenter and then attaches it; the presenter fills the pane
 * through the show methods. The presenter comes from injection in onCreate and the binding from
 * onCreateView, and every show method uses the binding.
 */
package ch.sbb.prail2.client.android.ui.drawermenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.databinding.FragmentDrawerBinding;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;

/**
 * The drawer pane of the main screen: header and footer for the login state, the version and the
 * two menu lists. Taps go to the presenter.
 */
public class DrawerMenuFragmentView extends BaseFragment implements DrawerMenuView {

    public static final String TAG = "drawer_menu";

    /**
     * Package-visible so DrawerMenuFragmentViewInjector can set it.
     */
    DrawerMenuPresenter<DrawerMenuView> presenter;

    private FragmentDrawerBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onViewCreated, whose listeners and attach call use the presenter.
        getComponent().injectDrawerMenuFragmentView(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDrawerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Layout managers come before attach, since attach makes the presenter call showMenu at
        // once.
        binding.mainNavigationTop.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.mainNavigationBottom.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.drawerLoginButton.setOnClickListener(v -> presenter.onLoginClick());
        binding.drawerRegisterButton.setOnClickListener(v -> presenter.onRegisterClick());
        binding.drawerLogoutButton.setOnClickListener(v -> presenter.onLogoutClick());
        presenter.attach(this, getArguments());
    }

    /**
     * Loading shows only the fetch header and hides both footers; otherwise the logged-in or
     * logged-out header and footer show as a pair. Example: false, true shows only
     * drawerHeaderLoggedIn and drawerFooterLoggedIn.
     */
    private void showHeaderAndFooter(boolean loading, boolean loggedIn) {
        binding.drawerHeaderFetchLoginStatus.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.drawerHeaderLoggedIn.setVisibility(!loading && loggedIn ? View.VISIBLE : View.GONE);
        binding.drawerFooterLoggedIn.setVisibility(!loading && loggedIn ? View.VISIBLE : View.GONE);
        binding.drawerHeaderLoggedOut.setVisibility(!loading && !loggedIn ? View.VISIBLE : View.GONE);
        binding.drawerFooterLoggedOut.setVisibility(!loading && !loggedIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoginStatusLoading() {
        // loggedIn does not matter while loading.
        showHeaderAndFooter(true, false);
    }

    @Override
    public void showLoggedIn(String userName) {
        // The presenter passes a trimmed name, empty when the user has no first or last name.
        binding.drawerUserNameTextView.setText(userName);
        showHeaderAndFooter(false, true);
    }

    @Override
    public void showLoggedOut() {
        showHeaderAndFooter(false, false);
    }

    @Override
    public void showVersion(String version) {
        binding.drawerVersionTextView.setText(getString(R.string.drawer_version, version));
    }

    @Override
    public void showMenu(List<DrawerMenuItem> topItems, List<DrawerMenuItem> bottomItems) {
        // A new adapter per call; taps pass the item id to onMenuItemClick.
        binding.mainNavigationTop.setAdapter(new DrawerMenuAdapter(topItems, presenter::onMenuItemClick));
        binding.mainNavigationBottom.setAdapter(new DrawerMenuAdapter(bottomItems, presenter::onMenuItemClick));
    }
}
