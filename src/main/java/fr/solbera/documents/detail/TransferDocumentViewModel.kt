/*
 * Shows one document on a transfer screen by fetching its file, then publishing view states and
 * action events. Construction pushes Loading and starts the fetch. A HEAD request's header sets
 * the file family. Only PDF and image families then download the body into a cache file; any other
 * family carries on without a file. The fields documentFileFamily and documentFile are filled
 * along this chain and then read by createAndPushViewState to build the Document state. A 404
 * still ends in that state, and any other error sends an error snackbar event instead.
 */
package fr.solbera.documents.detail

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.data.api.ApiException
import fr.solbera.core.utils.CacheFileWriter
import fr.solbera.core.utils.toDefaultUpperCase
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.DocumentFileFamily
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import java.io.File
import timber.log.Timber

class TransferDocumentViewModel(
    userStore: UserStore,
    private val documentsStore: DocumentsStore,
    private val cacheFileWriter: CacheFileWriter,
    private val document: Document,
) : BaseViewModel<TransferDocumentViewState, Unit, TransferDocumentActionEvent>() {

    /**
     * Set inside the HEAD flatMap and read by createAndPushViewState; it stays null if the HEAD
     * call fails before the header is read.
     */
    private var documentFileFamily: DocumentFileFamily? = null
    /**
     * Null until a download finishes, and it stays null for families other than PDF and image, or
     * on a 404.
     */
    private var documentFile: File? = null

    /**
     * Read once, when the view model is built, and passed to both store calls so they use the same
     * access level.
     */
    private val hasAccessToAllDocuments = userStore.featuresPermissions.hasAccessToAllDocuments()

    init {
        // Loading is pushed before the request starts, so the screen has a state until the fetch
        // settles.
        pushViewState(TransferDocumentViewState.Loading)
        getDocumentFile()
    }

    /**
     * Removes everything up to the last backslash, then File.name removes everything up to the
     * last slash, so "a\\b/c.pdf" becomes "b/c.pdf" and then "c.pdf". The cache file is therefore
     * named without any directory part.
     */
    private fun lastPathComponent(filename: String): String =
        File(filename.substringAfterLast('\\')).name

    private fun createAndPushViewState(showLoading: Boolean = false) = pushViewState(
        TransferDocumentViewState.Document(
            documentFileFamily = documentFileFamily,
            documentFile = documentFile,
            showLoading = showLoading,
        )
    )

    private fun getDocumentFile() {
        // RxJava 2 streams cannot emit null, so the file that may be absent travels inside this
        // wrapper.
        class DocumentFileWrapper(
            val file: File? = null
        )

        // The HEAD response's "solbera-file-family" header picks the family. If the header is
        // missing or its value is not a DocumentFileFamily name, an exception is thrown and the
        // error snackbar is shown.
        documentsStore.headDocumentFile(document.id, hasAccessToAllDocuments)
            .flatMap { response ->
                documentFileFamily = DocumentFileFamily.valueOf(
                    response.headers()["solbera-file-family"]!!.toDefaultUpperCase()
                )

                // Only PDF and image documents are downloaded
                when {
                    // The filename comes from the text between "filename=" and the next ";". For
                    // example, "attachment; filename=report.pdf; x=1" gives "report.pdf".
                    documentFileFamily == DocumentFileFamily.PDF ||
                            documentFileFamily == DocumentFileFamily.IMAGE -> documentsStore.getDocumentFile(
                        documentId = document.id,
                        hasAccessToAllDocuments = hasAccessToAllDocuments
                    ).map { response ->
                        response.headers()["content-disposition"]!!
                            .substringAfter("filename=")
                            .substringBefore(";")
                            .let { filename ->
                                val file = cacheFileWriter.writeNewFile(
                                    lastPathComponent(filename),
                                    response.body()!!.source()
                                )
                                // Leaves the let and map lambdas, so the map emits this wrapper.
                                return@map DocumentFileWrapper(file)
                            }
                    }
                    else -> Single.just(DocumentFileWrapper())
                }
            }
            .subscribe(
                { file ->
                    Timber.d("Successfully retrieved document")
                    // documentFileFamily was already set in the flatMap, so both fields are
                    // current when the state is built.
                    documentFile = file.file
                    createAndPushViewState()
                },
                { error ->
                    // A missing file still shows the document state without a file
                    if (error is ApiException && error.statusCode == 404) {
                        // The file stays null here. The family is set only if the HEAD call
                        // succeeded and the download was the call that returned 404.
                        createAndPushViewState()
                    } else {
                        Timber.e(error, "Failed to retrieve document")
                        // No view state is pushed here, so after a failed first fetch the screen
                        // remains in Loading.
                        pushActionEvent(TransferDocumentActionEvent.ShowErrorSnackBar(error))
                    }
                }
            )
            .addTo(compositeDisposable)
    }
}
