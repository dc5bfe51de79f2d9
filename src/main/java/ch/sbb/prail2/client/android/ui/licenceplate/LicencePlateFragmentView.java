/*
 * Lists the user's stored licence plates with swipe-to-delete rows and pull-to-refresh, and
 * forwards each action to a presenter. Its arguments carry a LAUNCH_MODE string. When that string
 * equals selectable_list, closing by result, logo or back uses the stay and push_up_out
 * animations. The presenter drives the display through showLicencePlates, updateLicencePlates,
 * setEmptyViewVisible, setRefreshing and showCloseIcon. j3 builds the list first and attaches the
 * presenter last. The swipe helper's state is saved in g3 and restored in j3 from the same Bundle.
 */
package ch.sbb.prail2.client.android.ui.licenceplate;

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
import ch.sbb.prail2.client.android.data.remote.model.LicencePlate;
import ch.sbb.prail2.client.android.ui.base.BaseFragment;
import ch.sbb.prail2.client.android.ui.dialog.ErrorDialog;
import ch.sbb.prail2.client.android.ui.dialog.SwissPassDialog;
import ch.sbb.prail2.client.android.ui.widget.BackPressHandler;
import ch.sbb.prail2.client.android.ui.widget.ItemActionListener;
import ch.sbb.prail2.client.android.ui.widget.helper.SwipeRowHelper;

import java.util.List;

public class LicencePlateFragmentView extends BaseFragment implements LicencePlateView, SwissPassDialog.ResultListener, ErrorDialog.ErrorDialogListener,
    BackPressHandler {

    public static final String TAG = LicencePlateFragmentView.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar vgToolbar;

    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.licence_plate_recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.licence_plate_scroll_view)
    NestedScrollView svLicencePlates;

    @BindView(R.id.licence_plate_empty_view)
    View emptyView;

    @BindView(R.id.licence_plate_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Receives every action, refresh and result this view forwards, but nothing in this class
     * assigns it.
     */
    LicencePlatePresenter<LicencePlateView> presenter;
    private LicencePlateAdapter adapter;
    private SwipeRowHelper swipeHelper;

    /**
     * Calls equals on the LAUNCH_MODE value read from T1(), so that string must be present.
     * LicencePlateActivity passes the intent extras, filled by createIntent, into newInstance.
     */
    private boolean isSelectableList() {
        return T1().getString("LAUNCH_MODE").equals("selectable_list");
    }

    private void onNavigateBack(View view) {
        x().onBackPressed();
    }

    /**
     * Pull-to-refresh entry point; the spinner stays until the presenter calls
     * setRefreshing(false).
     */
    private void onRefresh() {
        presenter.refresh();
    }

    public static LicencePlateFragmentView newInstance(final Bundle bundle) {
        LicencePlateFragmentView licencePlateFragmentView = new LicencePlateFragmentView();
        licencePlateFragmentView.Q3(bundle);
        return licencePlateFragmentView;
    }

    @Override
    public void K2(Bundle savedInstanceState) {
        super.K2(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public void showLicencePlates(List<LicencePlate> licencePlates) {
        // After the new items are set, a scroll is scheduled rather than run at once;
        // updateLicencePlates sets items without scheduling one.
        adapter.setItems(licencePlates);
        scheduleScrollToTop();
    }

    @Override
    public void N2(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        super.N2(menu, inflater);
    }

    @Override
    public void finishWithResult(int requestCode, Intent data) {
        // The superclass call runs first. In selectable_list mode the stay and push_up_out
        // animations follow.
        super.finishWithResult(requestCode, data);
        if (isSelectableList()) {
            overrideTransition(R.anim.stay, R.anim.push_up_out);
        }
    }

    @Override
    public boolean Y2(MenuItem item) {
        // The logo item calls the presenter and, in selectable_list mode, applies the closing
        // animations before returning true. Other items fall through to the superclass.
        if (item.getItemId() == R.id.sbb_logo) {
            presenter.onLogoClick();
            if (isSelectableList()) {
                overrideTransition(R.anim.stay, R.anim.push_up_out);
            }
            return true;
        }
        return super.Y2(item);
    }

    @Override
    public void handleBackPress() {
        if (isSelectableList()) {
            overrideTransition(R.anim.stay, R.anim.push_up_out);
        }
    }

    private void scrollToTop() {
        // Reached only through scheduleScrollToTop, 300 ms after a showLicencePlates call.
        svLicencePlates.t(View.FOCUS_DOWN);
    }

    @Override
    public void setRefreshing(final boolean refreshing) {
        // True shows the SwipeRefreshLayout spinner and false hides it, ending a pull started in
        // onRefresh.
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void showCloseIcon() {
        // Only the icon changes; a click on it still goes to onNavigateBack.
        vgToolbar.setNavigationIcon(R.drawable.ic_sbb_close);
    }

    @Override
    public void g3(Bundle savedInstanceState) {
        super.g3(savedInstanceState);
        // Writes the swipe helper's state into the outgoing Bundle for j3 to restore. swipeHelper
        // must already exist, which holds once j3 has run.
        swipeHelper.saveState(savedInstanceState);
    }

    @Override
    public void j3(View view, Bundle savedInstanceState) {
        super.j3(view, savedInstanceState);
        setupToolbar(vgToolbar);
        vgToolbar.setNavigationOnClickListener((v) -> onNavigateBack(v));
        tvToolbarTitle.setText(o2(R.string.general_licenceplate));

        // Pull gestures call onRefresh, which asks the presenter to refresh.
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());

        // Row delete and row clicks go straight to the presenter with that row's LicencePlate.
        adapter = new LicencePlateAdapter(new ItemActionListener<LicencePlate>() {

            @Override
            public void onDeleteClick(LicencePlate item) {
                presenter.onDeleteLicencePlate(item);
            }

            @Override
            public void onItemClick(LicencePlate item) {
                presenter.onLicencePlateClick(item);
            }
        });

        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(V1());
        layoutManager.z1(true);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off for the RecyclerView, which sits in the same layout as the
        // NestedScrollView used by scrollToTop.
        recyclerView.setNestedScrollingEnabled(false);

        DividerItemDecoration itemDecoration =
            new DividerItemDecoration(V1(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(V1(), R.drawable.separator1));
        recyclerView.h(itemDecoration);

        swipeHelper = new SwipeRowHelper();
        swipeHelper.attachToRecyclerView(recyclerView);
        // Restores only when a saved Bundle exists; on a first start the helper keeps its initial
        // state.
        if (savedInstanceState != null) {
            swipeHelper.restoreState(savedInstanceState);
        }

        // Attached last, so a presenter that calls showLicencePlates or updateLicencePlates right
        // away finds the adapter in place.
        presenter.attachView(this, T1());
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override public void updateLicencePlates(List<LicencePlate> licencePlates) {
        adapter.setItems(licencePlates);
    }


    @OnClick({R.id.licence_plate_add})
    public void onAddLicencePlateClick() {
        presenter.onAddLicencePlateClick();
    }

    @Override
    public void setEmptyViewVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden empty view takes no layout space; the list's own
        // visibility is not touched.
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResult(SwissPassDialog.Result result) {
        // SwissPassDialog results go to the presenter unchanged.
        presenter.onSwissPassDialogResult(result);
    }

    @Override
    public void onErrorDialogPositiveClick(int requestCode) {
        // Both dialog buttons pass their request code to the presenter unfiltered.
        presenter.onErrorDialogPositiveClick(requestCode);
    }

    private void scheduleScrollToTop() {
        // postDelayed runs scrollToTop on the UI thread about 300 ms later. If several lists
        // arrive within that time, each one schedules its own scroll.
        recyclerView.postDelayed(() -> scrollToTop(), 300);
    }

    @Override
    public void onErrorDialogNegativeClick(int requestCode) {
        presenter.onErrorDialogNegativeClick(requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_licence_plate;
    }

    @Override
    public void launchActivityForResult(Intent intent, int requestCode) {
        // Only request code 2000 adds the push_up_in and stay animations after the superclass
        // call; other codes keep the default transition.
        super.launchActivityForResult(intent, requestCode);
        switch (requestCode) {
            case 2000:
                overrideTransition(R.anim.push_up_in, R.anim.stay);
                break;
            default:
                break;
        }
    }
}
