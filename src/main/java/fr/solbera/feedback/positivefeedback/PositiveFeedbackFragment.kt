/*
 * Shows a modal that offers to rate the app or to leave for later. A tap on rate goes to
 * PositiveFeedbackViewModel, which posts a RateApp event through actionEvents(). The fragment
 * observes that event for its view's lifetime, opens the store page and closes the flow modal. The
 * background animation resumes at the progress given to newInstance and fades out while the stars
 * animation plays.
 */
package fr.solbera.feedback.positivefeedback

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Event
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.openStoreAtApplicationPage
import fr.solbera.core.utils.withArguments
import fr.solbera.data.home.HomeStore
import fr.solbera.feedback.R
import fr.solbera.feedback.databinding.FragmentPositiveFeedbackBinding

import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class PositiveFeedbackFragment : BaseModalFragment(R.layout.fragment_positive_feedback) {

    /**
     * Lazy, so requireContext() runs only once the fragment is attached. The factory runs only
     * when this fragment's ViewModelStore has no PositiveFeedbackViewModel yet, so a recreated
     * fragment reuses the existing one.
     */
    private val viewModel: PositiveFeedbackViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            // The cast is unchecked because this factory returns PositiveFeedbackViewModel
            // whatever modelClass is asked for.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val homeStore =
                    StoreProvider.of(requireContext().applicationContext, HomeStore::class.java, null)
                return PositiveFeedbackViewModel(homeStore) as T
            }
        })[PositiveFeedbackViewModel::class.java]
    }

    /**
     * BIND binds to the view already inflated from the layout passed to BaseModalFragment instead
     * of inflating a new one.
     */
    private val viewBinding: FragmentPositiveFeedbackBinding by viewBinding(
        FragmentPositiveFeedbackBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    companion object {
        private const val ARG_BG_ANIMATION_PROGRESS = "arg_bg_animation_progress"

        // The progress goes in the arguments Bundle so it survives fragment recreation;
        // onViewCreated reads it back with requireArguments.
        fun newInstance(bgAnimationProgress: Float): PositiveFeedbackFragment =
            PositiveFeedbackFragment().withArguments(ARG_BG_ANIMATION_PROGRESS to bgAnimationProgress)
    }

    private fun handleActionEvent(actionEvent: PositiveFeedbackActionEvent) {
        // Calling .exhaustive makes this when an expression, so a new sealed subtype needs a
        // branch here.
        when (actionEvent) {
            is PositiveFeedbackActionEvent.RateApp -> {
                requireContext().openStoreAtApplicationPage()
                dismissFlowModal()
            }
        }.exhaustive
    }

    override fun buildNavigation(): NavigationBuilder =
        NavigationBuilder()
            .toolbarStatusBarColor(R.color.black)
            .toolbarId(R.id.toolbar)
            .toolbarBackgroundRes(R.color.transparent)
            .withBackNavigationIcon()
            .toolbarNavigationIconColor(R.color.grey_n_3)
            .toolbarNavigationIconListener {
                // Goes through the dispatcher so registered back callbacks run, the same as with
                // the system back button.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only unhandled content is acted on, so a value redelivered to a new view does not reopen
        // the store.
        viewModel.actionEvents().observe(viewLifecycleOwner) { event: Event<PositiveFeedbackActionEvent>? ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }

        viewBinding.lavBackground.progress = requireArguments().getFloat(ARG_BG_ANIMATION_PROGRESS)
        // The animator starts by itself and fades the background to invisible over 750 ms.
        viewBinding.lavBackground.animate()
            .alpha(0f)
            .setDuration(750L)

        viewBinding.lavStars.playAnimation()

        viewBinding.btnRate.setOnClickListener { viewModel.rateApp() }
        // Later only closes the modal; hasAlreadyRatedApp stays unchanged.
        viewBinding.tvLater.setOnClickListener { dismissFlowModal() }
    }
}
