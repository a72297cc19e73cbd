/*
 * Shows one wallet beneficiary's details in a Compose screen hosted by a modal fragment, backed by
 * a BeneficiaryViewModel built from the parcelled beneficiary and two stores. Render states come
 * from viewStates() and go through BindViewState, while loading, navigation and action events are
 * observed separately in onViewCreated. Screen callbacks and the delete confirmation dialog call
 * into the view model, which answers with events that go back, open the transfer or phone-link
 * screens, or show snackbars. Arguments must be set through newInstance, because both the
 * beneficiary and the new-beneficiary flag are read with requireArguments.
 */
package fr.solbera.wallettransfer.beneficiaries.detail

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.core.store.StoreProvider
import fr.solbera.data.security.SecurityStore
import fr.solbera.data.transfer.common.TransferOrigin
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallettransfer.R
import fr.solbera.wallettransfer.transfer.TransferFragment
import fr.solbera.wallettransfer.walletTransferRouter

class BeneficiaryFragment : BaseModalFragment() {

    /**
     * Re-reads the arguments on every access. API 33 and later use the typed getParcelable, older
     * versions use the untyped call with a safe cast, and the trailing !! throws if the entry is
     * missing or is not a WalletBeneficiary.
     */
    private val beneficiary: WalletBeneficiary
        get() = with(requireArguments()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(
                    ARG_BENEFICIARY,
                    WalletBeneficiary::class.java
                )
            } else {
                getParcelable<Parcelable>(ARG_BENEFICIARY) as? WalletBeneficiary
            }
        }!!

    /**
     * Lazy so the arguments and context are only touched after the fragment is attached.
     * ViewModelProvider scoped to this fragment returns the existing view model across
     * configuration changes, so the factory, and with it initialBeneficiary, only runs when none
     * exists yet; the unchecked cast holds because get asks for BeneficiaryViewModel.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T = BeneficiaryViewModel(
                    walletTransferStore = StoreProvider.of(requireContext().applicationContext, WalletTransferStore::class.java, null),
                    securityStore = StoreProvider.of(requireContext().applicationContext, SecurityStore::class.java, null),
                    initialBeneficiary = beneficiary
                ) as T
            }
        ).get(BeneficiaryViewModel::class.java)
    }

    companion object {

        private const val ARG_BENEFICIARY = "arg_beneficiary"
        private const val ARG_IS_NEW_BENEFICIARY = "arg_is_new_beneficiary"

        /**
         * isNewBeneficiary defaults to false and only changes how many back presses GoBack
         * performs.
         */
        fun newInstance(
            beneficiary: WalletBeneficiary,
            isNewBeneficiary: Boolean = false
        ) = BeneficiaryFragment().withArguments(
            ARG_BENEFICIARY to beneficiary,
            ARG_IS_NEW_BENEFICIARY to isNewBeneficiary
        )
    }

    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setOnBackClicked {
                // The top bar back button asks the view model rather than popping directly, so
                // closing goes through the same event path as other navigation.
                viewModel.closeScreen()
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view tree lifecycle rather than the
            // fragment's, so a recreated view gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SolberaTheme {
                    SetStatusBarColor(composeNavigationBuilder.solberaScaffoldType.statusBarColor, requireActivity())
                    // Initial is shown until the LiveData emits, and a null value renders nothing
                    // because of the ?.also.
                    viewModel
                        .viewStates()
                        .observeAsState(BeneficiaryViewState.Initial)
                        .value
                        ?.also {
                            BindViewState(it)
                        }
                }
            }
        }
    }

    @Composable
    internal fun BindViewState(viewState: BeneficiaryViewState) {
        when (viewState) {
            BeneficiaryViewState.Initial -> BindInitialViewState()
            is BeneficiaryViewState.BeneficiaryDetail -> BindBeneficiaryViewState(viewState)
        }.exhaustive
    }

    @Composable
    private fun BindInitialViewState() {
        SolberaInitialScreen(composeNavigationBuilder)
    }

    @Composable
    private fun BindBeneficiaryViewState(viewState: BeneficiaryViewState.BeneficiaryDetail) {
        // The mail callback hands its arguments to editBeneficiary in swapped order, flag first
        // and email second.
        BeneficiaryScreen(
            composeNavigationBuilder,
            viewState.beneficiary,
            onBeneficiaryMailClick = { email, isEnabled -> viewModel.editBeneficiary(isEnabled, email) },
            onTransferCreationClick = { viewModel.onCreateTransferClicked() },
            onDeleteBeneficiaryClick = ::showDeleteBeneficiaryDialog
        )
    }

    /**
     * Only the primary red button deletes; it calls deleteBeneficiary before dismissing the
     * dialog, and both buttons dismiss through onBackPressed.
     */
    private fun showDeleteBeneficiaryDialog() {
        SolberaDialog.newInstance(
            SolberaDialog.SolberaDialogParameters(
                title = getString(R.string.beneficiary_delete_dialog_title),
                content = getString(R.string.beneficiary_delete_dialog_content),
                primaryButton = SolberaDialogButtons.RedButton(
                    text = getString(R.string.beneficiary_delete_dialog_primary_button)
                ),
                secondaryButton = SolberaDialogButtons.WhiteButtonGreyText(
                    text = getString(R.string.beneficiary_delete_dialog_secondary_button)
                )
            )
        ).also { solberaDialog ->
            solberaDialog.callback = object : SolberaDialog.SolberaDialogCallback {
                override fun onSecondarySelected() {
                    solberaDialog.onBackPressed()
                }

                override fun onPrimarySelected() {
                    viewModel.deleteBeneficiary()
                    solberaDialog.onBackPressed()
                }
            }
        }.show(parentFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner so they stop with the view, and
        // contentIfNotHandled yields each event's content once, so re-observing after a view
        // recreation does not replay a navigation or snackbar.
        viewModel.loadingStates().observe(viewLifecycleOwner) { isLoading ->
            bindLoading(isLoading)
        }
        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.also(::handleNavigationEvent)
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.also(::handleActionEvent)
        }
    }

    override fun onPause() {
        super.onPause()
        // While paused the window is switched to pan, so whatever shows next on this activity does
        // not inherit the resize mode set in onResume.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    override fun onResume() {
        super.onResume()
        // Resize while this screen is in front, so the layout shrinks above the keyboard instead
        // of being panned.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    private fun handleNavigationEvent(event: BeneficiaryNavigationEvent) {
        when (event) {

            BeneficiaryNavigationEvent.GoBack -> {
                // Back to top view
                if (isNewBeneficiary()) {
                    // A screen opened for a new beneficiary needs two back presses: one closes
                    // this screen and the second also leaves the screen beneath it.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                } else {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }

            is BeneficiaryNavigationEvent.GoToTransferScreen -> TransferFragment.newInstance(
                transferOrigin = TransferOrigin.BENEFICIARY,
                beneficiary = event.beneficiary
            ).showModal(parentFragmentManager)

            is BeneficiaryNavigationEvent.GoToLinkPhoneIntroScreen -> walletTransferRouter.routeToLinkPhoneIntroScreen(event.isPhoneLinked)
        }.exhaustive
    }

    private fun isNewBeneficiary(): Boolean {
        // Falls back to false when the fragment was built without the flag.
        return requireArguments().getBoolean(ARG_IS_NEW_BENEFICIARY, false)
    }

    private fun handleActionEvent(event: BeneficiaryActionEvent) {
        when (event) {
            is BeneficiaryActionEvent.ShowErrorSnackbar -> Errors.showErrorSnackbar(
                fragment = this,
                error = event.throwable
            )

            // Snackbars attach to requireView, which is present here because action events are
            // only delivered while viewLifecycleOwner is alive.
            BeneficiaryActionEvent.ShowBeneficiaryDeletedSuccessfullySnackbar -> SolberaSimpleSnackbar(
                view = requireView(),
                content = getString(R.string.beneficiary_deleted_successfully)
            ).show()

            BeneficiaryActionEvent.ShowEmailSavedSuccessfullySnackbar -> SolberaSimpleSnackbar(
                view = requireView(),
                content = getString(R.string.beneficiary_email_saved_successfully)
            ).show()
        }.exhaustive
    }
}
