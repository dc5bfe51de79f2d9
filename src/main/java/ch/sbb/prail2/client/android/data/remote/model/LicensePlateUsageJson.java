/*
 * Abstract Parcelable value pairing a usage token with a visible print string, mapped to the JSON
 * keys usageToken and visiblePrint. builder() returns the generated builder for creating
 * instances, and typeAdapter(gson) returns the generated Gson adapter for reading and writing
 * JSON. The parcel form allows visiblePrint to be null.
 */
package ch.sbb.prail2.client.android.data.remote.model;

import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

public abstract class LicensePlateUsageJson implements Parcelable {

    public static Builder builder() {
        return new $$AutoValue_LicensePlateUsageJson.Builder();
    }

    public static TypeAdapter<LicensePlateUsageJson> typeAdapter(Gson gson) {
        return new $AutoValue_LicensePlateUsageJson.GsonTypeAdapter(gson);
    }

    @SerializedName("usageToken")
    public abstract String getUsageToken();

    @SerializedName("visiblePrint")
    public abstract String getVisiblePrint();

    /**
     * Abstract builder whose concrete implementation is supplied by builder(); set the token and
     * print, then call build().
     */
    public abstract static class Builder {

        public abstract Builder setUsageToken(String usageToken);

        public abstract Builder setVisiblePrint(String visiblePrint);

        public abstract LicensePlateUsageJson build();

    }
}
