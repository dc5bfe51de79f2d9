/*
 * Abstract Parcelable value giving the weekdays a facility fee applies to, plus start and end
 * strings, mapped to JSON by SerializedName keys. builder() and typeAdapter() hand out the
 * generated implementations. Two helpers build display text with one line per flagged day, in
 * order from Monday to Sunday. One helper gives the localized day names and the other repeats the
 * same time span, so both strings have the same number of lines in the same day order.
 */
package ch.sbb.prail2.client.android.data.remote.model;

import android.content.Context;
import android.os.Parcelable;

import ch.sbb.prail2.R;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

public abstract class FacilityFeeJson implements Parcelable {

  public static Builder builder() {
    return new $$AutoValue_FacilityFeeJson.Builder();
  }

  public static TypeAdapter<FacilityFeeJson> typeAdapter(Gson gson) {
    return new $AutoValue_FacilityFeeJson.GsonTypeAdapter(gson);
  }

  @SerializedName("monday")
  public abstract boolean isMonday();

  @SerializedName("tuesday")
  public abstract boolean isTuesday();

  @SerializedName("wednesday")
  public abstract boolean isWednesday();

  @SerializedName("thursday")
  public abstract boolean isThursday();

  @SerializedName("friday")
  public abstract boolean isFriday();

  @SerializedName("saturday")
  public abstract boolean isSaturday();

  @SerializedName("sunday")
  public abstract boolean isSunday();

  @SerializedName("start")
  public abstract String getStart();

  @SerializedName("end")
  public abstract String getEnd();

  /**
   * Every flagged day except Sunday gets a trailing newline, so the text ends with a newline
   * unless Sunday is set. For example, Monday and Friday give "Mon\nFri\n", Friday and Sunday give
   * "Fri\nSun", and no flags give an empty string.
   */
  public String getOpenDaysString(Context context) {
    StringBuilder builder = new StringBuilder();

    if (isMonday()) {
      builder.append(context.getString(R.string.general_monday)).append("\n");
    }
    if (isTuesday()) {
      builder.append(context.getString(R.string.general_tuesday)).append("\n");
    }
    if (isWednesday()) {
      builder.append(context.getString(R.string.general_wednesday)).append("\n");
    }
    if (isThursday()) {
      builder.append(context.getString(R.string.general_thursday)).append("\n");
    }
    if (isFriday()) {
      builder.append(context.getString(R.string.general_friday)).append("\n");
    }
    if (isSaturday()) {
      builder.append(context.getString(R.string.general_saturday)).append("\n");
    }
    if (isSunday()) {
      builder.append(context.getString(R.string.general_sunday));
    }

    return builder.toString();
  }

  /**
   * Uses the same flags and the same newline rule as getOpenDaysString, so line i of each string
   * refers to the same day.
   */
  public String getOpenHoursString(Context context) {
    StringBuilder builder = new StringBuilder();

    // The span is formatted once from a string resource with start and end as arguments, then
    // reused for every day, since all days share one pair of times.
    String timeSpanString = context.getString(R.string.general_timeSpan, getStart(), getEnd());

    if (isMonday()) {
      builder.append(timeSpanString).append("\n");
    }
    if (isTuesday()) {
      builder.append(timeSpanString).append("\n");
    }
    if (isWednesday()) {
      builder.append(timeSpanString).append("\n");
    }
    if (isThursday()) {
      builder.append(timeSpanString).append("\n");
    }
    if (isFriday()) {
      builder.append(timeSpanString).append("\n");
    }
    if (isSaturday()) {
      builder.append(timeSpanString).append("\n");
    }
    if (isSunday()) {
      builder.append(timeSpanString);
    }

    return builder.toString();
  }

  /**
   * Abstract builder whose concrete implementation is supplied by builder(); build() creates the
   * value.
   */
  public abstract static class Builder {
    public abstract Builder setMonday(boolean value);

    public abstract Builder setTuesday(boolean value);

    public abstract Builder setWednesday(boolean value);

    public abstract Builder setThursday(boolean value);

    public abstract Builder setFriday(boolean value);

    public abstract Builder setSaturday(boolean value);

    public abstract Builder setSunday(boolean value);

    public abstract Builder setStart(String value);

    public abstract Builder setEnd(String value);

    public abstract FacilityFeeJson build();
  }
}
