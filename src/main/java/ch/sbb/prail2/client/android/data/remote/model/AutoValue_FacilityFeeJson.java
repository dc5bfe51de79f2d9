/*
 * Parcelable concrete FacilityFeeJson. writeToParcel writes the seven weekday flags Monday to
 * Sunday as ints 1 or 0, then the start and end strings. CREATOR reads the values back in exactly
 * that order, so the two methods must change together.
 */
package ch.sbb.prail2.client.android.data.remote.model;

import android.os.Parcel;

final class AutoValue_FacilityFeeJson extends $AutoValue_FacilityFeeJson {
  public static final Creator<AutoValue_FacilityFeeJson> CREATOR
      = new Creator<AutoValue_FacilityFeeJson>() {
    @Override
    public AutoValue_FacilityFeeJson createFromParcel(Parcel in) {
      // Arguments are evaluated left to right, which matches the write order. A flag reads as true
      // only when the stored int is exactly 1.
      return new AutoValue_FacilityFeeJson(
        in.readInt() == 1,
        in.readInt() == 1,
        in.readInt() == 1,
        in.readInt() == 1,
        in.readInt() == 1,
        in.readInt() == 1,
        in.readInt() == 1,
        in.readString(),
        in.readString()
      );
    }

    @Override
    public AutoValue_FacilityFeeJson[] newArray(int size) {
      return new AutoValue_FacilityFeeJson[size];
    }
  };

  AutoValue_FacilityFeeJson(
      boolean monday,
      boolean tuesday,
      boolean wednesday,
      boolean thursday,
      boolean friday,
      boolean saturday,
      boolean sunday,
      String start,
      String end) {
    super(monday, tuesday, wednesday, thursday, friday, saturday, sunday, start, end);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(isMonday() ? 1 : 0);
    dest.writeInt(isTuesday() ? 1 : 0);
    dest.writeInt(isWednesday() ? 1 : 0);
    dest.writeInt(isThursday() ? 1 : 0);
    dest.writeInt(isFriday() ? 1 : 0);
    dest.writeInt(isSaturday() ? 1 : 0);
    dest.writeInt(isSunday() ? 1 : 0);
    // Start and end are written without a null marker, unlike the optional strings in the other
    // parcelable models here.
    dest.writeString(getStart());
    dest.writeString(getEnd());
  }
}
