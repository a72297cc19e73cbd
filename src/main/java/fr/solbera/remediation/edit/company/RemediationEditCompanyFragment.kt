/*
 * Hosts the Compose screen for editing a company remediation record and returns the edited company
 * to whoever opened it. The company is read from the fragment arguments and handed to a Hilt
 * assisted factory that builds the view model. View states drive the Compose content through
 * observeAsState, while loading, navigation and action events are observed as LiveData on the view
 * lifecycle. When a Back navigation event arrives, the edited company is published as a fragment
 * result under REQUEST_KEY_REMEDIATION_COMPANY, and then the modal is dismissed.
 */
package fr.solbera.remediation.edit.company

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.withArguments
import fr.solbera.data.remediation.models.Remediation
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.remediation.R
import fr.solbera.remediation.usperson.UsPersonFragment

@AndroidEntryPoint
class RemediationEditCompanyFragment : Hilt_RemediationEditCompanyFragment() {

    /**
     * The extrasProducer lambda runs only when the view model is first created, and it reads
     * remediationCompany at that moment. Arguments must therefore already be set, as newInstance
     * does, before viewModel is first accessed.
     */
    internal val viewModel: RemediationEditCompanyViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<RemediationEditCompanyViewModel.RemediationEditCompanyViewModelFactory> { factory ->
                factory.create(
                    remediationCompany = remediationCompany
                )
            }
        }
    )

    /**
     * The arguments are read again on every access. On API 33 and above the typed getParcelable is
     * used; below that, the untyped call is followed by a safe cast. A missing or wrong-typed
     * value ends in a NullPointerException from the !!, and missing arguments make
     * requireArguments throw an IllegalStateException.
     */
    private val remediationCompany: Remediation.RemediationCompany
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable(ARG_REMEDIATION_COMPANY, Remediation.RemediationCompany::class.java)
            } else {
                @Suppress("DEPRECATION") (requireArguments().getParcelable(ARG_REMEDIATION_COMPANY) as? Remediation.RemediationCompany)
            }!!
        }

    @Composable
    private fun BindInitialViewState() {
        // Shown until the view model emits its first real state, using the same navigation builder
        // as the edit screen.
        SolberaInitialScreen(composeNavigationBuilder)
    }

    @Composable
    private fun BindRemediationEditCompanyScreen(state: RemediationEditCompanyViewState.RemediationEditCompany) {
        // Every field callback forwards its new value to the view model, which owns the form
        // state. The one exception is the US person click, which opens a separate dialog from this
        // fragment.
        RemediationEditCompanyScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            remediationTypeViewManager = state.remediationTypeViewManager,
            remediationEditCompanyView = state.remediationEditCompanyView,
            remediationEditCompanyViewAction = RemediationEditCompanyViewAction(
                onUsPersonClicked = { openDialogUsPerson() },
                onApeCodeChanged = { viewModel.onApeCodeChanged(it) },
                onCorporateNameChanged = { viewModel.onCorporateNameChanged(it) },
                onLegalFormChanged = { viewModel.onLegalFormChanged(it) },
                onShareCapitalChanged = { viewModel.onShareCapitalChanged(it) },
                onAnnualTurnoverChanged = { viewModel.onAnnualTurnoverChanged(it) },
                onNetIncomeRangeChanged = { viewModel.onNetIncomeRangeChanged(it) },
                onEmployeeRangeChanged = { viewModel.onEmployeeRangeChanged(it) },
                onAddressNameChanged = { viewModel.onAddressNameChanged(it) },
                onPostalCodeChanged = { viewModel.onPostalCodeChanged(it) },
                onCityChanged = { viewModel.onCityChanged(it) },
                onCountryChanged = { viewModel.onCountryChanged(it) },
                onUsPersonChanged = { viewModel.onUsPersonChanged(it) },
                onActivityOutsideEU = { viewModel.onActivityOutsideEuChanged(it) },
                onActivityEconomicSanctionEU = { viewModel.onActivityEconomicSanctionEU(it) },
                onActivityCountrySanctionEU = { viewModel.onActivityCountrySanctionEU(it) },
                onActivityInvolvedSanctionEU = { viewModel.onActivityInvolvedSanctionEU(it) },
                onConfirmClicked = { viewModel.onConfirmClicked() }
            )
        )
    }

    @Composable
    internal fun BindViewState(state: RemediationEditCompanyViewState) {
        // Initial is matched by equality, while the edit state is matched by type so that its view
        // managers can be passed on.
        when (state) {
            RemediationEditCompanyViewState.Initial -> BindInitialViewState()
            is RemediationEditCompanyViewState.RemediationEditCompany -> BindRemediationEditCompanyScreen(
                state = state
            )
        }.exhaustive
    }

    private fun handleActionEvent(actionEvent: RemediationEditCompanyActionEvent) {
        when (actionEvent) {
            is RemediationEditCompanyActionEvent.Error -> {
                // Errors emitted by the view model are shown as a snackbar anchored to this
                // fragment, and the screen stays open.
                Errors.showErrorSnackbar(
                    fragment = this,
                    error = actionEvent.throwable
                )
            }
        }
    }

    private fun handleNavigationEvent(navigationEvent: RemediationEditCompanyNavigationEvent) {
        when (navigationEvent) {
            is RemediationEditCompanyNavigationEvent.Back -> {
                // The result bundle reuses ARG_REMEDIATION_COMPANY as its key, so a listener
                // registered for REQUEST_KEY_REMEDIATION_COMPANY reads the company back with that
                // same key.
                setFragmentResult(
                    REQUEST_KEY_REMEDIATION_COMPANY,
                    bundleOf(
                        ARG_REMEDIATION_COMPANY to navigationEvent.remediationCompany
                    )
                )
                // The result is set before dismissing, so it is already queued for the listener
                // when this fragment goes away.
                dismissModal()
            }
        }
    }

    private fun openDialogUsPerson() {
        val fragment = UsPersonFragment.newInstance()
        // Shown on parentFragmentManager, so the dialog is a sibling of this fragment rather than
        // its child.
        fragment.showModal(parentFragmentManager)
    }

    override fun buildComposeNavigation(): ComposeNavigationBuilder = ComposeNavigationBuilder()
        .setTitle(getString(R.string.remediation_edit_company_title))
        .setSolberaScaffoldType(SolberaScaffoldType.White)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        .setOnBackClicked {
            // The top-bar back button only dismisses and sets no fragment result, so the caller
            // receives nothing and the edits are dropped.
            dismissModal()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by super is ignored; the ComposeView below is used as this fragment's
        // view instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                SolberaTheme {
                    SetStatusBarColor(
                        color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        activity = requireActivity()
                    )

                    // Initial is supplied as the starting value until the LiveData emits, so
                    // BindViewState always has a state to render.
                    val state = viewModel.viewStates().observeAsState(RemediationEditCompanyViewState.Initial)

                    BindViewState(state.value)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed and
        // registers them again when it is recreated.
        viewModel.loadingStates().observe(viewLifecycleOwner) { loading ->
            bindLoading(loading)
        }
        // Only a non-null contentIfNotHandled is acted on, and a null wrapper or null content is
        // skipped.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { navigationEvent ->
            navigationEvent?.contentIfNotHandled?.let { navigation ->
                handleNavigationEvent(navigation)
            }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { actionEvent ->
            actionEvent?.contentIfNotHandled?.let { action ->
                handleActionEvent(action)
            }
        }
    }

    companion object {

        /**
         * Serves both as the argument key for the incoming company and as the result bundle key
         * for the edited one.
         */
        const val ARG_REMEDIATION_COMPANY = "arg_remediation_company"

        const val REQUEST_KEY_REMEDIATION_COMPANY = "request_key_remediation_company"

        /**
         * The company is stored in the arguments, which is what the remediationCompany getter
         * later reads.
         */
        fun newInstance(remediationCompany: Remediation.RemediationCompany) = RemediationEditCompanyFragment()
            .withArguments(
                ARG_REMEDIATION_COMPANY to remediationCompany
            )
    }
}
