/*
 * Adapts an RxJava Single of BearerToken to two callbacks: a success hands over the token, and any
 * error becomes onFailure with the Throwable dropped.
 */
package ch.sbb.prail2.client.android.data.swisspass;

import io.reactivex.observers.DisposableSingleObserver;

public abstract class BearerTokenObserver extends DisposableSingleObserver<BearerToken> {
    @Override
    public void onError(Throwable e) {
        onFailure();
    }

    @Override
    public void onSuccess(BearerToken bearerToken) {
        onTokenReceived(bearerToken);
    }

    public abstract void onTokenReceived(BearerToken token);

    public abstract void onFailure();
}
