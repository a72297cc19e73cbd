/*
 * Builds a RemediationData from the companion's band tables and civility list, leaving the APE
 * code, country, legal form and occupation lists empty. Because it is a getter, each access
 * returns a new instance.
 */
package fr.solbera.data.remediation.models

object RemediationDataFactory {

    val remediationData: RemediationData
        get() = RemediationData(
            monthlyIncomeRange = RemediationData.monthlyIncomeRange,
            turnoverAnnual = RemediationData.turnoverAnnual,
            employeeRange = RemediationData.employeeRange,
            netIncomeRange = RemediationData.netIncomeRange,
            civilities = RemediationData.civilityList,
            apeCodeList = listOf(),
            countryList = listOf(),
            legalFormList = listOf(),
            occupationCategoryList = listOf()
        )
}
