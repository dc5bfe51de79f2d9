/*
 * Holds a price breakdown received as whole Rappen integers and exposes each part in francs as a
 * float by dividing by 100. The promo code and facility adjustments also have negated variants for
 * showing them as deductions, and the builder defaults both adjustments to zero.
 */
package ch.sbb.prail2.client.android.data.remote.model;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class PriceJson {

    @SerializedName("basicPrice")
    public abstract int getBasicPriceInRappen();

    @SerializedName("totalPrice")
    public abstract int getTotalPriceInRappen();

    @SerializedName("promoCodeAdjustment")
    public abstract int getPromoCodeAdjustmentInRappen();

    @SerializedName("facilityAdjustment")
    public abstract int getFacilityAdjustmentInRappen();

    public float getBasicPrice() {
        // Example: a basicPrice of 1250 Rappen returns 12.5; float division keeps the fraction.
        return getBasicPriceInRappen() / 100f;
    }

    public float getTotalPrice() {
        return getTotalPriceInRappen() / 100f;
    }

    public float getPromoCodeAdjustment() {
        return getPromoCodeAdjustmentInRappen() / 100f;
    }

    public float getPromoCodeAdjustmentAsNegative() {
        // Flips the sign only: an adjustment of 300 Rappen returns -3.0, and a stored -300 would
        // return 3.0.
        return getPromoCodeAdjustment() * -1;
    }

    public float getFacilityAdjustment() {
        return getFacilityAdjustmentInRappen() / 100f;
    }

    public float getFacilityAdjustmentAsNegative() {
        return getFacilityAdjustment() * -1;
    }

    public static TypeAdapter<PriceJson> typeAdapter(Gson gson) {
        return new AutoValue_PriceJson.GsonTypeAdapter(gson);
    }

    public static PriceJson.Builder builder() {
        // Pre-setting both adjustments to 0 lets callers build a price with only basic and total
        // set; AutoValue's build() would otherwise throw IllegalStateException for the unset int
        // properties.
        return new $AutoValue_PriceJson.Builder()
                .setPromoCodeAdjustmentInRappen(0)
                .setFacilityAdjustmentInRappen(0);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setBasicPriceInRappen(int value);

        public abstract Builder setTotalPriceInRappen(int value);

        public abstract Builder setPromoCodeAdjustmentInRappen(int value);

        public abstract Builder setFacilityAdjustmentInRappen(int value);

        public abstract PriceJson build();
    }
}
