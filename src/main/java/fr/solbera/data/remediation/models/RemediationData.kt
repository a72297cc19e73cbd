/*
 * Holds the choice lists for remediation data: income, turnover, staff and net income bands,
 * civilities, and lists of APE codes, countries, legal forms and occupation categories. The
 * companion holds fixed band tables. Each table is a getter that maps code-to-label pairs into
 * Range values, so every access builds a fresh list.
 */
package fr.solbera.data.remediation.models

import fr.solbera.core.model.ApeCode
import fr.solbera.core.model.OccupationCategory
import fr.solbera.data.customers.models.Country

data class RemediationData(
    val monthlyIncomeRange: List<Range>,
    val turnoverAnnual: List<Range>,
    val employeeRange: List<Range>,
    val netIncomeRange: List<Range>,
    val civilities: List<Civility>,
    val apeCodeList: List<ApeCode>,
    val countryList: List<Country>,
    val legalFormList: List<String>,
    val occupationCategoryList: List<OccupationCategory>
) {

    /**
     * The code is the key value. The label is the text shown to the user. toString returns only
     * the label, so printing a Range shows something like "1 000 - 1 800 €" rather than its code.
     */
    data class Range(val code: String, val label: String) {
        override fun toString(): String {
            return label
        }
    }

    /**
     * value is the lowercase word stored for each civility. RemediationFactory copies it into a
     * user's civility field.
     */
    enum class Civility(val value: String) {
        MISTER("monsieur"),
        MISS("madame")
    }

    companion object {

        /**
         * The codes take the form low-high, in euros, except for the open top band "10001+". The
         * first entry, "0-999", is the default income code that RemediationFactory gives its user.
         */
        val monthlyIncomeRange: List<Range>
            get() = listOf(
                "0-999" to "Moins de 1 000 €",
                "1000-1800" to "1 000 - 1 800 €",
                "1801-3500" to "1 801 - 3 500 €",
                "3501-5000" to "3 501 - 5 000 €",
                "5001-6500" to "5 001 - 6 500 €",
                "6501-10000" to "6 501 - 10 000 €",
                "10001+" to "Plus de 10 001 €",
            ).map { Range(it.first, it.second) }

        /**
         * The labels state amounts in thousands of euros. The top band's code ends in "*" instead
         * of an upper bound.
         */
        val turnoverAnnual: List<Range>
            get() = listOf(
                "0-39" to "0 - 39K €",
                "40-99" to "40 - 99K €",
                "100-249" to "100 - 249K €",
                "250-999" to "250 - 999K €",
                "1000-2999" to "1 000 - 2 999K €",
                "3000-9999" to "3 000 - 9 999K €",
                "10000-99999" to "10 000 - 99 999K €",
                "100000-*" to "Plus de 100 000K €",
            ).map { Range(it.first, it.second) }

        /**
         * The first band, "0", is a single value rather than a span.
         */
        val employeeRange: List<Range>
            get() = listOf(
                "0" to "0",
                "1-9" to "1 - 9",
                "10-99" to "10 - 99",
                "100-249" to "100 - 249",
                "250-*" to "250 et plus"
            ).map { Range(it.first, it.second) }

        val netIncomeRange: List<Range>
            get() = listOf(
                "0-4" to "0 - 4K €",
                "5-9" to "5 - 9K €",
                "10-49" to "10 - 49K €",
                "50-149" to "50 - 149K €",
                "150-499" to "150 - 499K €",
                "500-*" to "Plus de 500K €"
            ).map { Range(it.first, it.second) }

        /**
         * Returns both enum entries in declaration order, MISTER first.
         */
        val civilityList: List<Civility>
            get() = listOf(
                Civility.MISTER,
                Civility.MISS
            )
    }
}
