/*
 * Parcelable carrier for a payment token and a list of payment method types. writeToParcel writes
 * the list and then the token, and the Parcel constructor reads them in the same order, so the two
 * must change together.
 */
package ch.datatrans.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PaymentOptions implements Parcelable {

    private String token;
    private List<PaymentMethodType> methods;

    protected PaymentOptions(Parcel in) {
        methods = new ArrayList<>();
        in.readList(methods, null);
        token = in.readString();
    }

    public static final Parcelable.Creator<PaymentOptions> CREATOR = new PaymentParcelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(methods);
        dest.writeString(token);
    }

    public String getToken() {
        return token;
    }

    public List<PaymentMethodType> getMethods() {
        return methods;
    }

}
