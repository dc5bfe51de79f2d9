/*
 * Shows the user's payment methods in a pull-to-refresh list and passes user actions to an
 * injected presenter, which drives the screen back through setRefreshing, showPaymentMethods,
 * setEmptyViewVisible and showCloseIcon. onViewCreated wires the toolbar, the refresh gesture and
 * the list adapter, and attaches the presenter. Row taps open a detail dialog, and row deletes go
 * to the presenter. Dialog results are forwarded to the presenter unchanged. When LAUNCH_MODE is
 * selectable_list, the screen closes itself with a slide-up animation after an activity result, a
 * logo tap or onClose.
 */
package ch.sbb.prail2.client.android.ui.paymentmethods;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethod;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.dialog.ErrorDialog;
import ch.sbb.prail2.client.android.ui.dialog.PaymentMethodDetailDialog;
import ch.sbb.prail2.client.android.ui.dialog.SwissPassDialog;
import ch.sbb.prail2.client.android.ui.widget.BackPressHandler;
import ch.sbb.prail2.client.android.ui.widget.ItemActionListener;
import ch.sbb.prail2.client.android.util.ListUtils;

import java.util.List;

import javax.inject.Inject;

public class PaymentMethodsFragmentView extends BaseFragment
        implements PaymentMethodDetailDialog.PaymentMethodDetailListener,
        PaymentMethodsView,
        ErrorDialog.ErrorDialogListener,
        SwissPassDialog.ResultListener,
        BackPressHandler {

    public static final String TAG = PaymentMethodsFragmentView.class.getSimpleName();

    /**
     * Stays null until getComponent().inject(this) runs, and onViewCreated uses it at once, so
     * injection must already have happened by then.
     */
    @Inject
    PaymentMethodsPresenter<PaymentMethodsView> presenter;

    @BindView(R.id.toolbar)
    Toolbar vgToolbar;
    @BindView(R.id.paymentmethods_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.paymentmethods_nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.paymentmethods_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.paymentmethods_empty_view)
    View emptyView;

    /**
     * Created in onViewCreated, so showPaymentMethods can only be called once the view exists.
     */
    private PaymentMethodsAdapter adapter;

    public static PaymentMethodsFragmentView newInstance(Bundle args) {
        PaymentMethodsFragmentView fragment = new PaymentMethodsFragmentView();
        fragment.Q3(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_paymentmethods;
    }

    @Override
    public void K2(Bundle savedInstanceState) {
        super.K2(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(vgToolbar);
        // Navigation clicks go through onBackClick, so the close icon set by showCloseIcon acts as
        // a back press.
        vgToolbar.setNavigationOnClickListener(view1 -> onBackClick(view1));
        tvToolbarTitle.setText(o2(R.string.general_paymentmethods));
        presenter.attach(this, T1());

        swipeRefreshLayout.setOnRefreshListener(() -> onRefreshRequested());

        // A delete goes straight to the presenter, but a tap opens the detail dialog locally
        // without involving the presenter.
        adapter = new PaymentMethodsAdapter(V1(), new ItemActionListener<PaymentMethod>() {
            @Override
            public void onDeleteClicked(PaymentMethod item) {
                presenter.onDeletePaymentMethod(item);
            }

            @Override
            public void onItemClicked(PaymentMethod item) {
                showPaymentMethodDetails(item);
            }
        });
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(V1());
        layoutManager.z1(true);
        recyclerView.setLayoutManager(layoutManager);
        // The list sits inside a NestedScrollView, so nested scrolling is turned off and the outer
        // view scrolls the list with the rest of the content.
        recyclerView.setNestedScrollingEnabled(false);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(V1(), DividerItemDecoration.VERTICAL);
        itemDecoration.n(ContextCompat.e(V1(), R.drawable.separator1));
        recyclerView.h(itemDecoration);
    }

    /**
     * Whatever the request code or data, a selectable-mode screen closes after any activity
     * result, and otherwise nothing happens beyond super.
     */
    @Override
    public void onActivityResult(int requestCode, Intent data) {
        super.onActivityResult(requestCode, data);

        if (isSelectableMode()) {
            finishWithAnimation(R.anim.stay, R.anim.push_up_out);
        }
    }

    /**
     * True only when the LAUNCH_MODE string in the bundle from T1() equals "selectable_list"
     * exactly, and any other value counts as plain list mode.
     */
    private boolean isSelectableMode() {
        return T1().getString("LAUNCH_MODE").equals("selectable_list");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Handles only the logo item: it notifies the presenter, closes the screen in selectable mode
     * and returns true to consume the event, and every other item falls through to super.Y2.
     */
    @Override
    public boolean Y2(MenuItem item) {
        if (item.getItemId() == R.id.sbb_logo) {
            presenter.onLogoClicked();

            if (isSelectableMode()) {
                finishWithAnimation(R.anim.stay, R.anim.push_up_out);
            }

            return true;
        }

        return super.Y2(item);
    }

    private void onBackClick(View view) {
        x().onBackPressed();
    }

    /**
     * Closes only in selectable mode, and in list mode the call has no effect.
     */
    @Override
    public void onClose() {
        if (isSelectableMode()) {
            finishWithAnimation(R.anim.stay, R.anim.push_up_out);
        }
    }

    @Override
    public void onPaymentMethodSelected(PaymentMethod paymentMethod) {
        presenter.onPaymentMethodSelected(paymentMethod);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * The refresh spinner keeps showing until the presenter calls setRefreshing(false).
     */
    private void onRefreshRequested() {
        presenter.refresh();
    }

    /**
     * Package-private so the generated binding in the same package can call it from its debounced
     * click listener.
     */
    @OnClick(R.id.paymentmethods_add)
    void onAddClick() {
        presenter.onAddClicked();
    }

    @Override
    public void showCloseIcon() {
        vgToolbar.setNavigationIcon(R.drawable.ic_sbb_close);
    }

    @Override
    public void showPaymentMethods(List<PaymentMethod> paymentMethods) {
        // Sorted here with a comparator built from ListUtils.sortOrder, so the rows follow that
        // order and not the order the presenter delivered.
        adapter.setItems(ListUtils.sort(paymentMethods,
                ListUtils.comparator(ListUtils.sortOrder(V1()))));
    }

    @Override
    public void setEmptyViewVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden empty view takes no layout space.
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResult(SwissPassDialog.Result result) {
        presenter.onSwissPassResult(result);
    }

    public void showPaymentMethodDetails(PaymentMethod paymentMethod) {
        PaymentMethodDetailDialog.newInstance(paymentMethod).o4(U1(), PaymentMethodDetailDialog.TAG);
    }

    /**
     * Error dialog buttons arrive only as a dialogId, so the presenter decides what each id means.
     */
    @Override
    public void onPositiveClicked(int dialogId) {
        presenter.onPositiveClicked(dialogId);
    }

    @Override
    public void onNegativeClicked(int dialogId) {
        presenter.onNegativeClicked(dialogId);
    }
}
