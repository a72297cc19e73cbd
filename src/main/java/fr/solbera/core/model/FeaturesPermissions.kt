/*
 * Answers feature-access questions by combining three inputs: the optional company, its
 * companyPermissions and the subscription. Many checks delegate straight to companyPermissions.
 * Others branch on subscription.isLegacy: legacy subscriptions read a company or
 * companyPermissions flag, and the rest ask subscription.hasPermission with a FeatureCode. The
 * IBAN and transfer quick-action checks also require the company to have a wallet, and the
 * account-application transfer check reads featureTransfer from a newly built FirebaseStore.
 */
package fr.solbera.core.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.FirebaseStore
import kotlinx.parcelize.Parcelize

/**
 * Defaults let Moshi and callers build an instance with no company. When company is null, every
 * branch that reads a company flag yields false through the == true or ?: false guards.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class FeaturesPermissions(
    val company: Company? = null,
    val companyPermissions: CompanyPermissions = CompanyPermissions(),
    val subscription: Subscription = Subscription(),
) : Parcelable {
    fun hasAccessToWalletVirtualCardFeature(): Boolean =
        companyPermissions.hasAccessToWalletVirtualCardFeature()

    fun hasAccessToWalletTransferFeature(): Boolean =
        companyPermissions.hasAccessToWalletTransferFeature()

    fun hasAccessToOfferSettingsCard(): Boolean =
        companyPermissions.hasAccessToOfferSettingsCard()

    fun hasAccessToWalletScreen(): Boolean =
        companyPermissions.hasAccessToWalletScreen()

    /**
     * A null company or one without a wallet short-circuits to false before the IBAN permission is
     * asked.
     */
    fun hasAccessToWalletIban(): Boolean =
        company?.hasWallet() == true && companyPermissions.hasAccessToWalletIban()

    /**
     * The branches differ only by the FirebaseStore gate. For example, with a wallet, the transfer
     * permission and featureTransfer false, the account application gets false and any other
     * caller gets true.
     */
    fun hasAccessToTransferQuickAction(isAccountApplication: Boolean): Boolean {
        return if (isAccountApplication) {
            // A FirebaseStore is constructed on every call, and because it comes first it is read
            // even when the company has no wallet.
            FirebaseStore().featureTransfer &&
                company?.hasWallet() == true &&
                companyPermissions.hasAccessToWalletTransferFeature()
        } else {
            company?.hasWallet() == true &&
                companyPermissions.hasAccessToWalletTransferFeature()
        }
    }

    fun hasAccessToWalletUpdateCardSettingsFeature(): Boolean =
        companyPermissions.hasAccessToWalletUpdateCardSettingsFeature()

    /**
     * Legacy subscriptions fall back to the company's bank-access flag, as the travel-edit and
     * bank-access checks below also do.
     */
    fun hasAccessToExpenseReportQuickAction(): Boolean =
        if (subscription.isLegacy) {
            company?.hasBankAccess ?: false
        } else {
            subscription.hasPermission(FeatureCode.EXPENSE_REPORT)
        }

    fun hasAccessToTravelEditQuickAction(): Boolean =
        if (subscription.isLegacy) {
            company?.hasBankAccess ?: false
        } else {
            subscription.hasPermission(FeatureCode.MILEAGE_ALLOWANCE)
        }

    /**
     * Legacy subscriptions always pass, and the others pass only with BUSINESS_ACCOUNT.
     */
    fun hasAccessToWalletUpsellFeature(): Boolean =
        subscription.isLegacy || subscription.hasPermission(FeatureCode.BUSINESS_ACCOUNT)

    /**
     * For non-legacy subscriptions this matches hasAccessToBankConnectionsAndAccountsFeature,
     * since both test BANK_CONNECTION_AGGREGATION. The legacy answers come from different sources
     * and can differ.
     */
    fun hasBankAccess(): Boolean =
        if (subscription.isLegacy) {
            company?.hasBankAccess ?: false
        } else {
            subscription.hasPermission(FeatureCode.BANK_CONNECTION_AGGREGATION)
        }

    fun hasAccessToAllTransactions(): Boolean =
        companyPermissions.hasAccessToAllTransactions()

    fun hasAccessToDocumentsScreen(): Boolean =
        companyPermissions.hasAccessToDocumentsScreen()

    /**
     * Transaction and document matching both use MANUAL_MATCHING on non-legacy subscriptions, so
     * there they are granted or refused together.
     */
    fun hasAccessToTransactionMatchFeature(): Boolean =
        if (subscription.isLegacy) {
            companyPermissions.hasAccessToTransactionMatchFeature()
        } else {
            subscription.hasPermission(FeatureCode.MANUAL_MATCHING)
        }

    fun hasAccessToDocumentMatchFeature(): Boolean =
        if (subscription.isLegacy) {
            companyPermissions.hasAccessToDocumentMatchFeature()
        } else {
            subscription.hasPermission(FeatureCode.MANUAL_MATCHING)
        }

    fun hasAccessToAllDocuments(): Boolean =
        companyPermissions.hasAccessToAllDocuments()

    fun hasAccessToInvoice(): Boolean =
        companyPermissions.hasAccessToInvoice()

    /**
     * Only this accounts check looks at the subscription; the accounts home, transactions,
     * settings and quick-action checks below do not.
     */
    fun hasAccessToAccounts(): Boolean =
        if (subscription.isLegacy) {
            companyPermissions.hasAccessToAccounts()
        } else {
            subscription.hasPermission(FeatureCode.PRODUCT_ACCOUNTS_ACCESS)
        }

    fun hasAccessToBillersFeature(): Boolean =
        if (subscription.isLegacy) {
            companyPermissions.hasAccessToBillersFeature()
        } else {
            subscription.hasPermission(FeatureCode.BILLER_CONNECTION)
        }

    fun hasAccessToAccountantRequestsFeature(): Boolean =
        if (subscription.isLegacy) {
            companyPermissions.hasAccessToAccountantRequestsFeature()
        } else {
            subscription.hasPermission(FeatureCode.TO_DO_LIST)
        }

    /**
     * From here down, every check ignores the subscription except the bank-connections one.
     */
    fun hasAccessToScaRequestsScreen(): Boolean =
        companyPermissions.hasAccessToScaRequestsScreen()

    fun hasAccessToBankConnectionsAndAccountsFeature(): Boolean =
        if (subscription.isLegacy) {
            companyPermissions.hasAccessToBankConnectionsAndAccountsFeature()
        } else {
            subscription.hasPermission(FeatureCode.BANK_CONNECTION_AGGREGATION)
        }

    fun hasAccessToUserEditScreen(): Boolean =
        companyPermissions.hasAccessToUserEditScreen()

    fun hasAccessToCompanyEditScreen(): Boolean =
        companyPermissions.hasAccessToCompanyEditScreen()

    fun hasAccessToCompanyLogoDialog(): Boolean =
        companyPermissions.hasAccessToCompanyLogoDialog()

    fun hasAccessToDocumentSendFeature(): Boolean =
        companyPermissions.hasAccessToDocumentSendFeature()

    fun hasAccessToAccountsHomeScreen(): Boolean =
        companyPermissions.hasAccessToAccountsHomeScreen()

    fun hasAccessToAccountsTransactionsScreen(): Boolean =
        companyPermissions.hasAccessToAccountsTransactionsScreen()

    fun hasAccessToAccountsSettingsFeature(): Boolean =
        companyPermissions.hasAccessToAccountsSettingsFeature()

    fun hasAccessToInvoiceQuickActionsFeature(): Boolean =
        companyPermissions.hasAccessToInvoiceQuickActionsFeature()

    fun hasAccessToAccountsQuickActionsFeature(): Boolean =
        companyPermissions.hasAccessToAccountsQuickActionsFeature()

    fun hasAccessToWalletPendingDialog(): Boolean =
        companyPermissions.hasAccessToWalletPendingDialog()

    fun hasAccessToReportScreen(): Boolean =
        companyPermissions.hasAccessToReportScreen()

    fun hasAccessToWalletAdviserFeature(): Boolean =
        companyPermissions.hasAccessToWalletAdviserFeature()
}
