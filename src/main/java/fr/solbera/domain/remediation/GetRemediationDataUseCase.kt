/*
 * Gathers every list a remediation form needs into one RemediationData. The fixed ranges and
 * civilities come from values held on RemediationData itself. APE codes, legal forms and
 * occupation categories come from the remediation store, and countries from the invoice store,
 * fetched one after another.
 */
package fr.solbera.domain.remediation

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.remediation.RemediationStore
import fr.solbera.data.remediation.models.RemediationData

class GetRemediationDataUseCase(
    private val remediationStore: RemediationStore,
    private val invoiceGlobalStore: InvoiceGlobalStore,
) {
    suspend operator fun invoke(): RemediationData {
        // These five values are read straight from RemediationData, not from a store, so reading
        // them needs no suspend call.
        val monthlyIncomeRange = RemediationData.monthlyIncomeRange
        val turnoverAnnual = RemediationData.turnoverAnnual
        val employeeRange = RemediationData.employeeRange
        val netIncomeRange = RemediationData.netIncomeRange
        val civilityList = RemediationData.civilityList
        val apeCodes = remediationStore.getApeCodes()
        val countries = invoiceGlobalStore.getCountries()
        // Legal forms flagged as individual businesses are dropped, and only the code of each
        // remaining form is kept. The form therefore gets codes, not legal-form objects, and an
        // empty store list gives an empty list.
        val legalForms = remediationStore
            .getLegalForms()
            .filter { !it.isIndividualBusiness }
            .map { it.code }
        val occupationCategories = remediationStore.getOccupationCategories()
        return RemediationData(
            monthlyIncomeRange = monthlyIncomeRange,
            turnoverAnnual = turnoverAnnual,
            employeeRange = employeeRange,
            netIncomeRange = netIncomeRange,
            civilities = civilityList,
            apeCodeList = apeCodes,
            countryList = countries,
            legalFormList = legalForms,
            occupationCategoryList = occupationCategories,
        )
    }
}
