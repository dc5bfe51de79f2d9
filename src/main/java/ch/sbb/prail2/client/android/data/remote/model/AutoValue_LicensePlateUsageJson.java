/*
 * Parcelable concrete LicensePlateUsageJson. The usage token is written as a plain string. The
 * visible print is preceded by an int marker: 1 means null, and 0 means the string follows.
 * createFromParcel reads in the same order.
 */
package ch.sbb.prail2.client.android.data.remote.model;

import android.os.Parcel;

final class AutoValue_LicensePlateUsageJson extends $AutoValue_LicensePlateUsageJson {
  public static final Creator<AutoValue_LicensePlateUsageJson> CREATOR
      = new Creator<AutoValue_LicensePlateUsageJson>() {
    @Override
    public AutoValue_LicensePlateUsageJson createFromParcel(Parcel in) {
      return new AutoValue_LicensePlateUsageJson(
        in.readString(),
        in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_LicensePlateUsageJson[] newArray(int size) {
      return new AutoValue_LicensePlateUsageJson[size];
    }
  };

  AutoValue_LicensePlateUsageJson(
      String usageToken,
      String visiblePrint) {
    super(usageToken, visiblePrint);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getUsageToken());
    // The null marker is 1 and the present marker is 0; this inverted convention must stay in step
    // with the reader in CREATOR.
    if (getVisiblePrint() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getVisiblePrint());
    }
  }
}
