package fr.solbera.data.remediation.models

import java.math.BigDecimal
import java.util.Date

object RemediationFactory {

    /**
     * Fixed sample company, rebuilt on every read. Most text fields simply repeat their own field
     * name.
     */
    val remediationCompany: Remediation.RemediationCompany
        get() = Remediation.RemediationCompany(
            id = 1,
            ready = true,
            name = "name",
            siret = "78467169500087",
            legalForm = "legalForm",
            nafCode = "nafCode",
            shares = BigDecimal.ZERO,
            annualTurnover = "annualTurnover",
            netIncomeRange = "netIncomeRange",
            employeeRange = "employeeRange",
            address = "address",
            postalCode = "postalCode",
            city = "city",
            country = "FRANCE",
            customerUsingVat = false,
            notUsingVat = false,
            intraTraiding = false,
            continueAfterMigration = false,
            signedInsuranceClause = false,
            accounting = listOf()
        )

    val remediationUser: Remediation.RemediationUser
        get() = Remediation.RemediationUser(
            id = 0,
            firstName = "firstName",
            lastName = "lastName",
            civility = RemediationData.Civility.MISTER.value,
            birthDay = Date(),
            birthPlace = "city",
            birthCountry = "FRANCE",
            nationality = "FRANCE",
            address = "address",
            postalCode = "postalCode",
            city = "city",
            country = "FRANCE",
            monthlyIncome = RemediationData.monthlyIncomeRange.first().code,
            occupationCategory = "occupationCategory"
        )
}
