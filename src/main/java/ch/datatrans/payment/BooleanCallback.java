/*
 * Callback that receives a single boolean outcome from an asynchronous check.
 */
package ch.datatrans.payment;

public interface BooleanCallback {

    void onResult(boolean result);

}
