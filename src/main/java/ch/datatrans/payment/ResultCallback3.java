/*
 * Callback that receives a single result passed as a string.
 */
package ch.datatrans.payment;

interface ResultCallback3 {
    void onResult(String result);
}
