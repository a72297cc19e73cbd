/*
 * Shows a modal with an FAQ card, a support card and a "later" link that closes the flow. Card
 * clicks go to NegativeFeedbackViewModel, which emits action or navigation events. The fragment
 * observes those streams and either opens the FAQ URL in an external viewer or routes to the
 * contact support screen. The background animation starts at a progress value passed in the
 * fragment's arguments.
 */
package fr.solbera.feedback.negativefeedback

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
import fr.solbera.core.utils.withArguments
import fr.solbera.feedback.R as ResourceIds
import fr.solbera.feedback.databinding.FragmentNegativeFeedbackBinding
import fr.solbera.feedback.getFeedbackRouter

import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class NegativeFeedbackFragment :
    BaseModalFragment(ResourceIds.layout.fragment_negative_feedback) {
    companion object {
        private const val ARG_BG_ANIMATION_PROGRESS = "arg_bg_animation_progress"

        /**
         * initUI reads the progress back under ARG_BG_ANIMATION_PROGRESS.
         */
        fun newInstance(bgAnimationProgress: Float) =
            NegativeFeedbackFragment().withArguments(
                ARG_BG_ANIMATION_PROGRESS to bgAnimationProgress,
            )
    }

    private val viewBinding: FragmentNegativeFeedbackBinding by viewBinding(
        FragmentNegativeFeedbackBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )
    /**
     * Created on first use in onViewCreated. The provider keeps one instance per fragment, so the
     * factory, and its new FirebaseStore, runs only when none exists yet.
     */
    private val viewModel: NegativeFeedbackViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The cast is unchecked because the factory ignores modelClass and always builds
                // this view model.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return NegativeFeedbackViewModel(
                        firebaseStore = FirebaseStore(),
                    ) as T
                }
            },
        )[NegativeFeedbackViewModel::class.java]
    }

    private fun handleActionEvent(actionEvent: NegativeFeedbackActionEvent) {
        when (actionEvent) {
            is NegativeFeedbackActionEvent.OpenFaq -> {
                // Hands the URL to whichever app handles ACTION_VIEW, such as a browser.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(actionEvent.faqUrl)))
            }
        }.exhaustive
    }

    private fun handleNavigationEvent(event: NegativeFeedbackNavigationEvent) {
        when (event) {
            is NegativeFeedbackNavigationEvent.GoToContactSupportScreen -> {
                getFeedbackRouter().routeToContactSupportScreen()
            }
        }.exhaustive
    }

    private fun initUI() {
        // Bundle.getFloat returns 0f when the key is missing, so the animation would then start at
        // its beginning.
        viewBinding.lavBackground.progress = requireArguments().getFloat(ARG_BG_ANIMATION_PROGRESS)

        viewBinding.cardFaq.root.setOnClickListener {
            viewModel.openFaq()
        }

        // Gives the support card the start-card background and hides its start illustration.
        viewBinding.cardSupport.vgContent.setBackgroundResource(ResourceIds.drawable.bg_card_start)
        viewBinding.cardSupport.ivIllustrationStart.isVisible = false
        viewBinding.cardSupport.root.setOnClickListener {
            viewModel.openSupport()
        }

        viewBinding.tvLater.setOnClickListener {
            dismissFlowModal()
        }
    }

    override fun buildNavigation(): NavigationBuilder {
        return NavigationBuilder()
            .toolbarStatusBarColor(ResourceIds.color.black)
            .toolbarId(ResourceIds.id.toolbar)
            .toolbarBackgroundRes(ResourceIds.color.transparent)
            .withBackNavigationIcon()
            .toolbarNavigationIconColor(ResourceIds.color.grey_n_3)
            .toolbarNavigationIconListener {
                // Sends the toolbar back icon through the dispatcher, so it behaves like a system
                // back press, including any registered callbacks.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with the view lifecycle owner ties each subscription to this view, so a
        // recreated view does not stack observers. Both observers are registered before initUI
        // adds the click listeners, so every click-driven event has a receiver.
        viewModel.actionEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let(::handleActionEvent)
        }

        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let(::handleNavigationEvent)
        }

        initUI()
    }
}
