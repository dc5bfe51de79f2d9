/*
 * Shows the user's saved payment methods in a pull-to-refresh list and passes every user action to
 * an injected presenter, which drives loading, adding, deleting and returning a result; the
 * presenter calls back through the view methods here. The launch mode in the fragment arguments
 * decides the behaviour: in "selectable_list" mode the toolbar shows a close icon, picking a row
 * returns that method as the result, and leaving plays a push-up exit animation. Deletion goes
 * through a confirmation dialog whose answer comes back through onPaymentMethodDelete.
 */
package ch.sbb.prail2.client.android.ui.paymentmethods;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson;
import ch.sbb.prail2.client.android.databinding.FragmentPaymentmethodsBinding;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.dialog.LoginDialog;
import ch.sbb.prail2.client.android.ui.dialog.PaymentMethodDeleteDialog;
import ch.sbb.prail2.client.android.ui.widget.BackPressedHandler;
import ch.sbb.prail2.client.android.ui.widget.ItemClickListener;
import ch.sbb.prail2.client.android.util.PaymentUtils;

import java.util.List;

public class PaymentMethodsFragment
    extends BaseFragment
    implements LoginDialog.LoginResultListener, PaymentMethodDeleteDialog.PaymentMethodDeleteListener, PaymentMethodsView, BackPressedHandler {

    public static final String FRAGMENT_TAG = "g";

    private FragmentPaymentmethodsBinding binding;

    /**
     * Package-private so PaymentMethodsFragmentBinder can assign it.
     */
    PaymentMethodsPresenter<PaymentMethodsView> presenter;

    private PaymentMethodsAdapter adapter;

    public static PaymentMethodsFragment newInstance(final Bundle args) {
        PaymentMethodsFragment fragment = new PaymentMethodsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before the view exists, so the presenter is set by the time
        // onViewCreated uses it.
        this.getComponent().injectPaymentMethodsFragment(this);
    }

    @Override
    public View onCreateView(
        final LayoutInflater inflater,
        final ViewGroup container,
        final Bundle savedInstanceState) {
        this.binding = FragmentPaymentmethodsBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.setupToolbar(this.binding.toolbarBinding.toolbar);
        this.binding.toolbarBinding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        this.binding.toolbarBinding.titleTextView.setText(this.getString(R.string.general_paymentmethods));

        // The presenter's attach may call showCloseIcon, so the toolbar binding must already
        // exist. The adapter is created after attach, so no list may be pushed to
        // showPaymentMethods before this method ends.
        this.presenter.attach(this, this.getArguments());

        this.binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        this.adapter = new PaymentMethodsAdapter(
            new ItemClickListener<PaymentMethodJson>() {
                @Override
                public void onSelect(final PaymentMethodJson paymentMethod) {
                    PaymentMethodsFragment.this.presenter.finishWithResult(paymentMethod);
                }

                @Override
                public void onDelete(final PaymentMethodJson paymentMethod) {
                    PaymentMethodsFragment.this.showDeleteDialog(paymentMethod);
                }
            }
        );

        this.binding.recyclerView.setAdapter(this.adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.requireContext());
        // Stacking from the end anchors a short list to the bottom of the RecyclerView instead of
        // the top.
        layoutManager.setStackFromEnd(true);
        this.binding.recyclerView.setLayoutManager(layoutManager);
        this.binding.recyclerView.setNestedScrollingEnabled(false);
        final androidx.recyclerview.widget.DividerItemDecoration dividerItemDecoration =
            new androidx.recyclerview.widget.DividerItemDecoration(this.requireContext(), 1);
        dividerItemDecoration.setDrawable(androidx.core.content.ContextCompat.getDrawable(this.requireContext(), R.drawable.separator1));
        this.binding.recyclerView.addItemDecoration(dividerItemDecoration);

        this.binding.addButton.setOnClickListener(this::onAddClick);
    }

    private void onAddClick(final View view) {
        this.presenter.addPaymentMethod();
    }

    @Override
    public void onPaymentMethodDelete(final PaymentMethodJson paymentMethod) {
        this.presenter.deletePaymentMethod(paymentMethod);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The logo item goes home. In selectable mode it also plays the push-up exit animation, as
        // leaving by back or by result does.
        if (menuItem.getItemId() == R.id.sbb_logo) {
            this.presenter.navigateHome();
            if (this.isSelectableList()) {
                this.overridePendingTransition2(R.anim.stay, R.anim.push_up_out);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onLoginResult(final LoginDialog.LoginResult result) {
        this.presenter.onLoginResult(result);
    }

    private void onNavigationClick(final View view) {
        if (this.isSelectableList()) {
            // In selectable mode the close icon ends the screen with the stored selection as its
            // result, which may be null if nothing is stored.
            this.presenter.finishWithResult(this.presenter.getSelectedPaymentMethod());
        } else {
            this.requireActivity().onBackPressed();
        }
    }

    private void onRefresh() {
        this.presenter.refresh();
    }

    /**
     * Called by the activity after its own back handling; it only adds the exit animation, and
     * only in selectable mode.
     */
    @Override
    public void handleBackPressed() {
        if (this.isSelectableList()) {
            this.overridePendingTransition2(R.anim.stay, R.anim.push_up_out);
        }
    }

    private boolean isSelectableList() {
        // Expects the arguments to carry LAUNCH_MODE, as createIntent puts it; with no arguments
        // or no such key this throws NullPointerException.
        return this.getArguments().getString("LAUNCH_MODE").equals("selectable_list");
    }

    public void showDeleteDialog(final PaymentMethodJson paymentMethod) {
        final PaymentMethodDeleteDialog dialog = PaymentMethodDeleteDialog.newInstance(paymentMethod);
        // The confirmed delete comes back to this fragment through the target fragment.
        dialog.setTargetFragment(this, 0);
        dialog.show(this.getParentFragmentManager(), PaymentMethodDeleteDialog.TAG);
    }

    @Override
    public void showPaymentMethods(final List<PaymentMethodJson> paymentMethods) {
        // Rows are limited to types in the enabled set for this context, mapped the same way the
        // presenter maps them when it starts an add.
        this.adapter.setPaymentMethods(
            PaymentUtils.filterSupported(
                paymentMethods,
                PaymentUtils.mapToPaymentMethods(PaymentUtils.getEnabledPaymentMethods(this.requireContext()))
            )
        );
    }

    @Override
    public void showCloseIcon() {
        this.binding.toolbarBinding.toolbar.setNavigationIcon(R.drawable.ic_sbb_close);
    }

    @Override
    public void setProgressVisible(final boolean visible) {
        this.binding.swipeRefreshLayout.setRefreshing(visible);
    }

    @Override
    public void finishWithResult(final int result, final Intent data) {
        // The base class handles the result; the animation is changed only in selectable mode.
        super.finishWithResult(result, data);
        if (this.isSelectableList()) {
            this.overridePendingTransition2(R.anim.stay, R.anim.push_up_out);
        }
    }

    @Override
    public void setContentVisible(final boolean visible) {
        this.binding.paymentMethodsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideProgress() {
        this.setProgressVisible(false);
    }

    @Override
    public void setEmptyViewVisible(final boolean visible) {
        this.binding.emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
