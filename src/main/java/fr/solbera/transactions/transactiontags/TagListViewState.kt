/*
 * Screen states: a tag list with its header flag, an error, or the initial state.
 */
package fr.solbera.transactions.transactiontags

sealed class TagListViewState {
    data class TagList(
        val tagListType: TagListType,
        val showInfoHeader: Boolean
    ) : TagListViewState()

    data object Error : TagListViewState()
    data object Initial : TagListViewState()
}
