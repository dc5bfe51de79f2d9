package ch.sbb.prail2.client.android.data.remote

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * Gson adapter that writes LocalTime as ISO local time text and reads it back.
 */
class LocalTimeConverter : JsonSerializer<LocalTime>, JsonDeserializer<LocalTime> {

    private val formatter = DateTimeFormatter.ISO_LOCAL_TIME

    /**
     * LocalTime.of(8, 30) is written as "08:30:00". A null time is written as an empty string.
     */
    override fun serialize(time: LocalTime?, typeOfSrc: Type, context: JsonSerializationContext): JsonPrimitive =
            JsonPrimitive(time?.format(formatter) ?: "")

    /**
     * Seconds and fractions are optional, so both "08:30" and "08:30:15.5" parse. Text in any
     * other shape makes parse throw DateTimeParseException.
     */
    override fun deserialize(je: JsonElement, type: Type, jdc: JsonDeserializationContext): LocalTime? = je
            .asString
            ?.let { formatter.parse(it) }
            ?.let { LocalTime.from(it) }

}
