/*
 * Drives the screen where the user picks which third party to keep for a bank transaction and its
 * document. The init block loads the document, and only on success pushes the first full state.
 * Until then the screen stays in Loading, and a failed load only emits an error snackbar. Each
 * user callback updates the private fields overrideChoice, selectedThirdParty and selectedTag,
 * then rebuilds the whole OverrideThirdParty state from them. onValidate turns the chosen source
 * into one third party and emits Close. Like every state rebuild, it reads the lateinit document,
 * so callbacks must only run after the load succeeded.
 */
package fr.solbera.transactions.overridethirdparty

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.Tag
import fr.solbera.core.model.ThirdParty
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.Document

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class OverrideThirdPartyViewModel(
        userStore: UserStore,
        documentsStore: DocumentsStore,
        private val bankStore: BankStore,
        private val transaction: BankTransactionShort,
        documentId: Long) : BaseViewModel<OverrideThirdPartyViewState, OverrideThirdPartyNavigationEvent, OverrideThirdPartyActionEvent>() {

    /**
     * Read once at construction and passed to getDocument along with the id.
     */
    private val hasAccessToAllDocuments = userStore.featuresPermissions.hasAccessToAllDocuments()
    private var overrideChoice: OverrideChoice = OverrideChoice.NONE
    /**
     * Assigned only in the getDocument success callback. Reading it before that, through
     * createAndPushViewState or onValidate, throws UninitializedPropertyAccessException.
     */
    private lateinit var document: Document
    private var selectedThirdParty: ThirdParty? = null
    private var selectedTag: Tag? = null

    init {
        pushViewState(OverrideThirdPartyViewState.Loading)

        // Results are delivered on the main thread before fields are written, and the subscription
        // is added to compositeDisposable with the others.
        documentsStore.getDocument(documentId, hasAccessToAllDocuments)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = {
                            Timber.d("Get document successful")
                            this@OverrideThirdPartyViewModel.document = it
                            createAndPushViewState()
                        },

                        onError = {
                            Timber.e(it, "Get document failed")
                            pushActionEvent(OverrideThirdPartyActionEvent.ShowErrorSnackBar(it))
                        }
                )
                .addTo(compositeDisposable)
    }

    private fun createAndPushViewState() {
        pushViewState(
                OverrideThirdPartyViewState.OverrideThirdParty(
                        overrideChoice = overrideChoice,
                        transaction = transaction,
                        document = document,
                        selectedThirdParty = selectedThirdParty,
                        selectedTag = selectedTag
                )
        )
    }

    fun onChangeOverrideChoice(overrideChoice: OverrideChoice) {
        this.overrideChoice = overrideChoice

        createAndPushViewState()
    }

    /**
     * Clears the choice, the third party and the tag together, returning the screen to no
     * override.
     */
    fun onRemoveThirdParty() {
        overrideChoice = OverrideChoice.NONE
        selectedThirdParty = null
        selectedTag = null

        createAndPushViewState()
    }

    /**
     * Choosing a tag also switches to SELECT_THIRD_PARTY but leaves selectedThirdParty as it was,
     * so it may still be null.
     */
    fun onTagSelected(selectedTag: Tag) {
        overrideChoice = OverrideChoice.SELECT_THIRD_PARTY
        this.selectedTag = selectedTag

        createAndPushViewState()
    }

    /**
     * Shows Loading while the typed name is saved, then selects the third party returned by the
     * store instead of the local object.
     */
    fun onThirdPartyAdded(thirdPartyName: String) {
        pushViewState(OverrideThirdPartyViewState.Loading)
        val thirdParty = ThirdParty(label = thirdPartyName)

        // On failure the previous state is pushed again to leave Loading, with choice and
        // selection unchanged, and then the error is reported.
        bankStore.addThirdParty(thirdParty).observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = {
                            Timber.d("Add third party successful")
                            overrideChoice = OverrideChoice.SELECT_THIRD_PARTY
                            selectedThirdParty = it
                            createAndPushViewState()
                        },
                        onError = {
                            Timber.e(it, "Add and match third party failed")
                            createAndPushViewState()
                            pushActionEvent(OverrideThirdPartyActionEvent.ShowErrorSnackBar(it))
                        }
                )
                .addTo(compositeDisposable)
    }

    fun onThirdPartySelected(selectedThirdParty: ThirdParty) {
        overrideChoice = OverrideChoice.SELECT_THIRD_PARTY
        this.selectedThirdParty = selectedThirdParty

        createAndPushViewState()
    }

    /**
     * Example: with TRANSACTION chosen, the first imputation's third party is sent. With NONE,
     * null is sent even if a third party was picked earlier, while selectedTag is sent whatever
     * the choice.
     */
    fun onValidate() {
        // Third party taken from the source chosen by the user
        val thirdParty = when (overrideChoice) {
            // Requires the transaction to have a non-null imputations list with at least one
            // entry; only the first entry's third party is used.
            OverrideChoice.TRANSACTION -> transaction.imputations!![0].thirdParty
            OverrideChoice.DOCUMENT -> document.thirdParty
            OverrideChoice.SELECT_THIRD_PARTY -> selectedThirdParty
            OverrideChoice.NONE -> null
        }

        pushNavigationEvent(
                OverrideThirdPartyNavigationEvent.Close(
                        transaction = transaction,
                        document = document,
                        selectedThirdParty = thirdParty,
                        selectedTag = selectedTag
                )
        )
    }
}
