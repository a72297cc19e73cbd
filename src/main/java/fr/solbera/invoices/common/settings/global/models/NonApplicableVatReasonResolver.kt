package fr.solbera.invoices.common.settings.global.models

import android.content.Context
import android.content.res.Configuration
import fr.solbera.core.model.VatType
import fr.solbera.invoices.R
import java.util.Locale

/**
 * Gives the legal mention printed on an invoice for a VAT type without VAT, in the language of
 * the invoice country. Null for a VAT type that needs no mention.
 */
class NonApplicableVatReasonResolver(context: Context) {

    private val context = context.applicationContext

    fun resolve(countryCode: String, vatTypeCode: String): String? {
        val reasonRes = when (vatTypeCode) {
            VatType.WITHOUT_VAT_TYPE_CODE, VatType.NONE_VAT_TYPE_CODE -> R.string.non_applicable_vat_reason_without
            VatType.FRANCE_EXONERATION_VAT_TYPE_CODE -> R.string.non_applicable_vat_reason_france_exoneration
            VatType.FOREIGNER_EXONERATION_VAT_TYPE_CODE -> R.string.non_applicable_vat_reason_foreigner_exoneration
            else -> return null
        }
        val language = when (countryCode) {
            CountryCode.GREAT_BRITAIN.code -> "en"
            else -> countryCode.lowercase(Locale.ROOT)
        }
        val configuration = Configuration(context.resources.configuration).apply { setLocale(Locale(language)) }
        return context.createConfigurationContext(configuration).getString(reasonRes)
    }
}
