/*
 * Rebuilds PaymentOptions from a Parcel through its Parcel constructor and makes typed arrays, as
 * Parcelable requires.
 */
package ch.datatrans.payment;

import android.os.Parcel;
import android.os.Parcelable;

final class PaymentParcelCreator implements Parcelable.Creator<PaymentOptions> {
    @Override
    public PaymentOptions createFromParcel(Parcel source) {
        return new PaymentOptions(source);
    }

    @Override
    public PaymentOptions[] newArray(int size) {
        return new PaymentOptions[size];
    }
}
