/*
 * Turns failed network calls into integer codes for callers: exceptions by their type, HTTP
 * responses by status code, and 400 or 401 responses by the OAuth error string in their JSON body.
 * mapResponseToCode hands those two statuses to mapOAuthErrorCode, which reads the OkHttp body and
 * so consumes it, so a response can be mapped only once.
 */
package ch.sbb.swisspass

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import okhttp3.Response
import org.slf4j.LoggerFactory
import java.io.IOException

internal class ApiErrors {

    companion object ErrorCodeMapper {

        private val gson = Gson()
        private val logger = LoggerFactory.getLogger(ApiErrors::class.java)

        /**
         * IOException is checked first; Gson's JsonIOException is not an IOException, so it
         * reaches the second branch.
         */
        fun mapExceptionToCode(exception: Exception): Int =
            if (exception is IOException) {
                20009
            } else if (exception is JsonIOException || exception is JsonSyntaxException) {
                20008
            } else 20000


        fun mapResponseToCode(response: Response): Int = when (response.code) {
            400, 401 -> {
                val code = mapOAuthErrorCode(response)
                // Example: a 400 with {"error":"invalid_grant"} maps to 30003 and is turned into
                // 30002 here, while a 401 with the same body keeps 30003.
                if (code == 30003 && response.code == 400) {
                    30002
                } else {
                    code
                }
            }
            402 -> 30002
            403 -> 30013
            503 -> 20009
            else -> {
                // Any other 5xx, such as 502, gives 20010; 503 is matched above.
                if (response.code.toString().startsWith("5")) {
                    20010
                } else {
                    20000
                }
            }
        }

        @Suppress("ComplexMethod")
        fun mapOAuthErrorCode(response: Response): Int {
            try {
                // A missing body ends the lookup at once with the same status-based default as the
                // fallback at the end.
                val responseBody = response.body?.string() ?: return if (response.code == 400) 20007 else 30002
                // an empty body yields no map
                val json: HashMap<String, String>? = gson.fromJson(responseBody, object : TypeToken<HashMap<String, String>>() {}.type)
                // A map without an "error" key falls out of this when and reaches the status-based
                // default below.
                when {
                    json != null && json.containsKey("error") -> {
                        return when (json["error"]) {
                            "access_denied" -> 30006
                            "invalid_request" -> 30004
                            "invalid_client" -> 30011
                            "invalid_grant" -> 30003
                            "unauthorized_client" -> 30005
                            "unsupported_response_type" -> 30007
                            "invalid_scope" -> 30008
                            "server_error" -> 30009
                            "temporarily_unavailable" -> 30010
                            "unsupported_grant_type" -> 30012
                            "interaction_required" -> 40000
                            "login_required" -> 40001
                            "account_selection_required" -> 40002
                            "consent_required" -> 40003
                            "invalid_request_uri" -> 40004
                            "invalid_request_object" -> 40005
                            "request_not_supported" -> 40006
                            "request_uri_not_supported" -> 40007
                            "registration_not_supported" -> 40008
                            else -> {
                                if (response.code == 400) 20007
                                else 30002
                            }
                        }
                    }
                }
            } catch (e: JsonSyntaxException) {
                logger.error("response json conversion failed: ", e)
            } catch (e: IOException) {
                logger.error("response json conversion failed: ", e)
            }
            return if (response.code == 400) 20007
            else 30002
        }
    }
}
