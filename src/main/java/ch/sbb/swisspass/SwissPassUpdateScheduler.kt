/*
 * Schedules and cancels a single daily background run of SwissPassMobileUpdater under one unique
 * work name, handing it the settings as JSON and a force flag.
 */
package ch.sbb.swisspass

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import com.google.gson.Gson
import org.slf4j.LoggerFactory
import java.util.concurrent.TimeUnit

object SwissPassUpdateScheduler {
    private val logger = LoggerFactory.getLogger(SwissPassUpdateScheduler::class.java)
    private val dailyJobTag = "swisspass_daily_job"

    @JvmStatic
    fun scheduleDailyUpdate(settings: SwissPassMobileSettings, force: Boolean) {
        logger.info("start daily update")
        val json = Gson().toJson(settings)
        val inputData = Data.Builder()
                .putBoolean("force_update", force)
                .putString("settings_json", json)
                .build()
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Runs about every 24 hours, and only while a network is connected.
        val request = PeriodicWorkRequest.Builder(SwissPassMobileUpdater::class.java, 24, TimeUnit.HOURS)
                .setInputData(inputData)
                .setConstraints(constraints)
                .addTag(dailyJobTag)
                .build()
        // With KEEP, an already scheduled run stays in place and this request, including new
        // settings and force value, is dropped.
        WorkManager.getInstance().enqueueUniquePeriodicWork(dailyJobTag, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    @JvmStatic
    fun cancelDailyUpdate() {
        logger.info("stop daily update")
        // Cancels by the unique name used when enqueuing, not by the tag.
        WorkManager.getInstance().cancelUniqueWork(dailyJobTag)
    }
}
