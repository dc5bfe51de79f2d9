/*
 * attach shows the version and a three-item top menu over an empty bottom list, and every onResume
 * loads the login state anew. Login, register and logout each subscribe into the shared
 * disposables and observe on the main thread; success reloads the state, as does a failed login,
 * while a failed register is only logged and a failed logout goes to handleError. The loginStatus
 * field lets each status observer tell whether it is still the newest load.
 */
package ch.sbb.prail2.client.android.ui.drawermenu;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Arrays;
import java.util.Collections;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.ParkingPaySessionRepository;
import ch.sbb.prail2.client.android.data.ParkingRepository;
import ch.sbb.prail2.client.android.data.payment.PaymentMethodStore;
import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences;
import ch.sbb.prail2.client.android.data.remote.model.SelectedLicensePlateRepository;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.base.BasePresenter;
import ch.sbb.prail2.client.android.ui.bookingoverview.BookingOverviewActivity;
import ch.sbb.prail2.client.android.ui.licenseplate.LicensePlateActivity;
import ch.sbb.prail2.client.android.ui.paymentmethods.PaymentMethodsActivity;
import ch.sbb.prail2.client.android.data.swisspass.BearerToken;
import ch.sbb.swisspass.UserInfo;
import io.reactivecache2.ReactiveCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import timber.log.Timber;

/**
 * The drawer: the login state (login and register when logged out, the user's name and logout when
 * logged in), the app version, and the menu that opens the bookings, licence plates and payment
 * methods screens in their managing mode. Logging out forgets the user's chosen plate and payment
 * method.
 */
public class DrawerMenuPresenterImpl extends BasePresenter<DrawerMenuView> implements DrawerMenuPresenter<DrawerMenuView> {

    /**
     * Ids given to the menu items and matched in onMenuItemClick; any other id is ignored there.
     */
    static final int MENU_BOOKINGS = 0;
    static final int MENU_LICENSE_PLATES = 1;
    static final int MENU_PAYMENT_METHODS = 2;

    private final SwissPassRepository swissPassRepository;
    private final PaymentMethodStore paymentMethodStore;
    private final SelectedLicensePlateRepository selectedLicensePlateRepository;
    /**
     * The newest status subscription; its observers compare themselves to it by identity.
     */
    private Disposable loginStatus;

    /**
     * Only three of the arguments are kept; context, remote config and the SwissPass repository
     * also go to the base class, and the others are not read here.
     */
    public DrawerMenuPresenterImpl(Context context, ParkingRepository parkingRepository, SwissPassRepository swissPassRepository,
                                   String realmCacheKey, ReactiveCache reactiveCache, PaymentMethodStore paymentMethodStore,
                                   SelectedLicensePlateRepository selectedLicensePlateRepository,
                                   ApplicationSharedPreferences applicationSharedPreferences,
                                   ParkingPaySessionRepository paymentOptionsRepository, RemoteConfig remoteConfig) {
        super(context, remoteConfig, swissPassRepository);
        this.swissPassRepository = swissPassRepository;
        this.paymentMethodStore = paymentMethodStore;
        this.selectedLicensePlateRepository = selectedLicensePlateRepository;
    }

    @Override
    public void attach(DrawerMenuView view, Bundle savedState) {
        super.attach(view, savedState);
        // Version and menu are set once per attach; the login state waits for onResume.
        view.showVersion(getVersionName());
        view.showMenu(Arrays.asList(
                new DrawerMenuItem(MENU_BOOKINGS, R.string.drawer_menu_bookings),
                new DrawerMenuItem(MENU_LICENSE_PLATES, R.string.drawer_menu_license_plates),
                new DrawerMenuItem(MENU_PAYMENT_METHODS, R.string.drawer_menu_payment_methods)), Collections.emptyList());
    }

    /**
     * Reads versionName of this app's own package from the package manager.
     */
    private String getVersionName() {
        try {
            return getContext2().getPackageManager().getPackageInfo(getContext2().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info the view gets an empty version.
            return "";
        }
    }

    /**
     * A user whose info can be read is logged in; any failure shows the logged-out state. A new load
     * supersedes the one before, whose late answer is dropped (not disposed: the SDK would then
     * answer an error to nobody, which RxJava raises as undeliverable).
     */
    private void loadLoginStatus() {
        // No view, no request: nothing would show the answer.
        if (getView() == null) {
            return;
        }
        getView().showLoginStatusLoading();
        // observeOn posts each answer to the main thread's queue, so it runs after this assignment
        // and the identity check sees the current field.
        loginStatus = swissPassRepository.getUserInfo(getTag())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A detached view also drops the answer.
                        if (getView() != null && loginStatus == this) {
                            // Missing parts are skipped: first name set and last name null gives
                            // the first name and a space, which trim removes; both null give an
                            // empty name.
                            String name = (userInfo.getFirstName() == null ? "" : userInfo.getFirstName() + " ")
                                    + (userInfo.getLastName() == null ? "" : userInfo.getLastName());
                            getView().showLoggedIn(name.trim());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, whatever its cause, shows the logged-out state.
                        Timber.d(e);
                        if (getView() != null && loginStatus == this) {
                            getView().showLoggedOut();
                        }
                    }
                });
        // Superseded loads stay in disposables; they are not removed here.
        disposables.add(loginStatus);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a fresh load, superseding any still pending.
        loadLoginStatus();
    }

    @Override
    public void onLoginClick() {
        // Success and failure both reload, so the header follows whatever session the repository
        // holds afterwards.
        disposables.add(swissPassRepository.login(getTag())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<BearerToken>() {
                    @Override
                    public void onSuccess(BearerToken token) {
                        // The new load shows the loading state first, then the result.
                        loadLoginStatus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d(e);
                        loadLoginStatus();
                    }
                }));
    }

    @Override
    public void onRegisterClick() {
        disposables.add(swissPassRepository.register(getTag())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        loadLoginStatus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed register leaves the drawer as it was.
                        Timber.d(e);
                    }
                }));
    }

    @Override
    public void onLogoutClick() {
        disposables.add(swissPassRepository.logout(getTag())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Stored payment method and chosen plate go only after a completed logout;
                        // a failed one keeps them.
                        paymentMethodStore.clear();
                        selectedLicensePlateRepository.clear();
                        loadLoginStatus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed logout does not reload, so the drawer keeps its current state.
                        handleError(e);
                    }
                }));
    }

    @Override
    public void onMenuItemClick(int id) {
        // Without a view no screen starts, and unknown ids reach default and do nothing.
        if (getView() == null) {
            return;
        }
        switch (id) {
            case MENU_BOOKINGS:
                // Bookings get no mode argument; plates and payment methods both get the
                // overview_list mode.
                getView().startActivity2(BookingOverviewActivity.createIntent(getContext2()));
                break;
            case MENU_LICENSE_PLATES:
                getView().startActivity2(LicensePlateActivity.newIntent(getContext2(), "overview_list"));
                break;
            case MENU_PAYMENT_METHODS:
                getView().startActivity2(PaymentMethodsActivity.createIntent(getContext2(), "overview_list"));
                break;
            default:
                break;
        }
    }

    /** The drawer is a pane of the main screen, which checks for updates and tracks itself. */
    @Override
    protected boolean shouldCheckUpdate() {
        return false;
    }

    @Override
    protected boolean shouldShowBack() {
        return false;
    }

    @Override
    protected String getTag() {
        // Passed to every SwissPass repository call made here.
        return "Menu";
    }
}
