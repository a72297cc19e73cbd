/*
 * Shows a modal where the user edits the amount attached to a transaction tag, then hands the
 * chosen amount back to the caller through the fragment result API. A caller builds it with
 * newInstance, which stores the tag, a default amount and a currency string in the arguments. The
 * private getters read these arguments back on every access. onCreateView hosts UpdateTagScreen in
 * a ComposeView; on validation it publishes the amount under REQUEST_KEY_UPDATE_TAG and then
 * dismisses the modal. onResume and onPause switch the activity's soft input mode while the modal
 * is in front.
 */
package fr.solbera.transactions.updatetag

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.model.Tag
import fr.solbera.core.utils.Formats.getCurrencyFormat
import fr.solbera.core.utils.withArguments
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.transactions.R
import java.math.BigDecimal

internal class UpdateTagFragment : BaseModalFragment() {

    // region IMPLEMENTATION DETAILS
    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(getString(R.string.update_tag_amount_title))
            .setOnBackClicked { dismissModal() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view this base call returns is not used; the ComposeView built below becomes the
        // fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                // Disposal follows the view tree's lifecycle owner, so the composition lives as
                // long as the fragment's view rather than ending on window detachment.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

                SolberaTheme {
                    SetStatusBarColor(
                        color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        activity = requireActivity()
                    )

                    // The tag's own amount, which may be null, seeds the input, and defaultAmount
                    // is passed for the hint. The currency shown is the symbol of
                    // getCurrencyFormat(currency), or an empty string when that format has no
                    // currency. The result is set before dismissModal, so a listener keyed on
                    // REQUEST_KEY_UPDATE_TAG gets a bundle whose ARG_AMOUNT entry holds the
                    // validated BigDecimal.
                    UpdateTagScreen(
                        composeNavigationBuilder = composeNavigationBuilder,
                        tag = transactionTag,
                        amount = transactionTag.amount,
                        defaultAmount = defaultAmount,
                        currency = getCurrencyFormat(currency).currency?.symbol ?: "",
                        onValidateClicked = {
                            setFragmentResult(
                                REQUEST_KEY_UPDATE_TAG,
                                bundleOf(ARG_AMOUNT to it)
                            )
                            dismissModal()
                        }
                    )
                }
            }
        }
    }
    // endregion

    // region SOFT INPUT ADJUST MODE
    override fun onPause() {
        super.onPause()
        // Pan mode is set again when the modal stops being in front, so the next screen does not
        // inherit resize mode.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        // Resize mode while resumed makes the window shrink for the keyboard, keeping the amount
        // input visible.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
    // endregion

    // region ARGUMENTS
    private val currency: String
        get() = requireArguments().getString(ARG_CURRENCY)!!

    /**
     * Reads from the arguments on each access. API 33 and above use the typed getSerializable,
     * while older versions use a safe cast. The trailing !! throws if the entry is missing or is
     * not a BigDecimal.
     */
    private val defaultAmount: BigDecimal
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(ARG_DEFAULT_AMOUNT, BigDecimal::class.java)
        } else {
            requireArguments().getSerializable(ARG_DEFAULT_AMOUNT) as? BigDecimal
        }!!

    /**
     * Same pattern as defaultAmount, using getParcelable; it throws if ARG_TAG is absent or not a
     * Tag.
     */
    private val transactionTag: Tag
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(ARG_TAG, Tag::class.java)
        } else {
            requireArguments().getParcelable(ARG_TAG) as? Tag
        }!!

    companion object {
        /**
         * Key inside the result bundle, not among this fragment's arguments.
         */
        const val ARG_AMOUNT = "arg_amount"
        const val ARG_CURRENCY = "arg_currency"
        const val ARG_DEFAULT_AMOUNT = "arg_default_amount"
        const val ARG_TAG = "arg_tag"

        /**
         * The only place the arguments are set; an instance built without it makes
         * requireArguments throw on first access.
         */
        fun newInstance(transactionTag: Tag, defaultAmount: BigDecimal, currency: String): UpdateTagFragment {
            return UpdateTagFragment().withArguments(
                ARG_TAG to transactionTag,
                ARG_DEFAULT_AMOUNT to defaultAmount,
                ARG_CURRENCY to currency,
            )
        }

        /**
         * Callers listen for the amount with this key on the same FragmentManager.
         */
        const val REQUEST_KEY_UPDATE_TAG = "request_key_update_tag"
    }
    // endregion
}
