/*
 * Postal address of a parking facility; only town is required, while street and canton default to
 * null.
 */
package ch.sbb.prail2.client.android.data.remote.apiv2.models

data class ParkingFacilityAddressDTO(
    val street: String? = null,

    val town: String,

    val canton: Canton? = null,
) {

    /**
     * Two-letter codes for the 26 Swiss cantons.
     */
    enum class Canton {
        ZH,
        BE,
        LU,
        UR,
        SZ,
        OW,
        NW,
        GL,
        ZG,
        FR,
        SO,
        BS,
        BL,
        SH,
        AR,
        AI,
        SG,
        GR,
        AG,
        TG,
        TI,
        VD,
        VS,
        NE,
        GE,
        JU,
    }

}
