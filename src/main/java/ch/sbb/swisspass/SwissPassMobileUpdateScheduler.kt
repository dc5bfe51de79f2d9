/*
 * Queues a one-time SwissPassMobileUpdater job that runs once a network connection is available.
 * Gson serialises the settings to JSON. The JSON and the force flag are passed as the work's input
 * data under the keys settings_json and force_update, which the worker must read.
 */
package ch.sbb.swisspass

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import org.slf4j.LoggerFactory

object SwissPassMobileUpdateScheduler {
    private val LOGGER = LoggerFactory.getLogger(SwissPassMobileUpdateScheduler::class.java)

    private const val SWISSPASS_UPDATE_NOW_JOB = "swisspass_update_now_job"

    fun enqueueUpdateNow(settings: SwissPassMobileSettings, forceUpdate: Boolean) {
        LOGGER.info("start update now")
        val settingsAsJson = Gson().toJson(settings)
        val inputData = Data.Builder().putBoolean("force_update", forceUpdate).putString("settings_json", settingsAsJson).build()
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        val immediateUpdateRequest = OneTimeWorkRequest.Builder(
            SwissPassMobileUpdater::class.java
        )
            .setInputData(inputData)
            .setConstraints(constraints)
            .addTag(SWISSPASS_UPDATE_NOW_JOB)
            .build()
        // This is a plain enqueue, not unique work, so each call adds another job under the same
        // tag. The no-argument getInstance requires WorkManager to be initialised already.
        WorkManager.getInstance().enqueue(immediateUpdateRequest)
    }
}
