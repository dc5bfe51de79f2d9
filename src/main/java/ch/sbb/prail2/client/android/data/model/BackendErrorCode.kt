/*
 * Maps each backend error constant to its string key. Each key is "backend_" plus the snake-case
 * form of the constant name, for example payment003 maps to "backend_payment_003".
 */
package ch.sbb.prail2.client.android.data.model

/**
 * The key differs from the constant name, so matching an incoming code must compare against key,
 * not name.
 */
enum class BackendErrorCode(val key: String) {
    /**
     * The constants are grouped by area and numbered from 001 within each area. A new entry needs
     * a key that no existing constant uses.
     */
    generic001("backend_generic_001"),
    generic002("backend_generic_002"),
    generic003("backend_generic_003"),
    authentication001("backend_authentication_001"),
    licensePlate001("backend_license_plate_001"),
    licensePlate002("backend_license_plate_002"),
    parkingPermit001("backend_parking_permit_001"),
    parkingPermit002("backend_parking_permit_002"),
    parkingPermit003("backend_parking_permit_003"),
    parkingPermit004("backend_parking_permit_004"),
    parkingPermit005("backend_parking_permit_005"),
    price001("backend_price_001"),
    price002("backend_price_002"),
    payment001("backend_payment_001"),
    payment002("backend_payment_002"),
    payment003("backend_payment_003"),
    payment004("backend_payment_004"),
    payment005("backend_payment_005"),
    operationTime001("backend_operation_time_001"),
    parkingFacility001("backend_parking_facility_001"),
    parkingFacilityOperator001("backend_parking_facility_operator_001"),
    parkingFacilityOwner001("backend_parking_facility_owner_001"),
    promoCode001("backend_promo_code_001"),
    user001("backend_user_001"),
    refund001("backend_refund_001"),
    refund002("backend_refund_002"),
    refund003("backend_refund_003"),
    refund004("backend_refund_004"),
    refund005("backend_refund_005"),
    refund006("backend_refund_006"),
    refund007("backend_refund_007")
}
