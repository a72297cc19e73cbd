/*
 * Shows the final card-activation modal, which back cannot dismiss. Validate posts an empty
 * fragment result under ACTIVATE_CARD_OUTRO_RESULT_KEY and closes the flow. It then either shows a
 * success snackbar or routes to the main screen. Two boolean arguments choose the ending.
 */
package fr.solbera.wallet.activation

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.wallet.R as AppResources
import fr.solbera.wallet.getWalletRouter
import fr.solbera.wallet.databinding.FragmentActivateCardOutroBinding

class ActivateCardOutroFragment : BaseModalFragment(AppResources.layout.fragment_activate_card_outro) {
    private val viewBinding: FragmentActivateCardOutroBinding by viewBinding(CreateMethod.BIND)

    private val isFromManageCard: Boolean get() = requireArguments().getBoolean(ARG_IS_FROM_MANAGE_CARD)

    private val isRenewedCard: Boolean get() = requireArguments().getBoolean(ARG_IS_RENEWED_CARD)

    override fun buildNavigation(): GreyNavigationBuilder = GreyNavigationBuilder()

    /**
     * Returning true consumes back presses, leaving Validate as the only exit.
     */
    override fun onBackPressed(): Boolean = true // Can't go back

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindLoading(false)

        viewBinding.btnValidate.setOnClickListener {
            // getString needs an attached context, so the text is read before any of the dismissal
            // steps.
            val successMessage = getString(AppResources.string.activate_card_successful)

            // The bundle is empty: the result only signals completion to listeners registered for
            // this key.
            setFragmentResult(ACTIVATE_CARD_OUTRO_RESULT_KEY, bundleOf())
            dismissFlowModal()

            // isFromManageCard is checked first, so newInstance(isRenewedCard = true,
            // isFromManageCard = true) shows the snackbar and does no routing.
            if (isFromManageCard) {
                SolberaSimpleSnackbar(requireView(), successMessage).show()
            } else if (isRenewedCard) {
                // Only renewed cards carry the message to the main screen; a plain activation
                // routes there without one.
                getWalletRouter().routeToMainScreen(successMessage)
            } else {
                getWalletRouter().routeToMainScreen()
            }
        }
    }

    companion object {
        private const val ARG_IS_FROM_MANAGE_CARD = "is_from_manage_card"
        private const val ARG_IS_RENEWED_CARD = "is_renewed_card"
        /**
         * Public so parent screens can listen for this key.
         */
        const val ACTIVATE_CARD_OUTRO_RESULT_KEY = "activate_card_outro_result"

        fun newInstance(isRenewedCard: Boolean = false, isFromManageCard: Boolean = false) =
            ActivateCardOutroFragment().withArguments(
                ARG_IS_RENEWED_CARD to isRenewedCard,
                ARG_IS_FROM_MANAGE_CARD to isFromManageCard,
            )
    }
}
