/*
 * Shows the neutral feedback modal, choosing its title and message from the fragment arguments and
 * wiring its cards to the view model. Clicks call the view model, which pushes navigation or
 * action events. The fragment observes those events in onViewCreated and handles them. The FAQ
 * event opens the URL in an outside app, and the support event routes to the contact support
 * screen. The observers are registered before initUI attaches the click listeners.
 */
package fr.solbera.feedback.neutralfeedback

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isAccountsApplication
import fr.solbera.core.utils.isInvoiceApplication
import fr.solbera.core.utils.withArguments
import fr.solbera.feedback.R
import fr.solbera.feedback.databinding.FragmentNeutralFeedbackBinding
import fr.solbera.feedback.getFeedbackRouter
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import timber.log.Timber

class NeutralFeedbackFragment : BaseModalFragment(R.layout.fragment_neutral_feedback) {
    private val viewBinding: FragmentNeutralFeedbackBinding by viewBinding(
        FragmentNeutralFeedbackBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )
    /**
     * Lazy, so the provider is only queried once the fragment is attached. The factory ignores
     * modelClass and always builds this view model with a fresh FirebaseStore, so the unchecked
     * cast holds only for NeutralFeedbackViewModel.
     */
    private val viewModel: NeutralFeedbackViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return NeutralFeedbackViewModel(FirebaseStore()) as T
            }
        }).get(NeutralFeedbackViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner so delivery stops when the view is destroyed; a null event
        // or null content never reaches the handler.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { navigationEvent ->
            navigationEvent?.contentIfNotHandled?.let(::handleNavigationEvent)
        }

        viewModel.actionEvents().observe(viewLifecycleOwner) { actionEvent ->
            actionEvent?.contentIfNotHandled?.let(::handleActionEvent)
        }

        initUI()
    }

    private fun handleNavigationEvent(navigationEvent: NeutralFeedbackNavigationEvent) {
        // Using the when result with exhaustive makes it an expression, so a new sealed subclass
        // fails to compile until it is handled here.
        when (navigationEvent) {
            NeutralFeedbackNavigationEvent.GoToContactSupportScreen -> getFeedbackRouter().routeToContactSupportScreen()
        }.exhaustive
    }

    private fun handleActionEvent(actionEvent: NeutralFeedbackActionEvent) {
        when (actionEvent) {
            is NeutralFeedbackActionEvent.OpenFaq -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(actionEvent.faqUrl)))
        }.exhaustive
    }

    private fun initUI() {
        // Bundle.getFloat falls back to 0f if the key is missing; newInstance always sets both
        // keys.
        viewBinding.lavBackground.progress = requireArguments().getFloat(ARG_BG_ANIMATION_PROGRESS)
        val isAppAlreadyRated = requireArguments().getBoolean(ARG_IS_APP_ALREADY_RATED, false)

        when (isAppAlreadyRated) {
            true -> {
                viewBinding.tvTitle.setText(R.string.app_already_rated_feedback_title)
                viewBinding.tvMessage.text = when {
                    requireContext().isAccountsApplication() -> {
                        getString(R.string.app_already_rated_feedback_message_accounts)
                    }
                    requireContext().isInvoiceApplication() -> {
                        getString(R.string.app_already_rated_feedback_message_invoice)
                    }
                    else -> {
                        // An app that is neither accounts nor invoice gets an empty message and an
                        // error log, not a crash.
                        Timber.e("Unknown app, can't find the corresponding message")
                        ""
                    }
                }
            }
            else -> {
                viewBinding.tvTitle.setText(R.string.neutral_feedback_title)
                viewBinding.tvMessage.setText(R.string.neutral_feedback_message)
            }
        }

        viewBinding.cardFaq.root.setOnClickListener {
            viewModel.openFaq()
        }

        // The suggestion card and the support card both lead to the same contact support
        // navigation.
        viewBinding.cardSuggestion.root.setOnClickListener {
            viewModel.openSupport()
        }

        viewBinding.cardSupport.apply {
            ivIllustrationEnd.isVisible = false
            root.setOnClickListener {
                viewModel.openSupport()
            }
        }

        // Later skips the view model and closes the modal directly, so no event is emitted.
        viewBinding.tvLater.setOnClickListener {
            dismissFlowModal()
        }
    }

    override fun buildNavigation(): NavigationBuilder = NavigationBuilder()
        .toolbarStatusBarColor(R.color.black)
        .toolbarId(R.id.toolbar)
        .toolbarBackgroundRes(R.color.transparent)
        .withBackNavigationIcon()
        .toolbarNavigationIconColor(R.color.grey_n_3)
        .toolbarNavigationIconListener {
            // The toolbar back icon goes through the activity's back dispatcher, so it behaves
            // like the system back press.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    companion object {
        private const val ARG_BG_ANIMATION_PROGRESS = "arg_bg_animation_progress"
        private const val ARG_IS_APP_ALREADY_RATED = "arg_is_app_already_rated"

        /**
         * With isAppAlreadyRated left false, the generic neutral title and message are shown. For
         * example, newInstance(0.5f) stores 0.5f for the animation and false for the rated flag.
         */
        fun newInstance(bgAnimationProgress: Float, isAppAlreadyRated: Boolean = false) = NeutralFeedbackFragment().withArguments(
            ARG_BG_ANIMATION_PROGRESS to bgAnimationProgress,
            ARG_IS_APP_ALREADY_RATED to isAppAlreadyRated
        )
    }
}
