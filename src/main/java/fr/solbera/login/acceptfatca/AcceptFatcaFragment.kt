/*
 * Shows the FATCA declaration screen, passes each checkbox and radio answer to
 * AcceptFatcaViewModel, and redraws itself from the view states that model emits. Three LiveData
 * streams are observed: view states rebuild the controls, navigation events map to login router
 * calls, and action events map to a snackbar. The accept button is enabled only once both
 * declarations are checked and the outside-EU question is answered or not required. Accepting then
 * either opens AcceptFatcaOutsideEuFragment or calls acceptFatca(false) directly.
 */
package fr.solbera.login.acceptfatca

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.data.UserStore
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.replaceFragment
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.data.wallet.WalletStore
import fr.solbera.login.LoginActivity
import fr.solbera.login.R
import fr.solbera.login.databinding.FragmentAcceptFatcaBinding
import fr.solbera.login.loginRouter
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class AcceptFatcaFragment : NavigationFragment(R.layout.fragment_accept_fatca) {

    /**
     * Lazy, so requireContext runs only on first use, after the fragment is attached. The factory
     * ignores modelClass and always builds AcceptFatcaViewModel, cast unchecked to T.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return AcceptFatcaViewModel(
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, WalletStore::class.java, null),
                        ApplicationIdentifier(requireContext())
                    ) as T
                }
            }
        ).get(AcceptFatcaViewModel::class.java)
    }

    private val viewBinding by viewBinding(
        FragmentAcceptFatcaBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    override fun onBackPressed(): Boolean {
        return true
    }

    override fun buildNavigation() = GreyNavigationBuilder()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are bound to viewLifecycleOwner, so they detach when the view is destroyed
        // but the fragment is kept.
        viewModel.viewStates().observe(viewLifecycleOwner) {
            bindViewState(it)
        }
        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            // The let block runs only when both the wrapper and contentIfNotHandled are non-null.
            it?.contentIfNotHandled?.let(::handleNavigationEvent)
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let(::handleActionEvent)
        }

        viewBinding.cbPersonalTaxResidenceInFrance.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onPersonalTaxResidenceInFranceChecked(isChecked)
        }
        viewBinding.cbUsPerson.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onUsPersonChecked(isChecked)
        }
        viewBinding.tvUsPersonInformation.setOnClickListener {
            openDialogUsPerson()
        }
        // The two radio buttons are kept exclusive by hand: checking one unchecks the other. The
        // uncheck callback sees isChecked false and does nothing, so each choice reaches the view
        // model once.
        viewBinding.rbOutsideEuYes.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewBinding.rbOutsideEuNo.isChecked = false
                viewModel.onOutsideEuChecked(true)
            }
        }
        viewBinding.rbOutsideEuNo.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewBinding.rbOutsideEuYes.isChecked = false
                viewModel.onOutsideEuChecked(false)
            }
        }
    }

    /**
     * This runs on every emitted state. The click listener is set again each time so it captures
     * the latest viewState.
     */
    private fun bindViewState(viewState: AcceptFatcaViewState) {
        bindLoading(viewState.showLoading)

        viewBinding.outsideEuLayout.isVisible = viewState.isOutsideEuMandatory

        // Example: residence true, US person true, outside EU mandatory but null gives a disabled
        // button. Answering either yes or no then enables it.
        viewBinding.btnAccept.isEnabled =
            viewState.isPersonalTaxResidenceInFrance == true &&
                viewState.isUsPerson == true &&
                (viewState.isOutsideEu != null || !viewState.isOutsideEuMandatory)
        viewBinding.btnAccept.setOnClickListener {
            // If the outside-EU answer is false or null, acceptance is sent directly instead of
            // opening the extra screen.
            if (viewState.isOutsideEu == true) {
                requireActivity().replaceFragment(AcceptFatcaOutsideEuFragment.newInstance(), R.id.content, true)
            } else {
                viewModel.acceptFatca(false)
            }
        }
    }

    private fun handleActionEvent(actionEvent: AcceptFatcaActionEvent) {
        when (actionEvent) {
            AcceptFatcaActionEvent.Error -> {
                SolberaAlertSnackbar(
                    requireView(),
                    getString(R.string.accept_fatca_error_accept)
                ).show()
            }
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvents: AcceptFatcaNavigationEvent) {
        when (navigationEvents) {
            // The cast assumes a LoginActivity host. Any other activity throws ClassCastException
            // here.
            AcceptFatcaNavigationEvent.GoToLinkPhoneIntroScreen -> {
                loginRouter.routeToLinkPhoneIntroScreen(
                    (requireActivity() as LoginActivity).startActivityForResultFATCA
                )
            }
            AcceptFatcaNavigationEvent.GoToMainScreen -> {
                loginRouter.routeToMainScreen()
            }
        }.exhaustive
    }

    private fun openDialogUsPerson() {
        // The activity's fragment manager is used, not childFragmentManager.
        loginRouter.routeToUsPersonScreen(requireActivity().supportFragmentManager)
    }

    companion object {
        /**
         * It takes no arguments, so no Bundle is set on the fragment.
         */
        fun newInstance(): AcceptFatcaFragment {
            return AcceptFatcaFragment()
        }
    }
}
