package fr.solbera.login.newpassword.onboarding

import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.TransparentWhiteNavigationBuilder
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.replaceFragment
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.login.R
import fr.solbera.login.databinding.FragmentNewPasswordStatusOnboardingBinding
import fr.solbera.login.newpassword.NewPasswordFragment
import fr.solbera.pdf.newPDFActivityIntent
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

@AndroidEntryPoint
class NewPasswordStatusOnboardingFragment : Hilt_NewPasswordStatusOnboardingFragment(R.layout.fragment_new_password_status_onboarding) {

    private val viewBinding: FragmentNewPasswordStatusOnboardingBinding by viewBinding(
        FragmentNewPasswordStatusOnboardingBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )
    private val viewModel by viewModels<NewPasswordStatusOnboardingViewModel>()

    companion object {
        private const val ARG_RENEW_PASSWORD_STATUS = "arg_renew_password_status"

        fun newInstance(renewPasswordStatus: AccountRepository.RenewPasswordStatus): NewPasswordStatusOnboardingFragment {
            return NewPasswordStatusOnboardingFragment().withArguments(
                ARG_RENEW_PASSWORD_STATUS to renewPasswordStatus
            )
        }
    }

    override fun buildNavigation(): NavigationBuilder {
        return TransparentWhiteNavigationBuilder()
            .toolbarId(R.id.toolbar)
    }

    private fun bindViewState(viewState: NewPasswordStatusOnboardingViewState) {
        viewBinding.tvTitle.text = getString(R.string.new_password_status_onboarding_title, viewState.userFirstName)

        // The button is enabled once every displayed agreement has been accepted
        val isNothingToValidateCondition = !viewState.showTermsOfService && !viewState.showGdpr
        val isTermsOfServiceOnlyCondition =
            viewState.showTermsOfService && viewState.areTermsOfServiceAccepted && viewState.showGdpr && viewState.isGdprAccepted
        val isGdprNoTermsOfServiceCondition = viewState.showTermsOfService && viewState.areTermsOfServiceAccepted && !viewState.showGdpr
        val isGdprNoTermsOfServiceAccepted = !viewState.showTermsOfService && viewState.showGdpr && viewState.isGdprAccepted
        // Enabled only when every visible checkbox is ticked. For example, with both shown and
        // only the terms accepted, all four checks are false; with neither shown, the first is
        // true.
        viewBinding.btCreatePassword.isEnabled =
            isNothingToValidateCondition || isTermsOfServiceOnlyCondition || isGdprNoTermsOfServiceCondition || isGdprNoTermsOfServiceAccepted

        viewBinding.cbTermsOfService.isVisible = viewState.showTermsOfService
        viewBinding.tvTermsOfService.isVisible = viewState.showTermsOfService
        // Runs on every state emission. The new listener replaces the earlier one, so only one is
        // ever attached.
        viewBinding.cbTermsOfService.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onTermsOfServiceAccepted(isChecked)
        }
        viewBinding.tvTermsOfService.apply {
            val termsOfServiceText = getString(R.string.new_password_terms_of_service)
            val spannedText = SpannableString(termsOfServiceText)
            // Underlines the clickable part of the text
            spannedText.setSpan(UnderlineSpan(), 25, 59, 0)
            text = spannedText
            movementMethod = LinkMovementMethod.getInstance()
            setOnClickListener { viewModel.openTermsOfService() }
        }

        viewBinding.cbGdpr.isVisible = viewState.showGdpr
        viewBinding.tvGdpr.isVisible = viewState.showGdpr
        viewBinding.cbGdpr.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onGdprAccepted(isChecked)
        }
        viewBinding.tvGdpr.apply {
            val termsOfServiceText = getString(R.string.new_password_gdpr)
            val spannedText = SpannableString(termsOfServiceText)
            // Underlines the clickable part of the text
            spannedText.setSpan(UnderlineSpan(), 24, 57, 0)
            text = spannedText
            movementMethod = LinkMovementMethod.getInstance()
            setOnClickListener { viewModel.openGdpr() }
        }
    }

    private fun handleActionEvent(actionEvent: NewPasswordStatusOnboardingActionEvent) {
        when (actionEvent) {
            is NewPasswordStatusOnboardingActionEvent.OpenTermsOfService -> {
                val title = getString(R.string.new_password_terms_of_service_title)
                val intent = requireContext().newPDFActivityIntent(
                    name = title,
                    url = actionEvent.url.orEmpty(),
                    isFromChronos = false,
                )
                startActivity(intent)
            }
            is NewPasswordStatusOnboardingActionEvent.OpenGdpr -> {
                val title = getString(R.string.new_password_gdpr_title)
                val intent = requireContext().newPDFActivityIntent(
                    name = title,
                    url = actionEvent.url.orEmpty(),
                    isFromChronos = false,
                )
                startActivity(intent)
            }
            is NewPasswordStatusOnboardingActionEvent.Error -> showErrorSnackbar(actionEvent.throwable)
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: NewPasswordStatusOnboardingNavigationEvent) {
        when (navigationEvent) {
            is NewPasswordStatusOnboardingNavigationEvent.GoToNewPassword -> {
                // Added to the back stack so that Back returns to this onboarding screen.
                replaceFragment(
                    fragment = NewPasswordFragment.newInstance(navigationEvent.renewPasswordStatus),
                    frameId = R.id.content,
                    backstack = true
                )
            }
        }.exhaustive
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to the view lifecycle, so bindViewState never touches the binding
        // after the view is destroyed.
        viewModel.viewStates().observe(viewLifecycleOwner, ::bindViewState)
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }

        viewBinding.btCreatePassword.setOnClickListener {
            // The status comes from this fragment's arguments and is forwarded unchanged to the
            // view model.
            viewModel.onCreatePasswordClicked(renewPasswordStatus)
        }
    }

    /**
     * Read from the arguments on each access. The `!!` throws if the fragment was created without
     * newInstance or the stored value is of another type.
     */
    private val renewPasswordStatus: AccountRepository.RenewPasswordStatus get() {
        // The typed getSerializable overload exists only from API 33. Older versions need the
        // untyped call and a cast.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(ARG_RENEW_PASSWORD_STATUS, AccountRepository.RenewPasswordStatus::class.java)!!
        } else {
            (requireArguments().getSerializable(ARG_RENEW_PASSWORD_STATUS) as? AccountRepository.RenewPasswordStatus)!!
        }
    }
}
