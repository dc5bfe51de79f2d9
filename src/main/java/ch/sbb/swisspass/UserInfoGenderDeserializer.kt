/*
 * Turns a JSON gender value into a UserInfoGender. Empty or unrecognised values fall back to
 * UNSPECIFIED and are logged, so one bad field does not fail the whole profile parse.
 */
package ch.sbb.swisspass

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class UserInfoGenderDeserializer : JsonDeserializer<UserInfoGender> {

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(UserInfoGenderDeserializer::class.java)
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): UserInfoGender {
        return try {
            val rawValue = json.asString
            if (rawValue.isNotEmpty()) {
                // Trimming and uppercasing make the match ignore surrounding whitespace and case.
                // A name with no matching constant makes valueOf throw IllegalArgumentException.
                val gender = UserInfoGender.valueOf(rawValue.trim { it <= ' ' }.uppercase())
                gender
            } else {
                UserInfoGender.UNSPECIFIED
            }
        } catch (ex: Exception) {
            // Only IllegalArgumentException and JsonParseException are turned into UNSPECIFIED,
            // and any other exception still propagates to the caller.
            when (ex) {
                is IllegalArgumentException, is JsonParseException -> {
                    logger.error("UserInfoGender conversion failed: message: ${ex.message}, cause: ${ex.cause}", ex)
                    UserInfoGender.UNSPECIFIED
                }
                else -> throw ex
            }
        }
    }
}
