/*
 * Checks that a ConnectivityReceiver obtained from the injection factory calls its listeners on a
 * change to connected, but not on a repeated connected broadcast or on a disconnection. Each
 * network() call replaces the shadow's active NetworkInfo, sends CONNECTIVITY_ACTION and idles the
 * main looper so the receiver runs before the counter is read. The counter is instance state that
 * the listener lambda increments.
 */
package ch.sbb.prail2.client.android.data.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import ch.sbb.prail2.client.android.inject.module.ConnectivityReceiverFactory;
import ch.sbb.prail2.client.android.inject.module.InfrastructureModule;

/** Listeners hear of the network only when it comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectivityReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Number of times the listener has been called in this test.
     */
    private int connected;

    private void network(NetworkInfo.DetailedState state) {
        // The connected flag given to the shadow is true only for CONNECTED, so a DISCONNECTED
        // state yields a network that is not connected.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state,
                ConnectivityManager.TYPE_WIFI, 0, true, state == NetworkInfo.DetailedState.CONNECTED));
        // Changing the shadow does not broadcast by itself, so the change is announced explicitly.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listenersAreToldWhenTheNetworkComesBack() {
        ConnectivityReceiver receiver = ConnectivityReceiverFactory.provideConnectivityReceiver(new InfrastructureModule(), context);
        ConnectivityReceiver.ConnectivityListener listener = () -> connected++;
        receiver.addListener(listener);
        // The same listener is added twice; the counts below hold only if it is still called once
        // per change.
        receiver.addListener(listener);

        network(NetworkInfo.DetailedState.CONNECTED);
        network(NetworkInfo.DetailedState.CONNECTED);
        // Two CONNECTED broadcasts in a row give 1, not 2: the second is no change, and the
        // duplicate registration adds no extra call.
        assertEquals(1, connected);
        network(NetworkInfo.DetailedState.DISCONNECTED);
        assertEquals(1, connected);
        network(NetworkInfo.DetailedState.CONNECTED);
        // Disconnecting and reconnecting counts as a new change, taking the count from 1 to 2.
        assertEquals(2, connected);
    }
}
