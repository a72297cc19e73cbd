/*
 * Lists company tax regime values, currently only MICRO, and no generated Moshi adapter is
 * requested for it.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.EnumUpperCased

@EnumUpperCased
@JsonClass(generateAdapter = false)
enum class CompanyTaxRegime {
    MICRO
}
