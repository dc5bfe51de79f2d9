/*
 * Gson converter for ZonedDateTime that reads ISO offset strings into the device's default zone.
 * It writes values re-zoned to DateFormats.ZONE_ID, so the instant is kept while the zone attached
 * changes in each direction.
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
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class ZonedDateTimeConverter implements JsonSerializer<ZonedDateTime>, JsonDeserializer<ZonedDateTime>
{

    @Override
    public ZonedDateTime deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException
    {
        // getAsString needs a JSON primitive, and text without an offset makes parse throw
        // DateTimeParseException.
        return ZonedDateTime
                .parse(json.getAsString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                .withZoneSameInstant(ZoneId.systemDefault());
    }

    @Override
    public JsonElement serialize(final ZonedDateTime src, final Type typeOfSrc, final JsonSerializationContext context)
    {
        // The source zone is discarded and only the instant survives, printed with ZONE_ID's
        // offset.
        return new JsonPrimitive(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(src.withZoneSameInstant(DateFormats.ZONE_ID)));
    }
}
