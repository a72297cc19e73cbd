/*
 * Shows the step where the user accepts the terms of service and the GDPR text. Checkbox changes,
 * text taps and the accept button are forwarded to AcceptLegalInformationsViewModel, which answers
 * through three LiveData streams observed in onViewCreated. View states are redrawn by
 * bindViewState. One-shot action events open a PDF or show an error snackbar, and navigation
 * events move on to the FATCA screen or the main screen. The view model holds all screen state;
 * the fragment keeps only the binding.
 */
package fr.solbera.login.accepttermsofservice

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.login.LoginActivity
import fr.solbera.login.R as LoginResources
import fr.solbera.login.databinding.FragmentAcceptLegalInformationsBinding
import fr.solbera.login.getLoginRouter
import fr.solbera.pdf.newPDFActivityIntent
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

@AndroidEntryPoint
class AcceptLegalInformationsFragment : Hilt_AcceptLegalInformationsFragment(LoginResources.layout.fragment_accept_legal_informations) {
    /**
     * Binds to the view already inflated from the layout passed to the superclass constructor,
     * rather than inflating a new one.
     */
    private val viewBinding by viewBinding(
        FragmentAcceptLegalInformationsBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )
    /**
     * Scoped to this fragment, so the observers below reattach to the same view model after a
     * configuration change.
     */
    private val viewModel: AcceptLegalInformationsViewModel by viewModels()

    override fun buildNavigation() = GreyNavigationBuilder()

    override fun onBackPressed() = true // Intercept the back press by doing nothing

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // subscribe again on the next onViewCreated.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState ->
            bindViewState(viewState)
        }
        // Content is read through contentIfNotHandled, so a null event, or one that yields null,
        // triggers nothing.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let(::handleNavigationEvent)
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let(::handleActionEvent)
        }
        viewBinding.cbTermsOfService.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onTermsOfServiceAccepted(isChecked)
        }
        viewBinding.tvTermsOfService.apply {
            text =
                SpannableString(getString(LoginResources.string.accept_legal_informations_terms_of_service)).apply {
                    // Underlines characters 25 up to, but not including, 59 of the localized
                    // string; setSpan throws if the string is shorter than 59 characters.
                    setSpan(
                        UnderlineSpan(),
                        25,
                        59,
                        0,
                    )
                }
            movementMethod = LinkMovementMethod.getInstance()
            // A tap asks the view model for the document, whose answer comes back as
            // OpenTermsOfService in handleActionEvent.
            setOnClickListener { viewModel.openTermsOfService() }
        }
        viewBinding.cbGdpr.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onGdprAccepted(isChecked)
        }
        viewBinding.tvGdpr.apply {
            text =
                SpannableString(getString(LoginResources.string.accept_legal_informations_gdpr)).apply {
                    setSpan(
                        UnderlineSpan(),
                        24,
                        57,
                        0,
                    )
                }
            movementMethod = LinkMovementMethod.getInstance()
            setOnClickListener { viewModel.openGdpr() }
        }
        viewBinding.btnAccept.setOnClickListener {
            viewModel.acceptLegalInformations()
        }
    }

    private fun bindViewState(viewState: AcceptLegalInformationsViewState) {
        bindLoading(viewState.showLoading)
        viewBinding.tvTitle.setText(
            if (viewState.isUpdateScreen) {
                LoginResources.string.accept_legal_informations_title_update
            } else {
                LoginResources.string.accept_legal_informations_title
            },
        )
        viewBinding.cbTermsOfService.isVisible = viewState.showTermsOfService
        viewBinding.tvTermsOfService.isVisible = viewState.showTermsOfService
        // The separator shows only when both sections are visible.
        viewBinding.spLegalInformations.isVisible = viewState.showTermsOfService && viewState.showGdpr
        viewBinding.cbGdpr.isVisible = viewState.showGdpr
        viewBinding.tvGdpr.isVisible = viewState.showGdpr
        // Enabled when at least one section is shown and every shown checkbox is checked; with
        // both sections hidden it stays disabled. Example: showTermsOfService true and accepted
        // with showGdpr false makes the second clause true.
        viewBinding.btnAccept.isEnabled =
            viewState.showTermsOfService &&
            viewState.areTermsOfServiceAccepted &&
            viewState.showGdpr &&
            viewState.isGdprAccepted ||
            viewState.showTermsOfService &&
            viewState.areTermsOfServiceAccepted &&
            !viewState.showGdpr ||
            !viewState.showTermsOfService &&
            viewState.showGdpr &&
            viewState.isGdprAccepted
    }

    private fun handleActionEvent(actionEvent: AcceptLegalInformationsActionEvent) =
        when (actionEvent) {
            is AcceptLegalInformationsActionEvent.OpenTermsOfService -> {
                val title = getString(LoginResources.string.accept_legal_informations_terms_of_service_title)
                // Opens the URL chosen by the view model in the PDF screen under a localized
                // title, with the same three false flags used for both documents.
                startActivity(requireContext().newPDFActivityIntent(title, actionEvent.url, false, false, false))
            }

            is AcceptLegalInformationsActionEvent.OpenGdpr -> {
                val title = getString(LoginResources.string.accept_legal_informations_gdpr_title)
                startActivity(requireContext().newPDFActivityIntent(title, actionEvent.url, false, false, false))
            }

            AcceptLegalInformationsActionEvent.Error -> {
                SolberaAlertSnackbar(
                    requireView(),
                    getString(LoginResources.string.accept_fatca_error_accept),
                ).show()
            }
        }.exhaustive

    private fun handleNavigationEvent(navigationEvent: AcceptLegalInformationsNavigationEvent) =
        when (navigationEvent) {
            // Casts the host to LoginActivity, so this fragment must be hosted there or the cast
            // throws ClassCastException.
            AcceptLegalInformationsNavigationEvent.GoToFATCAScreen -> {
                (requireActivity() as LoginActivity).goToAcceptFatcaScreen()
            }

            AcceptLegalInformationsNavigationEvent.GoToMainScreen -> {
                getLoginRouter().routeToMainScreen()
            }
        }.exhaustive

    companion object {
        fun newInstance() = AcceptLegalInformationsFragment()
    }
}
