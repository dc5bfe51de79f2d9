/*
 * Builds an SbbUserId from a UserInfo's spIdPUID, as a function usable in stream maps.
 */
package ch.sbb.prail2.client.android.data

import ch.sbb.prail2.client.android.data.remote.model.SbbUserId
import ch.sbb.swisspass.UserInfo

internal object UserInfoToSbbUserIdMapper : Function1<UserInfo,SbbUserId> {
  override fun invoke(it: UserInfo): SbbUserId = SbbUserId(it.spIdPUID)
}
