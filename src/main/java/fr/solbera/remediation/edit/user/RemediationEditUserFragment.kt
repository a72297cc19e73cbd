/*
 * Lets the user edit a remediation user in a modal built with Compose, and hands the edited user
 * back to whoever opened it. The user comes in through the fragment arguments and feeds the view
 * model's assisted factory and the screen title. The view model's view-state LiveData drives the
 * screen, and each field edit goes back to the view model. Loading states, one-shot errors and
 * navigation events are observed on the view lifecycle. A Back event publishes the edited user as
 * a fragment result and then closes the modal, so the arguments must be set through newInstance
 * before the view model or the title is first read.
 */
package fr.solbera.remediation.edit.user

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.data.remediation.models.Remediation
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.initial.SolberaInitialScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.remediation.R

@AndroidEntryPoint
internal class RemediationEditUserFragment : Hilt_RemediationEditUserFragment() {

    // The view model is built by its assisted factory from the user passed in the arguments
    private val viewModel: RemediationEditUserViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<RemediationEditUserViewModel.RemediationEditUserViewModelFactory> { factory ->
                factory.create(remediationUser)
            }
        }
    )

    /**
     * The title is formatted with the user's remediationName. The top-bar back button closes the
     * modal without setting a fragment result, so the caller only gets a user through the view
     * model's Back navigation event.
     */
    override fun buildComposeNavigation(): ComposeNavigationBuilder =
        ComposeNavigationBuilder()
            .setTitle(
                getString(
                    R.string.remediation_edit_user_title,
                    remediationUser.remediationName
                )
            )
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setOnBackClicked { dismissModal() }

    private val remediationUser: Remediation.RemediationUser
        get() {
            // This getter re-reads the arguments on every access. requireArguments throws
            // IllegalStateException when the fragment was created without arguments.
            val arguments = requireArguments()
            // From API 33 the typed overload is used. Older versions fall back to the deprecated
            // untyped call and a safe cast, so either branch yields null for a missing key or a
            // different type.
            val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(ARG_REMEDIATION_USER, Remediation.RemediationUser::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable<Parcelable>(ARG_REMEDIATION_USER) as? Remediation.RemediationUser
            }
            // A null from either branch makes !! throw a NullPointerException, so a missing or
            // wrong argument crashes on first access rather than producing a default user.
            return parcelable!! as Remediation.RemediationUser
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The superclass result is discarded; the ComposeView built below is the view actually
        // returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // This ties disposal of the composition to the fragment's view lifecycle, so it is
            // torn down with the view in onDestroyView.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                SolberaTheme {
                    // The status bar colour follows the scaffold type set in
                    // buildComposeNavigation, which is White here.
                    SetStatusBarColor(composeNavigationBuilder.solberaScaffoldType.statusBarColor, requireActivity())

                    // Initial is shown until the view model's LiveData emits its first state.
                    val viewState: RemediationEditUserViewState by viewModel.viewStates()
                        .observeAsState(RemediationEditUserViewState.Initial)
                    BindViewState(viewState)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading is bound through bindLoading on the view side, outside the composition.
        viewModel.loadingStates().observe(viewLifecycleOwner) { isLoading ->
            bindLoading(isLoading)
        }
        // contentIfNotHandled returns the payload only once, so an event replayed to a new
        // observer after recreation does not navigate twice.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { navigationEvent ->
                handleNavigationEvent(navigationEvent)
            }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { actionEvent ->
                handleActionEvent(actionEvent)
            }
        }
    }

    private fun handleActionEvent(actionEvent: RemediationEditUserActionEvent) {
        when (actionEvent) {
            is RemediationEditUserActionEvent.Error -> {
                showErrorSnackbar(actionEvent.throwable)
            }
        }
    }

    private fun handleNavigationEvent(navigationEvent: RemediationEditUserNavigationEvent) {
        when (navigationEvent) {
            is RemediationEditUserNavigationEvent.Back -> {
                // The result is set before dismissing, so a listener registered under
                // REQUEST_KEY_REMEDIATION_USER receives the edited user stored under
                // ARG_REMEDIATION_USER.
                setFragmentResult(
                    REQUEST_KEY_REMEDIATION_USER,
                    bundleOf(
                        ARG_REMEDIATION_USER to navigationEvent.remediationUser
                    )
                )
                dismissModal()
            }
        }
    }

    @Composable
    private fun BindViewState(it: RemediationEditUserViewState) {
        // exhaustive turns the when into an expression, so adding a view state without a branch
        // fails compilation.
        when (it) {
            RemediationEditUserViewState.Initial -> {
                BindInitialViewState()
            }
            is RemediationEditUserViewState.RemediationEditUser -> {
                BindRemediationEditUserScreen(it)
            }
        }.exhaustive
    }

    @Composable
    private fun BindInitialViewState() {
        SolberaInitialScreen(composeNavigationBuilder)
    }

    @Composable
    private fun BindRemediationEditUserScreen(user: RemediationEditUserViewState.RemediationEditUser) {
        // Every field callback forwards to the matching view model method; the updated values come
        // back to this screen through a new view state.
        RemediationEditUserScreen(
            composeNavigationBuilder = composeNavigationBuilder,
            remediationTypeViewManager = user.remediationTypeViewManager,
            remediationEditUserView = user.remediationEditUserView,
            remediationEditUserViewAction = RemediationEditUserViewAction(
                onLastNameChanged = { viewModel.onLastNameChanged(it) },
                onFirstNameChanged = { viewModel.onFirstNameChanged(it) },
                onCivilityChanged = { viewModel.onCivilityChanged(it) },
                onBirthDateChanged = { viewModel.onBirthDateChanged(it) },
                onBirthCityChanged = { viewModel.onBirthCityChanged(it) },
                onBirthCountryChanged = { viewModel.onBirthCountryChanged(it) },
                onNationalityChanged = { viewModel.onNationalityChanged(it) },
                onAddressChanged = { viewModel.onAddressChanged(it) },
                onPostalCodeChanged = { viewModel.onPostalCodeChanged(it) },
                onCityChanged = { viewModel.onCityChanged(it) },
                onCountryChanged = { viewModel.onCountryChanged(it) },
                onMonthlyIncomeChanged = { viewModel.onMonthlyIncomeChanged(it) },
                onOccupationCategoryChanged = { viewModel.onOccupationCategoryChanged(it) },
                onConfirmClicked = { viewModel.onConfirmClicked() }
            )
        )
    }

    companion object {
        /**
         * The caller must listen with this same key to receive the edited user.
         */
        const val REQUEST_KEY_REMEDIATION_USER = "request_key_remediation_user"
        const val ARG_REMEDIATION_USER = "arg_remediation_user"

        /**
         * This is how the user argument gets set; a fragment created any other way crashes on the
         * first read of remediationUser.
         */
        fun newInstance(remediationUser: Remediation.RemediationUser) =
            RemediationEditUserFragment().withArguments(
                ARG_REMEDIATION_USER to remediationUser
            )
    }
}
