/*
 * Saves a park-and-pay session twice under the same id with two URLs, reads it back and clears the
 * store. Each save is awaited before the next, so they run in order. The read-back proves that the
 * second save under that id does not replace the first. Sign-in and a fresh DataLayer come before
 * each test.
 */
package ch.sbb.prail2.client.android.data

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository
import ch.sbb.swisspass.SwissPassTestSupport
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Park-and-pay sessions stored for the user, observed and cleared, as the web view and the drawer do. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParkingPaySessionRepositoryTest : SwissPassTestSupport() {

    private lateinit var data: DataLayer

    @Before
    fun start() {
        login("4711", mapOf<String, Any>("SPIdPUID" to "user-1"))
        data = DataLayer(RuntimeEnvironment.getApplication(), SwissPassRepository(client))
    }

    @After
    fun stop() = data.close()

    @Test
    fun sessionsAreStoredObservedAndCleared() {
        val sessions = data.sessions()
        // the user's id comes from the login SDK, which answers on the main thread
        for (url in listOf("http://127.0.0.1/parkingpay/session-1", "http://127.0.0.1/other")) {
            val saved = DataLayer.Done()
            // Done.await drains the main looper, where the login answers with the user id the save
            // needs.
            sessions.saveSession(ParkingRepositoryTest.ZURICH_PAY, "session-1", url, "test").subscribe(saved)
            assertTrue(saved.await().complete)
        }

        // getOrThrow unwraps the Kotlin Result, and !! fails the test if nothing is stored.
        val stored = sessions.observeSession("session-1").blockingGet().getOrThrow()!!
        assertEquals("user-1", stored.userId)
        assertEquals("http://127.0.0.1/parkingpay/session-1", stored.sessionUrl)

        sessions.clearSessions()
        // Once cleared, the same id reads back as null instead of failing.
        assertNull(sessions.observeSession("session-1").blockingGet().getOrThrow())
    }
}
