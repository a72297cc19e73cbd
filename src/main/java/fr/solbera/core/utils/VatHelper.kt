/*
 * Builds and checks French intra-community VAT numbers. The SIREN, the first 9 of 14 SIRET digits,
 * is prefixed with "FR" and a two-digit key.
 */
package fr.solbera.core.utils

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object VatHelper {

  const val REGEX_VAT_NUMBER = "^FR[A-HJ-NP-Z0-9]{2}\\d{9}$"

  /**
   * Calculate Format a owner vatNumber
   */
  fun calculateIntracomVat(siret: String?): String? {
    // A SIRET containing non-digits makes toInt throw NumberFormatException, and 9 digits always
    // fit in an Int.
    if (siret == null || siret.length != 14) return null
    val siren = siret.substring(0, 9)
    // Example: SIREN 000000001 gives 1 % 97 = 1, then 1 * 3 + 12 = 15, then 15 % 97 = 15,
    // producing "FR15000000001".
    val key: Int = (siren.toInt() % 97 * 3 + 12) % 97

    // Keys below 10 are zero-padded, so 7 becomes "FR07".
    return if (key < 10) "FR0$key$siren" else "FR$key$siren"
  }

  fun isValidVatNumber(vatNumber: String?): Boolean {
    return vatNumber?.matches(REGEX_VAT_NUMBER.toRegex()) == true
  }
}
