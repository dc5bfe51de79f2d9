/*
 * Parcelable concrete PaymentMethodJson. Type and alias are written directly. Each of the five
 * optional values (first and last name, expiry month and year, masked card number) gets an int
 * marker first: 1 means null, and 0 means the value follows. Integers are written as ints after
 * their marker. CREATOR reads every marker and value in the same order, so adding a property means
 * changing both sides in the same position.
 */
package ch.sbb.prail2.client.android.data.remote.model;

import android.os.Parcel;

final class AutoValue_PaymentMethodJson extends $AutoValue_PaymentMethodJson {
  public static final Creator<AutoValue_PaymentMethodJson> CREATOR = new Creator<AutoValue_PaymentMethodJson>() {
    @Override
    public AutoValue_PaymentMethodJson createFromParcel(Parcel in) {
      // Because arguments are evaluated left to right, each marker is read before its value. For
      // example, expiry month 7 arrives as 0 then 7, while a missing month arrives as a single 1.
      return new AutoValue_PaymentMethodJson(
        in.readString(),
        in.readString(),
        in.readInt() == 0 ? in.readString() : null,
        in.readInt() == 0 ? in.readString() : null,
        in.readInt() == 0 ? (Integer) in.readInt() : null,
        in.readInt() == 0 ? (Integer) in.readInt() : null,
        in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_PaymentMethodJson[] newArray(int size) {
      return new AutoValue_PaymentMethodJson[size];
    }
  };

  AutoValue_PaymentMethodJson(
      String type,
      String alias,
      String firstName,
      String lastName,
      Integer expiringMonth,
      Integer expiringYear,
      String maskedCardNumber) {
    super(type, alias, firstName, lastName, expiringMonth, expiringYear, maskedCardNumber);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Type and alias carry no null marker; only the five later values are treated as optional in
    // the parcel.
    dest.writeString(getType());
    dest.writeString(getAlias());
    if (getFirstName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getFirstName());
    }
    if (getLastName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getLastName());
    }
    if (getExpiringMonth() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      // The Integer is unboxed here; the null check just above guarantees it has a value.
      dest.writeInt(getExpiringMonth());
    }
    if (getExpiringYear() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(getExpiringYear());
    }
    if (getMaskedCardNumber() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getMaskedCardNumber());
    }
  }
}
