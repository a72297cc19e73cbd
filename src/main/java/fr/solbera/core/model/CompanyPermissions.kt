/*
 * Holds a company role and a permission list parsed from JSON, and answers feature-access
 * questions from them. Every access check except the offer settings card is built from
 * hasPermission over product and level pairs such as accounts/full or business/partial. The offer
 * card check looks only at the role. Both properties have defaults, so an empty JSON object gives
 * a null role and no permissions, and then every check returns false.
 */
package fr.solbera.core.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class CompanyPermissions(
    @Json(name = "company_role")
    val companyRole: CompanyRole? = null,
    @Json(name = "permission_attributes")
    val permissions: List<CompanyPermission> = emptyList()
) : Parcelable {

  /**
   * True only if some entry matches both the product and the name and has permit set. If a pair
   * has duplicate entries, one granted entry is enough even when another entry denies it.
   */
  private fun hasPermission(product: String, name: String): Boolean {
    return permissions.any { it.product == product && it.name == name && it.permit }
  }

  fun hasAccessToAccountantRequestsFeature(): Boolean {
    return hasPermission("accounts", "full")
  }

  /**
   * Partial and full accounts access both pass here. Methods that check only full reject a list
   * that grants partial alone.
   */
  fun hasAccessToAccounts(): Boolean {
    return hasPermission("accounts", "partial") || hasPermission("accounts", "full")
  }

  fun hasAccessToAccountsHomeScreen(): Boolean {
    return hasPermission("accounts", "full")
  }

  fun hasAccessToAccountsQuickActionsFeature(): Boolean {
    return hasPermission("accounts", "full")
  }

  fun hasAccessToAccountsSettingsFeature(): Boolean {
    return hasPermission("accounts", "partial") || hasPermission("accounts", "full")
  }

  fun hasAccessToAccountsTransactionsScreen(): Boolean {
    return hasPermission("accounts", "partial") || hasPermission("accounts", "full")
  }

  fun hasAccessToAllDocuments(): Boolean {
    return hasPermission("accounts", "full")
  }

  fun hasAccessToAllTransactions(): Boolean {
    return hasPermission("accounts", "full")
  }

  fun hasAccessToBankConnectionsAndAccountsFeature(): Boolean {
    return hasPermission("accounts", "full")
  }

  fun hasAccessToBillersFeature(): Boolean {
    return hasPermission("accounts", "full")
  }

  fun hasAccessToCompanyEditScreen(): Boolean {
    return hasPermission("accounts", "full")
  }

  /**
   * Both grants are required, so accounts full without invoice full returns false.
   */
  fun hasAccessToCompanyLogoDialog(): Boolean {
    return hasPermission("accounts", "full") && hasPermission("invoice", "full")
  }

  fun hasAccessToDocumentMatchFeature(): Boolean {
    return hasPermission("accounts", "full")
  }

  fun hasAccessToDocumentSendFeature(): Boolean {
    return hasPermission("accounts", "full")
  }

  fun hasAccessToDocumentsScreen(): Boolean {
    return hasPermission("accounts", "partial") || hasPermission("accounts", "full")
  }

  fun hasAccessToInvoice(): Boolean {
    return hasPermission("accounts", "full") && hasPermission("invoice", "full")
  }

  fun hasAccessToInvoiceQuickActionsFeature(): Boolean {
    return hasPermission("invoice", "partial") || hasPermission("invoice", "full")
  }

  /**
   * A null role returns false; the role is null when company_role is absent or null in the JSON.
   */
  fun hasAccessToOfferSettingsCard(): Boolean {
    return companyRole == CompanyRole.ROLE_COMPANY_SUPER_ADMIN || companyRole == CompanyRole.ROLE_MANAGER
  }

  fun hasAccessToReportScreen(): Boolean {
    return hasPermission("accounts", "full")
  }

  fun hasAccessToScaRequestsScreen(): Boolean {
    return hasPermission("business", "partial") || hasPermission("business", "full")
  }

  fun hasAccessToTransactionMatchFeature(): Boolean {
    return hasPermission("accounts", "full")
  }

  /**
   * Business access blocks only when partial is granted without full. With no business entries the
   * first clause passes, while business partial alone fails it. Accounts partial or full is also
   * required.
   */
  fun hasAccessToUserEditScreen(): Boolean {
    return (hasPermission("business", "full") || !hasPermission("business", "partial"))
        && (hasPermission("accounts", "partial") || hasPermission("accounts", "full"))
  }

  fun hasAccessToWalletAdviserFeature(): Boolean {
    return hasPermission("business", "full")
  }

  fun hasAccessToWalletIban(): Boolean {
    return hasPermission("business", "full")
  }

  fun hasAccessToWalletPendingDialog(): Boolean {
    return hasPermission("business", "full")
  }

  /**
   * Follows the accounts pattern for business: partial is enough here, while the transfer, IBAN,
   * card and adviser checks below need full.
   */
  fun hasAccessToWalletScreen(): Boolean {
    return hasPermission("business", "partial") || hasPermission("business", "full")
  }

  fun hasAccessToWalletTransferFeature(): Boolean {
    return hasPermission("business", "full")
  }

  fun hasAccessToWalletUpdateCardSettingsFeature(): Boolean {
    return hasPermission("business", "full")
  }

  fun hasAccessToWalletVirtualCardFeature(): Boolean {
    return hasPermission("business", "full")
  }
}
