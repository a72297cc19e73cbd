/*
 * Shows a modal list of pending transfer initiations as a Compose screen inside a fragment, backed
 * by a view model that the fragment builds itself. The view model exposes four streams: view
 * states drive the Compose content, and loading, navigation and one-shot action events are
 * observed in onViewCreated. Confirming the list first opens either a security or a password
 * authentication screen and registers a fragment result listener. The view model's
 * confirmTransferInitiations runs only when that screen returns a result under the matching key.
 * Opening a transfer's details works the same way and refreshes the list on return.
 */
package fr.solbera.wallettransfer.transferInitiations.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.login.accountRepository
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaDialogButtons
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallettransfer.R
import fr.solbera.wallettransfer.getWalletTransferRouter
import fr.solbera.wallettransfer.transferInitiations.list.models.TransferInitiationViewAction
import javax.inject.Inject

@AndroidEntryPoint
class TransferInitiationsFragment : Hilt_TransferInitiationsFragment() {

	@Inject
	lateinit var amountFormatter: AmountFormatter

	companion object {
		/**
		 * Request keys for fragment results; a listener registered with one of these fires only
		 * when a result is set under the same key.
		 */
		private const val REQUEST_KEY_AUTH_SECURITY = "request_key_auth_security"
		private const val REQUEST_KEY_PASSWORD_AUTHENTICATION = "request_key_password_authentication"
		private const val REQUEST_KEY_TRANSACTION = "request_key_transaction"

		fun newInstance(): TransferInitiationsFragment = TransferInitiationsFragment()
	}

	/**
	 * Built lazily on first access, from the Compose content or onViewCreated, so requireContext
	 * is called only once the fragment is attached. The provider scopes the instance to this
	 * fragment, so the factory runs only when no stored instance exists.
	 */
	private val viewModel: TransferInitiationsViewModel by lazy {
		ViewModelProvider(
			this, object : ViewModelProvider.Factory {
				override fun <T : ViewModel> create(modelClass: Class<T>): T {
					return TransferInitiationsViewModel(
						StoreProvider.of(requireContext().applicationContext, WalletTransferStore::class.java, null),
						amountFormatter,
						accountRepository
					) as T
				}
			}
		)[TransferInitiationsViewModel::class.java]
	}

	/**
	 * The top bar's close button and back action both dismiss the whole modal, not just this
	 * screen.
	 */
	override fun buildComposeNavigation(): ComposeNavigationBuilder {
		return ComposeNavigationBuilder()
			.setTitle(getString(R.string.transfer_initiations_title))
			.setSolberaScaffoldType(SolberaScaffoldType.White)
			.setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
			.setOnBackClicked { dismissModal() }
	}

	@Composable
	private fun BindInitialViewState() {
		SolberaInitialScreen(
			composeNavigationBuilder = composeNavigationBuilder
		)
	}

	@Composable
	private fun BindTransferInitiationsViewState(initiations: TransferInitiationsViewState.TransferInitiations) {
		TransferInitiationsScreen(
			composeNavigationBuilder = composeNavigationBuilder,
			transferInitiationView = initiations.transferInitiationsView,
			transferInitiationViewAction = TransferInitiationViewAction(
				onCheckedChanged = { transferInitiation, isChecked ->
					viewModel.toggledTransferInitiationConfirmation(
						transferInitiationItem = transferInitiation,
						isToBeConfirmed = isChecked
					)
				},
				onDeletedClicked = { beneficiaryId -> viewModel.deleteTransferInitiation(beneficiaryId) },
				onConfirmClicked = {
					if (initiations.hasEnabledSecurity) {
						// The listener must be registered before routing so the result is not
						// missed. Registering again under the same key replaces the earlier
						// listener, so repeated taps do not stack confirmations.
						setFragmentResultListener(
							requestKey = REQUEST_KEY_AUTH_SECURITY,
							listener = { _, _ -> viewModel.confirmTransferInitiations() }
						)
						getWalletTransferRouter().routeToSecurityAuthenticationScreen()
					} else {
						setFragmentResultListener(
							requestKey = REQUEST_KEY_PASSWORD_AUTHENTICATION,
							listener = { _, _ -> viewModel.confirmTransferInitiations() }
						)
						getWalletTransferRouter().routeToPasswordAuthenticationScreen()
					}
				},
				onItemClicked = { viewModel.goToTransferDetails(it) }
			)
		)
	}

	@Composable
	private fun BindViewState(state: TransferInitiationsViewState) {
		when (state) {
			is TransferInitiationsViewState.Initial -> BindInitialViewState()

			is TransferInitiationsViewState.TransferInitiations -> BindTransferInitiationsViewState(state)
		}.exhaustive
	}

	/**
	 * Handles one-off UI feedback that must not replay on recomposition: a warning dialog, success
	 * snackbars, or an error snackbar built from the event's throwable.
	 */
	private fun handleActionEvent(actionEvent: TransferInitiationsActionEvent) {
		when (actionEvent) {
			TransferInitiationsActionEvent.ShowDialog -> {
				showDialog()
			}

			TransferInitiationsActionEvent.ShowSnackBackConfirmationSuccess -> {
				SolberaSimpleSnackbar(
					requireView(),
					getString(R.string.transfer_initiations_confirmation_snackbar)
				).show()
			}

			TransferInitiationsActionEvent.ShowSnackBackTransferDeleted -> {
				SolberaSimpleSnackbar(
					requireView(),
					getString(R.string.transfer_initiations_transfer_deleted_snackbar)
				).show()
			}

			is TransferInitiationsActionEvent.Error -> {
				Errors.showErrorSnackbar(this, actionEvent.throwable)
			}
		}.exhaustive
	}

	private fun handleNavigationEvent(navigationEvent: TransferInitiationsNavigationEvent) {
		when (navigationEvent) {
			is TransferInitiationsNavigationEvent.GoToTransferDetailsScreen -> {
				// The list is refreshed only if the transaction screen posts a result under
				// REQUEST_KEY_TRANSACTION; returning without one leaves it unchanged.
				setFragmentResultListener(
					requestKey = REQUEST_KEY_TRANSACTION,
					listener = { _, _ -> viewModel.refreshTransferInitiations() }
				)
				getWalletTransferRouter().routeToTransactionScreen(
					transferInitiation = navigationEvent.transferInitiation
				)
			}

			is TransferInitiationsNavigationEvent.GoToMainScreen -> {
				// The modal is closed first, and the main screen receives the success message to
				// show instead of this fragment. For example, isFromTransferConfirmation true
				// gives the confirmation text, and false gives the deleted-transfer text.
				dismissModal()
				val successMessage = if (navigationEvent.isFromTransferConfirmation) {
					getString(R.string.transfer_initiations_confirmation_snackbar)
				} else {
					getString(R.string.transfer_initiations_transfer_deleted_snackbar)
				}
				getWalletTransferRouter().routeToMainScreen(successMessage)
			}
		}.exhaustive
	}

	/**
	 * Informational warning only: the single green button closes the dialog and triggers no view
	 * model call.
	 */
	private fun showDialog() {
		val dialog = SolberaDialog.newInstance(
			SolberaDialog.SolberaDialogParameters(
				title = getString(R.string.transfer_initiations_high_amount_dialog_title),
				illu = R.drawable.illu_transfer_initiations_warning,
				content = getString(R.string.transfer_initiations_high_amount_dialog_content),
				primaryButton = SolberaDialogButtons.GreenButton(
					getString(R.string.transfer_initiations_high_amount_dialog_button)
				)
			)
		)

		dialog.callback = (object : SolberaDialog.SolberaDialogCallback {
			override fun onPrimarySelected() {
				dialog.onBackPressed()
			}
		})

		dialog.show(parentFragmentManager)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// The super result is ignored and replaced by a ComposeView.
		super.onCreateView(inflater, container, savedInstanceState)
		return ComposeView(requireContext()).apply {
			// Ties disposal of the composition to the view tree's lifecycle, so it is torn down
			// with the fragment's view rather than when the view is detached.
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
			setContent {
				SolberaTheme {
					SetStatusBarColor(
						color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
						activity = requireActivity()
					)
					// Initial is shown until the view model's LiveData emits its first state.
					val state by viewModel.viewStates().observeAsState(TransferInitiationsViewState.Initial)
					BindViewState(state)
				}
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// All three observers use viewLifecycleOwner, so they are removed when the view is
		// destroyed and re-added for a new view. Nothing is delivered to a dead view.
		viewModel.loadingStates().observe(viewLifecycleOwner) { isLoading ->
			bindLoading(isLoading)
		}
		// Null events, or events whose contentIfNotHandled yields null, are skipped without
		// navigating.
		viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
			event?.contentIfNotHandled?.let { navigationEvent -> handleNavigationEvent(navigationEvent) }
		}

		viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
			event?.contentIfNotHandled?.let { handleActionEvent(it) }
		}
	}
}
