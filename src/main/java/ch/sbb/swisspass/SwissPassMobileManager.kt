/*
 * Manages a device's mobile card session: it activates the device against a backend, fetches and
 * caches a security element, deactivates, and renders stored data as barcode and QR code bitmaps.
 * One instance, reached through getInstance, must be set up with initialize or
 * initializeWithClient before other calls, since most methods dereference the security store and
 * the lateinit HTTP client. Each network call builds an OkHttp request on the calling thread and
 * runs it in an AsyncTask. That task's doInBackground maps HTTP codes to ErrorResponse or
 * ApiErrorResult, and its onPostExecute hands the result to the listener on the main thread.
 * Activation chains into a security element update, results persist through SecurityStore, and Agb
 * acceptance gates activation and is reset by deactivate.
 */
package ch.sbb.swisspass

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.AsyncTask
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.Code128Writer
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.Encoder
import com.google.zxing.qrcode.encoder.QRCode
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Date
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.slf4j.LoggerFactory

/**
 * @suppress
 */
class SwissPassMobileManager private constructor()/* Restricted constructor */ {

    /**
     * Set only by initializeWithClient; any network call made before that throws because the
     * property is lateinit.
     */
    private lateinit var httpClient: OkHttpClient

    /**
     * Kept from initialization to resolve error strings and to start the Agb screen; the code
     * dereferences it with !! so it must be non-null by then.
     */
    private var context: Context? = null
    /**
     * Created in initializeWithClient and null until then, which is what isInitialized checks and
     * why isKeystoreAvailable falls back to false.
     */
    private var securityStore: SecurityStore? = null
    /**
     * Supplies the auth-idp header value and, when it is a SwissPassLoginClient, the client_id
     * header.
     */
    private var tokenProvider: AuthClient? = null
    /**
     * Invoked after a virtual card id or security element is stored, so observers can reload.
     */
    private var onChangeListener: (() -> Unit)? = null
    /**
     * Holds at most one listener waiting for the Agb outcome; requestAgb replaces it, and
     * handleAgbResult reports to it once and clears it.
     */
    private var pendingListener: ResponseListener<ErrorResponse>? = null

    /**
     * A card counts only when the object and its id are both present and the id is non-empty; a
     * card object with a null or empty id is treated as no card.
     */
    private fun hasVirtualCard(virtualCardId: SwissPassMobileVirtualCardId?): Boolean {

        if (virtualCardId != null && !(virtualCardId.virtualCardId.isNullOrEmpty())) {
            logger.info("virtualCard exists")
            return true
        }
        logger.warn("virtualCard does not exists")
        return false
    }

    private fun getCarrierId(): CarrierId? {
        return securityStore!!.loadCarrierId()
    }

    private fun saveCarrierId(carrierId: CarrierId) {
        securityStore!!.storeCarrierId(carrierId)
    }

    /**
     * Storing before notifying means a listener that reloads from the store already sees the new
     * id.
     */
    private fun applyVirtualCard(virtualCardId: SwissPassMobileVirtualCardId) {
        securityStore!!.storeVirtualCardId(virtualCardId)
        onChangeListener?.invoke()
    }

    /**
     * Runs the GET built by updateSecurityElement; settings and accessToken are kept so that some
     * failure codes can deactivate the device from inside the task.
     */
    private inner class SecurityElementUpdateTask(private val listener: ResponseListener<ErrorResponse>, private val settings: SwissPassMobileSettings, private val accessToken: String)
        : AsyncTask<Request, Void, ErrorResponse>() {

        override fun doInBackground(vararg params: Request): ErrorResponse {

            val request = params[0]
            var simpleResponse: ErrorResponse

            try {
                httpClient.newCall(request).execute().use { response ->
                val code = response.code
                logger.info("Got SecurityElement response code " + response.code)

                // On 200 the body is parsed as a security element and saved, which also fires
                // onChangeListener; an empty ErrorResponse then reports success.
                if (response.code == 200) {

                    val securityElement = gson.fromJson<SwissPassMobileSecurityElement>(response.body!!.charStream(), SwissPassMobileSecurityElement::class.java)

                    saveSecurityElement(securityElement)
                    simpleResponse = ErrorResponse()
                } else {
                    // Codes 403, 404, 429 and 409 map to 50001, 50002, 50003 and 50004. Each of
                    // them first calls deactivate without clearing the session and without a
                    // listener, so local data is only inactivated. Any other code leaves local
                    // data alone and takes its code from ApiErrors.
                    when (code) {
                        409 -> {
                            deactivate(settings, accessToken, false, null)
                            val error = "SecurityElement update failed $code"
                            // Only the 409 message takes the HTTP code as a format argument.
                            val message = context!!.resources.getString(ResourceIds.errorSpmRegister409, code.toString())
                            simpleResponse = ErrorResponse(50004, error, message)
                        }
                        429 -> {
                            deactivate(settings, accessToken, false, null)
                            val error = "SecurityElement update failed $code"
                            val message = context!!.resources.getString(ResourceIds.errorSpmRegister429)
                            simpleResponse = ErrorResponse(50003, error, message)
                        }
                        403 -> {
                            deactivate(settings, accessToken, false, null)
                            val error = "SecurityElement update failed $code"
                            val message = context!!.resources.getString(ResourceIds.errorSpmRegister403)
                            simpleResponse = ErrorResponse(50001, error, message)
                        }
                        404 -> {
                            deactivate(settings, accessToken, false, null)
                            val error = "SecurityElement update failed $code"
                            val message = context!!.resources.getString(ResourceIds.errorSpmRegister404)
                            simpleResponse = ErrorResponse(50002, error, message)
                        }
                        else -> {
                            val errorCode = ApiErrors.mapResponseToCode(response)
                            val error = "SecurityElement update $code ${response.message}"
                            val message = context!!.resources.getString(ResourceIds.errorSpmUpdateInvalid)
                            simpleResponse = ErrorResponse(errorCode, error, message)
                        }
                    }
                }
                }
            } catch (e: Exception) {
                // Any exception, such as an I/O failure or a body that fails to parse, becomes an
                // error response instead of escaping the background thread.
                logger.error("Request SecurityElement failed: message: ${e.message}, cause: ${e.cause}", e)
                val errorCode = ApiErrors.mapExceptionToCode(e)
                val error = "SecurityElement update ${e.message}"
                val message = context!!.resources.getString(ResourceIds.errorSpmUpdateInvalid)
                simpleResponse = ErrorResponse(errorCode, error, message)
            }

            return simpleResponse
        }

        /**
         * onPostExecute runs on the main thread, so the listener is always called there.
         */
        override fun onPostExecute(simpleResponse: ErrorResponse) {
            listener.onResult(simpleResponse)
        }
    }


    /**
     * Sends the activation POST; on success it hands over to updateSecurityElement, so the
     * caller's listener hears only the final outcome of both steps.
     */
    private inner class ActivateTask(private val listener: ResponseListener<ErrorResponse>, private val settings: SwissPassMobileSettings, private val accessToken: String) : AsyncTask<Request, Void, ErrorResponse>() {

        override fun doInBackground(vararg params: Request): ErrorResponse {

            val request = params[0]
            var simpleResponse: ErrorResponse
            try {
                httpClient.newCall(request).execute().use { response ->
                val responseCode = response.code
                logger.info("Request activate mobile, response: {}", responseCode)

                // A 200 body holds the new virtual card id, which is stored and announced through
                // onChangeListener before the security element is fetched.
                if (responseCode == 200) {
                    val virtualCardId = gson.fromJson<SwissPassMobileVirtualCardId>(response.body!!.charStream(), SwissPassMobileVirtualCardId::class.java)
                    applyVirtualCard(virtualCardId)
                    simpleResponse = ErrorResponse()
                } else {
                    // Same mapping of 403, 404, 429 and 409 to 50001 to 50004 as the update task,
                    // but no deactivation happens here; other codes take their code from
                    // ApiErrors.
                    when (responseCode) {
                        409 -> {
                            val error = "Activate $responseCode ${response.message}"
                            val message = context!!.resources.getString(ResourceIds.errorSpmRegister409, response.code.toString())
                            simpleResponse = ErrorResponse(50004, error, message)
                        }
                        429 -> {
                            val error = "Activate $responseCode ${response.message}"
                            val message = context!!.resources.getString(ResourceIds.errorSpmRegister429)
                            simpleResponse = ErrorResponse(50003, error, message)
                        }
                        403 -> {
                            val error = "Activate $responseCode ${response.message}"
                            val message = context!!.resources.getString(ResourceIds.errorSpmRegister403)
                            simpleResponse = ErrorResponse(50001, error, message)
                        }
                        404 -> {
                            val error = "Activate $responseCode ${response.message}"
                            val message = context!!.resources.getString(ResourceIds.errorSpmRegister404)
                            simpleResponse = ErrorResponse(50002, error, message)
                        }
                        else -> {
                            val errorCode = ApiErrors.mapResponseToCode(response)
                            val error = "Activate $responseCode ${response.message}"
                            val message = context!!.resources.getString(ResourceIds.errorSpmRegister409, "")
                            simpleResponse = ErrorResponse(errorCode, error, message)
                        }
                    }
                }
                }
            } catch (e: Exception) {
                logger.error("Request activate mobile failed: message: ${e.message}, cause: ${e.cause}", e)
                val errorCode = ApiErrors.mapExceptionToCode(e)

                // Unlike the branches above, no user message is set here, only the exception text.
                simpleResponse = ErrorResponse(errorCode, e.message ?: e.toString())
            }

            return simpleResponse
        }

        override fun onPostExecute(simpleResponse: ErrorResponse) {
            // Only a zero code continues; for example, a 200 with a card id leads to
            // updateSecurityElement with the same settings, token and listener, and its result
            // reaches the caller. Any non-zero code goes straight to the listener.
            if (simpleResponse.code == 0) {
                this@SwissPassMobileManager.updateSecurityElement(settings, accessToken, listener)
            } else {
                listener.onResult(simpleResponse)
            }
        }
    }


    /**
     * Sends the DELETE built by deactivate; the server's answer is only logged and never changes
     * the outcome.
     */
    private inner class DeactivateTask(private var clearSession: Boolean, private val listener: ResponseListener<AuthResponse>?) : AsyncTask<Request, Void, ErrorResponse>() {

        override fun doInBackground(vararg params: Request): ErrorResponse {

            val request = params[0]
            try {
                httpClient.newCall(request).execute().use { response ->
                if (response.code == 200) {
                    logger.info("Got deactivate mobile response")
                } else {
                    logger.error("Request deactivate mobile failed: {}", response.code)
                }
                }
            } catch (ex: IOException) {
                logger.error("Request deactivate mobile failed: message: ${ex.message}, cause: ${ex.cause}", ex)
            } catch (ex: JsonParseException) {
                logger.error("Request deactivate mobile failed: message: ${ex.message}, cause: ${ex.cause}", ex)
            } finally {
                // clearSession chooses between wiping stored data and only marking it inactive,
                // the same choice deactivate makes in its local-only branch.
                if (clearSession) {
                    securityStore!!.clearSwissPassData()
                } else {
                    securityStore!!.inactivateSwissPassData()
                }

                // local data is cleared and success reported whatever the server answered
                return ErrorResponse()
            }
        }

        /**
         * The listener is optional; a deactivation triggered by a failed security element update
         * passes none.
         */
        override fun onPostExecute(simpleResponse: ErrorResponse) {
            if (listener != null) {
                listener.onResult(simpleResponse)
            }
        }
    }


    /**
     * Maps the status check response to an AccountStatus or to an error code; no stored data is
     * changed.
     */
    private inner class AccountStatusTask(private val listener: ResponseListener<ApiErrorResult>) : AsyncTask<Request, Void, ApiErrorResult>() {

        override fun doInBackground(vararg params: Request): ApiErrorResult {
            val request = params[0]
            var simpleResponse: ApiErrorResult
            try {
                httpClient.newCall(request).execute().use { response ->
                logger.info("Got status check mobile response code + " + response.code.toString())

                // 200 means activation is possible; 403, 404 and 429 become blocked, no card and
                // too many activations, while 409 and any other code become error results with
                // 50004 or an ApiErrors code.
                if (response.code == 200) {
                    simpleResponse = ApiErrorResult(AccountStatus.ACTIVATION_POSSIBLE)
                } else {

                    when (response.code) {
                        403 -> {
                            simpleResponse = ApiErrorResult(AccountStatus.ACCOUNT_BLOCKED)
                        }
                        404 -> {
                            simpleResponse = ApiErrorResult(AccountStatus.NO_SWISSPASSCARD)
                        }
                        409 -> {
                            val errorCode = 50004
                            val error = "AccountStatus technical error, medium id already in use"
                            val message = context!!.resources.getString(ResourceIds.errorSpmRegister409, response.code.toString())
                            simpleResponse = ApiErrorResult(code = errorCode, message = error, userErrorMessage = message)
                        }
                        429 -> {
                            simpleResponse = ApiErrorResult(AccountStatus.TOO_MANY_ACTIVATION)
                        }
                        else -> {

                            val errorCode = ApiErrors.mapResponseToCode(response)
                            val error = "AccountStatus http error ${response.code}"
                            val message = context!!.resources.getString(ResourceIds.errorSpmRegister409, response.code.toString())
                            simpleResponse = ApiErrorResult(code = errorCode, message = error, userErrorMessage = message)
                        }
                    }
                }
                }
            } catch (e: Exception) {
                // Network or parsing exceptions are turned into an error result with an ApiErrors
                // code rather than propagated.
                logger.error("Request status check mobile failed: message: ${e.message}, cause: ${e.cause}", e)
                val errorCode = ApiErrors.mapExceptionToCode(e)
                val error = "AccountStatus error ${e.message}"
                val message = context!!.resources.getString(ResourceIds.errorSpmRegister409, "")
                simpleResponse = ApiErrorResult(code = errorCode, message = error, userErrorMessage = message)
            }

            return simpleResponse
        }

        override fun onPostExecute(response: ApiErrorResult) {
            listener.onResult(response)
        }
    }



    /**
     * Holds the shared logger, the Gson parser, byte and matrix helpers, and the single manager
     * instance that getInstance returns.
     */
    companion object QrCodeEncoder {
        private val logger = LoggerFactory.getLogger(SwissPassMobileManager::class.java)
        private val gson: Gson = Gson()

        /**
         * Writes the arrays into one array in argument order; example: [1] and [2,3] give [1,2,3].
         * The IOException comes from the stream API's signature.
         */
        @Throws(IOException::class)
        private fun concatAll(vararg byteArrays: ByteArray): ByteArray {
            val outputStream = ByteArrayOutputStream()
            for (bytes in byteArrays) {
                outputStream.write(bytes)
            }

            return outputStream.toByteArray()
        }

        /**
         * Produces the value's 8 bytes in ByteBuffer's default big-endian order; example: 258
         * becomes 00 00 00 00 00 00 01 02.
         */
        private fun encodeLong(value: Long): ByteArray {
            val buffer = ByteBuffer.allocate(java.lang.Long.BYTES)
            buffer.putLong(value)
            return buffer.array()
        }

        // scales every module of the QR code by the same integer factor into a matrix of at least the requested size
        private fun toBitMatrix(code: QRCode, width: Int, height: Int): BitMatrix {
            // Encoder.encode fills the matrix, so a missing one is treated as a state error.
            val input = code.matrix ?: throw IllegalStateException()
            val desiredWidth = Math.max(width, input.width)
            val desiredHeight = Math.max(height, input.height)
            // The integer scale is the smaller of the two fits. Example: a 29-module code asked
            // for 200 by 200 gives scale 200/29 = 6, so the code covers 174 by 174 in the top-left
            // of a 200 by 200 matrix. A request smaller than the code is raised to the code size,
            // giving scale 1.
            val scale = Math.min(desiredWidth / input.width, desiredHeight / input.height)

            val output = BitMatrix(desiredWidth, desiredHeight)

            var yOutputPos = 0
            for (y in 0 until input.height) {

                var xOutputPos = 0
                for (inputX in 0 until input.width) {
                    // ByteMatrix cells hold 1 for dark modules; each dark one becomes a scale by
                    // scale block at its scaled position.
                    if (input.get(inputX, y).toInt() == 1) {

                        output.setRegion(xOutputPos, yOutputPos, scale, scale)
                    }
                    xOutputPos += scale
                }
                yOutputPos += scale
            }

            return output
        }

        /**
         * Returns the one manager created with the companion object; callers still have to
         * initialize it.
         */
        fun getInstance() : SwissPassMobileManager = instance

        private val instance = SwissPassMobileManager()
    }

    fun getSecurityElement(): SwissPassMobileSecurityElement? {
        return securityStore!!.loadSecurityElement()
    }

    fun getVirtualCard(): SwissPassMobileVirtualCardId? {
        return securityStore!!.loadVirtualCardId()
    }

    /**
     * Returns an empty string when the card or its sNumber is missing, which createBarcode treats
     * as nothing to draw.
     */
    fun getCardNumber(securityElement: SwissPassMobileSecurityElement): String {
        return securityElement.card?.sNumber ?: ""
    }

    fun isAgbAccepted(): Boolean {
        return securityStore!!.isAgbAccepted
    }

    fun isActivated(): Boolean {
        return securityStore!!.isActivated()
    }

    /**
     * True once initializeWithClient has created the security store.
     */
    val isInitialized: Boolean
        get() = securityStore != null

    /**
     * A session is valid once the device is activated and holds a security element.
     */
    val isSessionValid: Boolean
        get() = isReady

    /**
     * False both before initialization and when the store's isInitialized is false; activate stops
     * with 50005 in either case.
     */
    fun isKeystoreAvailable(): Boolean {
        return securityStore?.isInitialized ?: false
    }

    /**
     * Expired only when the element exists and the current time is strictly after its token
     * validity; a null element counts as not expired.
     */
    fun isSecurityElementExpired(securityElement: SwissPassMobileSecurityElement?): Boolean {
        val now = Date(System.currentTimeMillis())

        return if (securityElement != null && now.after(securityElement.getTokenValidity())) {
            logger.warn("isSecurityElementExpired true")
            true
        } else {
            logger.info("isSecurityElementExpired false")
            false
        }
    }


    val isSecurityElementUpdateNeeded: Boolean
        get() {

            //check if the security element was updated within the last 24 hours

            val securityElement = securityStore!!.loadSecurityElementMetadata()
            val now = System.currentTimeMillis()

            // The window is 24*60*60*1000 = 86,400,000 ms. Example: metadata stamped at 10:00 and
            // a check at 10:01 the next day gives true, while exactly 24 hours later gives false
            // because the comparison is strict. Missing metadata always gives true.
            return if (securityElement == null || securityElement.timestamp + 24 * 60 * 60 * 1000 < now) {
                logger.info("isSecurityElementUpdateNeeded true")
                true
            } else {
                logger.info("isSecurityElementUpdateNeeded false")

                false
            }
        }

    /**
     * Ready means a stored virtual card with a non-empty id plus a stored security element;
     * activate reports success at once when this holds.
     */
    val isReady: Boolean
        get() {
            val securityElement = getSecurityElement()
            val virtualCard = getVirtualCard()

            return hasVirtualCard(virtualCard) && securityElement != null
        }


    /**
     * Same test as isReady, applied to values the caller already holds instead of reading the
     * store.
     */
    fun isReadyWith(securityElement: SwissPassMobileSecurityElement?, virtualCardId: SwissPassMobileVirtualCardId?): Boolean {
        return hasVirtualCard(virtualCardId) && securityElement != null
    }

    /**
     * Public so that the update task can store fetched elements; observers are notified only after
     * the store write.
     */
    fun saveSecurityElement(securityElement: SwissPassMobileSecurityElement) {
        securityStore!!.storeSecurityElement(securityElement)
        onChangeListener?.invoke()
    }


    /**
     * Builds a client with 60-second read and write timeouts; the connect timeout stays at
     * OkHttp's default.
     */
    fun initialize(context: Context?, tokenProvider: AuthClient) {
        val timeout = 60

        val builder = OkHttpClient.Builder()
                .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .writeTimeout(timeout.toLong(), TimeUnit.SECONDS)

        initializeWithClient(context, tokenProvider, builder.build())
    }

    /**
     * The context must be non-null, because the store is built from it with !!; calling again
     * replaces the store, the client and the provider.
     */
    fun initializeWithClient(context: Context?, tokenProvider: AuthClient, httpClient: OkHttpClient) {
        this.context = context
        this.tokenProvider = tokenProvider
        securityStore = SecurityStore(context!!, tokenProvider.uniqueClientID)
        this.httpClient = httpClient
    }

    /**
     * Persists the outcome, then reports once to the listener left by requestAgb: success as an
     * empty response, refusal as 50000. The slot is cleared afterwards, so a second call reports
     * to nobody.
     */
    fun handleAgbResult(success: Boolean) {
        securityStore!!.setAgbAccepted(success)

        pendingListener?.let {
            if (success) {
                it.onResult(ErrorResponse())
            } else {
                it.onResult(ErrorResponse(50000, "AGB was not accepted"))
            }
        }

        pendingListener = null
    }

    fun setAgbAccepted(agbAccepted: Boolean) {
        securityStore!!.setAgbAccepted(agbAccepted)
    }

    fun setOnChangeListener(listener: (() -> Unit)?) {
        this.onChangeListener = listener
    }


    /**
     * Answers at once when Agb is already accepted; otherwise it parks the listener and opens the
     * Agb screen, and handleAgbResult is what later reports to that parked listener.
     */
    fun requestAgb(listener: ResponseListener<ErrorResponse>, agbUrl: String?) {
        if (securityStore!!.isAgbAccepted) {
            listener.onResult(ErrorResponse())
        } else {
            pendingListener = listener

            val intent = Intent(context, SwissPassMobileAGBActivity::class.java)
            // Starting an activity from a context that is not an activity requires the new task
            // flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("EXTRA_AGB_URL", agbUrl)
            this.context!!.startActivity(intent)
        }
    }

    fun scheduleDailyUpdate(settings: SwissPassMobileSettings?) {
        // A null settings value throws here because of the !!.
        SwissPassUpdateScheduler.scheduleDailyUpdate(settings!!, true)
    }

    fun onActivated(settings: SwissPassMobileSettings) {
        scheduleDailyUpdate(settings)
    }

    fun resetSettings() {
        SwissPassUpdateScheduler.cancelDailyUpdate()
    }

    /**
     * Checks run in this order: valid base URL, registered virtual card, then freshness. A stored
     * element updated within the last 24 hours gives success without a request, while a missing
     * element always triggers one.
     */
    fun updateSecurityElement(settings: SwissPassMobileSettings, accessToken: String, listener: ResponseListener<ErrorResponse>) {

        logger.info("update security element")

        if (!isValidUrl(settings.getSwissPassMobileBaseUrl())) {
            listener.onResult(ErrorResponse(20007, "Invalid url"))
            return
        }


        val virtualCard = getVirtualCard()

        if (virtualCard == null || virtualCard.virtualCardId.isNullOrEmpty()) {
            listener.onResult(ErrorResponse(20007, "Device is not registered to SwissPass Mobile"))
            return
        }

        val securityElement = getSecurityElement()

        if (securityElement != null) {
            if (!this.isSecurityElementUpdateNeeded) {
                listener.onResult(ErrorResponse())
                return
            }
        }

        // With no stored element the photo id is sent as "0"; example: card id abc and photo p1
        // give base/abc/securityelement?photoId=p1.
        val photoId = securityElement?.photo?.photoId ?: "0"
        val url = settings.getSwissPassMobileBaseUrl() + "/" + virtualCard.virtualCardId + "/securityelement?photoId=" + photoId
        val accessTokenValue = "Bearer $accessToken"

        val requestBuilder = Request.Builder()
        requestBuilder
                .url(url)
                .addHeader("Authorization", accessTokenValue)
                .addHeader("auth-idp", tokenProvider!!.getOAuthServer().toString())

        this.addClientIdHeader(requestBuilder)

        val request = requestBuilder.get().build()

        // The request runs on the task's background thread and the listener is called from its
        // onPostExecute.
        SecurityElementUpdateTask(listener, settings, accessToken).execute(request)
    }

    /**
     * Checks run in this order, each ending with one listener call: keystore missing (50005),
     * already ready (success, no request), invalid URL (20007), Agb not accepted (50000).
     */
    fun activate(settings: SwissPassMobileSettings, accessToken: String, listener: ResponseListener<ErrorResponse>) {
        logger.info("activate SwissPassMobile")

        if (!isKeystoreAvailable()) {
            val error = "SwissPassMobile cannot be activated because Keystore is not available"
            logger.warn(error)
            listener.onResult(ErrorResponse(50005, error))
            return
        }

        if (isReady) {
            listener.onResult(ErrorResponse())
            return
        }

        if (!isValidUrl(settings.getSwissPassMobileBaseUrl())) {
            listener.onResult(ErrorResponse(20007, "Invalid url"))
            return
        }

        if (!isAgbAccepted()) {
            listener.onResult(ErrorResponse(50000, "AGB was not accepted"))
            return
        }

        // A fresh random carrier id is stored before the request, so it stays stored even if
        // activation fails; createQrCode later uses the stored value as the HMAC key.
        val carrierId = newCarrierId()
        saveCarrierId(carrierId)

        val data = HashMap<String, Any?>()
        data["carrierId"] = carrierId.carrierId
        data["deviceName"] = AppVersionUtil.getDeviceName(context!!)
        data["appName"] = AppVersionUtil.getApplicationName(context!!)

        // The body is the object {carrierId, deviceName, appName} serialized by org.json.
        val jsonObject = JSONObject(data)

        val mediaType = "application/json; Charset=UTF-8".toMediaTypeOrNull()
        val jsonString = jsonObject.toString()

        val body = RequestBody.create(mediaType, jsonString)

        val accessTokenValue = "Bearer $accessToken"
        val requestBuilder = Request.Builder()
        requestBuilder
                .url(settings.getSwissPassMobileBaseUrl())
                .addHeader("Authorization", accessTokenValue)
                .addHeader("Content-Type", "text/json; Charset=UTF-8")
                .addHeader("auth-idp", tokenProvider!!.getOAuthServer().toString())

        this.addClientIdHeader(requestBuilder)

        val request = requestBuilder.post(body).build()

        ActivateTask(listener, settings, accessToken).execute(request)
    }

    fun checkAccountStatus(settings: SwissPassMobileSettings, accessToken: String, carrierId: CarrierId?, listener: ResponseListener<ApiErrorResult>) {
        logger.info("checkSwissPassMobileAccountStatus")

        // When no carrier id is passed, a random one is generated for the URL only and is not
        // stored.
        val carrierIdValue = carrierId ?: newCarrierId()
        val url = settings.getSwissPassMobileBaseUrl() + "/" + carrierIdValue.carrierId + "/checkswisspassmobilestatus"
        val accessTokenValue = "Bearer $accessToken"
        val requestBuilder = Request.Builder()
        requestBuilder
                .url(url)
                .addHeader("Authorization", accessTokenValue)
                .addHeader("auth-idp", tokenProvider!!.getOAuthServer().toString())

        this.addClientIdHeader(requestBuilder)

        val request = requestBuilder.get().build()

        AccountStatusTask(listener).execute(request)
    }

    fun deactivate(settings: SwissPassMobileSettings?, accessToken: String, clearSession: Boolean, listener: ResponseListener<AuthResponse>?) {
        logger.info("deactivate SwissPassMobile")

        // Agb acceptance is always reset first, which also fails any pending requestAgb listener
        // with 50000.
        handleAgbResult(false)
        setAgbAccepted(false)

        // Without a registered card, or with an empty token, no request is sent; local data is
        // cleared or inactivated and success reported.
        if (!hasVirtualCard(getVirtualCard()) || accessToken.isEmpty()) {

            if (clearSession) {
                securityStore!!.clearSwissPassData()
            } else {
                securityStore!!.inactivateSwissPassData()
            }

            if (listener != null) {
                listener.onResult(ErrorResponse())
            }
            return
        }

        // An invalid URL leaves local data untouched and reports 20007.
        if (!isValidUrl(settings?.getSwissPassMobileBaseUrl())) {
            logger.error("base url not valid, cannot deactivate")

            if (listener != null) {
                listener.onResult(ErrorResponse(20007, "Invalid url"))
            }
            return
        }

        // The DELETE targets the base URL plus the stored virtual card id.
        val url = settings?.getSwissPassMobileBaseUrl() + "/" + getVirtualCard()!!.virtualCardId

        val accessTokenValue = "Bearer $accessToken"
        val requestBuilder = Request.Builder()
        requestBuilder
                .url(url)
                .addHeader("Authorization", accessTokenValue)
                .addHeader("auth-idp", tokenProvider!!.getOAuthServer().toString())

        this.addClientIdHeader(requestBuilder)

        val request = requestBuilder.delete().build()

        DeactivateTask(clearSession, listener).execute(request)
    }


    /**
     * Renders the card number as a 128 by 50 Code 128 bitmap; it returns null for an empty number
     * or when encoding throws a WriterException.
     */
    fun createBarcode(securityElement: SwissPassMobileSecurityElement): Bitmap? {
        val barcodeData = getCardNumber(securityElement)
        val formatBarcode = BarcodeFormat.CODE_128
        val barcodeWidth = 128
        val barcodeHeight = 50
        var output: Bitmap? = null
        if (!barcodeData.isEmpty()) {
            try {
                val writer = Code128Writer()
                val hintMap = HashMap<EncodeHintType, Any>(1)
                hintMap[EncodeHintType.CHARACTER_SET] = "ISO-8859-1"
                val bitMatrix = writer.encode(barcodeData, formatBarcode, barcodeWidth, barcodeHeight, hintMap)
                // renderMatrix copies exactly the requested 128 by 50 cells.
                output = toBitmap(bitMatrix, barcodeWidth, barcodeHeight)

            } catch (e: WriterException) {
                logger.error("Failed to create Bitmap message: ${e.message}, cause: ${e.cause}", e)
            }

        }
        return output
    }

    /**
     * Returns null when buildQrCodeContent yields an empty string, which happens when the token,
     * the card id or the stored carrier id is missing.
     */
    fun createQrCode(securityElement: SwissPassMobileSecurityElement?, cardId: SwissPassMobileVirtualCardId?): Bitmap? {
        val formatQr = ErrorCorrectionLevel.M
        val qrCodeWidth = 200
        val qrCodeHeight = 200

        var output: Bitmap? = null

        // The time is read at each call, so every bitmap carries a new timestamp and therefore a
        // different signature.
        val currentTime = currentTimeMillis()

        val barcodeData = buildQrCodeContent(cardId, getCarrierId(), securityElement, currentTime)


        if (!barcodeData.isEmpty()) {
            try {
                // Medium error correction; Encoder picks the smallest QR version that holds the
                // data.
                val qrCode = Encoder.encode(barcodeData, formatQr)

                output = qrCodeToBitmap(qrCode, qrCodeWidth, qrCodeHeight)
            } catch (e: WriterException) {
                logger.error("Failed to create Bitmap message: ${e.message}, cause: ${e.cause}", e)
            }

        }
        return output
    }

    /**
     * Encodes a fixed URL prefix followed by the card number.
     */
    fun createUrlQrCode(securityElement: SwissPassMobileSecurityElement): Bitmap? {

        val data = "http://1sp.ch?S=" + getCardNumber(securityElement)
        val formatQr = ErrorCorrectionLevel.M
        val qrCodeWidth = 200
        val qrCodeHeight = 200

        var output: Bitmap? = null

        val barcodeData = data

        // The fixed prefix is 16 characters long, so this passes only when the card number is
        // non-empty.
        if (barcodeData.length > 16) {
            try {
                val qrCode = Encoder.encode(barcodeData, formatQr)
                output = qrCodeToBitmap(qrCode, qrCodeWidth, qrCodeHeight)
            } catch (e: WriterException) {
                logger.error("Failed to create Bitmap message: ${e.message}, cause: ${e.cause}", e)
            }

        }
        return output
    }

    /**
     * Sizes the bitmap by the width and height of the enclosing rectangle of dark cells, read from
     * the origin. Example: the 174 by 174 code in a 200 by 200 matrix gives a 174 by 174 bitmap,
     * since QR finder patterns reach the code's corners.
     */
    private fun matrixToBitmap(matrix: BitMatrix): Bitmap {
        val rect = matrix.getEnclosingRectangle() // returns left, top, width, and height
        val width = rect[2]
        val height = rect[3]

        val pixels = IntArray(width * height)

        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /**
     * Copies exactly width by height cells, dark to black and light to white, into an ARGB_8888
     * bitmap; the matrix must be at least that large.
     */
    private fun renderMatrix(matrix: BitMatrix, width: Int, height: Int): Bitmap {
        val pixels = IntArray(width * height)

        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    private fun toBitmap(matrix: BitMatrix, width: Int, height: Int): Bitmap {

        return renderMatrix(matrix, width, height)
    }

    private fun qrCodeToBitmap(code: QRCode, width: Int, height: Int): Bitmap {

        val matrix: BitMatrix = toBitMatrix(code, width, height)

        return matrixToBitmap(matrix)
    }

    private fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    private fun newCarrierId(): CarrierId {
        return CarrierId(carrierId = UUID.randomUUID().toString())
    }

    /**
     * The layout before Base64 is: version byte 1, UTF-8 card id, 8-byte timestamp, decoded token,
     * then a 20-byte HMAC-SHA1 of all of those, keyed with the carrier id's UTF-8 bytes. Example:
     * a 10-character ASCII id and a 32-byte token give 1+10+8+32 = 51 bytes, 71 with the MAC, and
     * 96 Base64 characters.
     */
    private fun buildQrCodeContent(cardId: SwissPassMobileVirtualCardId?, carrierId: CarrierId?, securityElement: SwissPassMobileSecurityElement?, timestamp: Long): String {

        // Any missing piece yields an empty string, which createQrCode treats as no code to draw.
        if (securityElement == null || securityElement.token.isNullOrEmpty() || cardId == null || cardId.virtualCardId.isNullOrEmpty() || carrierId == null || carrierId.carrierId.isNullOrEmpty()) {
            return ""
        }

        try {
            val version = byteArrayOf(1)

            val idByteArray = cardId.virtualCardId!!.toByteArray()
            val longByteArray = encodeLong(timestamp)
            // The token is held as Base64 text and is decoded to raw bytes before signing.
            val base64ByteArray = Base64.decode(securityElement.token!!.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)

            val utf8ByteArray = concatAll(version, idByteArray, longByteArray, base64ByteArray)

            val carrierByteArray = carrierId.carrierId!!.toByteArray()
            val rFC2104HMACByteArray = calculateHmacSha1(utf8ByteArray, carrierByteArray)!!

            val resultByteArray = concatAll(utf8ByteArray, rFC2104HMACByteArray)
            // NO_WRAP keeps the payload free of line breaks.
            val result = Base64.encodeToString(resultByteArray, Base64.NO_WRAP)

            return result
        } catch (e: IOException) {
            logger.error("getQRCodeString failed message: ${e.message}, cause: ${e.cause}", e)
            return ""
        }

    }

    /**
     * Returns the 20-byte MAC, or null when the algorithm is unavailable or the key is rejected.
     */
    private fun calculateHmacSha1(utf8Bytes: ByteArray, keyBytes: ByteArray): ByteArray? {

        try {
            val signingKey = SecretKeySpec(keyBytes, "HmacSHA1")
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(signingKey)
            return mac.doFinal(utf8Bytes)
        } catch (e: NoSuchAlgorithmException) {
            logger.error("calculateRFC2104HMAC failed message: ${e.message}, cause: ${e.cause}", e)
        } catch (e: InvalidKeyException) {
            logger.error("calculateRFC2104HMAC failed message: ${e.message}, cause: ${e.cause}", e)
        }

        return null
    }

    /**
     * Null or empty is rejected with a log; otherwise OkHttp must parse it as an http or https
     * URL.
     */
    private fun isValidUrl(url: String?): Boolean {

        if (url.isNullOrEmpty()) {
            logger.error("SwissPassMobile isValidUrl false")
            return false
        }
        val httpUrl = url.toHttpUrlOrNull()
        return httpUrl != null
    }

    /**
     * Adds the header only when the provider is a SwissPassLoginClient with a non-null id; other
     * providers send no client_id.
     */
    private fun addClientIdHeader(request: Request.Builder) {
        (tokenProvider as? SwissPassLoginClient)?.uniqueClientID?.let {
            request.addHeader("client_id", it)
        }
    }

}
