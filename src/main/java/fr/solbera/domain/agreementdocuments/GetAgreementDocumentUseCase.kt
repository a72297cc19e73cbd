package fr.solbera.domain.agreementdocuments

import fr.solbera.core.data.UserStore

class GetAgreementDocumentUseCase(
    private val userStore: UserStore,
) {

    /**
     * A string containing different application names. It changes based on user's business wallet access.
     */
    private val applicationsScope: String
        get() {
            // Accounts and invoice are always requested; business is added only when the user has
            // wallet access, and a null user counts as no access. The result is
            // "accounts,invoice,business" or "accounts,invoice".
            val applications = buildList {
                add(Application.ACCOUNTS.value)
                add(Application.INVOICE.value)
                if (userStore.user?.hasWalletAccess == true) {
                    add(Application.BUSINESS.value)
                }
            }
            return applications.joinToString(separator = ",")
        }

    /**
     * Current names of applications used in the api service.
     */
    enum class Application(val value: String) {
        ACCOUNTS("accounts"),
        INVOICE("invoice"),
        BUSINESS("business")
    }

    /**
     * Type of document as it is referenced in the api service.
     */
    enum class AgreementDocumentType(val value: String) {
        TERMS_OF_SERVICE("terms_of_service"),
        GDPR("gdpr")
    }


    suspend operator fun invoke(agreementDocumentType: AgreementDocumentType): String? {
        val agreement = userStore.getAgreementDocumentUuid(
            type = agreementDocumentType.value,
            applications = applicationsScope
        ).firstOrNull()
        // An empty result or a missing file uuid throws instead of returning null.
        val agreementDocumentUUID = agreement?.file?.uuid
            ?: throw NullPointerException("AgreementDocumentUUID must not be null")
        return userStore.getAgreementDocumentUrl(uuid = agreementDocumentUUID)
    }
}
