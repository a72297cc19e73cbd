/*
 * Loads non-archived tags that match a search query, and lets the user pick one or create one.
 * Queries pass through a subject and are debounced and deduplicated. Each query then fetches the
 * tags and filters them, and the result replaces the shown list on the UI scheduler. Picking a
 * tag, or creating one successfully, emits a close event that carries the tag.
 */
package fr.solbera.picker.singletagpicker

import fr.solbera.core.BaseViewModel
import fr.solbera.core.model.Tag
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.documents.DocumentsStore
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class SingleTagPickerViewModel(
	private val documentsStore: DocumentsStore,
	private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<SingleTagPickerViewState, SingleTagPickerNavigationEvent, Unit>() {

	private var filteredTags: List<Tag> = ArrayList()
	/**
	 * Fed by onSearchChange; a PublishSubject drops any value sent before the pipeline subscribes
	 * to it.
	 */
	private var searchQuerySubject = PublishSubject.create<String>()

	init {
		pushLoadingState(true)
		// This must run before onSearchChange below, or the first empty query would be lost; an
		// empty query matches every non-archived tag.
		createSearchQueryObservable()
		onSearchChange()
	}

	private fun createAndPushViewState() {
		pushViewState(
			SingleTagPickerViewState.SingleTagPicker(filteredTags)
		)
	}

	/**
	 * switchMapSingle drops the pending fetch when a newer query arrives; an error ends the
	 * subscription, so later queries push nothing.
	 */
	private fun createSearchQueryObservable() {
		searchQuerySubject
			.debounce(500, TimeUnit.MILLISECONDS)
			.distinctUntilChanged()
			.doOnNext { pushLoadingState(true) }
			.switchMapSingle { searchQuery ->
				documentsStore.getDetailedTags()
					.map {
						// startsWith implies contains, so this keeps any non-archived tag whose
						// name contains the query, ignoring case: "inv" keeps "Invoice" and "Old
						// invoice".
						it.filter { item -> item.name.startsWith(
							searchQuery,
							true
						)
							&& item.archivedAt == null || item.name.contains(searchQuery, true) && item.archivedAt == null
						}
					}
			}
			.observeOn(schedulerProvider.ui())
			.subscribeBy(
				onError = {
					pushLoadingState(false)
					pushViewState(SingleTagPickerViewState.Error(it))
				}, onNext = {
					pushLoadingState(false)
					filteredTags = it.toList()
					createAndPushViewState()
				}
			).addTo(compositeDisposable)
	}

	/**
	 * Handle click on an item to close this screen and select it in parents screen.
	 *
	 * @param tag Tag selected.
	 */
	fun closeScreenWithTagPicked(tag: Tag) {
		pushNavigationEvent(SingleTagPickerNavigationEvent.CloseScreenWithTagPicked(tag))
	}

	/**
	 * Create a new [Tag] with the value the user just enter and close this screen.
	 */
	fun createTag(name: String) {
		val tag = Tag(name = name, type = Tag.TagType.CUSTOMER)
		// Closes the screen with the tag that addTag emits, not the local instance; a failure is
		// logged and shown as an Error state.
		documentsStore.addTag(tag)
			.subscribeBy(
				onError = {
					Timber.e(it)
					pushViewState(SingleTagPickerViewState.Error(it))
				}, onSuccess = {
					pushNavigationEvent(SingleTagPickerNavigationEvent.CloseScreenWithTagPicked(it))
				}
			).addTo(compositeDisposable)
	}

	fun onSearchChange(search: String = "") = searchQuerySubject.onNext(search)
}
