/*
 * Recap screen of a card order: it shows the delivery address, asks the user to confirm it, and
 * lets them order the card or contact support. The pin code and the manage-card flag come from
 * fragment arguments. The factory reads them to build the view model. The fragment observes three
 * streams from the view model: view state redraws the address, radio buttons and button, while
 * navigation and action events are handled one-shot. User input goes back to the view model, which
 * is the single source the screen redraws from.
 */
package fr.solbera.wallet.order.recap

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.enable
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.model.Civility
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.wallet.models.CardDeliveryAddress
import fr.solbera.wallet.R
import fr.solbera.wallet.databinding.FragmentOrderCardRecapBinding
import fr.solbera.wallet.getWalletRouter
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class OrderCardRecapFragment : BaseModalFragment(R.layout.fragment_order_card_recap) {
    companion object {
        /**
         * newInstance writes these keys and the pinCode and isFromManageCard getters read them
         * back, so both sides must use the same constant.
         */
        private const val ARG_PIN_CODE = "arg_pin_code"
        private const val ARG_IS_FROM_MANAGE_CARD = "is_from_manage_card"

        fun newInstance(
            pinCode: String,
            isFromManageCard: Boolean = false,
        ) = OrderCardRecapFragment()
            .withArguments(
                ARG_PIN_CODE to pinCode,
                ARG_IS_FROM_MANAGE_CARD to isFromManageCard,
            )
    }

    private val viewBinding: FragmentOrderCardRecapBinding by viewBinding(
        FragmentOrderCardRecapBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * Built lazily on first access in onViewCreated. The factory reads pinCode from this fragment,
     * so arguments from newInstance must already be attached by then.
     */
    private val viewModel: OrderCardRecapViewModel by lazy {
        ViewModelProvider(this, OrderCardRecapViewModelFactory(this)).get(OrderCardRecapViewModel::class.java)
    }

    /**
     * Throws if the fragment was created without a pin code argument, for example not through
     * newInstance.
     */
    val pinCode: String
        get() = requireArguments().getString(ARG_PIN_CODE)!!

    val isFromManageCard: Boolean
        get() = requireArguments().getBoolean(ARG_IS_FROM_MANAGE_CARD)

    /**
     * isAddressValidated is tri-state. With null, neither radio button is checked and the order
     * button stays disabled. With true, Ok is checked and the button is enabled. With false, only
     * Ko is checked.
     */
    private fun bindViewState(viewState: OrderCardRecapViewState) {
        bindLoading(viewState.showLoading)
        viewBinding.tvDeliveryAddress.text = viewState.cardDeliveryAddress.toDisplayText()
        viewBinding.rbCheckAddressOk.isChecked = viewState.isAddressValidated == true
        viewBinding.rbCheckAddressKo.isChecked = viewState.isAddressValidated == false
        viewBinding.btnOrderCard.enable(viewState.isAddressValidated == true)
    }

    private fun handleActionEvent(actionEvent: OrderCardRecapActionEvent) {
        when (actionEvent) {
            is OrderCardRecapActionEvent.OrderCardFailed -> showErrorSnackbar(actionEvent.error)
        }.exhaustive
    }

    /**
     * The success message is resolved once because four of the five branches show it. The contact
     * support branch neither dismisses the modal nor shows it.
     */
    private fun handleNavigationEvent(navigationEvent: OrderCardRecapNavigationEvent) {
        val snackbarMessage = getString(R.string.order_card_recap_order_card_successful)

        when (navigationEvent) {
            OrderCardRecapNavigationEvent.GoToWalletScreen -> {
                dismissFlowModal()
                SolberaSimpleSnackbar(requireView(), snackbarMessage).show()
            }
            OrderCardRecapNavigationEvent.GoToManageCardScreen -> {
                dismissFlowModal()
                SolberaSimpleSnackbar(requireView(), snackbarMessage).show()
            }
            OrderCardRecapNavigationEvent.GoToMainScreen -> {
                dismissFlowModal()
                // This is the only success branch that also routes somewhere after closing the
                // modal.
                getWalletRouter().routeToMainScreen()
                SolberaSimpleSnackbar(requireView(), snackbarMessage).show()
            }
            OrderCardRecapNavigationEvent.GoToSettingsScreen -> {
                dismissFlowModal()
                SolberaSimpleSnackbar(requireView(), snackbarMessage).show()
            }
            OrderCardRecapNavigationEvent.GoToContactSupportScreen -> {
                getWalletRouter().routeToContactSupportScreen()
            }
        }.exhaustive
    }

    /**
     * Builds a multi-line address. For example, with a civility other than MONSIEUR or MADAME, no
     * extra lines and a null postalCode, it yields "lastName
     * firstName\nstreet\ncity\ncountryName".
     */
    private fun CardDeliveryAddress.toDisplayText(): String {
        val civilityText = when (civility) {
            Civility.MONSIEUR -> getString(R.string.order_card_recap_civility_monsieur)
            Civility.MADAME -> getString(R.string.order_card_recap_civility_madame)
            else -> null
        }

        // Null optional lines are left out entirely rather than producing blank lines. The country
        // ends the text without a trailing newline.
        return ((if (civilityText != null) "$civilityText " else "") +
            "$lastName $firstName\n" +
            "$street\n" +
            (if (additionalInformation1 != null) "$additionalInformation1\n" else "") +
            (if (additionalInformation2 != null) "$additionalInformation2\n" else "") +
            (if (postalCode != null) "$postalCode $city\n" else "$city\n") +
            countryName)
    }

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.order_card_recap_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener {
                // The toolbar icon goes through the activity's back dispatcher, so it follows the
                // same path as system back.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are tied to viewLifecycleOwner and stop when the view is destroyed. Events
        // are acted on only when contentIfNotHandled gives non-null content.
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }
        viewModel.navigationEvents().observe(viewLifecycleOwner) { it?.contentIfNotHandled?.let(::handleNavigationEvent) }
        viewModel.actionEvents().observe(viewLifecycleOwner) { it?.contentIfNotHandled?.let(::handleActionEvent) }

        // Any other checked id, such as the value reported when the group is cleared, is ignored
        // and leaves the view model unchanged.
        viewBinding.rgCheckAddress.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbCheckAddressOk -> viewModel.setIsAddressValidated(true)
                R.id.rbCheckAddressKo -> viewModel.setIsAddressValidated(false)
            }
        }

        viewBinding.btnOrderCard.setOnClickListener { viewModel.orderCard() }

        viewBinding.btnReportProblem.setOnClickListener { viewModel.openSupport() }
    }
}
