/*
 * Loads one messaging thread by id, marks it as read when needed, and publishes it as a view
 * state. That state also carries the message being edited, the business unit logo URL and the
 * current user id. init pushes Loading, then starts the first load. Every successful send, edit or
 * delete reloads the thread, and failures are reported as Error action events. sendMessage edits
 * the message selected through toggleUpdate when there is one and otherwise appends a new message.
 */
package fr.solbera.transactions.detail.messagingThreads

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.MessagingThread
import fr.solbera.data.banks.models.MessagingThreadMessage
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class MessagingThreadViewModel(
    private val bankStore: BankStore,
    private val userStore: UserStore,
    private val analyticsManager: AnalyticsManager,
    private val messagingThreadId: Long,
    private val isFromMessagingBox: Boolean,
    private val isFromAccountantRequests: Boolean,
) : BaseViewModel<
        MessagingThreadViewState,
        MessagingThreadNavigationEvent,
        MessagingThreadActionEvent
        >() {
    // Set only by a successful load. deleteMessage, sendMessage and createAndPushViewState read
    // it, so they throw if called before that.
    private lateinit var messagingThread: MessagingThread
    private var updatingMessage: MessagingThreadMessage? = null

    // Read once at construction; later changes in userStore are not picked up here.
    private val businessUnitLogoUrl: String = userStore.getLogoUrlForCompanyBusinessUnit()

    init {
        pushViewState(MessagingThreadViewState.Loading)
        refreshMessagingThread()
    }

    // Throws if there is no user or no user id, since both are unwrapped with !!.
    private fun createAndPushViewState() {
        pushViewState(
            MessagingThreadViewState.Messages(
                messagingThread,
                updatingMessage,
                businessUnitLogoUrl,
                userStore.user!!.id!!,
            )
        )
    }

    private fun refreshMessagingThread() {
        // Results are delivered on the main thread before any view state is pushed.
        bankStore.getMessagingThread(messagingThreadId).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    pushActionEvent(MessagingThreadActionEvent.Error(it))
                },
                onSuccess = {
                    if (!it.readByUser) {
                        // The unread copy is still pushed right away below. After marking
                        // succeeds, the thread is fetched again, and the chain stops once the
                        // fetched copy reports readByUser.
                        bankStore.markMessagingThreadAsRead(it.id)
                            .subscribeBy(
                                onError = { error ->
                                    Timber.e(error)
                                    pushActionEvent(MessagingThreadActionEvent.Error(error))
                                },
                                onComplete = {
                                    Timber.d("Accountant thread marked as read")
                                    refreshMessagingThread()
                                }
                            )
                            .addTo(compositeDisposable)
                    }

                    messagingThread = it
                    createAndPushViewState()
                }
            )
            .addTo(compositeDisposable)
    }

    fun closeScreen() {
        pushNavigationEvent(MessagingThreadNavigationEvent.CloseScreen)
    }

    // On success the thread is reloaded, so the deleted message drops out of the pushed state.
    fun deleteMessage(message: MessagingThreadMessage) {
        bankStore.deleteMessagingThreadMessage(messagingThread.id, message.id).subscribeBy(
            onError = {
                Timber.e("Failed to delete message")
                pushActionEvent(MessagingThreadActionEvent.Error(it))
            },
            onComplete = {
                refreshMessagingThread()
            }
        ).addTo(compositeDisposable)
    }

    fun sendMessage(message: String) {
        // Logged on every call before the outcome is known, including edits that make no request.
        analyticsManager.sendMessage(isFromMessagingBox, isFromAccountantRequests)
        // Taken when a message is selected for editing; otherwise the elvis branch appends a new
        // message.
        updatingMessage?.let {
            // the update call is skipped when the trimmed content is unchanged
            val sendMessage =
                if (updatingMessage?.content?.trim() != message.trim()) {
                    bankStore.updateMessagingThreadMessage(messagingThread.id, updatingMessage!!.id, message)
                } else {
                    // A completed Completable keeps the success flow. For example, editing "Hi" to
                    // "Hi " still leaves edit mode and reloads without a request.
                    Completable.complete()
                }

            sendMessage.subscribeBy(
                onError = {
                    Timber.e("Failed to send message")
                    pushActionEvent(MessagingThreadActionEvent.Error(it))
                },
                onComplete = {
                    updatingMessage = null
                    pushActionEvent(MessagingThreadActionEvent.OnMessageSent)
                    refreshMessagingThread()
                }
            ).addTo(compositeDisposable)
        } ?: bankStore.addMessageToMessagingThread(messagingThread.id, message).subscribeBy(
            onError = {
                Timber.e("Failed to send message")
                pushActionEvent(MessagingThreadActionEvent.Error(it))
            },
            onComplete = {
                updatingMessage = null
                pushActionEvent(MessagingThreadActionEvent.OnMessageSent)
                refreshMessagingThread()
            }
        ).addTo(compositeDisposable)
    }

    // Passing null leaves edit mode, and the pushed state carries the new selection.
    fun toggleUpdate(message: MessagingThreadMessage?) {
        updatingMessage = message
        createAndPushViewState()
    }
}
