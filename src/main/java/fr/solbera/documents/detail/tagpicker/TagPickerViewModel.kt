/*
 * Turns the store's tags and tag suggestions, plus the caller's selected labels, into picker
 * states: Loading first, then a fresh TagPicker built from the three fields whenever any of them
 * changes, or Error if a stream fails.
 */
package fr.solbera.documents.detail.tagpicker

import fr.solbera.core.BaseViewModel
import fr.solbera.core.model.Tag
import fr.solbera.core.model.TagSuggestion
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.documents.detail.tagpicker.TagPickerViewState.Error
import fr.solbera.documents.detail.tagpicker.TagPickerViewState.Loading
import fr.solbera.documents.detail.tagpicker.TagPickerViewState.TagPicker

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

private typealias State = TagPickerViewState
private typealias Event = Unit
private typealias Key = Unit

class TagPickerViewModel
constructor(
    documentsStore: DocumentsStore,
    isInvoiceApplication: Boolean
) : BaseViewModel<State, Event, Key>() {

    private var selectedTagsLabel = listOf<String>()

    // Both lists keep the latest filtered store emission, so a selection change can rebuild the
    // state on its own.
    private var tags = emptyList<Tag>()
    private var tagSuggestions = emptyList<TagSuggestion>()

    init {
        pushViewState(Loading)

        // combineLatest fires only once both streams have emitted, then again on every later
        // emission from either.
        Observables.combineLatest(
                documentsStore.observeTags().toObservable(),
                documentsStore.observeTagSuggestions().toObservable()
            ) { tags, tagSuggestions ->
                this.tags = if (isInvoiceApplication) tags.filter { it.name != "pro" && it.name != "perso" && it.name != "AMeRembourser" } else tags
                this.tagSuggestions = if (isInvoiceApplication) tagSuggestions.filter { it.name != "pro" && it.name != "perso" && it.name != "AMeRembourser" } else tagSuggestions

                createAndPushViewState()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { pushViewState(Error(it)) })
            .addTo(compositeDisposable)
    }

    private fun createAndPushViewState() {
        val viewState = TagPicker(selectedTagsLabel, tags, tagSuggestions)
        pushViewState(viewState)
    }

    // If this is called before the first store emission, it pushes a TagPicker with empty tag
    // lists, which replaces Loading.
    fun updateSelectedTagsLabel(selectedTagsLabel: List<String>) {
        this.selectedTagsLabel = selectedTagsLabel
        createAndPushViewState()
    }
}
