/*
 * Parcelable creator that rebuilds PaymentRequest2 objects from a Parcel and allocates typed
 * arrays for them.
 */
package ch.datatrans.payment;

import android.os.Parcel;
import android.os.Parcelable;

final class SessionCreator implements Parcelable.Creator<PaymentRequest2> {
    @Override
    public PaymentRequest2 createFromParcel(Parcel parcel) {
        return new PaymentRequest2(parcel);
    }

    @Override
    public PaymentRequest2[] newArray(int size) {
        // Array slots start out null.
        return new PaymentRequest2[size];
    }
}
