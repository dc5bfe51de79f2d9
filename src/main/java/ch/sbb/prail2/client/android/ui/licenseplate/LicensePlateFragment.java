/*
 * Shows the user's stored license plates, either as a plain list or, when launched with the
 * "selectable_list" mode, as a picker that closes and returns the chosen plate. User actions go to
 * an injected presenter that loads and deletes plates and reports back through LicensePlateView.
 * In picker mode, each exit path (home, navigation icon, back, finishing with a result) swaps in a
 * slide-down animation. Swipe state of the rows is saved and restored across recreation, and the
 * list scrolls to the bottom after a full load.
 */
package ch.sbb.prail2.client.android.ui.licenseplate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.databinding.FragmentLicensePlateBinding;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.dialog.LoginDialog;
import ch.sbb.prail2.client.android.ui.widget.BackPressedHandler;
import ch.sbb.prail2.client.android.ui.widget.ItemClickListener;
import ch.sbb.prail2.client.android.ui.widget.helper.SwipeHelper;

import java.util.List;

public class LicensePlateFragment extends BaseFragment implements LicensePlateView, LoginDialog.LoginResultListener, BackPressedHandler {

  public static final String TAG = "i";

  /**
   * Package-private so LicensePlateFragmentInjector can assign it; it is set in onCreate.
   */
  LicensePlatePresenter<LicensePlateView> presenter;

  private FragmentLicensePlateBinding binding;
  private LicensePlateAdapter adapter;
  private SwipeHelper swipeHelper;

  private boolean isSelectableList() {
    // Requires the "LAUNCH_MODE" argument, which LicensePlateActivity copies from its intent
    // extras.
    return getArguments().getString("LAUNCH_MODE").equals("selectable_list");
  }

  private void onNavigationClicked(View view) {
    if (isSelectableList()) {
      // In picker mode the close icon returns the currently stored plate as the result instead of
      // just going back.
      presenter.onPlateSelected(presenter.getSelectedPlate());
    } else {
      getActivity().onBackPressed();
    }
  }

  private void onRefresh() {
    presenter.onRefresh();
  }

  private void onAddClicked(View view) {
    presenter.onAddPlateRequested();
  }

  private void scrollDown() {
    binding.licensePlateScrollView.fullScroll(View.FOCUS_DOWN);
  }

  public static LicensePlateFragment newInstance(Bundle extras) {
    LicensePlateFragment fragment = new LicensePlateFragment();
    fragment.setArguments(extras);
    return fragment;
  }

  private void scheduleScrollDown() {
    // The scroll is delayed by 300 ms, presumably so the freshly replaced rows are laid out before
    // scrolling to the end.
    binding.licensePlateRecyclerView.postDelayed(this::scrollDown, 300L);
  }

  @Override
  public void showCloseIcon() {
    binding.toolbarBinding.toolbar.setNavigationIcon(R.drawable.ic_sbb_close);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getComponent().injectLicensePlateFragment(this);
  }


  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    menuInflater.inflate(R.menu.menu, menu);
    super.onCreateOptionsMenu(menu, menuInflater);
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    if (menuItem.getItemId() == R.id.sbb_logo) {
      presenter.navigateHome();
      if (isSelectableList()) {
        // Picker mode is opened with a slide-up, so it leaves with a slide-down instead of the
        // default animation.
        overridePendingTransition2(R.anim.stay, R.anim.push_up_out);
      }
      return true;
    }
    return super.onOptionsItemSelected(menuItem);
  }

  @Override
  public void onLoginResult(LoginDialog.LoginResult loginResult) {
    presenter.onLoginResult(loginResult);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The swipe state saved here is restored in onViewCreated, only when a saved bundle exists.
    swipeHelper.saveState(outState);
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentLicensePlateBinding.inflate(layoutInflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    setupToolbar(binding.toolbarBinding.toolbar);
    binding.toolbarBinding.toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    binding.toolbarBinding.titleTextView.setText(getString(R.string.general_licenceplate));
    binding.licensePlateSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);

    adapter = new LicensePlateAdapter(new ItemClickListener<LicensePlateUsageJson>() {
      @Override
      public void onSelect(LicensePlateUsageJson item) {
        presenter.onPlateSelected(item);
      }

      @Override
      public void onDelete(LicensePlateUsageJson item) {
        presenter.onDeleteRequested(item);
      }
    });
    binding.licensePlateRecyclerView.setAdapter(adapter);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
    linearLayoutManager.setStackFromEnd(true);
    binding.licensePlateRecyclerView.setLayoutManager(linearLayoutManager);
    binding.licensePlateRecyclerView.setNestedScrollingEnabled(false);

    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), 1);
    dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.separator1));
    binding.licensePlateRecyclerView.addItemDecoration(dividerItemDecoration);

    swipeHelper = new SwipeHelper();
    swipeHelper.attachTo(binding.licensePlateRecyclerView);
    // Restoring after attachTo lets the helper reopen the rows that were swiped open before
    // recreation.
    if (savedInstanceState != null) {
      swipeHelper.restoreState(savedInstanceState);
    }

    // The presenter is attached only after the adapter and swipe helper exist, since its view
    // callbacks use them.
    presenter.attach(this, getArguments());

    binding.licensePlateAdd.setOnClickListener(this::onAddClicked);
  }

  @Override
  public void handleBackPressed() {
    if (isSelectableList()) {
      // Called from LicensePlateActivity after super.onBackPressed, so only the exit animation is
      // changed here.
      overridePendingTransition2(R.anim.stay, R.anim.push_up_out);
    }
  }

  @Override
  public void startActivityForResult2(Intent intent, int requestCode) {
    super.startActivityForResult2(intent, requestCode);
    // Request code 2000 is the add-plate screen started by the presenter, which slides up over
    // this one.
    if (requestCode == 2000) {
      overridePendingTransition2(R.anim.push_up_in, R.anim.stay);
    }
  }

  @Override
  public void showRefreshing(boolean isRefreshing) {
    binding.licensePlateSwipeRefreshLayout.setRefreshing(isRefreshing);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    presenter.handleActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void finishWithResult(int result, Intent data) {
    super.finishWithResult(result, data);
    // The finishing transition is replaced only in picker mode, matching the other exit paths.
    if (isSelectableList()) {
      overridePendingTransition2(R.anim.stay, R.anim.push_up_out);
    }
  }

  @Override
  public void showLicensePlates(List<LicensePlateUsageJson> licensePlates) {
    adapter.replaceItems(licensePlates);
    // A full load scrolls to the bottom, where a stacked-from-end list places its most recent
    // rows.
    scheduleScrollDown();
  }

  @Override
  public void updateLicensePlates(List<LicensePlateUsageJson> licensePlates) {
    // Updates rows without scrolling, used after deletes and ordinary reloads.
    adapter.replaceItems(licensePlates);
  }

  @Override
  public void showEmptyState(boolean showEmptyState) {
    binding.licensePlateEmptyView.setVisibility(showEmptyState ? View.VISIBLE : View.GONE);
  }
}
