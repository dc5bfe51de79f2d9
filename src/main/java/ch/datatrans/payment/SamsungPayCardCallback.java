/*
 * Receives the Samsung Pay card list. A non-null list calls SamsungPayController.processCards on
 * the owner, a null list reports error -1, and an SDK failure forwards its error code to the
 * listener.
 */
package ch.datatrans.payment;

import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;

import java.util.List;

class SamsungPayCardCallback implements PaymentManager.CardInfoListener {
    final SamsungPayController owner;
    final SamsungPayCallbackTarget listener;

    SamsungPayCardCallback(SamsungPayController owner, SamsungPayCallbackTarget listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResult(List<CardInfo> samsungPayCardInfoList) {
        PaymentMethodType cardMethod = PaymentMethodType.VISA;
        if (samsungPayCardInfoList != null) {
            // The list is not passed on; processCards receives only the owner.
            SamsungPayController.processCards(owner);
            return;
        }
        listener.onError(-1);
    }

    @Override
    public void onFailure(int errorCode, Bundle errorData) {
        listener.onError(errorCode);
    }
}
