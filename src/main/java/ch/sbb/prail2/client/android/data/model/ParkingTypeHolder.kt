/*
 * Gives any holder of a string facility type a ParkingType conversion.
 */
package ch.sbb.prail2.client.android.data.model

interface ParkingTypeHolder {
  val parkingFacilityType: String

  fun toParkingType(): ParkingType = this.parkingFacilityType.toParkingType()
}
