/*
 * Top-level screen state: a list holding the chosen document type, its nested list state and a
 * refresh flag, or a whole-screen empty or error state.
 */
package fr.solbera.transactions.pickdocument

sealed class PickDocumentViewState {
    data class Documents(
        val selectedDocumentType: PickDocumentType,
        val documentViewState: DocumentViewState,
        val isRefreshing: Boolean = false,
    ) : PickDocumentViewState()

    data object NoDocument : PickDocumentViewState()
    data object Error : PickDocumentViewState()
}
