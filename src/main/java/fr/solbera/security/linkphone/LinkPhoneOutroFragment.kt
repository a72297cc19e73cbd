/*
 * Shows the closing modal of the phone-linking flow, which has a single validate button. Validate
 * and the toolbar close icon both go through the activity's back dispatcher to onBackPressed. That
 * method either finishes the activity with RESULT_OK, when the flow began at the splash, or calls
 * dismissFlowModal.
 */
package fr.solbera.security.linkphone

import android.app.Activity
import android.os.Bundle
import android.view.View

import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.withArguments
import fr.solbera.security.R
import fr.solbera.security.databinding.FragmentLinkPhoneOutroBinding

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class LinkPhoneOutroFragment : BaseModalFragment(R.layout.fragment_link_phone_outro) {
    private val viewBinding: FragmentLinkPhoneOutroBinding by viewBinding(
        FragmentLinkPhoneOutroBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )
    /**
     * Read from the arguments each time. newInstance has no default value, so every caller must
     * state where the flow started.
     */
    private val isFromSplash: Boolean
        get() = requireArguments().getBoolean(ARG_IS_FROM_SPLASH)

    companion object {
        private const val ARG_IS_FROM_SPLASH = "arg_is_from_splash"

        fun newInstance(isFromSplash: Boolean) = LinkPhoneOutroFragment().withArguments(
            ARG_IS_FROM_SPLASH to isFromSplash,
        )
    }

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder().withCloseNavigationIcon().toolbarNavigationIconListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onBackPressed(): Boolean {
        if (isFromSplash) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        } else {
            // The intro screen calls dismissModal, but this screen uses dismissFlowModal.
            dismissFlowModal()
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The only button leaves the screen the same way as a back press, through onBackPressed.
        viewBinding.btnValidate.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
