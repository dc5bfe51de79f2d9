/*
 * Immutable holder for four integer price amounts in Rappen, with equals, hashCode and toString
 * built from those four fields. The getters carry the Gson keys basicPrice, promoCodeAdjustment,
 * facilityAdjustment and totalPrice. The nested Builder gathers the amounts and build() creates
 * the concrete AutoValue_PriceJson subclass, refusing to build until all four have been set.
 */
package ch.sbb.prail2.client.android.data.remote.model;

abstract class $AutoValue_PriceJson extends PriceJson {

  private final int basicPriceInRappen;

  private final int promoCodeAdjustmentInRappen;

  private final int facilityAdjustmentInRappen;

  private final int totalPriceInRappen;

  $AutoValue_PriceJson(
      int basicPriceInRappen,
      int promoCodeAdjustmentInRappen,
      int facilityAdjustmentInRappen,
      int totalPriceInRappen) {
    this.basicPriceInRappen = basicPriceInRappen;
    this.promoCodeAdjustmentInRappen = promoCodeAdjustmentInRappen;
    this.facilityAdjustmentInRappen = facilityAdjustmentInRappen;
    this.totalPriceInRappen = totalPriceInRappen;
  }

  @com.google.gson.annotations.SerializedName(value = "basicPrice")
  @Override
  public int getBasicPriceInRappen() {
    return basicPriceInRappen;
  }

  @com.google.gson.annotations.SerializedName(value = "promoCodeAdjustment")
  @Override
  public int getPromoCodeAdjustmentInRappen() {
    return promoCodeAdjustmentInRappen;
  }

  @com.google.gson.annotations.SerializedName(value = "facilityAdjustment")
  @Override
  public int getFacilityAdjustmentInRappen() {
    return facilityAdjustmentInRappen;
  }

  @com.google.gson.annotations.SerializedName(value = "totalPrice")
  @Override
  public int getTotalPriceInRappen() {
    return totalPriceInRappen;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any PriceJson is accepted, not just this class, and is compared through its getters, so two
    // implementations with the same four amounts are equal.
    if (o instanceof PriceJson) {
      PriceJson that = (PriceJson) o;
      return (this.basicPriceInRappen == that.getBasicPriceInRappen())
           && (this.promoCodeAdjustmentInRappen == that.getPromoCodeAdjustmentInRappen())
           && (this.facilityAdjustmentInRappen == that.getFacilityAdjustmentInRappen())
           && (this.totalPriceInRappen == that.getTotalPriceInRappen());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by the prime 1000003 and XORs in the value, in
    // declaration order. Swapping two amounts therefore usually changes the hash. The hash uses
    // exactly the fields equals compares, so equal objects hash alike.
    int h = 1;
    h *= 1000003;
    h ^= basicPriceInRappen;
    h *= 1000003;
    h ^= promoCodeAdjustmentInRappen;
    h *= 1000003;
    h ^= facilityAdjustmentInRappen;
    h *= 1000003;
    h ^= totalPriceInRappen;
    return h;
  }

  @Override
  public String toString() {
    return "PriceJson{"
         + "basicPriceInRappen=" + basicPriceInRappen + ", "
         + "promoCodeAdjustmentInRappen=" + promoCodeAdjustmentInRappen + ", "
         + "facilityAdjustmentInRappen=" + facilityAdjustmentInRappen + ", "
         + "totalPriceInRappen=" + totalPriceInRappen
         + "}";
  }

  static class Builder extends PriceJson.Builder {
    /**
     * The fields are boxed Integer so that null can mean "never set"; a primitive int would
     * default to 0 and hide a missing amount.
     */
    private Integer basicPriceInRappen;
    private Integer promoCodeAdjustmentInRappen;
    private Integer facilityAdjustmentInRappen;
    private Integer totalPriceInRappen;

    @Override
    public PriceJson.Builder setBasicPriceInRappen(int basicPriceInRappen) {
      this.basicPriceInRappen = basicPriceInRappen;
      return this;
    }

    @Override
    public PriceJson.Builder setPromoCodeAdjustmentInRappen(int promoCodeAdjustmentInRappen) {
      this.promoCodeAdjustmentInRappen = promoCodeAdjustmentInRappen;
      return this;
    }

    @Override
    public PriceJson.Builder setFacilityAdjustmentInRappen(int facilityAdjustmentInRappen) {
      this.facilityAdjustmentInRappen = facilityAdjustmentInRappen;
      return this;
    }

    @Override
    public PriceJson.Builder setTotalPriceInRappen(int totalPriceInRappen) {
      this.totalPriceInRappen = totalPriceInRappen;
      return this;
    }

    @Override
    public PriceJson build() {
      // Collects the name of every unset property, each with a leading space, so one exception
      // lists them all. For example, if only total was set, the message is "Missing required
      // properties: basicPriceInRappen promoCodeAdjustmentInRappen facilityAdjustmentInRappen".
      String missing = "";
      if (this.basicPriceInRappen == null) {
        missing += " basicPriceInRappen";
      }
      if (this.promoCodeAdjustmentInRappen == null) {
        missing += " promoCodeAdjustmentInRappen";
      }
      if (this.facilityAdjustmentInRappen == null) {
        missing += " facilityAdjustmentInRappen";
      }
      if (this.totalPriceInRappen == null) {
        missing += " totalPriceInRappen";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The Integer fields are unboxed into the int constructor here; the checks above ensure none
      // is null at this point.
      return new AutoValue_PriceJson(
          this.basicPriceInRappen,
          this.promoCodeAdjustmentInRappen,
          this.facilityAdjustmentInRappen,
          this.totalPriceInRappen);
    }
  }

}
