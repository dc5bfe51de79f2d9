/*
 * Migrates the Realm schema for favourite facilities up to the current version, one step at a
 * time. The migrate loop runs the step for each version from oldVersion up to newVersion, so a
 * database at version 1 that targets 4 runs the steps for versions 1, 2 and 3 in that order. Step
 * 3 renames the list field that step 1 adds, so the steps must run in this order. Step 2 also
 * raises a preference flag. The flag marks that migrated favourites still need a user assigned.
 */
package ch.sbb.prail2.client.android.data.database

import ch.sbb.prail2.client.android.data.prefs.ApplicationSharedPreferences
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmMigration
import io.realm.RealmSchema
import io.realm.exceptions.RealmMigrationNeededException
import timber.log.Timber

class FavouriteFacilityMigration(private val applicationSharedPreferences: ApplicationSharedPreferences) : RealmMigration {

    private fun migrateFromVersion1(schema: RealmSchema) {
        schema.get("FavouriteFacility")
                ?.addRealmListField("providersNames", String::class.java)
    }

    /**
     * Creates the ParkingPaySession table keyed by sessionId, then adds the owner and user fields
     * to FavouriteFacility.
     */
    private fun migrateFromVersion2(schema: RealmSchema, preferences: ApplicationSharedPreferences) {
        schema.create("ParkingPaySession")
                .addField("sessionId", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("sessionUrl", String::class.java)
                .addField("userId", String::class.java)
                .addField("parkingFacilityId", String::class.java)
        schema.get("FavouriteFacility")
                ?.addField("facilityOwnerName", String::class.java)
                ?.addField("sbbUserId", String::class.java)
                ?.transform { clearSbbUserId(it) }

        preferences.setFavoritesUserMatchingNeeded(true)
    }

    private fun clearSbbUserId(obj: DynamicRealmObject) {
        obj.setString("sbbUserId", null)
    }

    private fun migrateFromVersion3(schema: RealmSchema) {
        schema.get("FavouriteFacility")?.renameField("providersNames", "parkingFacilityTypeNames")
    }

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        Timber.d("Migration realm from: $oldVersion to: $newVersion")
        var version = oldVersion
        val schema = realm.schema
        // Each pass applies the step named by the current version, then increments it, so the loop
        // ends exactly when the target is reached.
        while (version != newVersion) {
            when (version) {
                1L -> migrateFromVersion1(schema)
                2L -> migrateFromVersion2(schema, applicationSharedPreferences)
                3L -> migrateFromVersion3(schema)
                else -> {
                    throw RealmMigrationNeededException(realm.configuration.path, "RealmMigration must be provided for version: $version.")
                }
            }
            version ++
        }
    }
}
