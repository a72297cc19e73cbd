/*
 * Shows three yes/no sanction questions and submits them through AcceptFatcaViewModel, which it
 * builds with the user store, the wallet store and the application identifier. Check listeners
 * keep each Yes/No pair mutually exclusive and enable the accept button once every pair has an
 * answer. A click sends the Yes states to acceptFatca with the outside-EU flag set to true. The
 * fragment then reacts to the view model's LiveData streams: the loading state, navigation to the
 * next login step, and an error snackbar.
 */
package fr.solbera.login.acceptfatca

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.data.UserStore
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.data.wallet.WalletStore
import fr.solbera.login.LoginActivity
import fr.solbera.login.R
import fr.solbera.login.databinding.FragmentAcceptFatcaOutsideEuBinding
import fr.solbera.login.getLoginRouter
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class AcceptFatcaOutsideEuFragment : NavigationFragment(R.layout.fragment_accept_fatca_outside_eu) {

    /**
     * Binds the view already inflated from the constructor's layout rather than inflating a new
     * one.
     */
    private val viewBinding: FragmentAcceptFatcaOutsideEuBinding by viewBinding(
        FragmentAcceptFatcaOutsideEuBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    companion object {
        fun newInstance(): AcceptFatcaOutsideEuFragment {
            return AcceptFatcaOutsideEuFragment()
        }
    }

    /**
     * Built lazily, so requireContext is first called from onViewCreated, once the fragment is
     * attached. The factory ignores modelClass and always returns an AcceptFatcaViewModel cast to
     * T, so it only serves the get call below. ViewModelProvider keeps the instance for this
     * fragment across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return AcceptFatcaViewModel(
                    StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                    StoreProvider.of(requireContext().applicationContext, WalletStore::class.java, null),
                    ApplicationIdentifier(requireContext())
                ) as T
            }
        }).get(AcceptFatcaViewModel::class.java)
    }

    override fun buildNavigation(): NavigationBuilder {
        // The toolbar back icon pops this fragment off the parent back stack.
        return GreyNavigationBuilder().toolbarId(R.id.toolbar).withBackNavigationIcon()
            .toolbarNavigationIconListener {
                parentFragmentManager.popBackStack()
            }
    }

    /**
     * Returns true for every back press; what that value does is decided by NavigationFragment.
     */
    override fun onBackPressed(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again for each new view.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState ->
            bindViewState(viewState)
        }

        // Only content returned by contentIfNotHandled is dispatched; a null event or null content
        // is ignored.
        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { navigationEvent -> handleNavigationEvent(navigationEvent) }
        }

        viewModel.actionEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { actionEvent -> handleActionEvent(actionEvent) }
        }

        // In each pair of listeners below, checking one button unchecks its partner. The partner's
        // listener then fires with checked false and does nothing, so the pair does not loop. Only
        // a check, never an uncheck, recomputes the accept button.
        viewBinding.rbEconomicSanctionsYes.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                viewBinding.rbEconomicSanctionsNo.isChecked = false
                bindAcceptButtonEnabled()
            }
        }

        viewBinding.rbEconomicSanctionsNo.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                viewBinding.rbEconomicSanctionsYes.isChecked = false
                bindAcceptButtonEnabled()
            }
        }

        viewBinding.rbResidentCountriesSanctionsYes.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                viewBinding.rbResidentCountriesSanctionsNo.isChecked = false
                bindAcceptButtonEnabled()
            }
        }

        viewBinding.rbResidentCountriesSanctionsNo.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                viewBinding.rbResidentCountriesSanctionsYes.isChecked = false
                bindAcceptButtonEnabled()
            }
        }

        viewBinding.rbInvolvedSanctionsYes.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                viewBinding.rbInvolvedSanctionsNo.isChecked = false
                bindAcceptButtonEnabled()
            }
        }

        viewBinding.rbInvolvedSanctionsNo.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                viewBinding.rbInvolvedSanctionsYes.isChecked = false
                bindAcceptButtonEnabled()
            }
        }

        // Passes true for the outside-EU flag and the states of the Yes buttons only, so an
        // answered No is sent as false.
        viewBinding.btnAccept.setOnClickListener {
            viewModel.acceptFatca(
                true,
                viewBinding.rbEconomicSanctionsYes.isChecked,
                viewBinding.rbResidentCountriesSanctionsYes.isChecked,
                viewBinding.rbInvolvedSanctionsYes.isChecked
            )
        }
    }

    private fun bindAcceptButtonEnabled() {
        // True only when each of the three questions has Yes or No checked. For example, answers
        // of Yes, No and none give false.
        viewBinding.btnAccept.isEnabled = (viewBinding.rbEconomicSanctionsYes.isChecked || viewBinding.rbEconomicSanctionsNo.isChecked)
                && (viewBinding.rbResidentCountriesSanctionsYes.isChecked || viewBinding.rbResidentCountriesSanctionsNo.isChecked)
                && (viewBinding.rbInvolvedSanctionsYes.isChecked || viewBinding.rbInvolvedSanctionsNo.isChecked)
    }

    private fun bindViewState(viewState: AcceptFatcaViewState) {
        // Only the loading flag is bound; the other view-state fields are not read here.
        bindLoading(viewState.showLoading)
    }

    private fun handleNavigationEvent(navigationEvent: AcceptFatcaNavigationEvent) {
        when (navigationEvent) {
            AcceptFatcaNavigationEvent.GoToLinkPhoneIntroScreen -> {
                // The cast requires the host activity to be LoginActivity and throws
                // ClassCastException otherwise; the activity's startActivityForResultFATCA is
                // handed to the router.
                getLoginRouter().routeToLinkPhoneIntroScreen((requireActivity() as LoginActivity).startActivityForResultFATCA)
            }
            AcceptFatcaNavigationEvent.GoToMainScreen -> {
                getLoginRouter().routeToMainScreen()
            }
        }.exhaustive
    }

    private fun handleActionEvent(actionEvent: AcceptFatcaActionEvent) {
        when (actionEvent) {
            is AcceptFatcaActionEvent.Error -> {
                // Error is pushed both when loading the wallet onboarding fails and when
                // acceptance fails, so both show this same accept-error snackbar.
                SolberaAlertSnackbar(requireView(), getString(R.string.accept_fatca_error_accept)).show()
            }
        }.exhaustive
    }

}
