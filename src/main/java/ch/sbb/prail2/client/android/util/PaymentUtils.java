package ch.sbb.prail2.client.android.util;

import android.content.Context;

import ch.datatrans.payment.PaymentData2;
import ch.datatrans.payment.PaymentMethodType;
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The payment method types the app offers, as the payment SDK takes them, and the stored methods
 * of those types.
 */
public final class PaymentUtils {

    private PaymentUtils() {
    }

    /**
     * The types the app shows with their own card icon (see CardIcons).
     */
    public static List<PaymentMethodType> getEnabledPaymentMethods(Context context) {
        return Arrays.asList(PaymentMethodType.VISA, PaymentMethodType.MASTERCARD, PaymentMethodType.AMEX,
                PaymentMethodType.DINERS, PaymentMethodType.JCB, PaymentMethodType.MYONE, PaymentMethodType.PFCARD,
                PaymentMethodType.TWINT, PaymentMethodType.REKA);
    }

    public static List<PaymentData2> mapToPaymentMethods(List<PaymentMethodType> types) {
        List<PaymentData2> methods = new ArrayList<>();
        for (PaymentMethodType type : types) {
            methods.add(new PaymentData2(type));
        }
        return methods;
    }

    /**
     * The stored methods whose type is one of the given methods', in their order.
     */
    public static List<PaymentMethodJson> filterSupported(List<PaymentMethodJson> paymentMethods, List<PaymentData2> methods) {
        List<PaymentMethodJson> supported = new ArrayList<>();
        for (PaymentMethodJson paymentMethod : paymentMethods) {
            for (PaymentData2 method : methods) {
                if (method.getPaymentMethod().getIdentifier().equals(paymentMethod.getType())) {
                    supported.add(paymentMethod);
                    break;
                }
            }
        }
        return supported;
    }
}
