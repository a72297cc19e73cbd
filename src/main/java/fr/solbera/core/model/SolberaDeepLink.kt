/*
 * Turns an incoming Android Uri into one of the Parcelable destinations declared in the sealed
 * hierarchy below, or into null when nothing matches. The parser reads every query parameter and
 * the path segments up front, then tests them in one if/else chain where the first match wins.
 * Checks that use only query parameters run before any path check. Every path rule after the
 * /companies/{id} guard can rely on a non-null company id taken from the path. The result is
 * Parcelable, so it can be carried in an Intent or Bundle.
 */
package fr.solbera.core.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import timber.log.Timber

sealed class SolberaDeepLink : Parcelable {
    /**
     * Both values are copied from the deeplink_type and deeplink_id query parameters by
     * getExternalDeepLink. They default to null in every subtype, and stay null when the Uri lacks
     * them.
     */
    abstract val deepLinkType: String?
    abstract val deepLinkId: String?

    @Parcelize
    data class ChooseOffer(
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    /**
     * hasScaRequest is set to true only by the /sca_requests path. source carries the utm_source
     * query value and is filled only by the bare /home path.
     */
    @Parcelize
    data class Home(
        val companyId: Long,
        val hasScaRequest: Boolean = false,
        val source: String? = null,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    /**
     * openCameraAtScreenStart is true only for the /transactions/{id}/camera path.
     */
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
     * openGallery has no default. The parser passes true for /receipts/new/gallery and false for
     * /receipts/new.
     */
    @Parcelize
    data class NewDocument(
        val companyId: Long,
        val openGallery: Boolean,
        override val deepLinkType: String? = null,
        override val deepLinkId: String? = null
    ) : SolberaDeepLink()

    /**
     * The parser fills password with the value of the token query parameter.
     */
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

    /**
     * Built purely from the company_id and business_access_request_id query parameters, whatever
     * the path is.
     */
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

/**
 * Returns null for a null Uri and for any Uri that no branch accepts. String.toLong throws
 * NumberFormatException on text that is not a number, so a non-numeric company_id,
 * business_access_request_id, has_schedule or numeric path segment throws instead of returning
 * null. For example, ?company_id=abc throws before any branch is tested.
 */
fun getExternalDeepLink(externalDeepLinkUri: Uri?): SolberaDeepLink? {
    val email = externalDeepLinkUri?.getQueryParameter("email")
    val token = externalDeepLinkUri?.getQueryParameter("token")
    val companyId = externalDeepLinkUri?.getQueryParameter("company_id")?.toLong()
    val businessAccessRequestId = externalDeepLinkUri?.getQueryParameter("business_access_request_id")?.toLong()
    // Only its presence matters below, yet it is still parsed as a Long. So has_schedule=1 passes,
    // while has_schedule=true throws.
    val hasSchedule = externalDeepLinkUri?.getQueryParameter("has_schedule")?.toLong()
    val utmSource = externalDeepLinkUri?.getQueryParameter("utm_source")
    val pathSegments = externalDeepLinkUri?.pathSegments
    val deeplinkType = externalDeepLinkUri?.getQueryParameter("deeplink_type")
    val deeplinkId = externalDeepLinkUri?.getQueryParameter("deeplink_id")
    // Takes the second path segment when the first is "companies". For /companies/42/invoices the
    // segments are [companies, 42, invoices], which gives 42. The size check keeps it[1] in range,
    // so a path of just /companies gives null.
    val innerCompanyId = pathSegments?.takeIf { it.size > 1 && it[0] == "companies" }?.let { it[1].toLong() }

        //pathSegments were extracted from the following URL paths :
        ///companies/{idCompany}/home?utm_source={source}&deeplink_type=push&deeplink_id={deep-link id}
        ///companies/{idCompany}/todo/transactions-expert-request?deeplink_type=push&deeplink_id={deep-link id}
        ///companies/{idCompany}/settings/card?deeplink_type=push&deeplink_id={deep-link id}
        ///companies/{idCompany}/settings/card/xpay
        ///companies/{idCompany}/home/receipts
        ///companies/{idCompany}/receipts
        ///companies/{idCompany}/receipts/{id}
        ///companies/{idCompany}/receipts/new
        ///companies/{idCompany}/receipts/new/gallery
        ///companies/{idCompany}/transactions
        ///companies/{idCompany}/transactions/{id}
        ///companies/{idCompany}/transactions/{id}/camera
        ///companies/{idCompany}/todo/sepa-payments-request
        ///companies/{idCompany}/invoices/new
        ///companies/{idCompany}/invoices
        ///companies/{idCompany}/invoices/{id}
        ///companies/{idCompany}/invoices/settings
        ///companies/{idCompany}/quotations/new
        ///companies/{idCompany}/customers/new
        ///companies/{idCompany}/travels/new
        ///companies/{idCompany}/sca_requests
        ///upsell-next-offer
        ///mfa/email-verified
        //Query parameters alone: ?token=TOKEN&email=EMAIL, ?company_id={idCompany}&business_access_request_id={businessAccessRequestId}
        val solberaDeepLink =
            if (externalDeepLinkUri == null || pathSegments == null) {
                null
            } else if (email != null && token != null) {
                // Matched before any path test, so ?email=E&token=T yields an invitation on any
                // path.
                SolberaDeepLink.AppInvitation(email = email, password = token, deeplinkType, deeplinkId)
            } else if (companyId != null && businessAccessRequestId != null) {
                // Also wins over /companies/... paths, because it is tested before them.
                SolberaDeepLink.BusinessAccessRequest(companyId = companyId, businessAccessRequestId = businessAccessRequestId, deeplinkType, deeplinkId)
            } else if (pathSegments.size == 1 && pathSegments[0] == "upsell-next-offer") {
                // Requires exactly one segment, so /upsell-next-offer/x does not match.
                SolberaDeepLink.ChooseOffer(deeplinkType, deeplinkId)
            } else if (pathSegments.size == 2 && pathSegments[0] == "mfa" && pathSegments[1] == "email-verified") {
                SolberaDeepLink.SecurityOverview(deeplinkType, deeplinkId)
            } else if (innerCompanyId == null && companyId != null && hasSchedule != null) {
                // Handles schedule links with no company path. For example,
                // /?company_id=7&has_schedule=1 gives ScheduledInvoices(7).
                SolberaDeepLink.ScheduledInvoices(companyId, deeplinkType, deeplinkId)
            } else if (innerCompanyId == null) {
                // Everything after this point has a non-null innerCompanyId, which Kotlin
                // smart-casts to Long for the constructors below.
                null
            } else if (pathSegments.size == 4 && pathSegments[2] == "todo" && pathSegments[3] == "transactions-expert-request") {
                SolberaDeepLink.AccountantRequests(innerCompanyId, deeplinkType, deeplinkId)
            } else if (pathSegments.size == 4 && pathSegments[2] == "settings" && pathSegments[3] == "card") {
                SolberaDeepLink.CardManagementWallet(innerCompanyId, deeplinkType, deeplinkId)
            } else if (pathSegments.size == 5 && pathSegments[2] == "settings" && pathSegments[3] == "card" && pathSegments[4] == "xpay") {
                // This branch passes only the company id, so deepLinkType and deepLinkId fall back
                // to null even when the query supplies them.
                SolberaDeepLink.CardManagementWallet(
                    innerCompanyId
                )
            } else if (pathSegments.size == 5 && pathSegments[2] == "receipts" && pathSegments[3] == "new" && pathSegments[4] == "gallery") {
                // Same size-5 shape as xpay but with a different third segment, so the two
                // branches never overlap.
                SolberaDeepLink.NewDocument(
                    innerCompanyId,
                    true,
                    deeplinkType,
                    deeplinkId
                )
            } else if (pathSegments.size == 4 && pathSegments[2] == "receipts" && pathSegments[3] == "new") {
                SolberaDeepLink.NewDocument(
                    innerCompanyId,
                    false,
                    deeplinkType,
                    deeplinkId
                )
            } else if (pathSegments.size == 4 && pathSegments[2] == "receipts") {
                // Must stay after the receipts/new test. Otherwise /receipts/new would reach
                // "new".toLong() and throw. Here /companies/4/receipts/15 gives Document(4, 15).
                SolberaDeepLink.Document(
                    innerCompanyId,
                    pathSegments[3].toLong(),
                    deeplinkType,
                    deeplinkId
                )
            } else if (pathSegments.size == 3 && pathSegments[2] == "receipts") {
                SolberaDeepLink.Documents(innerCompanyId, deeplinkType, deeplinkId)
            } else if (pathSegments.size == 3 && pathSegments[2] == "sca_requests") {
                // /sca_requests reuses the Home destination, passing hasScaRequest as true.
                SolberaDeepLink.Home(
                    innerCompanyId,
                    true,
                    deepLinkType = deeplinkType,
                    deepLinkId = deeplinkId
                )
            } else if (pathSegments.size == 4 && pathSegments[2] == "home" && pathSegments[3] == "receipts") {
                // Leaves hasScaRequest false and source null through the defaults.
                SolberaDeepLink.Home(
                    innerCompanyId,
                    deepLinkType = deeplinkType,
                    deepLinkId = deeplinkId
                )
            } else if (pathSegments.size == 3 && pathSegments[2] == "home" && utmSource != null) {
                // A bare /companies/{id}/home matches only when utm_source is present. Without it,
                // the path falls through to the schedule check and otherwise to null.
                SolberaDeepLink.Home(
                    innerCompanyId,
                    false,
                    utmSource,
                    deeplinkType,
                    deeplinkId
                )
            } else if (pathSegments.size == 4 && pathSegments[2] == "invoices" && pathSegments[3] == "new") {
                SolberaDeepLink.InvoiceEdit(innerCompanyId, deeplinkType, deeplinkId)
            } else if (pathSegments.size == 4 && pathSegments[2] == "invoices" && pathSegments[3] == "settings") {
                SolberaDeepLink.InvoiceSettings(innerCompanyId, deeplinkType, deeplinkId)
            } else if (pathSegments.size == 4 && pathSegments[2] == "invoices") {
                // Placed after the new and settings tests so those words never reach toLong.
                SolberaDeepLink.Invoice(
                    innerCompanyId,
                    pathSegments[3].toLong(),
                    deeplinkType,
                    deeplinkId
                )
            } else if (pathSegments.size == 3 && pathSegments[2] == "invoices") {
                SolberaDeepLink.Invoices(innerCompanyId, deeplinkType, deeplinkId)
            } else if (pathSegments.size == 4 && pathSegments[2] == "customers" && pathSegments[3] == "new") {
                SolberaDeepLink.NewCustomer(
                    innerCompanyId,
                    deeplinkType,
                    deeplinkId
                )
            } else if (pathSegments.size == 4 && pathSegments[2] == "quotations" && pathSegments[3] == "new") {
                SolberaDeepLink.QuotationEdit(innerCompanyId, deeplinkType, deeplinkId)
            } else if (companyId != null && hasSchedule != null) {
                // Catches company paths not matched above that carry the schedule parameters. It
                // uses the query company_id, not the path id. So
                // /companies/3/transactions?company_id=9&has_schedule=1 gives
                // ScheduledInvoices(9), and it never reaches the Transactions branches below.
                SolberaDeepLink.ScheduledInvoices(companyId, deeplinkType, deeplinkId)
            } else if (pathSegments.size == 4 && pathSegments[2] == "transactions") {
                // The id comes from the fourth segment, so /companies/2/transactions/88 gives
                // Transaction(2, 88) with the camera flag left false.
                SolberaDeepLink.Transaction(
                    innerCompanyId,
                    pathSegments[3].toLong(),
                    deepLinkType = deeplinkType,
                    deepLinkId = deeplinkId
                )
            } else if (pathSegments.size == 5 && pathSegments[2] == "transactions" && pathSegments[4] == "camera") {
                // Segment 3 must parse as a Long, while segment 4 must equal "camera" for the
                // screen to open the camera at start.
                SolberaDeepLink.Transaction(
                    innerCompanyId,
                    pathSegments[3].toLong(),
                    true,
                    deeplinkType,
                    deeplinkId
                )
            } else if (pathSegments.size == 3 && pathSegments[2] == "transactions") {
                SolberaDeepLink.Transactions(innerCompanyId, deeplinkType, deeplinkId)
            } else if (pathSegments.size == 4 && pathSegments[2] == "todo" && pathSegments[3] == "sepa-payments-request") {
                SolberaDeepLink.TransferInitiations(
                    innerCompanyId,
                    deeplinkType,
                    deeplinkId
                )
            } else if (pathSegments.size == 4 && pathSegments[2] == "travels" && pathSegments[3] == "new") {
                SolberaDeepLink.TravelEdit(innerCompanyId, deeplinkType, deeplinkId)
            } else {
                // Reached by unknown company subpaths such as /companies/1/foo, and by
                // /companies/1/home without utm_source or schedule parameters.
                null
            }
    // Logs only the subtype name, so query values such as the invitation email and token are left
    // out of the log line.
    if (solberaDeepLink != null) {
        Timber.d("DeepLinkObject: " + solberaDeepLink::class.java.simpleName)
    }
    return solberaDeepLink
}
