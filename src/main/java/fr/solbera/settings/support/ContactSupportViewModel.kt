/*
 * Keeps the contact-support form's attachment and sends the support request. A gallery pick
 * arrives as a Single<File>. onGalleryFileSelected shows loading while it resolves, stores the
 * file and reports success or failure as action events. sendContactSupportRequest later posts the
 * subject, reason and description along with the most recently stored file, and closes the screen
 * when the post completes.
 */
package fr.solbera.settings.support

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.toDefaultLowerCase
import fr.solbera.data.support.SupportStore
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import timber.log.Timber

class ContactSupportViewModel(private val supportStore: SupportStore) :
    BaseViewModel<Unit, ContactSupportNavigationEvent, ContactSupportActionEvent>() {

    /**
     * Holds the last file that loaded successfully. It stays null until a pick succeeds, and a
     * later failed pick leaves the earlier file in place.
     */
    private var attachmentFile: File? = null

    fun onGalleryFileSelected(fileSingle: Single<File>) {
        pushLoadingState(true)

        // Callbacks run on the main thread, so loading state and events are pushed from there. The
        // subscription is added to compositeDisposable.
        fileSingle
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = { file ->
                pushLoadingState(false)
                attachmentFile = file
                Timber.d("Successfully loaded file")
                pushActionEvent(ContactSupportActionEvent.OnFileAttached)
            }, onError = { error ->
                pushLoadingState(false)
                Timber.e(error, "Failed to create file copy")
                pushActionEvent(ContactSupportActionEvent.Error(error))
            }).addTo(compositeDisposable)
    }

    fun sendContactSupportRequest(subject: String, reason: ContactSupportReason, description: String) {
        // The reason is sent as its enum name passed through toDefaultLowerCase. This request
        // pushes no loading state.
        supportStore.postSupportMessage(subject, reason.name.toDefaultLowerCase(), description, attachmentFile)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onComplete = {
                pushNavigationEvent(ContactSupportNavigationEvent.CloseScreen)
            }, onError = {
                pushActionEvent(ContactSupportActionEvent.Error(it))
            }).addTo(compositeDisposable)
    }
}
