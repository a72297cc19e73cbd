/*
 * Screen states: Initial, then ChooseTransferKind holding the company's transfer email, which may
 * be null.
 */
package fr.solbera.wallettransfer.choosetransferkind

sealed class ChooseTransferKindViewState {
    data object Initial : ChooseTransferKindViewState()
    data class ChooseTransferKind(val documentForTransferEmail: String?) : ChooseTransferKindViewState()
}
