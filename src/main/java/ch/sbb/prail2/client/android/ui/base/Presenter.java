package ch.sbb.prail2.client.android.ui.base;

import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;

/**
 * Supertype for presenters.
 */
public interface Presenter<T extends View2> extends LifecycleObserver {

    /**
     * BasePresenter gets no lifecycle callbacks until this is called; savedState is returned as-is
     * by getSavedState.
     */
    void attach(T view, Bundle savedState);

    /**
     * Navigates to the home screen, clearing the screens on top of it.
     */
    void navigateHome();
}
