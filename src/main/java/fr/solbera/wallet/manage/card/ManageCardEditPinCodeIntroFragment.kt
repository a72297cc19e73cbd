/*
 * Shows a modal intro screen ahead of a card PIN change. It reads the wallet card id from its
 * arguments, and btnOrderCard opens CardFirstPinCodeFragment as a further modal for that same id.
 * The close button and the toolbar back icon both go through the activity's back dispatcher. Build
 * it with newInstance so the argument bundle exists; otherwise requireArguments throws.
 */
package fr.solbera.wallet.manage.card

import android.os.Bundle
import android.view.View

import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.withArguments
import fr.solbera.wallet.R as AppResources
import fr.solbera.wallet.databinding.FragmentManageCardEditPinCodeIntroBinding
import fr.solbera.wallet.pincode.firstpincode.CardFirstPinCodeFragment

import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class ManageCardEditPinCodeIntroFragment :
    BaseModalFragment(AppResources.layout.fragment_manage_card_edit_pin_code_intro) {

    private val viewBinding: FragmentManageCardEditPinCodeIntroBinding by viewBinding(
        FragmentManageCardEditPinCodeIntroBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * Read from the arguments on each access rather than cached; if the key is absent, getLong
     * returns 0.
     */
    private val walletCardId: Long
        get() = requireArguments().getLong(ARG_WALLET_CARD_ID)

    override fun buildNavigation(): NavigationBuilder =
        GreyNavigationBuilder()
            .toolbarId(AppResources.id.toolbar)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener {
                // Going through the dispatcher runs any registered back callbacks, exactly as
                // btnClose does below.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.btnOrderCard.setOnClickListener {
            // Shown on parentFragmentManager, the manager holding this fragment, rather than on
            // its child manager.
            CardFirstPinCodeFragment.newInstance(walletCardId)
                .showModal(parentFragmentManager)
        }

        viewBinding.btnClose.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {
        /**
         * newInstance writes this key and walletCardId reads it, so both must use this same
         * constant.
         */
        private const val ARG_WALLET_CARD_ID = "arg_wallet_card_id"

        fun newInstance(walletCardId: Long): ManageCardEditPinCodeIntroFragment =
            ManageCardEditPinCodeIntroFragment().withArguments(
                ARG_WALLET_CARD_ID to walletCardId,
            )
    }
}
