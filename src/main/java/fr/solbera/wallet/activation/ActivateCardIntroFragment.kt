/*
 * Shows the first card-activation modal around a Lottie animation. Each resume plays frames 0–100.
 * Validate plays frames 180–320 and opens ActivateCardTokenFragment once that segment ends, and
 * Cancel dismisses the modal. The isFromManageCard argument is forwarded unchanged to the token
 * step.
 */
package fr.solbera.wallet.activation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.AppColorNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.withArguments
import fr.solbera.wallet.R as AppResources
import fr.solbera.wallet.databinding.FragmentActivateCardIntroBinding

class ActivateCardIntroFragment :
    BaseModalFragment(AppResources.layout.fragment_activate_card_intro) {
    private val viewBinding: FragmentActivateCardIntroBinding by viewBinding(CreateMethod.BIND)

    /**
     * getBoolean yields false when the key is absent, which matches the newInstance default.
     */
    private val isFromManageCard: Boolean get() = requireArguments().getBoolean(ARG_IS_FROM_MANAGE_CARD)

    override fun buildNavigation(): NavigationBuilder {
        return AppColorNavigationBuilder()
            .toolbarId(AppResources.id.toolbar)
            .toolbarTitleRes(AppResources.string.activate_card_intro_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener {
                // Routing through the dispatcher lets any registered back callbacks handle the
                // toolbar icon exactly like the system back button.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen replays the 0–100 intro segment.
        setAnimationFramesAndPlay(max = 100)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.btnValidate.setOnClickListener {
            // Disabling the button blocks repeat taps, which would stack listeners and open the
            // token modal more than once.
            it.isEnabled = false
            viewBinding.lavAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The listener removes itself so that a later replay from onResume does not
                    // open the token modal again.
                    animation.removeListener(this)
                    ActivateCardTokenFragment.newInstance(isFromManageCard)
                        .showModal(parentFragmentManager)
                }
            })
            // The listener is attached before playback starts, so the end of the 180–320 segment
            // is always observed.
            setAnimationFramesAndPlay(min = 180, max = 320)
        }

        viewBinding.btnCancel.setOnClickListener {
            it.isEnabled = false
            dismissModal()
        }
    }

    /**
     * The 0–480 defaults go unused, because both callers pass at least max explicitly.
     */
    private fun setAnimationFramesAndPlay(min: Int = 0, max: Int = 480) {
        viewBinding.lavAnimation.setMinAndMaxFrame(min, max)
        viewBinding.lavAnimation.playAnimation()
    }

    companion object {
        private const val ARG_IS_FROM_MANAGE_CARD = "is_from_manage_card"
        fun newInstance(isFromManageCard: Boolean = false) = ActivateCardIntroFragment().withArguments(
            ARG_IS_FROM_MANAGE_CARD to isFromManageCard,
        )
    }
}
