/*
 * Describes the third-party picker screen as loading, failed, or a ready list with its search
 * query and action flags.
 */
package fr.solbera.transactions.pickthirdparty

sealed class PickThirdPartyViewState {
    data object Loading : PickThirdPartyViewState()

    data object Error : PickThirdPartyViewState()

    /**
     * Only this state carries data.
     */
    data class PickThirdParty(
        val thirdParties: List<ThirdPartyItem>,
        val searchQuery: String?,
        val showAddThirdParty: Boolean,
        val showAddTag: Boolean,
        val showImputeTransaction: Boolean,
        val companyCanAddThirdParty: Boolean,
    ) : PickThirdPartyViewState()
}
