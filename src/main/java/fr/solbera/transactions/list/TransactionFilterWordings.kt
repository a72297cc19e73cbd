/*
 * Turns each transaction filter option into its localized label by picking a string resource and
 * resolving it through the given Context. Each of the four extension functions uses a `when` with
 * no else branch, so adding an enum constant stops compilation until it is given a string. Any
 * Context able to resolve this module's resources works, and the label follows that Context's
 * locale.
 */
package fr.solbera.transactions.list

import android.content.Context

import fr.solbera.data.banks.models.TransactionFilterAmountType
import fr.solbera.data.banks.models.TransactionFilterMatchType
import fr.solbera.data.banks.models.TransactionFilterRequestsType
import fr.solbera.data.banks.models.TransactionFilterThirdPartyState
import fr.solbera.transactions.R

fun TransactionFilterMatchType.getWording(context: Context): String {
  // The `when` produces the resource id that getString then resolves, so the branch only decides
  // which id is used.
  return context.getString(
      when (this) {
        TransactionFilterMatchType.ALL -> R.string.transactions_filters_matches_all
        TransactionFilterMatchType.MATCHED -> R.string.transactions_filters_matches_matched
        TransactionFilterMatchType.NOT_MATCHED -> R.string.transactions_filters_matches_not_matched
      }
  )
}

fun TransactionFilterAmountType.getWording(context: Context): String {
  return context.getString(
      when (this) {
        TransactionFilterAmountType.ALL -> R.string.transactions_filters_amount_types_all
        TransactionFilterAmountType.CASHING -> R.string.transactions_filters_amount_types_cashing
        TransactionFilterAmountType.WITHDRAWAL -> R.string.transactions_filters_amount_types_withdrawal
      }
  )
}

/**
 * This is the only filter here with four options: ALL plus three third-party states.
 */
fun TransactionFilterThirdPartyState.getWording(context: Context): String {
  return context.getString(
      when (this) {
        TransactionFilterThirdPartyState.ALL -> R.string.transactions_filters_third_party_state_all
        TransactionFilterThirdPartyState.NEEDED -> R.string.transactions_filters_third_party_state_needed
        TransactionFilterThirdPartyState.WITH -> R.string.transactions_filters_third_party_state_with
        TransactionFilterThirdPartyState.WITHOUT -> R.string.transactions_filters_third_party_state_without
      }
  )
}

/**
 * Unlike the other filters, requests types have no ALL option, so every value maps to one specific
 * kind of request.
 */
fun TransactionFilterRequestsType.getWording(context: Context): String {
  return context.getString(
      when (this) {
        TransactionFilterRequestsType.MESSAGE -> R.string.transactions_filters_requests_types_message
        TransactionFilterRequestsType.DOCUMENT -> R.string.transactions_filters_requests_types_document
        TransactionFilterRequestsType.INFORMATION -> R.string.transactions_filters_requests_types_information
      }
  )
}
