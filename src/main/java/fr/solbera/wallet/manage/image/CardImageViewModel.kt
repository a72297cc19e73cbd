/*
 * Loads a stored card image for display and reads card values from an image on demand. Building
 * the view model logs an analytics event and starts loading the bitmap from the wallet store. The
 * result is published as a view state, or as an error event if loading fails. Each copy method
 * runs on-device text recognition on the bitmap it is given. It then emits an action event with
 * the first matching value, or null when nothing matches.
 */
package fr.solbera.wallet.manage.image

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import fr.solbera.core.BaseViewModel
import fr.solbera.core.base.DefaultNavigationEvent
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.wallet.WalletStore
import fr.solbera.wallet.manage.image.model.WalletCardImage
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class CardImageViewModel(
    private val walletCardImage: WalletCardImage,
    private val walletStore: WalletStore,
    analyticsManager: AnalyticsManager,
) : BaseViewModel<CardImageViewState, DefaultNavigationEvent, CardImageActionEvent>() {
    init {
        analyticsManager.openVirtualCardImage()

        initCardImage()
    }

    private fun initCardImage() {
        // Loading is turned on at subscription and turned off in both outcomes before the result
        // is pushed, so neither outcome leaves the screen loading.
        walletStore.getCardImage(walletCardImage.id)
            .doOnSubscribe {
                pushLoadingState(true)
            }
            .subscribeBy(
                onError = { error ->
                    pushLoadingState(false)
                    Timber.e(error)
                    pushActionEvent(CardImageActionEvent.Error(error))
                },
                onSuccess = { bitmap ->
                    pushLoadingState(false)
                    pushViewState(CardImageViewState.CardImage(walletCardImage.copy(image = bitmap)))
                },
            )
            .addTo(compositeDisposable)
    }

    fun copyCardNumber(bitmap: Bitmap) {
        // A new recognizer is created for each call and closed in the completion listener, which
        // runs after both success and failure.
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        val image = InputImage.fromBitmap(bitmap, 0)
        recognizer.process(image)
            .addOnSuccessListener { visionText ->
                val regex = Regex("(\\d{16})", RegexOption.IGNORE_CASE)
                // Whitespace is stripped so digits split by OCR still match
                val cardNumber = regex.find(visionText.text.replace(Regex("\\s"), ""))?.groupValues?.get(1)

                // For example, the text "4970 1234 5678 9012" strips to "4970123456789012" and
                // matches. A longer digit run yields its first 16 digits, and with no 16-digit run
                // the event carries null.
                pushActionEvent(CardImageActionEvent.ShowSnackBarCardNumberCopied(cardNumber))
            }
            .addOnFailureListener { e ->
                pushActionEvent(CardImageActionEvent.Error(e))
            }
            .addOnCompleteListener { recognizer.close() }
    }

    fun copyCvv(bitmap: Bitmap) {
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        val image = InputImage.fromBitmap(bitmap, 0)
        recognizer.process(image)
            .addOnSuccessListener { visionText ->
                val regex = Regex("cvv\\s*:\\s*(\\d{3})", RegexOption.IGNORE_CASE)
                // Matching runs on whitespace-stripped text, so "CVV : 123" becomes "CVV:123" and
                // yields "123". Case is ignored, and a missing label or fewer than three digits
                // gives null.
                val cvv = regex.find(visionText.text.replace(Regex("\\s"), ""))?.groupValues?.get(1)
                pushActionEvent(CardImageActionEvent.ShowSnackBardCvvCopied(cvv))
            }
            .addOnFailureListener { e ->
                pushActionEvent(CardImageActionEvent.Error(e))
            }
            .addOnCompleteListener { recognizer.close() }
    }
}
