/*
 * Screen state for one upload: either Initial, or wrapping the current UploadDocumentStep.
 */
package fr.solbera.newdocument.uploadsingledocument

sealed class UploadSingleDocumentViewState {
    data object Initial : UploadSingleDocumentViewState()
    data class UploadSingleDocumentStep(val step: UploadDocumentStep) : UploadSingleDocumentViewState()
}
