/*
 * Shows a Compose amount-entry screen inside a fragment for one limit item taken from its
 * arguments, and hands the chosen amount back to the caller through the fragment result API. The
 * item is read from the argument bundle and passed with the injected formatter to
 * CreateVirtualCardLimitAmountScreen. On submit, a copy holding the selected amount is published
 * under REQUEST_LIMIT_VIEW_ITEM_UPDATE, and then the modal is dismissed. Callers must create the
 * fragment through newInstance so that the argument exists. While the fragment is resumed, the
 * activity window resizes for the soft keyboard; on pause, the window is set to pan mode.
 */
package fr.solbera.wallet.limit.create.amount

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.withArguments
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R
import fr.solbera.wallet.limit.model.LimitViewItem
import java.math.BigDecimal
import javax.inject.Inject

@AndroidEntryPoint
class CreateVirtualCardLimitAmountFragment :
    Hilt_CreateVirtualCardLimitAmountFragment(), ComposeNavigationProvider {

    companion object {
        /**
         * The same key names both the incoming argument and the item inside the result bundle.
         */
        const val ARG_LIMIT_VIEW_ITEM = "arg_limit_view_item"
        const val REQUEST_LIMIT_VIEW_ITEM_UPDATE = "request_limit_view_item_update"

        /**
         * Stores the item under ARG_LIMIT_VIEW_ITEM, which the limitViewItem getter requires.
         */
        fun newInstance(limitViewItem: LimitViewItem): CreateVirtualCardLimitAmountFragment {
            return CreateVirtualCardLimitAmountFragment().withArguments(
                ARG_LIMIT_VIEW_ITEM to limitViewItem
            )
        }
    }

    @Inject
    lateinit var amountFormatter: AmountFormatter

    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(getString(R.string.card_amount_title))
            .setOnBackClicked { dismissModal() }
    }

    /**
     * The item is re-read from the arguments on each access, so the fragment keeps no cached copy.
     */
    private val limitViewItem: LimitViewItem
        get() {
            val bundle = requireArguments()
            // From API 33 the typed getParcelable is used. Below that, the untyped result is cast
            // with as?, which gives null for a value of another type.
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_LIMIT_VIEW_ITEM, LimitViewItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(ARG_LIMIT_VIEW_ITEM) as? LimitViewItem
            }
            // Throws NullPointerException when the argument is missing or is not a LimitViewItem.
            return parcelable!!
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )

            setContent {
                SetStatusBarColor(
                    composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                    requireActivity()
                )

                // The item is read once per composition and passed to the screen.
                val limitViewItem = limitViewItem

                // Keyed on the fragment, so the same callback instance survives recompositions.
                // When invoked, it reads the item from the arguments again.
                val onAmountSubmitClicked = remember(this@CreateVirtualCardLimitAmountFragment) {
                    { amount: BigDecimal ->
                        setFragmentResult(
                            REQUEST_LIMIT_VIEW_ITEM_UPDATE,
                            bundleOf(
                                ARG_LIMIT_VIEW_ITEM to this@CreateVirtualCardLimitAmountFragment.limitViewItem
                                    .copyWithSelectedValue(amount)
                            )
                        )
                        // Runs after setFragmentResult, so the result is posted before the modal
                        // closes.
                        dismissModal()
                    }
                }

                CreateVirtualCardLimitAmountScreen(
                    composeNavigationBuilder,
                    amountFormatter,
                    limitViewItem,
                    onAmountSubmitClicked
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Switches the activity window to pan mode once this screen pauses.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        // While this screen is resumed, the activity window resizes when the soft keyboard opens.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
