/*
 * Realm object for one parking payment session, keyed by sessionId; the open class and null
 * defaults give Realm its no-argument constructor.
 */
package ch.sbb.prail2.client.android.data.remote.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ParkingPaySession(
    @PrimaryKey var sessionId: String? = null,
    var sessionUrl: String? = null,
    var userId: String? = null,
    var parkingFacilityId: String? = null,
) : RealmObject()
