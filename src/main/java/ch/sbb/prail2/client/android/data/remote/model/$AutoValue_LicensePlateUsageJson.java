/*
 * Adds a Gson TypeAdapter that converts LicensePlateUsageJson values, with the two string
 * properties usageToken and visiblePrint, to and from a JSON object. read() feeds recognised keys
 * into the builder from LicensePlateUsageJson.builder() and returns build(). write() always emits
 * both keys, using JSON null where a getter returns null. One String adapter, fetched lazily from
 * the Gson instance given to the constructor, serves both directions.
 */
package ch.sbb.prail2.client.android.data.remote.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_LicensePlateUsageJson extends $$AutoValue_LicensePlateUsageJson {

    $AutoValue_LicensePlateUsageJson(
            final String usageToken,
            final String visiblePrint) {
        super(usageToken, visiblePrint);
    }

    static final class GsonTypeAdapter extends TypeAdapter<LicensePlateUsageJson> {
        private final Gson gson;
        /**
         * Filled on first use and then cached. volatile lets an adapter stored by one thread be
         * seen by others sharing this adapter.
         */
        private volatile TypeAdapter<String> stringAdapter;
        GsonTypeAdapter(final Gson gson) {
            this.gson = gson;
        }
        @Override
        public String toString() {
            return "TypeAdapter(" + "LicensePlateUsageJson" + ")";
        }
        @Override
        public LicensePlateUsageJson read(final JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            final LicensePlateUsageJson.Builder builder = LicensePlateUsageJson.builder();
            while (jsonReader.hasNext()) {
                final String jsonReader2_name = jsonReader.nextName();
                // JSON null values are consumed and ignored, so the builder never receives null
                // from the input.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (jsonReader2_name) {
                case "usageToken" : {
                    TypeAdapter<String> _stringAdapter = this.stringAdapter;
                    if (_stringAdapter == null) {
                        this.stringAdapter = _stringAdapter = this.gson.getAdapter(String.class);
                    }
                    builder.setUsageToken(_stringAdapter.read(jsonReader));
                    continue;
                }
                case "visiblePrint" : {
                    TypeAdapter<String> _stringAdapter = this.stringAdapter;
                    if (_stringAdapter == null) {
                        this.stringAdapter = _stringAdapter = this.gson.getAdapter(String.class);
                    }
                    builder.setVisiblePrint(_stringAdapter.read(jsonReader));
                    continue;
                }
                // Any other key has its whole value skipped, which keeps the reader positioned at
                // the next key.
                default: {
                    jsonReader.skipValue();
                    continue;
                }
                }
            }
            jsonReader.endObject();
            return builder.build();
        }
        @Override
        public void write(final JsonWriter jsonWriter, final LicensePlateUsageJson object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("usageToken");
            // Both keys are written even when empty: when both getters return null the output is
            // {"usageToken":null,"visiblePrint":null}.
            if (object.getUsageToken() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> _stringAdapter = this.stringAdapter;
                if (_stringAdapter == null) {
                    this.stringAdapter = _stringAdapter = this.gson.getAdapter(String.class);
                }
                _stringAdapter.write(jsonWriter, object.getUsageToken());
            }
            jsonWriter.name("visiblePrint");
            if (object.getVisiblePrint() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> _stringAdapter_1 = this.stringAdapter;
                if (_stringAdapter_1 == null) {
                    this.stringAdapter = _stringAdapter_1 = this.gson.getAdapter(String.class);
                }
                _stringAdapter_1.write(jsonWriter, object.getVisiblePrint());
            }
            jsonWriter.endObject();
        }
    }

}
