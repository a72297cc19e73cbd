/*
 * Renders a remediation detail screen with Compose and routes the view model's outputs. A
 * view-state LiveData picks which composable is drawn, while loading, navigation and action
 * streams are observed once the view exists. Edit navigation opens a modal whose result returns
 * through a fragment result listener and is passed to the view model's refresh. The home event
 * finishes the host activity with RESULT_OK. The system Back key does nothing while the view
 * lives, so the screen is left only through a navigation event.
 */
package fr.solbera.remediation.details

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.data.remediation.models.Remediation
import fr.solbera.data.remediation.models.RemediationInformationType
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.remediation.R
import fr.solbera.remediation.edit.company.RemediationEditCompanyFragment
import fr.solbera.remediation.edit.user.RemediationEditUserFragment
import fr.solbera.remediation.information.RemediationInformationFragment

@AndroidEntryPoint
class RemediationDetailsFragment : Hilt_RemediationDetailsFragment() {

    /**
     * Scoped to this fragment by viewModels(), so the Compose content and the observers in
     * onViewCreated share one instance across configuration changes.
     */
    private val viewModel: RemediationDetailsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // The composition is tied to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed even if the activity stays alive.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SolberaTheme {
                    // Uses the same scaffold type that buildComposeNavigation sets, so the status
                    // bar matches the white scaffold.
                    SetStatusBarColor(
                        composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        requireActivity()
                    )
                    // Until the LiveData emits, Initial is used, so the placeholder screen is
                    // drawn rather than nothing.
                    val viewState by viewModel.viewStates().observeAsState(RemediationDetailsViewState.Initial)
                    BindViewState(viewState)
                }
            }
        }
    }

    @Composable
    private fun BindInitialViewState() {
        SolberaInitialScreen(composeNavigationBuilder)
    }

    @Composable
    private fun BindRemediationDetailsScreen(detail: RemediationDetailsViewState.RemediationDetail) {
        // Item, confirm and report clicks are only forwarded to the view model; this fragment
        // reacts only to the states and events the view model emits afterwards.
        RemediationDetailsScreen(
            composeNavigationBuilder,
            detail.remediationDetailsView,
            RemediationDetailsActionView(
                { viewModel.onItemClick(it) },
                { viewModel.onConfirmClicked() },
                { viewModel.onReportClicked() }
            )
        )
    }

    @Composable
    private fun BindViewState(state: RemediationDetailsViewState) {
        // Reading exhaustive turns the when into an expression, so the compiler requires a branch
        // for every view-state subtype.
        when (state) {
            RemediationDetailsViewState.Initial -> {
                BindInitialViewState()
            }
            is RemediationDetailsViewState.RemediationDetail -> {
                BindRemediationDetailsScreen(state)
            }
        }.exhaustive
    }

    private fun handleActionEvent(actionEvent: RemediationDetailsActionEvent) {
        when (actionEvent) {
            is RemediationDetailsActionEvent.Error -> {
                Errors.showErrorSnackbar(this, actionEvent.throwable)
            }
        }
    }

    private fun handleNavigationEvent(navigationEvent: RemediationDetailsNavigationEvent) {
        when (navigationEvent) {
            RemediationDetailsNavigationEvent.GoToRemediationInformationScreen -> {
                val fragment = RemediationInformationFragment.newInstance(RemediationInformationType.OUTRO)
                fragment.showModal(parentFragmentManager)
            }

            is RemediationDetailsNavigationEvent.GoToRemediationCompanyEditScreen -> {
                // Registered before the modal is shown so that a result sent under this request
                // key reaches this fragment. Registering again for the same key replaces the
                // earlier listener, so repeated edits do not stack callbacks.
                setFragmentResultListener("request_key_remediation_company") { _, result: Bundle ->
                    val remediationCompany = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // On API 33 and later the typed overload is used. Older versions use the
                        // deprecated call with a safe cast, so a missing or wrongly typed value
                        // gives null in both branches.
                        result.getParcelable("arg_remediation_company", Remediation.RemediationCompany::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        result.getParcelable("arg_remediation_company") as? Remediation.RemediationCompany
                    }
                    // A null result is ignored, so a refresh happens only when an edited company
                    // actually comes back.
                    if (remediationCompany != null) {
                        viewModel.refreshRemediations(remediationCompany)
                    }
                }
                val fragment = RemediationEditCompanyFragment.newInstance(navigationEvent.remediationCompany)
                fragment.showModal(parentFragmentManager)
            }

            is RemediationDetailsNavigationEvent.GoToRemediationUserEditScreen -> {
                // Same pattern as the company edit, using the user request key and the user type.
                setFragmentResultListener("request_key_remediation_user") { _, result: Bundle ->
                    val remediationUser = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        result.getParcelable("arg_remediation_user", Remediation.RemediationUser::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        result.getParcelable("arg_remediation_user") as? Remediation.RemediationUser
                    }
                    if (remediationUser != null) {
                        viewModel.refreshRemediations(remediationUser)
                    }
                }
                val fragment = RemediationEditUserFragment.newInstance(navigationEvent.remediationUser)
                fragment.showModal(parentFragmentManager)
            }

            RemediationDetailsNavigationEvent.GoToHomeScreen -> {
                // The result is set before finish so that the launching activity receives
                // RESULT_OK.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
    }

    override fun buildComposeNavigation(): ComposeNavigationBuilder = ComposeNavigationBuilder()
        .setTitle(getString(R.string.remediation_details_title))
        .setSolberaScaffoldType(SolberaScaffoldType.White)

    override fun onBackPressed() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed and avoids
        // duplicate observers when the view is recreated.
        viewModel.loadingStates().observe(viewLifecycleOwner) { isLoading ->
            bindLoading(isLoading)
        }

        // Only a non-null contentIfNotHandled is handled, and a null at either level is skipped.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { navigationEvent ->
            navigationEvent?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }

        // Errors arrive through the same wrapper as navigation events and are shown as a snackbar.
        viewModel.actionEvents().observe(viewLifecycleOwner) { actionEvent ->
            actionEvent?.contentIfNotHandled?.let { handleActionEvent(it) }
        }

        // Prevent "Back" key
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // The callback is enabled from the start and removed with the view lifecycle, so Back
            // is consumed only while this view exists.
            override fun handleOnBackPressed() { /* empty */ }
        })
    }

    companion object {
        /**
         * Takes no arguments, so the fragment is created without an arguments bundle.
         */
        fun newInstance(): RemediationDetailsFragment = RemediationDetailsFragment()
    }
}
