package fr.solbera.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SolberaDeepLink : Parcelable {
    /**
     * Both values are nullable and default to null in every subtype, so any link can be built
     * without them. As data-class constructor properties they count in equals and hashCode, so two
     * links to the same screen that differ only here are not equal.
     */
    abstract val deepLinkType: String?
    abstract val deepLinkId: String?

    @Parcelize
    data class ChooseOffer(
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    /**
     * companyId has no default, so this link is always tied to one company. ChooseOffer,
     * SecurityOverview and AppInvitation are the only subtypes without a companyId.
     */
    @Parcelize
    data class Home(
        val companyId: Long,
        val hasScaRequest: Boolean = false,
        val source: String? = null,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    @Parcelize
    data class Transaction(
        val companyId: Long,
        val transactionId: Long,
        val openCameraAtScreenStart: Boolean = false,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    @Parcelize
    data class Invoice(
        val companyId: Long,
        val invoiceId: Long,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    @Parcelize
    data class Wallet(
        val companyId: Long,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    @Parcelize
    data class Document(
        val companyId: Long,
        val documentId: Long,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    /**
     * Unlike the Boolean flags on Home and Transaction, openGallery has no default and must be
     * passed explicitly.
     */
    @Parcelize
    data class NewDocument(
        val companyId: Long,
        val openGallery: Boolean,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    @Parcelize
    data class AppInvitation(
        val email: String,
        val password: String,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    @Parcelize
    data class Invoices(
        val companyId: Long,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    @Parcelize
    data class Transactions(
        val companyId: Long,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    @Parcelize
    data class Documents(
        val companyId: Long,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    @Parcelize
    data class AccountantRequests(
        val companyId: Long,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    @Parcelize
    data class TransferInitiations(
        val companyId: Long,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    @Parcelize
    data class ScheduledInvoices(
        val companyId: Long,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    @Parcelize
    data class BusinessAccessRequest(
        val companyId: Long,
        val businessAccessRequestId: Long,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    @Parcelize
    data class NewCustomer(
        val companyId: Long,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    @Parcelize
    data class SecurityOverview(
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    @Parcelize
    data class QuotationEdit(
        val companyId: Long,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    @Parcelize
    data class InvoiceEdit(
        val companyId: Long,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    @Parcelize
    data class InvoiceSettings(
        val companyId: Long,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    @Parcelize
    data class TravelEdit(
        val companyId: Long,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    @Parcelize
    data class CardManagementWallet(
        val companyId: Long,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()
}
