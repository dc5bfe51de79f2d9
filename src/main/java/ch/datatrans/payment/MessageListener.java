/*
 * Callback that receives a single JSON message as a string.
 */
package ch.datatrans.payment;

interface MessageListener {
    void onMessage(String jsonMessage);
}
