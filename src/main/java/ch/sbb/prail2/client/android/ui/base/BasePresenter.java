/*
 * Gives presenters a view, saved state, string lookup, SwissPass-guarded execution and lifecycle
 * hooks. attach stores the view and registers the presenter with the view's Lifecycle, and from
 * then on the lifecycle itself calls the annotated onCreate through onStop. On start the presenter
 * either sends the view to the update enforcer or tracks the screen. On destroy it clears its
 * subscriptions and drops the view.
 */
package ch.sbb.prail2.client.android.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ch.sbb.prail2.client.android.AnalyticsTracker;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.swisspass.RxSwissPassException;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.prail2.client.android.ui.main.MainActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

/**
 * Supertype for {@link Presenter}s.
 */
public abstract class BasePresenter<T extends View2> implements Presenter<T> {

    protected final CompositeDisposable disposables = new CompositeDisposable();
    private final Context context;
    protected final RemoteConfig remoteConfig;
    protected final SwissPassRepository swissPassService;
    private T view;
    private Bundle savedState;

    protected BasePresenter(Context context, RemoteConfig remoteConfig, SwissPassRepository swissPassService) {
        this.context = context;
        this.remoteConfig = remoteConfig;
        this.swissPassService = swissPassService;
    }

    private void subscribeToLifecycle() {
        // If the view has no Lifecycle it is never observed, and none of the lifecycle methods
        // below run for it.
        final Lifecycle lifecycle = view.getLifecycle();
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    @Override
    public void attach(T view, Bundle savedState) {
        this.view = view;
        this.savedState = savedState;
        subscribeToLifecycle();
    }

    protected Bundle getSavedState() {
        return savedState;
    }

    public Context getContext2() {
        return context;
    }

    public String getString2(int id) {
        return context.getString(id);
    }

    public String getFormattedString(int id, Object... arguments) {
        return context.getString(id, arguments);
    }

    public T getView() {
        return view;
    }

    protected void handleError(Throwable t) {
        // Only a SwissPass failure in the TOKEN operation opens the no-internet dialog; every
        // throwable, that one included, is logged.
        if (t instanceof RxSwissPassException
                && ((RxSwissPassException) t).getOperation() == RxSwissPassException.Operation.TOKEN) {
            getView().showNoInternetDialog();
        }
        Timber.d(t);
    }

    protected boolean isUpdateRequired() {
        // True when the remote config demands a minimum version code above this fixed constant.
        // For example, 21800010 requires an update and 21800009 does not.
        return remoteConfig.getMinimumRequiredVersionCode() > 21800009L;
    }

    protected void executeWithErrorHandling(Runnable runnable) {
        // runnable runs only after authentication succeeds, and a failure goes to handleError
        // instead. The subscription is added to disposables so that onDestroy disposes it.
        Disposable subscription = swissPassService.authenticate(new SwissPassRepository.AuthenticationCallback() {
            @Override
            public void onAuthenticated() {
                runnable.run();
            }

            @Override
            public void onError(Throwable t) {
                handleError(t);
            }
        }, getTag());

        disposables.add(subscription);
    }

    protected boolean shouldShowBack() {
        return true;
    }

    protected boolean shouldCheckUpdate() {
        return true;
    }

    @Override
    public void navigateHome() {
        AnalyticsTracker.INSTANCE.trackGesture("Tap", "", "", "HOME");
        Intent intent = MainActivity.newIntent(context);
        // If MainActivity is already in the task, the activities above it are closed instead of a
        // new MainActivity being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getView().startActivity2(intent);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // override if needed
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // clear, unlike dispose, keeps the composite usable for later additions. After this,
        // getView() returns null.
        disposables.clear();
        this.view = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // override if needed
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // override if needed
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The update check takes priority: when shouldCheckUpdate is true and an update is
        // required, the update enforcer opens and trackScreen is skipped even if shouldShowBack is
        // true.
        if (shouldCheckUpdate() && isUpdateRequired()) {
            getView().openUpdateEnforcer();
        } else if (shouldShowBack()) {
            getView().trackScreen();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Undoes the trackScreen from onStart; in BaseFragment this clears the consent manager's
        // activity.
        getView().resetTracking();
    }

    /**
     * Passed to authenticate as the tag in each executeWithErrorHandling call.
     */
    protected abstract String getTag();
}
