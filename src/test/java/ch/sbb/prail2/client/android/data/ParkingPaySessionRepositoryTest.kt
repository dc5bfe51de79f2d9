package ch.sbb.prail2.client.android.data

import android.app.Application
import ch.sbb.prail2.client.android.data.database.RealmHolder
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository
import ch.sbb.swisspass.SwissPassTestSupport
import io.reactivex.observers.DisposableCompletableObserver
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Park-and-pay sessions stored for the signed-in user, observed and cleared, as the web view and the drawer do. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParkingPaySessionRepositoryTest : SwissPassTestSupport() {

    @Test
    fun sessionsAreStoredForTheUserObservedAndCleared() {
        login("4711", mapOf<String, Any>("SPIdPUID" to "user-1"))
        val realm = RealmHolder(RealmConfiguration.Builder().name("sessions-test").schemaVersion(4L).build())
        val sessions = ParkingPaySessionRepository(app, SwissPassRepository(client), realm)
        sessions.openRealm()

        // the second save of the same session keeps the first
        for (url in listOf("http://127.0.0.1/parkingpay/session-1", "http://127.0.0.1/other")) {
            var saved = false
            sessions.saveSession("facility-1", "session-1", url, "test").subscribe(object : DisposableCompletableObserver() {
                override fun onComplete() { saved = true }
                override fun onError(e: Throwable) = throw AssertionError(e)
            })
            // the user's id comes from the login SDK, which answers on the main thread
            for (i in 0 until 500) {
                if (saved) break
                shadowOf(android.os.Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            assertTrue(saved)
        }
        val stored = sessions.observeSession("session-1").blockingGet().getOrThrow()!!
        assertEquals("user-1", stored.userId)
        assertEquals("http://127.0.0.1/parkingpay/session-1", stored.sessionUrl)

        sessions.clearSessions()
        assertNull(sessions.observeSession("session-1").blockingGet().getOrThrow())
        sessions.closeRealm()
    }
}
