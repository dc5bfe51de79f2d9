/*
 * One opening window in local time; daysOfWeek defaults to empty when omitted.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

import java.time.DayOfWeek
import java.time.LocalTime

data class OperationTimeDTO(
    val operatingFrom: LocalTime,

    val operatingTo: LocalTime,

    val daysOfWeek: List<DayOfWeek> = emptyList(),
)
