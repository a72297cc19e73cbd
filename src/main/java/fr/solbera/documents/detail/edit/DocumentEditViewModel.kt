/*
 * Keeps the document being edited and a list of currencies, and turns them into view states for
 * the edit screen. On construction it pushes Loading, then subscribes to the store's currency
 * stream on the main thread. Loading, result and error events each map to a matching state, and
 * each result replaces the stored currencies and rebuilds the edit state. Name and metadata edits
 * only replace the held document with an updated copy and push no new state. Saving emits a close
 * event that carries the latest copy.
 */
package fr.solbera.documents.detail.edit

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.Lre
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.DocumentMetadata
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class DocumentEditViewModel(
    documentsStore: DocumentsStore,
    document: Document
) : BaseViewModel<DocumentEditViewState, DocumentEditNavigationEvent, Any>() {

    /**
     * Starts as the constructor argument; each edit swaps in a new copy, and onSave passes on
     * whichever copy is current.
     */
    private var document = document
    private var currencies = emptyList<String>()

    init {
        pushViewState(DocumentEditViewState.Loading)
        documentsStore.currenciesStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    pushViewState(DocumentEditViewState.Error(it))
                },
                onNext = { event ->
                    when (event) {
                        is Lre.Loading -> pushViewState(DocumentEditViewState.Loading)
                        is Lre.Result -> {
                            currencies = event.result
                            createAndPushViewState()
                        }
                        is Lre.Error -> pushViewState(DocumentEditViewState.Error(event.throwable))
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    private fun createAndPushViewState() {
        // Only metadata whose parent reports editable as exactly true is shown, and User metadata
        // is always left out; a null flattened list stays null in the state.
        val filteredMetadata = document.metadataWithFlattenedAmounts?.filter {
            it.getParentIsEditable() == true && it !is DocumentMetadata.User
        }
        pushViewState(DocumentEditViewState.DocumentEdit(document, filteredMetadata, currencies))
    }

    fun onDocumentNameChange(name: String?) {
        document = document.copy(name = name)
    }

    fun onMetadataValueChange(metadata: DocumentMetadata, value: String?, spinnerValue: String?) {
        val updatedMetadata = metadata.getSingleMetadataWithUpdatedValue(value, spinnerValue)
        document = document.copy(metadata = document.getMetadataWithUpdatedSingleMetadata(updatedMetadata))
    }

    fun onSave() {
        pushNavigationEvent(DocumentEditNavigationEvent.CloseScreen(document))
    }
}
