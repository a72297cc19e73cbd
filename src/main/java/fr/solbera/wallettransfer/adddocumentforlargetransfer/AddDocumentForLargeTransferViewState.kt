/*
 * Lists the three states the screen can render: loading, the decision-tree steps with an optional
 * focused step, or a failure that carries its cause.
 */
package fr.solbera.wallettransfer.adddocumentforlargetransfer

sealed class AddDocumentForLargeTransferViewState {
    data object Loading : AddDocumentForLargeTransferViewState()
    data class Steps(
        val decisionTree: AddDocumentForLargeTransferStep,
        val focusedStep: AddDocumentForLargeTransferStep? = null,
    ) : AddDocumentForLargeTransferViewState()

    data class Error(val error: Throwable) : AddDocumentForLargeTransferViewState()
}
