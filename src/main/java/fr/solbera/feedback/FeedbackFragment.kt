/*
 * Hosts a rating modal whose slider, scaled from 0..100 to 0..1, drives two animation views and a
 * title and message colour that blends from rain to clouds to sun. On the first view creation an
 * intro animator sweeps the same value from 0.5 to 0.85 and writes it back into the slider, while
 * user drags feed the same three update methods. Pressing the button reads the slider again and
 * opens a negative, neutral or positive follow-up modal. An optional snackbar message given at
 * creation is shown when the view is created.
 */
package fr.solbera.feedback

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.isAccountsApplication
import fr.solbera.core.utils.isInvoiceApplication
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.feedback.databinding.FragmentFeedbackBinding
import fr.solbera.feedback.negativefeedback.NegativeFeedbackFragment
import fr.solbera.feedback.neutralfeedback.NeutralFeedbackFragment
import fr.solbera.feedback.positivefeedback.PositiveFeedbackFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import timber.log.Timber

/**
 * Modal letting the user rate the app on a slider. Slider value in 0..1 drives both animations
 * and the text colour, and picks the follow-up screen.
 */
class FeedbackFragment : BaseModalFragment(R.layout.fragment_feedback) {

    companion object {
        private const val ARG_SNACKBAR_MESSAGE = "snackbar_message"

        fun newInstance(snackbarMessage: String? = null) = FeedbackFragment().withArguments(
            ARG_SNACKBAR_MESSAGE to snackbarMessage
        )
    }

    private val viewBinding: FragmentFeedbackBinding by viewBinding(FragmentFeedbackBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    /**
     * Kept on the fragment instance rather than the view, so a recreated view of the same instance
     * does not replay the intro.
     */
    private var isScreenOpenedForTheFirstTime = true

    /**
     * Point on the 0..1 scale where the text reaches the clouds colour; the two colour blends
     * split here.
     */
    private val cloudsPositionInAnimation = 0.35f
    /**
     * Colours need a context, so they are resolved lazily on first use, after the fragment is
     * attached.
     */
    private val textColorRain by lazy {
        ContextCompat.getColor(requireContext(), R.color.feedback_negative)
    }
    private val textColorClouds by lazy {
        ContextCompat.getColor(requireContext(), R.color.feedback_neutral)
    }
    private val textColorSun by lazy {
        ContextCompat.getColor(requireContext(), R.color.feedback_positive)
    }
    private val argbEvaluator = ArgbEvaluator()
    /**
     * Held so onDestroyView can cancel it before its update listener touches a destroyed view.
     */
    private var introAnimator: ValueAnimator? = null

    private fun getSnackbarMessage() = requireArguments().getString(ARG_SNACKBAR_MESSAGE)

    private fun initUI() {
        // The message depends on the hosting application; an unknown one gets an empty message and
        // an error log.
        viewBinding.tvMessage.text = if (requireContext().isInvoiceApplication()) {
            getString(R.string.feedback_message_invoice)
        } else if (requireContext().isAccountsApplication()) {
            getString(R.string.feedback_message_accounts)
        } else {
            Timber.e("Unknown app, can't find the corresponding message")
            ""
        }

        viewBinding.lavBackground.progress = 0.5f
        viewBinding.lavForeground.progress = 0.5f

        viewBinding.sbFeedback.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set by the intro animator arrives with fromUser false and is ignored,
                // since the animator has already updated the views and colour itself.
                if (fromUser) {
                    // Dividing by 100 maps a slider progress of 100 to 1; for example, 42 becomes
                    // 0.42.
                    val animationProgress = progress / 100f

                    updateForegroundAnimation(animationProgress)
                    updateBackgroundAnimation(animationProgress)
                    updateTextColor(animationProgress)
                }
            }
        })

        viewBinding.btnGiveFeedback.setOnClickListener {
            onGiveFeedback()
        }
    }

    private fun onGiveFeedback() {
        val animationProgress = viewBinding.sbFeedback.progress / 100f

        // Below 0.3 opens the negative screen, 0.3 up to 0.9 the neutral one, and 0.9 or more the
        // positive one; for example, progress 85 left by the intro gives 0.85 and the neutral
        // screen. The score is passed to the chosen modal.
        if (animationProgress < 0.3f) {
            NegativeFeedbackFragment.newInstance(animationProgress)
                .showModal(parentFragmentManager)
        } else if (animationProgress < 0.9f) {
            NeutralFeedbackFragment.newInstance(animationProgress)
                .showModal(parentFragmentManager)
        } else {
            PositiveFeedbackFragment.newInstance(animationProgress)
                .showModal(parentFragmentManager)
        }
    }

    private fun startIntroAnimation() {
        val animator = ValueAnimator()
        introAnimator = animator
        // Sweeps from the midpoint the views start at up to 0.85 over one second.
        animator.setFloatValues(0.5f, 0.85f)
        animator.duration = 1000
        animator.addUpdateListener {
            val animationProgress = it.animatedValue as Float

            updateForegroundAnimation(animationProgress)
            updateBackgroundAnimation(animationProgress)
            updateTextColor(animationProgress)

            // Keeps the slider in step with the animation, so it ends at 85.
            viewBinding.sbFeedback.progress = (animationProgress * 100).toInt()
        }
        animator.start()
    }

    private fun updateBackgroundAnimation(animationProgress: Float) {
        viewBinding.lavBackground.progress = animationProgress
    }

    private fun updateForegroundAnimation(animationProgress: Float) {
        viewBinding.lavForeground.progress = animationProgress
    }

    private fun updateTextColor(animationProgress: Float) {
        // there are 2 sub-animations here --> first from rain to clouds, then from clouds to sun
        when {
            animationProgress <= cloudsPositionInAnimation -> {
                // Rain-to-clouds blend; for example, 0.2 / 0.35 gives about 0.57 of the way.
                val subAnimationProgress = (animationProgress * 1f / cloudsPositionInAnimation).coerceAtMost(1f)
                val nextColor = argbEvaluator.evaluate(subAnimationProgress, textColorRain, textColorClouds) as Int
                viewBinding.tvTitle.setTextColor(nextColor)
                viewBinding.tvMessage.setTextColor(nextColor)
            }
            else -> {
                // Clouds-to-sun blend rescales 0.35..1 to 0..1; for example, 0.85 gives (0.85 -
                // 0.35) / 0.65, about 0.77. The cap applies only to the denominator, which stays
                // 0.65.
                val subAnimationProgress =
                        (animationProgress - cloudsPositionInAnimation) * 1f / (1f - cloudsPositionInAnimation).coerceAtMost(1f)
                val nextColor = argbEvaluator.evaluate(subAnimationProgress, textColorClouds, textColorSun) as Int
                viewBinding.tvTitle.setTextColor(nextColor)
                viewBinding.tvMessage.setTextColor(nextColor)
            }
        }
    }

    override fun buildNavigation() = NavigationBuilder()
            .toolbarStatusBarColor(R.color.black)
            .toolbarId(R.id.toolbar)
            .toolbarBackgroundRes(R.color.transparent)
            .withCloseNavigationIcon()
            .toolbarNavigationIconColor(R.color.grey_n_3)
            .toolbarNavigationIconListener {
                // The close icon goes through the activity back dispatcher, so registered back
                // callbacks run as they would for a system back press.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
        if (isScreenOpenedForTheFirstTime) {
            isScreenOpenedForTheFirstTime = false
            startIntroAnimation()
        }

        // Read on every view creation, so the message shows again if the view is recreated.
        getSnackbarMessage()?.let {
            SolberaSimpleSnackbar(requireView(), it).show()
        }
    }

    override fun onDestroyView() {
        introAnimator?.cancel()
        introAnimator = null
        super.onDestroyView()
    }
}
