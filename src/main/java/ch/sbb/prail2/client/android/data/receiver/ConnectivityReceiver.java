/*
 * Broadcast receiver that remembers the last connectivity state and calls registered listeners
 * each time the device goes from offline to online. Registration is synchronized and skips
 * duplicates. onReceive copies the list under the same lock before calling out.
 */
package ch.sbb.prail2.client.android.data.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ConnectivityReceiver extends BroadcastReceiver
{
	/**
	 * Starts false, so the first broadcast that finds a connection counts as a transition and
	 * notifies listeners.
	 */
	private boolean                   wasConnected;
	private List<ConnectivityListener> listeners = new ArrayList<ConnectivityListener>();

	public interface ConnectivityListener
	{
		void onConnected();
	}

	public synchronized void addListener( ConnectivityListener listener )
	{
		if ( !listeners.contains( listener ) ) listeners.add( listener );
	}

	public synchronized void removeListener( ConnectivityListener listener )
	{
		listeners.remove( listener );
	}

	@Override
	public void onReceive( Context context, Intent intent )
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
		if ( cm == null ) return;

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
		Timber.d( "ConnectivityChanged: wasConnected = " + wasConnected + " / isConnected = " + isConnected );

		// notify listeners only on a transition from disconnected to connected
		if ( !wasConnected && isConnected )
		{
			List<ConnectivityListener> snapshot;
			synchronized ( this )
			{
				// Copying under the lock lets listeners add or remove themselves inside
				// onConnected without a ConcurrentModificationException, and keeps the lock out of
				// the callbacks.
				snapshot = new ArrayList<ConnectivityListener>( listeners );
			}
			for ( ConnectivityListener listener : snapshot ) listener.onConnected();
		}

		// Also updated on a disconnect, so the next reconnect counts as a new transition.
		wasConnected = isConnected;
	}
}
