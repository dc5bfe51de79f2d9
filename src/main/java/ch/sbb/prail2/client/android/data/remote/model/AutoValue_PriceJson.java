/*
 * Concrete PriceJson plus a Gson TypeAdapter that converts between JSON objects and the four
 * Rappen amounts, using the keys basicPrice, promoCodeAdjustment, facilityAdjustment and
 * totalPrice. Reading fills a PriceJson.Builder and ends with build(), so a missing or null key
 * makes parsing fail with IllegalStateException. Writing always emits all four keys. Both
 * directions share one Integer adapter, which is fetched from Gson lazily and cached.
 */
package ch.sbb.prail2.client.android.data.remote.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_PriceJson extends $AutoValue_PriceJson {

  AutoValue_PriceJson(
      int basicPriceInRappen,
      int promoCodeAdjustmentInRappen,
      int facilityAdjustmentInRappen,
      int totalPriceInRappen) {
    super(basicPriceInRappen, promoCodeAdjustmentInRappen, facilityAdjustmentInRappen, totalPriceInRappen);
  }

  static final class GsonTypeAdapter extends TypeAdapter<PriceJson> {

    private final Gson gson;
    /**
     * Cached lazily on first use by read or write. Each use copies the field into a local, so the
     * null check and the later call see the same reference. If threads race, the worst case is
     * that gson.getAdapter is called more than once.
     */
    private volatile TypeAdapter<Integer> int__adapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "PriceJson" + ")";
    }

    @Override
    public PriceJson read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null yields a null PriceJson instead of an error.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      PriceJson.Builder builder = PriceJson.builder();
      while (jsonReader.hasNext()) {
        String jsonKeyName = jsonReader.nextName();
        // A null value is consumed and ignored, leaving that property unset; if it is one of the
        // four amounts, build() later throws.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
        } else {
          switch (jsonKeyName) {
            case "basicPrice":
              TypeAdapter<Integer> int__adapter = this.int__adapter;
              if (int__adapter == null) {
                this.int__adapter = int__adapter = gson.getAdapter(Integer.class);
              }
              // The adapter returns an Integer, which is unboxed into the int setter; the null
              // case was already filtered out above.
              builder.setBasicPriceInRappen(int__adapter.read(jsonReader));
              break;
            case "promoCodeAdjustment":
              TypeAdapter<Integer> int__adapter1 = this.int__adapter;
              if (int__adapter1 == null) {
                this.int__adapter = int__adapter1 = gson.getAdapter(Integer.class);
              }
              builder.setPromoCodeAdjustmentInRappen(int__adapter1.read(jsonReader));
              break;
            case "facilityAdjustment":
              TypeAdapter<Integer> int__adapter2 = this.int__adapter;
              if (int__adapter2 == null) {
                this.int__adapter = int__adapter2 = gson.getAdapter(Integer.class);
              }
              builder.setFacilityAdjustmentInRappen(int__adapter2.read(jsonReader));
              break;
            case "totalPrice":
              TypeAdapter<Integer> int__adapter3 = this.int__adapter;
              if (int__adapter3 == null) {
                this.int__adapter = int__adapter3 = gson.getAdapter(Integer.class);
              }
              builder.setTotalPriceInRappen(int__adapter3.read(jsonReader));
              break;
            // Unknown keys are skipped, so extra fields sent by the server do not break parsing.
            default:
              jsonReader.skipValue();
              break;
          }
        }
      }
      jsonReader.endObject();
      // Fails unless all four amounts were present. For example,
      // {"basicPrice":500,"totalPrice":500} throws, naming promoCodeAdjustmentInRappen and
      // facilityAdjustmentInRappen as missing.
      return builder.build();
    }

    @Override
    public void write(JsonWriter jsonWriter, PriceJson object) throws IOException {
      // A null object is written as JSON null, the mirror image of read.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // All four keys are always written, since the int getters cannot be null. Example output:
      // {"basicPrice":500,"promoCodeAdjustment":-100,"facilityAdjustment":0,"totalPrice":400}.
      jsonWriter.beginObject();
      jsonWriter.name("basicPrice");
      TypeAdapter<Integer> int__adapter = this.int__adapter;
      if (int__adapter == null) {
        this.int__adapter = int__adapter = gson.getAdapter(Integer.class);
      }
      int__adapter.write(jsonWriter, object.getBasicPriceInRappen());
      jsonWriter.name("promoCodeAdjustment");
      TypeAdapter<Integer> int__adapter1 = this.int__adapter;
      if (int__adapter1 == null) {
        this.int__adapter = int__adapter1 = gson.getAdapter(Integer.class);
      }
      int__adapter1.write(jsonWriter, object.getPromoCodeAdjustmentInRappen());
      jsonWriter.name("facilityAdjustment");
      TypeAdapter<Integer> int__adapter2 = this.int__adapter;
      if (int__adapter2 == null) {
        this.int__adapter = int__adapter2 = gson.getAdapter(Integer.class);
      }
      int__adapter2.write(jsonWriter, object.getFacilityAdjustmentInRappen());
      jsonWriter.name("totalPrice");
      TypeAdapter<Integer> int__adapter3 = this.int__adapter;
      if (int__adapter3 == null) {
        this.int__adapter = int__adapter3 = gson.getAdapter(Integer.class);
      }
      int__adapter3.write(jsonWriter, object.getTotalPriceInRappen());
      jsonWriter.endObject();
    }
  }
}
