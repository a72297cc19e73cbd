/*
 * Shows a modal screen where the user types a four-digit card PIN, builds its view model with the
 * optional card id read from the arguments, and renders each view state the model emits. Typing
 * four characters schedules validation 300 ms later. The view model either flags a weak PIN, which
 * appears here as an error, or emits an event that opens the second PIN screen with the same card
 * id and manage-card flag. Secure window mode is added in onStart and removed in onStop, and the
 * soft input mode is resize while resumed and pan while paused.
 */
package fr.solbera.wallet.pincode.firstpincode

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.showKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.AppColorNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.withArguments
import fr.solbera.wallet.R
import fr.solbera.wallet.databinding.FragmentCardPinCodeBinding
import fr.solbera.wallet.pincode.secondpincode.CardSecondPinCodeFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class CardFirstPinCodeFragment : BaseModalFragment(R.layout.fragment_card_pin_code) {

    private val viewBinding by viewBinding(FragmentCardPinCodeBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    /**
     * getLong returns 0 when the key holds no long, so 0 is mapped to null, meaning no existing
     * card; a non-null id picks the edit title and illustration.
     */
    private val walletCardId: Long?
        get() = requireArguments().getLong(ARG_WALLET_CARD_ID).takeUnless { it == 0L }
    private val isFromManageCard: Boolean
        get() = requireArguments().getBoolean(ARG_IS_FROM_MANAGE_CARD)

    /**
     * The factory passes the card id to the view model's constructor; ViewModelProvider keeps that
     * instance across configuration changes, so the id is read only when the model is first
     * created.
     */
    private val viewModel: CardFirstPinCodeViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                CardFirstPinCodeViewModel(walletCardId) as T
        })[CardFirstPinCodeViewModel::class.java]
    }

    private fun bindViewState(viewState: CardFirstPinCodeViewState) {
        bindLoading(viewState.loading)

        viewBinding.ivIllu.setImageResource(
            if (viewState.walletCardId == null) R.drawable.illu_code_choix_105
            else R.drawable.illu_edit_pin_code
        )

        // The field is cleared on every bound state, so a rejected PIN is erased when the error
        // state arrives.
        viewBinding.etPinCode.setText(null)
        // Any edit hides the error; at exactly four characters, validation runs 300 ms later and
        // reads the field's text at that moment, not the text captured here.
        viewBinding.etPinCode.setTextWatcher({ editable: Editable ->
            viewBinding.ivError.isVisible = false
            viewBinding.tvError.isVisible = false

            if (editable.length == 4) {
                viewBinding.etPinCode.postDelayed(
                    {
                        // The delayed callback may fire after the view is gone, so the binding is
                        // only touched while the view is usable.
                        if (isViewSafelyUsable) {
                            viewModel.validateFirstPinCode(viewBinding.etPinCode.text.toString())
                        }
                    },
                    300
                )
            }
        })

        viewBinding.ivError.isVisible = viewState.pinCodeSecurityError
        viewBinding.tvError.isVisible = viewState.pinCodeSecurityError
        viewBinding.tvError.text =
            if (viewState.pinCodeSecurityError) getString(R.string.order_card_code_low_security_error)
            else null
    }

    private fun handleNavigationEvent(navigationEvent: CardFirstPinCodeNavigationEvent) {
        // The PIN and card id come from the event, while the manage-card flag is forwarded from
        // this fragment's own arguments.
        when (navigationEvent) {
            is CardFirstPinCodeNavigationEvent.GoToSecondPinCodeScreen -> CardSecondPinCodeFragment.newInstance(
                firstPinCode = navigationEvent.firstPinCode,
                walletCardId = navigationEvent.walletCardId,
                isFromManageCard = isFromManageCard
            ).showModal(
                parentFragmentManager,
                R.anim.modal_slide_in_right,
                R.anim.modal_slide_out_left,
                R.anim.modal_slide_in_left,
                R.anim.modal_slide_out_right
            )
        }.exhaustive
    }

    /**
     * The close icon dismisses the whole flow, the same as the back press below.
     */
    override fun buildNavigation(): NavigationBuilder = AppColorNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .toolbarTitleRes(if (walletCardId == null) R.string.order_card_code_title else R.string.order_card_code_edit_title)
        .withCloseNavigationIcon()
        .toolbarNavigationIconListener { dismissFlowModal() }

    override fun onBackPressed(): Boolean {
        dismissFlowModal()
        return true
    }

    override fun onPause() {
        super.onPause()
        // Pan is restored when the screen leaves the foreground; onResume switches back to resize
        // so the layout shrinks above the keyboard.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onStart() {
        super.onStart()
        // Secure mode added here is paired with removal in onStop, covering the period the screen
        // is started.
        addWindowSecureMode()
    }

    override fun onStop() {
        super.onStop()
        removeWindowSecureMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }
        // A null event, or one whose content has already been taken, triggers no navigation.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }

        // Focus and keyboard are also deferred 300 ms and guarded in case the view is destroyed
        // first.
        viewBinding.etPinCode.postDelayed(
            {
                if (isViewSafelyUsable) {
                    viewBinding.etPinCode.requestFocus()
                    showKeyboard(viewBinding.etPinCode)
                }
            },
            300
        )
    }

    companion object {
        private const val ARG_WALLET_CARD_ID = "arg_wallet_card_id"
        private const val ARG_IS_FROM_MANAGE_CARD = "is_from_manage_card"

        /**
         * The getter above turns a missing or zero card id back into null, so omitting the id
         * means a new card.
         */
        fun newInstance(walletCardId: Long? = null, isFromManageCard: Boolean = false) =
            CardFirstPinCodeFragment().withArguments(
                ARG_WALLET_CARD_ID to walletCardId,
                ARG_IS_FROM_MANAGE_CARD to isFromManageCard
            )
    }
}
