/*
 * Adds a Gson TypeAdapter that converts PaymentMethodJson values to and from a JSON object with
 * five string properties and two integer ones, expiringMonth and expiringYear. read() streams the
 * keys into the builder returned by PaymentMethodJson.builder() and calls build(). write() emits
 * all seven keys in a fixed order, writing JSON null wherever a getter returns null. A String
 * adapter and an Integer adapter are fetched lazily from the Gson instance passed to the
 * constructor and cached for later calls.
 */
package ch.sbb.prail2.client.android.data.remote.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_PaymentMethodJson extends $$AutoValue_PaymentMethodJson {

    $AutoValue_PaymentMethodJson(
            final String type,
            final String alias,
            final String firstName,
            final String lastName,
            final Integer expiringMonth,
            final Integer expiringYear,
            final String maskedCardNumber) {
        super(type, alias, firstName, lastName, expiringMonth, expiringYear, maskedCardNumber);
    }

    static final class GsonTypeAdapter extends TypeAdapter<PaymentMethodJson> {
        private final Gson gson;
        /**
         * Both delegates start null and are filled on first use, and volatile makes a stored
         * adapter visible across threads. A race only repeats the lookup, and the later store
         * replaces the earlier one with an adapter for the same type.
         */
        private volatile TypeAdapter<String> stringAdapter;
        private volatile TypeAdapter<Integer> integerAdapter;
        GsonTypeAdapter(final Gson gson) {
            this.gson = gson;
        }
        @Override
        public String toString() {
            return "TypeAdapter(" + "PaymentMethodJson" + ")";
        }
        @Override
        public PaymentMethodJson read(final JsonReader jsonReader) throws IOException {
            // A JSON null for the whole object returns null after consuming the token.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            final PaymentMethodJson.Builder builder = PaymentMethodJson.builder();
            // Keys are matched exactly and may come in any order. A repeated key overwrites its
            // earlier value through a second setter call.
            while (jsonReader.hasNext()) {
                final String jsonReader2_name = jsonReader.nextName();
                // Null values are skipped before any setter runs, so a null type or alias in the
                // input never reaches a setter. That property stays as the builder holds it, which
                // leaves a missing required property to build().
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (jsonReader2_name) {
                case "type" : {
                    TypeAdapter<String> _stringAdapter = this.stringAdapter;
                    if (_stringAdapter == null) {
                        this.stringAdapter = _stringAdapter = this.gson.getAdapter(String.class);
                    }
                    builder.setType(_stringAdapter.read(jsonReader));
                    continue;
                }
                case "alias" : {
                    TypeAdapter<String> _stringAdapter = this.stringAdapter;
                    if (_stringAdapter == null) {
                        this.stringAdapter = _stringAdapter = this.gson.getAdapter(String.class);
                    }
                    builder.setAlias(_stringAdapter.read(jsonReader));
                    continue;
                }
                case "firstName" : {
                    TypeAdapter<String> _stringAdapter = this.stringAdapter;
                    if (_stringAdapter == null) {
                        this.stringAdapter = _stringAdapter = this.gson.getAdapter(String.class);
                    }
                    builder.setFirstName(_stringAdapter.read(jsonReader));
                    continue;
                }
                case "lastName" : {
                    TypeAdapter<String> _stringAdapter = this.stringAdapter;
                    if (_stringAdapter == null) {
                        this.stringAdapter = _stringAdapter = this.gson.getAdapter(String.class);
                    }
                    builder.setLastName(_stringAdapter.read(jsonReader));
                    continue;
                }
                // The Integer adapter is used for both expiringMonth and expiringYear. No range
                // check is done here, and a non-numeric value makes the delegate throw, aborting
                // the whole read.
                case "expiringMonth" : {
                    TypeAdapter<Integer> _integerAdapter = this.integerAdapter;
                    if (_integerAdapter == null) {
                        this.integerAdapter = _integerAdapter = this.gson.getAdapter(Integer.class);
                    }
                    builder.setExpiringMonth(_integerAdapter.read(jsonReader));
                    continue;
                }
                case "expiringYear" : {
                    TypeAdapter<Integer> _integerAdapter = this.integerAdapter;
                    if (_integerAdapter == null) {
                        this.integerAdapter = _integerAdapter = this.gson.getAdapter(Integer.class);
                    }
                    builder.setExpiringYear(_integerAdapter.read(jsonReader));
                    continue;
                }
                case "maskedCardNumber" : {
                    TypeAdapter<String> _stringAdapter = this.stringAdapter;
                    if (_stringAdapter == null) {
                        this.stringAdapter = _stringAdapter = this.gson.getAdapter(String.class);
                    }
                    builder.setMaskedCardNumber(_stringAdapter.read(jsonReader));
                    continue;
                }
                // Unrecognised keys are skipped with their full value, so extra fields do not
                // break parsing.
                default: {
                    jsonReader.skipValue();
                    continue;
                }
                }
            }
            // Missing required properties surface only from build(), after the whole object has
            // been consumed.
            jsonReader.endObject();
            return builder.build();
        }
        @Override
        public void write(final JsonWriter jsonWriter, final PaymentMethodJson object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("type");
            // Every key is written even when its value is null, so output always carries all seven
            // keys in this order: type, alias, firstName, lastName, expiringMonth, expiringYear,
            // maskedCardNumber.
            if (object.getType() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> _stringAdapter = this.stringAdapter;
                if (_stringAdapter == null) {
                    this.stringAdapter = _stringAdapter = this.gson.getAdapter(String.class);
                }
                _stringAdapter.write(jsonWriter, object.getType());
            }
            jsonWriter.name("alias");
            if (object.getAlias() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> _stringAdapter_1 = this.stringAdapter;
                if (_stringAdapter_1 == null) {
                    this.stringAdapter = _stringAdapter_1 = this.gson.getAdapter(String.class);
                }
                _stringAdapter_1.write(jsonWriter, object.getAlias());
            }
            jsonWriter.name("firstName");
            if (object.getFirstName() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> _stringAdapter_2 = this.stringAdapter;
                if (_stringAdapter_2 == null) {
                    this.stringAdapter = _stringAdapter_2 = this.gson.getAdapter(String.class);
                }
                _stringAdapter_2.write(jsonWriter, object.getFirstName());
            }
            jsonWriter.name("lastName");
            if (object.getLastName() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> _stringAdapter_3 = this.stringAdapter;
                if (_stringAdapter_3 == null) {
                    this.stringAdapter = _stringAdapter_3 = this.gson.getAdapter(String.class);
                }
                _stringAdapter_3.write(jsonWriter, object.getLastName());
            }
            jsonWriter.name("expiringMonth");
            if (object.getExpiringMonth() == null) {
                jsonWriter.nullValue();
            } else {
                // expiringMonth and expiringYear share the Integer delegate, so a value of 3 is
                // written as the JSON number 3, not as a string.
                TypeAdapter<Integer> _integerAdapter = this.integerAdapter;
                if (_integerAdapter == null) {
                    this.integerAdapter = _integerAdapter = this.gson.getAdapter(Integer.class);
                }
                _integerAdapter.write(jsonWriter, object.getExpiringMonth());
            }
            jsonWriter.name("expiringYear");
            if (object.getExpiringYear() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<Integer> _integerAdapter_1 = this.integerAdapter;
                if (_integerAdapter_1 == null) {
                    this.integerAdapter = _integerAdapter_1 = this.gson.getAdapter(Integer.class);
                }
                _integerAdapter_1.write(jsonWriter, object.getExpiringYear());
            }
            jsonWriter.name("maskedCardNumber");
            if (object.getMaskedCardNumber() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> _stringAdapter_4 = this.stringAdapter;
                if (_stringAdapter_4 == null) {
                    this.stringAdapter = _stringAdapter_4 = this.gson.getAdapter(String.class);
                }
                _stringAdapter_4.write(jsonWriter, object.getMaskedCardNumber());
            }
            jsonWriter.endObject();
        }
    }

}
