/*
 * Lets Gson read and write PaymentMethodType as its identifier string rather than the enum
 * constant name.
 */
package ch.datatrans.payment;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class PaymentMethodTypeAdapter implements JsonSerializer<PaymentMethodType>, JsonDeserializer<PaymentMethodType> {

    @Override
    public PaymentMethodType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The element is read as a string, and getPaymentMethodTypeByIdentifier alone decides what
        // an unknown identifier returns.
        return PaymentMethodType.getPaymentMethodTypeByIdentifier(json.getAsString());
    }

    @Override
    public JsonElement serialize(PaymentMethodType src, Type typeOfSrc, JsonSerializationContext context) {
        // Delegates to the context, so the identifier is written by Gson's normal rules for its
        // type.
        return context.serialize(src.getIdentifier());
    }
}
