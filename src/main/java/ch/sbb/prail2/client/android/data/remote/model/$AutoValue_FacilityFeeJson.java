/*
 * Adds a Gson TypeAdapter that converts FacilityFeeJson values to and from a JSON object with
 * seven weekday booleans and start and end strings. read() streams the object's keys, hands each
 * known value to the matching builder setter and then calls build(). write() always emits all nine
 * keys in a fixed order. Both methods share two lazily fetched delegate adapters, one for Boolean
 * and one for String, taken from the Gson instance passed to the constructor. The constructor
 * itself only forwards all nine values to its superclass.
 */
package ch.sbb.prail2.client.android.data.remote.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_FacilityFeeJson extends $$AutoValue_FacilityFeeJson {

    $AutoValue_FacilityFeeJson(
            final boolean monday,
            final boolean tuesday,
            final boolean wednesday,
            final boolean thursday,
            final boolean friday,
            final boolean saturday,
            final boolean sunday,
            final String start,
            final String end) {
        super(monday, tuesday, wednesday, thursday, friday, saturday, sunday, start, end);
    }

    static final class GsonTypeAdapter extends TypeAdapter<FacilityFeeJson> {
        private final Gson gson;
        /**
         * Delegate adapters start null and are filled on first use, and volatile makes a stored
         * adapter visible to other threads sharing this GsonTypeAdapter. Two threads may both look
         * one up; the later store then replaces the earlier one with an adapter for the same type.
         */
        private volatile TypeAdapter<Boolean> booleanAdapter;
        private volatile TypeAdapter<String> stringAdapter;
        GsonTypeAdapter(final Gson gson) {
            this.gson = gson;
        }
        @Override
        public String toString() {
            return "TypeAdapter(" + "FacilityFeeJson" + ")";
        }
        @Override
        public FacilityFeeJson read(final JsonReader jsonReader) throws IOException {
            // A JSON null in place of the whole object yields a null FacilityFeeJson, and the null
            // token is consumed so the enclosing reader stays in step.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            final FacilityFeeJson.Builder builder = FacilityFeeJson.builder();
            // Keys may arrive in any order and are matched by exact, case-sensitive name. A key
            // repeated in the input calls its setter again, so its last value wins.
            while (jsonReader.hasNext()) {
                final String jsonReader2_name = jsonReader.nextName();
                // A null value is consumed and its key ignored. The property keeps whatever the
                // builder already holds, and null is never passed to a setter.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (jsonReader2_name) {
                case "saturday" : {
                    // The volatile field is copied into a local so that the null check and the use
                    // see the same adapter; the same pattern repeats for every property below.
                    TypeAdapter<Boolean> _booleanAdapter = this.booleanAdapter;
                    if (_booleanAdapter == null) {
                        this.booleanAdapter = _booleanAdapter = this.gson.getAdapter(Boolean.class);
                    }
                    builder.setSaturday(_booleanAdapter.read(jsonReader));
                    continue;
                }
                case "friday" : {
                    TypeAdapter<Boolean> _booleanAdapter = this.booleanAdapter;
                    if (_booleanAdapter == null) {
                        this.booleanAdapter = _booleanAdapter = this.gson.getAdapter(Boolean.class);
                    }
                    builder.setFriday(_booleanAdapter.read(jsonReader));
                    continue;
                }
                case "monday" : {
                    TypeAdapter<Boolean> _booleanAdapter = this.booleanAdapter;
                    if (_booleanAdapter == null) {
                        this.booleanAdapter = _booleanAdapter = this.gson.getAdapter(Boolean.class);
                    }
                    builder.setMonday(_booleanAdapter.read(jsonReader));
                    continue;
                }
                case "sunday" : {
                    TypeAdapter<Boolean> _booleanAdapter = this.booleanAdapter;
                    if (_booleanAdapter == null) {
                        this.booleanAdapter = _booleanAdapter = this.gson.getAdapter(Boolean.class);
                    }
                    builder.setSunday(_booleanAdapter.read(jsonReader));
                    continue;
                }
                case "tuesday" : {
                    TypeAdapter<Boolean> _booleanAdapter = this.booleanAdapter;
                    if (_booleanAdapter == null) {
                        this.booleanAdapter = _booleanAdapter = this.gson.getAdapter(Boolean.class);
                    }
                    builder.setTuesday(_booleanAdapter.read(jsonReader));
                    continue;
                }
                case "wednesday" : {
                    TypeAdapter<Boolean> _booleanAdapter = this.booleanAdapter;
                    if (_booleanAdapter == null) {
                        this.booleanAdapter = _booleanAdapter = this.gson.getAdapter(Boolean.class);
                    }
                    builder.setWednesday(_booleanAdapter.read(jsonReader));
                    continue;
                }
                case "thursday" : {
                    TypeAdapter<Boolean> _booleanAdapter = this.booleanAdapter;
                    if (_booleanAdapter == null) {
                        this.booleanAdapter = _booleanAdapter = this.gson.getAdapter(Boolean.class);
                    }
                    builder.setThursday(_booleanAdapter.read(jsonReader));
                    continue;
                }
                // start and end go through the String adapter, and no format check is done on
                // their text here.
                case "start" : {
                    TypeAdapter<String> _stringAdapter = this.stringAdapter;
                    if (_stringAdapter == null) {
                        this.stringAdapter = _stringAdapter = this.gson.getAdapter(String.class);
                    }
                    builder.setStart(_stringAdapter.read(jsonReader));
                    continue;
                }
                case "end" : {
                    TypeAdapter<String> _stringAdapter = this.stringAdapter;
                    if (_stringAdapter == null) {
                        this.stringAdapter = _stringAdapter = this.gson.getAdapter(String.class);
                    }
                    builder.setEnd(_stringAdapter.read(jsonReader));
                    continue;
                }
                // Unknown keys are skipped together with their entire value, nested objects
                // included, so extra fields in the input do not break parsing.
                default: {
                    jsonReader.skipValue();
                    continue;
                }
                }
            }
            // endObject must follow the loop to consume the closing brace. build() then assembles
            // the value, and any check for missing properties happens there.
            jsonReader.endObject();
            return builder.build();
        }
        @Override
        public void write(final JsonWriter jsonWriter, final FacilityFeeJson object) throws IOException {
            // A null object is written as JSON null rather than as an empty object, mirroring
            // read().
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            // Weekdays are written Monday to Sunday whatever order read() accepted them in. No
            // null check is made for the weekday values, unlike start and end below.
            jsonWriter.beginObject();
            jsonWriter.name("monday");
            TypeAdapter<Boolean> _booleanAdapter = this.booleanAdapter;
            if (_booleanAdapter == null) {
                this.booleanAdapter = _booleanAdapter = this.gson.getAdapter(Boolean.class);
            }
            _booleanAdapter.write(jsonWriter, object.isMonday());
            jsonWriter.name("tuesday");
            TypeAdapter<Boolean> _booleanAdapter_1 = this.booleanAdapter;
            if (_booleanAdapter_1 == null) {
                this.booleanAdapter = _booleanAdapter_1 = this.gson.getAdapter(Boolean.class);
            }
            _booleanAdapter_1.write(jsonWriter, object.isTuesday());
            jsonWriter.name("wednesday");
            TypeAdapter<Boolean> _booleanAdapter_2 = this.booleanAdapter;
            if (_booleanAdapter_2 == null) {
                this.booleanAdapter = _booleanAdapter_2 = this.gson.getAdapter(Boolean.class);
            }
            _booleanAdapter_2.write(jsonWriter, object.isWednesday());
            jsonWriter.name("thursday");
            TypeAdapter<Boolean> _booleanAdapter_3 = this.booleanAdapter;
            if (_booleanAdapter_3 == null) {
                this.booleanAdapter = _booleanAdapter_3 = this.gson.getAdapter(Boolean.class);
            }
            _booleanAdapter_3.write(jsonWriter, object.isThursday());
            jsonWriter.name("friday");
            TypeAdapter<Boolean> _booleanAdapter_4 = this.booleanAdapter;
            if (_booleanAdapter_4 == null) {
                this.booleanAdapter = _booleanAdapter_4 = this.gson.getAdapter(Boolean.class);
            }
            _booleanAdapter_4.write(jsonWriter, object.isFriday());
            jsonWriter.name("saturday");
            TypeAdapter<Boolean> _booleanAdapter_5 = this.booleanAdapter;
            if (_booleanAdapter_5 == null) {
                this.booleanAdapter = _booleanAdapter_5 = this.gson.getAdapter(Boolean.class);
            }
            _booleanAdapter_5.write(jsonWriter, object.isSaturday());
            jsonWriter.name("sunday");
            TypeAdapter<Boolean> _booleanAdapter_6 = this.booleanAdapter;
            if (_booleanAdapter_6 == null) {
                this.booleanAdapter = _booleanAdapter_6 = this.gson.getAdapter(Boolean.class);
            }
            _booleanAdapter_6.write(jsonWriter, object.isSunday());
            jsonWriter.name("start");
            // A null start or end is written as an explicit JSON null, so the key is always
            // present; read() later treats that null as absent.
            if (object.getStart() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> _stringAdapter = this.stringAdapter;
                if (_stringAdapter == null) {
                    this.stringAdapter = _stringAdapter = this.gson.getAdapter(String.class);
                }
                _stringAdapter.write(jsonWriter, object.getStart());
            }
            jsonWriter.name("end");
            if (object.getEnd() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> _stringAdapter_1 = this.stringAdapter;
                if (_stringAdapter_1 == null) {
                    this.stringAdapter = _stringAdapter_1 = this.gson.getAdapter(String.class);
                }
                _stringAdapter_1.write(jsonWriter, object.getEnd());
            }
            jsonWriter.endObject();
        }
    }

}
