/*
 * Payment callback extended with status settings and a request's payment data list.
 */
package ch.datatrans.payment;

import java.util.List;

interface PaymentListener2 extends PaymentCallback {

    void onPaymentStatus(ClientSettings payment, UrlPrefixes urlPrefixes);

    void onPaymentList(PaymentRequest2 request, List<PaymentData2> payments, UrlPrefixes interceptor);
}
