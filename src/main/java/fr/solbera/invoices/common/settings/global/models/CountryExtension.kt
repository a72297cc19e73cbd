/*
 * Extensions that narrow a country list to the supported invoice languages and turn a country into
 * its localized language name, both keyed on CountryCode codes.
 */
package fr.solbera.invoices.common.settings.global.models

import android.content.Context
import fr.solbera.data.customers.models.Country
import fr.solbera.invoices.R

fun List<Country>.getAvailableLanguagesCode(): List<Country> {
    val codes = listOf(
        CountryCode.FRANCE.code,
        CountryCode.ITALY.code,
        CountryCode.GREAT_BRITAIN.code,
        CountryCode.SPAIN.code,
        CountryCode.GERMANY.code,
        CountryCode.PORTUGAL.code
    )
    // The output follows CountryCode order, not input order: for [DE, FR, US] it yields [FR, DE].
    // Unknown codes are dropped and duplicate entries are kept.
    return codes.map { code -> this.filter { it.code == code } }.flatten()
}

fun Country.getLanguageNameByCountryCode(context: Context): String? {
    val mapCodes = mapOf(
        CountryCode.FRANCE.code to context.getString(R.string.invoice_edit_settings_lang_fr),
        CountryCode.ITALY.code to context.getString(R.string.invoice_edit_settings_lang_it),
        CountryCode.GREAT_BRITAIN.code to context.getString(R.string.invoice_edit_settings_lang_gb),
        CountryCode.SPAIN.code to context.getString(R.string.invoice_edit_settings_lang_es),
        CountryCode.GERMANY.code to context.getString(R.string.invoice_edit_settings_lang_de),
        CountryCode.PORTUGAL.code to context.getString(R.string.invoice_edit_settings_lang_pt),
    )
    // All six strings are resolved on every call; any other code gives null.
    return mapCodes[this.code]
}
