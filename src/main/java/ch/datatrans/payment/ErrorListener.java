/*
 * Listener contract that adds an error callback carrying both the exception and a message.
 */
package ch.datatrans.payment;

interface ErrorListener extends BaseListener, ResultCallback4 {

    void onError3(Exception exception, String message);

}
