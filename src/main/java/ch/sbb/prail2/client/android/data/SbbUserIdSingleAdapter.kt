/*
 * Wraps a function from SbbUserId to ObservableSource and forwards each call to it unchanged.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.model.SbbUserId
import io.reactivex.ObservableSource

internal class SbbUserIdSingleAdapter(private val function: Function1<SbbUserId, ObservableSource<*>>) : Function1<SbbUserId,ObservableSource<*>> {
  override fun invoke(it: SbbUserId): ObservableSource<*> = function(it)
}
