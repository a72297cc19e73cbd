/*
 * Compose modal that shows a wallet card image and lets the user copy the card number and CVV. The
 * WalletCardImage from the arguments seeds a CardImageViewModel built by a local factory, and it
 * is also the screen's fallback until the view model emits a CardImage state. Loading flags drive
 * the base loading display. One-shot action events end in a clipboard copy with a snackbar, or in
 * an error snackbar. Window secure mode is switched on in onStart and off in onStop.
 */
package fr.solbera.wallet.manage.image

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.copyTextIntoClipboard
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.wallet.WalletStore
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R as AppResources
import fr.solbera.wallet.manage.image.model.WalletCardImage

class CardImageFragment : BaseModalFragment() {

    /**
     * Read lazily on first use. The final cast throws if the argument is missing or of another
     * type, so the fragment must be created through newInstance.
     */
    private val walletCardImage: WalletCardImage by lazy {
        val arguments = requireArguments()
        // The typed getParcelable exists from API 33. Older versions use the untyped call followed
        // by a safe cast.
        val walletCardImage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(ARG_WALLET_CARD_IMAGE, WalletCardImage::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable<Parcelable>(ARG_WALLET_CARD_IMAGE) as? WalletCardImage
        }
        walletCardImage as WalletCardImage
    }

    private val viewModel by lazy {
        // The factory ignores modelClass and always builds a CardImageViewModel. ViewModelProvider
        // calls it only when its store has no instance yet, so the arguments seed the view model
        // once.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return CardImageViewModel(
                    walletCardImage = walletCardImage,
                    walletStore = StoreProvider.of(requireContext().applicationContext, WalletStore::class.java, null),
                    analyticsManager = AnalyticsManager.getInstance(requireContext())
                ) as T
            }
        }).get(CardImageViewModel::class.java)
    }

    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        // Back closes the whole modal through dismissModal rather than popping a screen.
        return super.buildComposeNavigation()
            .setTitle(getString(AppResources.string.card_image_title))
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setOnBackClicked { dismissModal() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The result of the base call is dropped. The ComposeView below becomes the fragment's
        // view.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                SolberaTheme {
                    // Until the image is loaded, the card is shown without its bitmap.
                    val state = viewModel.viewStates().observeAsState()

                    // The status bar takes the color of the Grey scaffold type set in
                    // buildComposeNavigation.
                    SetStatusBarColor(
                        color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        activity = requireActivity()
                    )

                    // The copy callbacks pass the screen's text to the view model. The outcome
                    // returns as an action event that handleActionEvent handles.
                    CardImageScreen(
                        composeNavigationBuilder = composeNavigationBuilder,
                        walletCardImage = (state.value as? CardImageViewState.CardImage)?.walletCardImage ?: walletCardImage,
                        onCopyNumberClicked = { viewModel.copyCardNumber(it) },
                        onCopyCvvClicked = { viewModel.copyCvv(it) },
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The card number and CVV stay out of screenshots while this screen is started.
        addWindowSecureMode()
    }

    override fun onStop() {
        super.onStop()
        removeWindowSecureMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so observers are removed with the view and added again when
        // it is recreated.
        viewModel.loadingStates().observe(viewLifecycleOwner) { isLoading ->
            bindLoading(isLoading)
        }
        // Only a non-null contentIfNotHandled reaches handleActionEvent.
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { actionEvent ->
                handleActionEvent(actionEvent)
            }
        }
    }

    private fun handleActionEvent(actionEvent: CardImageActionEvent) {
        // Used as an expression through exhaustive, so the compiler requires a branch for every
        // event type.
        when (actionEvent) {
            is CardImageActionEvent.Error -> showErrorSnackbar(actionEvent.error)
            is CardImageActionEvent.ShowSnackBarCardNumberCopied ->
                copyIntoClipboard(actionEvent.cardNumber, AppResources.string.card_image_card_number_copied)
            is CardImageActionEvent.ShowSnackBardCvvCopied ->
                copyIntoClipboard(actionEvent.cvv, AppResources.string.card_image_cvv_copied)
        }.exhaustive
    }

    // A null text means the recognition found nothing to copy.
    private fun copyIntoClipboard(text: String?, copiedResId: Int) {
        // A null text gets an alert snackbar and leaves the clipboard unchanged.
        if (text == null) {
            SolberaAlertSnackbar(requireView(), AppResources.string.card_image_copy_error).show()
        } else {
            // The clip is labelled with the card's name.
            requireContext().copyTextIntoClipboard(label = walletCardImage.name, text = text)
            SolberaSimpleSnackbar(requireView(), copiedResId).show()
        }
    }

    companion object {
        private const val ARG_WALLET_CARD_IMAGE = "arg_wallet_card_image"

        /**
         * Stores the card under the key that walletCardImage reads.
         */
        fun newInstance(walletCardImage: WalletCardImage) =
            CardImageFragment()
                .withArguments(ARG_WALLET_CARD_IMAGE to walletCardImage)
    }
}
