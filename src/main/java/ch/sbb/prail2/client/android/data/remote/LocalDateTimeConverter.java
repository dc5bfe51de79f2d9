/*
 * Gson converter that keeps LocalDateTime as ISO offset strings. Reading converts the sent instant
 * into the device's default zone and then drops the zone. Writing treats the local value as device
 * time and emits it with the offset of DateFormats.ZONE_ID.
 */
package ch.sbb.prail2.client.android.data.remote;

import ch.sbb.prail2.client.android.util.DateFormats;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class LocalDateTimeConverter implements JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime>
{

    @Override
    public LocalDateTime deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException
    {
        // Example: 12:00+01:00 read on a device set to UTC becomes local 11:00. Text without an
        // offset makes parse throw DateTimeParseException.
        return ZonedDateTime
                .parse(json.getAsString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                .withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
    }

    @Override
    public JsonElement serialize(final LocalDateTime src, final Type typeOfSrc, final JsonSerializationContext context)
    {
        // A round trip keeps the same instant only while the device zone is the same at writing
        // and reading time.
        ZonedDateTime zonedSrc = src.atZone(ZoneId.systemDefault()).withZoneSameInstant(DateFormats.ZONE_ID);
        return new JsonPrimitive(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(zonedSrc));
    }
}
