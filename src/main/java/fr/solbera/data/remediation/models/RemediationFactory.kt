/*
 * Supplies fixed sample objects: one Remediation company and one Remediation user, filled with
 * literal strings. Each is exposed through a getter, so every access constructs a new object.
 */
package fr.solbera.data.remediation.models

import java.math.BigDecimal
import java.util.Date

object RemediationFactory {

    /**
     * The company is marked finished and has zero share capital. Every EU activity and sanction
     * flag and isUsPerson are false, and its user list is empty.
     */
    val remediationCompany: Remediation.RemediationCompany
        get() = Remediation.RemediationCompany(
            id = 1,
            isFinished = true,
            name = "name",
            siret = "78467169500087",
            legalForm = "legalForm",
            apeCode = "nafCode",
            shareCapital = BigDecimal.ZERO,
            annualTurnover = "annualTurnover",
            netIncomeRange = "netIncomeRange",
            employeeRange = "employeeRange",
            address = "address",
            postalCode = "postalCode",
            city = "city",
            country = "FRANCE",
            haveActivityOutsideEU = false,
            haveActivityEconomicSanctionEU = false,
            haveActivityCountrySanctionEU = false,
            haveActivityInvolvedSanctionEU = false,
            isUsPerson = false,
            remediationUserList = listOf()
        )

    /**
     * birthDate is taken at each access, so it holds the current time. civility and
     * monthlyIncomeRange come from RemediationData: MISTER's value and the first income band's
     * code, "0-999".
     */
    val remediationUser: Remediation.RemediationUser
        get() = Remediation.RemediationUser(
            id = 0,
            firstName = "firstName",
            lastName = "lastName",
            civility = RemediationData.Civility.MISTER.value,
            birthDate = Date(),
            birthCity = "city",
            birthCountry = "FRANCE",
            nationality = "FRANCE",
            address = "address",
            postalCode = "postalCode",
            city = "city",
            country = "FRANCE",
            monthlyIncomeRange = RemediationData.monthlyIncomeRange.first().code,
            occupationCategory = "occupationCategory"
        )
}
