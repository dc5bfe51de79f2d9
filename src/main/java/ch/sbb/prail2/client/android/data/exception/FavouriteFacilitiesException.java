/*
 * Unchecked exception for favourite-facility errors that carries its kind: posting a facility that
 * already exists, or deleting one that does not.
 */
package ch.sbb.prail2.client.android.data.exception;

public class FavouriteFacilitiesException extends RuntimeException {
    private final FacilityErrorKind kind;

    public FavouriteFacilitiesException(FacilityErrorKind kind) {
        this.kind = kind;
    }

    public FacilityErrorKind getKind() {
        return kind;
    }

    public enum FacilityErrorKind {
        POST_EXISTING_FACILITY,
        DELETE_NON_EXISTING_FACILITY
    }
}
