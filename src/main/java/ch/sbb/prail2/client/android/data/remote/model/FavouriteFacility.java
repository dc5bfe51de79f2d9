/*
 * Realm-persisted record of a facility a user has marked as a favourite, keyed by uuid. The user
 * id is stored as a plain string that the accessors wrap in and unwrap from SbbUserId, and
 * SBB_USER_ID_FIELD names that field for queries. Parking facility type names are held in a
 * RealmList and handed out only as a copy.
 */
package ch.sbb.prail2.client.android.data.remote.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class FavouriteFacility extends RealmObject {
    /**
     * This must match the name of the sbbUserId field below; renaming the field means changing
     * this constant as well.
     */
    public static final String SBB_USER_ID_FIELD = "sbbUserId";

    @PrimaryKey
    private String uuid;
    private String name;
    private RealmList<String> parkingFacilityTypeNames;
    private String facilityOwnerName;
    private String sbbUserId;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Creates a new SbbUserId on every call, even when the stored string is null.
     */
    public SbbUserId getSbbUserId() {
        return new SbbUserId(sbbUserId);
    }

    public void setSbbUserId(SbbUserId sbbUserId) {
        this.sbbUserId = sbbUserId.getUserId();
    }

    /**
     * Returns a fresh ArrayList, so callers' changes never modify the persisted RealmList.
     */
    public List<String> getParkingFacilityTypes() {
        return new ArrayList<>(parkingFacilityTypeNames);
    }

    public String getFacilityOwnerName() {
        return facilityOwnerName;
    }

    /**
     * Realm requires a public no-argument constructor; it also creates the list that the other
     * constructor fills.
     */
    public FavouriteFacility() {
        this.parkingFacilityTypeNames = new RealmList<>();
    }

    public FavouriteFacility(String uuid, String name, SbbUserId sbbUserId, List<String> parkingFacilityTypeNames, String facilityOwnerName) {
        this();

        this.uuid = uuid;
        this.name = name;
        this.facilityOwnerName = facilityOwnerName;
        this.sbbUserId = sbbUserId.getUserId();
        // This depends on this() having created the list; the given names are copied into it
        // rather than kept by reference.
        this.parkingFacilityTypeNames.addAll(parkingFacilityTypeNames);
    }
}
