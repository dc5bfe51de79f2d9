package ch.sbb.swisspass

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Parses incoming json to arrayList<String>
 */
class ArrayStringDeserializer : JsonDeserializer<ParsedStringList> {

  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): ParsedStringList {
    val gson = Gson()
    // Either branch yields a list: Gson reads the element as a list when isJsonArray holds,
    // otherwise the value of asString becomes a one-element list.
    val parsedStringList: MutableList<String> = if (json.isJsonArray) {
      gson.fromJson(json, object : TypeToken<List<String>>() {}.type)
    } else {
      val s = json.asString
      arrayListOf(s)
    }
    return ParsedStringList(parsedStringList)
  }
}
