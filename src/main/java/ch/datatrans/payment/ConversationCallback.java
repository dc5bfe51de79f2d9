/*
 * Callback handed a URL to open.
 */
package ch.datatrans.payment;

interface ConversationCallback {
    void open(String url);
}
