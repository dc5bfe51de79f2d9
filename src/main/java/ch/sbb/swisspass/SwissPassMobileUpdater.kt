/*
 * Background worker that refreshes the stored security element. The constructor reads the settings
 * JSON and the force flag from the input data, and doWork then uses them to build a token provider
 * by reflection and to initialize SwissPassMobileManager2 if needed. Unless forced, it stops early
 * when SwissPassMobileManager reports no update is needed. Otherwise it requests a token, passes
 * that token to updateSecurityElement, and blocks on a latch until one of the two listeners
 * records the outcome in workerResult.
 */
package ch.sbb.swisspass

import android.content.Context
import ch.sbb.swisspass.AuthClient as TokenProvider
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CountDownLatch
import org.slf4j.LoggerFactory

/**
 * Simple Swiss Pass worker for updating security element
 *
 * @param context Context of worker
 * @param workerParams Worker params
 *
 */
class SwissPassMobileUpdater(
    private val context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {

    companion object {
        private val LOGGER = LoggerFactory.getLogger(SwissPassMobileUpdater::class.java)
        const val SETTINGS_JSON = "settings_json"
        const val FORCE_UPDATE = "force_update"
    }

    /**
     * Stays null when the settings key is absent or holds an empty string, which makes doWork fail
     * right away.
     */
    private var settings: SwissPassMobileSettings? = null
    private val forceUpdate: Boolean
    /**
     * Starts as failure, is set by a listener callback just before the latch counts down, and is
     * returned after the await.
     */
    private var workerResult: Result = Result.failure()

    init {
        settings = workerParams.inputData.getString(SETTINGS_JSON)?.let {
            if (it.isNotEmpty()) {
                Gson().fromJson(it, SwissPassMobileSettings::class.java)
            } else {
                null
            }
        }
        forceUpdate = workerParams.inputData.getBoolean(FORCE_UPDATE, false)
    }

    override fun doWork(): Result {
        LOGGER.info("updater: start")
        if (settings == null) {
            LOGGER.error("updater: Settings null")
            return Result.failure()
        }

        // The class named in the settings must declare a constructor taking (Context,
        // Environment). The five reflection exceptions listed below end the work with failure; any
        // other exception, such as a failed cast to TokenProvider, is rethrown.
        val client: TokenProvider = try {
            val tokenProviderClass = Class.forName(settings!!.tokenProviderClassName)
            val constructor = tokenProviderClass.getDeclaredConstructor(
                Context::class.java,
                Environment::class.java,
            )
            val instance = constructor.newInstance(context, settings!!.environment)
            instance as TokenProvider
        } catch (e: Exception) {
            when (e) {
                is InstantiationException, is IllegalAccessException,
                is NoSuchMethodException,
                is InvocationTargetException,
                is ClassNotFoundException,
                -> {
                    LOGGER.error("updater: javaClass: message: ${e.message}, cause: ${e.cause}", e)
                    return Result.failure()
                }
                else -> {
                    throw e
                }
            }
        }

        if (!SwissPassMobileManager2.isInitialized) {
            SwissPassMobileManager2.initialize(
                clientContext = context,
                settings = settings!!,
                tokenProvider = client,
            )
        }
        // With forceUpdate set, the need check is skipped and an update always runs.
        if (!forceUpdate && !SwissPassMobileManager.getInstance().isSecurityElementUpdateNeeded) {
            LOGGER.info("updater: SecurityElement update is not needed")
            return Result.success()
        }
        // A count of one fits because each path counts down once: the token failure branch, or the
        // error listener after the update.
        val countDownLatch = CountDownLatch(1)
        val errorResponseListener = object : ResponseListener<ErrorResponse> {
            override fun onResult(result: ErrorResponse) {
                if (result.code == 0) {
                    workerResult = Result.success()
                } else {
                    workerResult = Result.failure()
                }
                countDownLatch.countDown()
            }
        }

        val tokenResponseListener = object : ResponseListener<TokenResponse> {
            override fun onResult(result: TokenResponse) {
                // Code 0 means success, and the token is then assumed to be non-null.
                if (result.code == 0) {
                    SwissPassMobileManager.getInstance().updateSecurityElement(
                        settings!!,
                        result.token!!,
                        errorResponseListener,
                    )
                } else {
                    workerResult = Result.failure()
                    countDownLatch.countDown()
                }
            }
        }

        client.requestToken(
            forceUpdate, tokenResponseListener
        )
        try {
            // Blocks the worker thread until a listener counts down. If interrupted, whatever
            // workerResult holds is returned, possibly the initial failure.
            countDownLatch.await()
        } catch (e: InterruptedException) {
            // Intentionally blank
        }
        LOGGER.info("updater: done $workerResult")
        return workerResult
    }
}
