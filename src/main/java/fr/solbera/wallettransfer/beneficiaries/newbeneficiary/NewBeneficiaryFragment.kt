/*
 * Modal form where the user enters a beneficiary name and IBAN, with each edit forwarded to a view
 * model built from a wallet transfer store, the account repository and the fragment arguments.
 * View states toggle the IBAN error, the create button and the loading indicator. A navigation
 * event publishes the new beneficiary as a fragment result, then goes back or opens the
 * beneficiary detail. An error event shows a snackbar. Arguments are expected to come from
 * newInstance, since reading the destination fails without them.
 */
package fr.solbera.wallettransfer.beneficiaries.newbeneficiary

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.login.accountRepository
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.CharacterGroupsSpacingTextWatcher
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.getErrorMessage
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaAlertLightSnackbar
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.TransferDocument
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.wallettransfer.R
import fr.solbera.wallettransfer.beneficiaries.detail.BeneficiaryFragment
import fr.solbera.wallettransfer.databinding.FragmentNewBeneficiaryBinding

class NewBeneficiaryFragment : BaseModalFragment(R.layout.fragment_new_beneficiary) {
    /**
     * Binds to the fragment's existing view instead of inflating one, so it is only usable while
     * that view exists.
     */
    private val viewBinding: FragmentNewBeneficiaryBinding by viewBinding(CreateMethod.BIND)

    /**
     * Lazy, so requireContext and requireArguments run on first access in onViewCreated;
     * ViewModelProvider keeps the instance across configuration changes, so the factory and its
     * argument reads run once per store.
     */
    private val viewModel: NewBeneficiaryViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The cast is unchecked because the factory ignores modelClass and always builds a
                // NewBeneficiaryViewModel.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val walletTransferStore = StoreProvider.of(
                        requireContext().applicationContext,
                        WalletTransferStore::class.java,
                        null,
                    )
                    val accountRepository = this@NewBeneficiaryFragment.accountRepository
                    return NewBeneficiaryViewModel(
                        walletTransferStore,
                        accountRepository,
                        getBeneficiaryName(),
                        getTransfer(),
                    ) as T
                }
            },
        )[NewBeneficiaryViewModel::class.java]
    }

    /**
     * A null error clears the IBAN field error. A disabled button is drawn at half opacity, so its
     * state is visible as well as enforced.
     */
    private fun bindViewState(viewState: NewBeneficiaryViewState) {
        with(viewBinding) {
            etBeneficiaryIban.error =
                if (viewState.showInvalidIbanError) getString(R.string.new_beneficiary_error_invalid_iban) else null

            btnCreateBeneficiary.isEnabled = viewState.enableCreateBeneficiaryButton
            btnCreateBeneficiary.alpha = if (viewState.enableCreateBeneficiaryButton) 1.0f else 0.5f
        }

        bindLoading(viewState.showLoading)
    }

    /**
     * Null when the name was not passed, which is the newInstance default.
     */
    private fun getBeneficiaryName(): String? = requireArguments().getString(ARG_BENEFICIARY_NAME)

    /**
     * On API 33 and up, the typed getter is used; older versions use the untyped getter with a
     * safe cast. The !! throws if the argument is missing or of another type; newInstance always
     * stores one, with BACK as the default.
     */
    private fun getNewBeneficiaryDestination(): NewBeneficiaryDestination {
        val bundle = requireArguments()
        val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(ARG_NEW_BENEFICIARY_DESTINATION, NewBeneficiaryDestination::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(ARG_NEW_BENEFICIARY_DESTINATION) as? NewBeneficiaryDestination
        }
        return parcelable!!
    }

    /**
     * Same version split, but nullable: no transfer means a plain beneficiary creation. The result
     * also picks the toolbar title and drives the IBAN prefill.
     */
    private fun getTransfer(): Transfer? {
        val bundle = requireArguments()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(ARG_TRANSFER, Transfer::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(ARG_TRANSFER) as? Transfer
        }
    }

    private fun handleActionEvent(actionEvent: NewBeneficiaryActionEvent) {
        when (actionEvent) {
            is NewBeneficiaryActionEvent.Error -> {
                // The error may be null; getErrorMessage receives it as is.
                val errorMessage = getErrorMessage(actionEvent.error, requireContext())
                SolberaAlertLightSnackbar(requireView(), errorMessage).show()
            }
        }.exhaustive
    }

    /**
     * The result is set under REQUEST_KEY_NEW_BENEFICIARY before navigating, so a listener gets
     * the beneficiary under ARG_BENEFICIARY for both destinations.
     */
    private fun handleNavigationEvent(navigationEvent: NewBeneficiaryNavigationEvent) {
        when (navigationEvent) {
            is NewBeneficiaryNavigationEvent.GoToNewBeneficiaryDestination -> {
                hideKeyboard()

                setFragmentResult(
                    REQUEST_KEY_NEW_BENEFICIARY,
                    bundleOf(ARG_BENEFICIARY to navigationEvent.beneficiary),
                )

                when (getNewBeneficiaryDestination()) {
                    // Leaves through the back dispatcher, the same path as the toolbar close icon.
                    NewBeneficiaryDestination.BACK -> requireActivity().onBackPressedDispatcher.onBackPressed()
                    NewBeneficiaryDestination.BENEFICIARY_DETAIL -> {
                        val fragment =
                            BeneficiaryFragment.newInstance(navigationEvent.beneficiary, true)
                        // Opens the detail on the parent fragment manager, not on this fragment's
                        // child manager.
                        fragment.showModal(parentFragmentManager)
                    }
                }.exhaustive
            }
        }.exhaustive
    }

    /**
     * The keyboard action creates the beneficiary just like the button. The text handed to the
     * view model is the field's text with its ends trimmed.
     */
    private fun initBeneficiaryIban() {
        viewBinding.etBeneficiaryIban.setOnEditorActionListener({
            viewModel.onCreateBeneficiary()
        })
        viewBinding.etBeneficiaryIban.addOnTextChangedListener(
            CharacterGroupsSpacingTextWatcher(4),
        )
        viewBinding.etBeneficiaryIban.setTextWatcher { editable ->
            viewModel.onBeneficiaryIbanUpdated(editable.toString().trim())
        }

        // Prefill the IBAN when the transfer holds a single document to match
        getTransfer()?.let { transfer ->
            if (transfer.documents?.size == 1) {
                // Prefill only happens with exactly one document; a null list makes size null,
                // which is not 1, so it is skipped.
                transfer.documents?.firstOrNull()?.let { transferDocument ->
                    if (transferDocument is TransferDocument.DocumentToMatch) {
                        viewBinding.etBeneficiaryIban.text = transferDocument.document.iban
                    }
                }
            }
        }
    }

    private fun initBeneficiaryName() {
        // Trims before forwarding, so "  Rent  " reaches the view model as "Rent".
        viewBinding.etBeneficiaryName.setTextWatcher { editable ->
            viewModel.onBeneficiaryNameUpdated(editable.toString().trim())
        }

        viewBinding.etBeneficiaryName.text = getBeneficiaryName()
    }

    /**
     * The green background and white text are set in code. A click has the same effect as the IBAN
     * keyboard action.
     */
    private fun initButton() {
        viewBinding.btnCreateBeneficiary.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_green)
        viewBinding.btnCreateBeneficiary.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        viewBinding.btnCreateBeneficiary.setOnClickListener {
            viewModel.onCreateBeneficiary()
        }
    }

    /**
     * Runs after the observers in onViewCreated are registered.
     */
    private fun initUI() {
        initBeneficiaryName()
        initBeneficiaryIban()
        initButton()
    }

    /**
     * The title depends only on whether a transfer argument was passed.
     */
    override fun buildNavigation(): NavigationBuilder =
        GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(if (getTransfer() != null) R.string.new_beneficiary_document_title else R.string.new_beneficiary_title)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

    /**
     * Switches to pan while paused, so windows shown afterwards do not keep the resize mode set in
     * onResume.
     */
    override fun onPause() {
        super.onPause()

        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN,
        )
    }

    /**
     * Resize while visible lets the form reflow above the keyboard.
     */
    override fun onResume() {
        super.onResume()

        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. A
        // null event is skipped, and only content not yet handled is acted on.
        with(viewModel) {
            viewStates()
                .observe(viewLifecycleOwner) { viewState ->
                    bindViewState(viewState = viewState)
                }

            navigationEvents()
                .observe(viewLifecycleOwner) { event ->
                    event?.contentIfNotHandled?.let(::handleNavigationEvent)
                }

            actionEvents()
                .observe(viewLifecycleOwner) { event ->
                    event?.contentIfNotHandled?.let(::handleActionEvent)
                }
        }

        initUI()
    }

    /**
     * The request key and ARG_BENEFICIARY are public so callers can listen for the result and read
     * the beneficiary.
     */
    companion object {
        const val REQUEST_KEY_NEW_BENEFICIARY = "request_key_new_beneficiary"

        const val ARG_BENEFICIARY = "arg_beneficiary"
        private const val ARG_BENEFICIARY_NAME = "arg_beneficiary_name"
        private const val ARG_NEW_BENEFICIARY_DESTINATION = "arg_new_beneficiary_destination"
        private const val ARG_TRANSFER = "arg_transfer"

        /**
         * With no arguments, it opens an empty creation form that goes back once the beneficiary
         * is created.
         */
        fun newInstance(
            transfer: Transfer? = null,
            beneficiaryName: String? = null,
            newBeneficiaryDestination: NewBeneficiaryDestination = NewBeneficiaryDestination.BACK,
        ): NewBeneficiaryFragment =
            NewBeneficiaryFragment().withArguments(
                ARG_TRANSFER to transfer,
                ARG_BENEFICIARY_NAME to beneficiaryName,
                ARG_NEW_BENEFICIARY_DESTINATION to newBeneficiaryDestination,
            )
    }
}
