package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.model.SbbUserId
import io.reactivex.u

internal class SbbUserIdSingleAdapter(private val function: Function1<SbbUserId, u<*>>) : Function1<SbbUserId,u<*>> {
  /**
   * Forwards the id to the wrapped function and returns its result unchanged.
   */
  override fun invoke(it: SbbUserId): u<*> = function(it)
}
