/*
 * Turns quick-action taps into navigation and action events, showing a loading indicator around
 * store requests and an error snackbar when they fail. A subscription started at construction
 * keeps two linked-phone flags current, and each update pushes a fresh view state with the feature
 * permissions. Both advanced-expense actions share a helper that only calls back once that
 * category is found.
 */
package fr.solbera.quickactions.quickactions

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.DocumentCategoryIdentifier
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.Lre
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.DocumentCategory
import fr.solbera.data.documents.models.getEmptyDocument
import fr.solbera.data.security.SecurityStore

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

import java.util.Date

class QuickActionsViewModel(
    securityStore: SecurityStore,
    private val documentsStore: DocumentsStore,
    private val userStore: UserStore
) : BaseViewModel<QuickActionsViewState, QuickActionsNavigationEvent, QuickActionsActionEvent>() {

    /**
     * Both flags stay false until combineLatest has an emission from each stream, so
     * openChooseTransferKindScreen treats the phone as unlinked until then.
     */
    private var isPhoneLinked = false
    private var isCurrentPhoneLinked = false

    init {
        Observables.combineLatest(
            securityStore.linkedPhoneStream()
                .map { result ->
                    result is Lre.Result && result.result.uniqueId != null
                },
            securityStore.isCurrentPhoneLinkedStream()
        ) { boolLinkedPhone, boolIsCurrentPhoneLinked ->
            isPhoneLinked = boolLinkedPhone
            isCurrentPhoneLinked = boolIsCurrentPhoneLinked

            // The state is rebuilt on every combined emission, and permissions are read fresh from
            // userStore each time. The flags themselves are not part of the state.
            pushViewState(QuickActionsViewState(featuresPermissions))
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to retrieve linked phone or current phone linked")
                }
            ).addTo(compositeDisposable)
    }

    private val featuresPermissions: FeaturesPermissions
        get() = userStore.featuresPermissions

    /**
     * Shows loading, fetches all categories and picks the first one with the ADVANCED_EXPENSE
     * identifier. Loading is hidden on every outcome, and the callback runs on the main thread
     * only when a match exists.
     */
    private fun retrieveAdvancedExpenseDocumentCategory(onSuccessCallback: (DocumentCategory) -> Unit) {
        pushActionEvent(QuickActionsActionEvent.ShowOrHideLoading(true))

        documentsStore.getDocumentsCategories()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    pushActionEvent(QuickActionsActionEvent.ShowOrHideLoading(false))

                    val advancedExpenseDocumentCategory = it.firstOrNull { documentCategory ->
                        documentCategory.identifier == DocumentCategoryIdentifier.ADVANCED_EXPENSE
                    }

                    if (advancedExpenseDocumentCategory != null) {
                        onSuccessCallback(advancedExpenseDocumentCategory)
                    } else {
                        // A missing category is reported the same way as a request failure, and
                        // the caller's callback is never invoked.
                        pushActionEvent(
                            QuickActionsActionEvent.ShowErrorSnackbar(
                                Throwable(
                                    "Failed to retrieve advanced expense document category"
                                )
                            )
                        )
                    }
                },
                onError = {
                    Timber.e(it, "Failed to retrieve advanced expense document category")

                    pushActionEvent(QuickActionsActionEvent.ShowOrHideLoading(false))
                    pushActionEvent(QuickActionsActionEvent.ShowErrorSnackbar(it))
                }
            ).addTo(compositeDisposable)
    }

    fun addDocumentManuallyToCategory(document: Document) {
        pushActionEvent(QuickActionsActionEvent.ShowOrHideLoading(true))

        // A null or empty name is replaced by "frais_" plus today's date in yearMonthDayFormat;
        // any other name is kept as is.
        fun prepareDocumentName(): Document {
            return if (document.name.isNullOrEmpty()) {
                val timeStamp = Formats.yearMonthDayFormat.format(Date())
                document.copy(name = "frais_$timeStamp")
            } else {
                document
            }
        }

        val documentWithName = prepareDocumentName()

        // A category without an id is created by name first, and the returned category replaces it
        // in the saved document. A category that already has an id is used unchanged.
        val documentCategoryRequest = if (document.category?.id == null) {
            documentsStore.createDocumentCategory(document.category!!.name)
        } else {
            Single.just(document.category!!)
        }

        // flatMap makes the add wait for the category step. On success, the id of the document
        // returned by the store drives navigation to its screen.
        documentCategoryRequest.flatMap {
            documentsStore.addDocumentManuallyToCategory(documentWithName.copy(category = it))
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    pushActionEvent(QuickActionsActionEvent.ShowOrHideLoading(false))

                    pushNavigationEvent(
                        QuickActionsNavigationEvent.GoToDocumentScreen(it.id)
                    )
                },
                onError = {
                    Timber.e(it, "Failed to add document manually to category")

                    pushActionEvent(QuickActionsActionEvent.ShowOrHideLoading(false))
                    pushActionEvent(QuickActionsActionEvent.ShowErrorSnackbar(it))
                }
            ).addTo(compositeDisposable)
    }

    fun openAdvancedExpenseNewDocumentEditScreen() {
        retrieveAdvancedExpenseDocumentCategory {
            val documentEdit = getEmptyDocument(it)
            pushNavigationEvent(
                QuickActionsNavigationEvent.GoToDocumentEditScreen(
                    documentEdit
                )
            )
        }
    }

    fun openAdvancedExpenseNewDocumentScreen() {
        retrieveAdvancedExpenseDocumentCategory {
            pushNavigationEvent(
                QuickActionsNavigationEvent.GoToNewDocumentScreen(it.identifier!!)
            )
        }
    }

    fun openChooseTransferKindScreen() {
        // For example, if another phone is linked but this one is not, isPhoneLinked is true and
        // isCurrentPhoneLinked is false, so the intro screen opens with true.
        if (isCurrentPhoneLinked) {
            pushNavigationEvent(QuickActionsNavigationEvent.GoToChooseTransferKindScreen)
        } else {
            pushNavigationEvent(QuickActionsNavigationEvent.GoToLinkPhoneIntroScreen(isPhoneLinked))
        }
    }
}
