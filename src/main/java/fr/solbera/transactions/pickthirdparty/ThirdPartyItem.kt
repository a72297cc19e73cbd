/*
 * Lists the row kinds of the picker: a counted suggestions header, one third party, or a no-result
 * row.
 */
package fr.solbera.transactions.pickthirdparty

sealed class ThirdPartyItem {
    data class ThirdPartySuggestionsHeader(val nbThirdParties: Int) : ThirdPartyItem()

    data class ThirdParty(val thirdParty: fr.solbera.core.model.ThirdParty) : ThirdPartyItem()

    data object SearchThirdPartyNoResult : ThirdPartyItem()
}
