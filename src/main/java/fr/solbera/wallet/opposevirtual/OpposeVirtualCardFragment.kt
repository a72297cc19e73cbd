/*
 * Shows a modal Compose screen for opposing one virtual wallet card, identified by a Long
 * argument. The view model is built lazily from that id and a WalletStore, and the screen's action
 * button calls opposeCard on it. Once the view exists, the fragment observes the view model's
 * loading, navigation and action LiveData. On NextScreen it posts an empty fragment result under
 * REQUEST_OPPOSE_VIRTUAL_CARD and then closes the modal; errors are shown as a snackbar.
 */
package fr.solbera.wallet.opposevirtual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.base.DefaultNavigationEvent
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.withArguments
import fr.solbera.data.wallet.WalletStore
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

internal class OpposeVirtualCardFragment : BaseModalFragment() {

  /**
   * Read from the arguments on every access; getLong returns 0 when the key is absent, so
   * instances should come from newInstance.
   */
  private val walletCardId: Long
    get() = requireArguments().getLong(ARG_WALLET_CARD_ID)

  companion object {
    // The caller listens on this key; the result bundle is empty, so only its arrival signals that
    // the card was opposed.
    const val REQUEST_OPPOSE_VIRTUAL_CARD = "request_oppose_virtual_card"
    private const val ARG_WALLET_CARD_ID = "arg_wallet_card_id"

    fun newInstance(walletCardId: Long) = OpposeVirtualCardFragment().withArguments(
      ARG_WALLET_CARD_ID to walletCardId
    )
  }

  /**
   * Lazy so that requireContext and requireArguments run only once the fragment is attached;
   * ViewModelProvider keeps one instance scoped to this fragment, so the factory runs only when
   * none exists yet.
   */
  private val viewModel: OpposeVirtualCardViewModel by lazy {
    ViewModelProvider(
      this,
      object : ViewModelProvider.Factory {
        // The factory only ever builds OpposeVirtualCardViewModel, which matches the class
        // requested in the get call below.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
          return OpposeVirtualCardViewModel(
            walletCardId = walletCardId,
            walletStore = StoreProvider.of(
              requireContext().applicationContext,
              WalletStore::class.java,
              null
            )
          ) as T
        }
      }
    ).get(OpposeVirtualCardViewModel::class.java)
  }

  @Composable
  private fun BindInitialViewState() {
    SetStatusBarColor(
      composeNavigationBuilder.solberaScaffoldType.statusBarColor,
      requireActivity()
    )
    OpposeVirtualCardScreen(
      composeNavigationBuilder = composeNavigationBuilder,
      onActionButtonClicked = {
        viewModel.opposeCard()
      }
    )
  }

  override fun buildComposeNavigation(): ComposeNavigationBuilder {
    return ComposeNavigationBuilder()
      .setSolberaScaffoldType(
        solberaScaffoldType = SolberaScaffoldType.TransparentWhite
      )
      .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
      .setOnBackClicked {
        dismissModal()
      }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)
    return ComposeView(requireContext()).apply {
      // Ties the composition to the view lifecycle rather than the fragment's, so it is disposed
      // when the view is destroyed even if the fragment stays on the back stack.
      setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
      )
      setContent {
        SolberaTheme {
          BindInitialViewState()
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewModel
      .loadingStates()
      .observe(viewLifecycleOwner) { loadingState ->
        bindLoading(loadingState)
      }

    // contentIfNotHandled returns the content only once, so an event already handled is not
    // replayed when the observer reattaches after view recreation.
    viewModel
      .navigationEvents()
      .observe(viewLifecycleOwner) { event ->
        event?.contentIfNotHandled?.let {
          handleNavigationEvent(it)
        }
      }

    viewModel
      .actionEvents()
      .observe(viewLifecycleOwner) { event ->
        event?.contentIfNotHandled?.let {
          handleActionEvent(it)
        }
      }
  }

  private fun handleActionEvent(actionEvent: OpposeVirtualCardActionEvent) {
    when (actionEvent) {
      is OpposeVirtualCardActionEvent.Error -> {
        Errors.showErrorSnackbar(this, actionEvent.throwable)
      }
    }
  }

  private fun handleNavigationEvent(navigationEvent: DefaultNavigationEvent) {
    when (navigationEvent) {
      is DefaultNavigationEvent.NextScreen -> {
        // The result is set before dismissing so that the listener receives it.
        setFragmentResult(
          requestKey = REQUEST_OPPOSE_VIRTUAL_CARD,
          result = bundleOf()
        )
        dismissModal()
      }
      is DefaultNavigationEvent.GoBack -> dismissModal()
    }
  }

}
