/*
 * Holds the tag list of one document or transaction and pushes a view state when it is built and
 * after every successful save. Each edit (add, delete, chargeback flag, amount) builds a full new
 * tag list from the held one and passes it to updateTags. updateTags merges that list through the
 * formatter and sends it to the documents store or the bank store. On success it replaces
 * tagListType with a copy that carries the returned tags, then recomputes the state. A failure
 * only logs and emits an error action, so the held list stays as it was.
 */
package fr.solbera.transactions.transactiontags

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.Tag
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.data.banks.BankStore
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.transactions.transactiontags.TagListNavigationEvent.GoToTagPickerScreen
import fr.solbera.transactions.transactiontags.TagListNavigationEvent.GoToUpdateTagScreen
import fr.solbera.transactions.transactiontags.TagListType.Document
import fr.solbera.transactions.transactiontags.TagListType.Transaction
import fr.solbera.transactions.transactiontags.TagListViewState.TagList
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.math.BigDecimal

class TagListViewModel(
    private val documentsStore: DocumentsStore,
    private val bankStore: BankStore,
    private val userStore: UserStore,
    private val tagsFormatter: TagsFormatter,
    private var tagListType: TagListType
) : BaseViewModel<TagListViewState, TagListNavigationEvent, TagListActionEvent>() {
    /**
     * Read from the user store on each access, so every save sends the permissions current at that
     * moment.
     */
    private val featuresPermissions: FeaturesPermissions
        get() = userStore.featuresPermissions

    init {
        createAndPushViewState()
    }

    private fun createAndPushViewState() {
        // The header shows only when there are tags and their amounts, with null counted as zero,
        // differ from the total. For example, 30 + 20 against 50 hides it. 30 + null against 50
        // shows it. Amounts are compared by value regardless of scale, so 50.0 against 50.00
        // counts as a match.
        val showInfoHeader = if (tagListType.tags.isEmpty()) {
            false
        } else {
            val sumOfTags = tagListType.tags.map { it.amount ?: BigDecimal.ZERO }.sumOf { it }
            sumOfTags.compareTo(tagListType.totalAmount) != 0
        }

        pushViewState(
            TagList(
                tagListType,
                showInfoHeader
            )
        )
    }

    private fun updateTags(
        tags: List<Tag>,
        refreshTransactionsAndDocuments: Boolean = false,
    ) {
        // The formatter gets both the held list and the edited one, and its merged result is what
        // gets saved.
        val newTagsList = tagsFormatter.mergeTags(tagListType.tags, tags)
        // Anything that is not a Document is treated as a Transaction. Both branches yield the
        // saved tag list, and the document branch gets it by mapping the returned document to its
        // tags.
        val result = if (tagListType is Document) {
            documentsStore.updateDocument(
                (tagListType as Document).document.copy(tags = newTagsList),
                featuresPermissions.hasAccessToAllDocuments(),
                refreshTransactionsAndDocuments,
            ).map { it.tags }
        } else {
            bankStore.updateTransactionTags(
                (tagListType as Transaction).transaction.id,
                newTagsList,
                featuresPermissions.hasAccessToAllTransactions(),
                refreshTransactionsAndDocuments,
            )
        }
        result.subscribeBy(
            onSuccess = {
                Timber.d("Updated tag")
                if (tagListType.tags.size > it.size) {
                    pushActionEvent(TagListActionEvent.TagDeleted)
                }
                tagListType = if (tagListType is Transaction) {
                    Transaction((tagListType as Transaction).transaction.copy(tags = it))
                } else {
                    Document((tagListType as Document).document.copy(tags = it))
                }
                createAndPushViewState()
            },
            onError = {
                Timber.e(it)
                pushActionEvent(TagListActionEvent.Error(it))
            }
        ).addTo(compositeDisposable)
    }

    fun addTag(tag: Tag) {
        // The first field is cleared and the second takes the picked tag's id
        val tags = tagListType.tags + tag.copy(null, tag.id)
        // Adding and deleting ask for a refresh with true, while the chargeback and amount edits
        // keep the default false.
        updateTags(tags, true)
    }

    fun deleteTag(tag: Tag) {
        // Every tag with the given id is removed. An id that is not in the list leaves it
        // unchanged but still triggers a save.
        val tagsWithoutRemovedTag = tagListType.tags.filterNot { it.id == tag.id }
        updateTags(tagsWithoutRemovedTag, true)
    }

    fun goToTagPickerScreen() = pushNavigationEvent(GoToTagPickerScreen)

    /**
     * The update screen receives the parent's total and currency together with the tag.
     */
    fun goToUpdateTagScreen(tag: Tag) =
        pushNavigationEvent(
            GoToUpdateTagScreen(
                tag,
                tagListType.totalAmount,
                tagListType.currency,
            )
        )

    fun updateClientTagChargeBack(tag: Tag, chargeBackClient: Boolean) {
        val updatedTags = tagListType.tags.map {
            if (it.id == tag.id) {
                // The replacement is built from the passed tag, not the held one, so any other
                // fields that differ on the passed tag are saved too.
                tag.copy(
                    chargeBackClient = chargeBackClient
                )
            } else it
        }
        updateTags(updatedTags)
    }

    fun updateTagAmount(tag: Tag, amount: BigDecimal) {
        val updatedTags = tagListType.tags.map {
            if (it.id == tag.id) {
                // As with the chargeback edit, the passed tag is copied. A tag id that is not in
                // the list leaves it unchanged but still triggers a save.
                tag.copy(
                    amount = amount
                )
            } else it
        }

        updateTags(updatedTags)
    }
}
