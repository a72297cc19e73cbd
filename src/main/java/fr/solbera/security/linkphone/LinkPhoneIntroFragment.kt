/*
 * Shows the intro modal of the phone-linking flow, where the arguments set by newInstance pick the
 * title and body text and decide how leaving works. Validate opens LinkPhoneFragment in the parent
 * fragment manager and passes on isFromSplash. Cancel and the toolbar close icon go through the
 * activity's back dispatcher, so they take the same path as a system back press, ending in
 * onBackPressed.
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
import fr.solbera.security.databinding.FragmentLinkPhoneIntroBinding
import fr.solbera.security.linkphone.link.LinkPhoneFragment

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class LinkPhoneIntroFragment : BaseModalFragment(R.layout.fragment_link_phone_intro) {
    private val viewBinding: FragmentLinkPhoneIntroBinding by viewBinding(
        FragmentLinkPhoneIntroBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )
    /**
     * Read from the arguments on each access, so the fragment needs arguments set by newInstance;
     * requireArguments throws if it was built without them.
     */
    private val isFromSplash: Boolean
        get() = requireArguments().getBoolean(ARG_IS_FROM_SPLASH)
    private val isPhoneLinked: Boolean
        get() = requireArguments().getBoolean(ARG_IS_PHONE_LINKED)

    companion object {
        private const val ARG_IS_FROM_SPLASH = "arg_is_from_splash"
        private const val ARG_IS_PHONE_LINKED = "arg_is_phone_linked"

        // Both flags default to false, which gives the first-time wording and a back press that
        // only dismisses this modal.
        fun newInstance(isFromSplash: Boolean = false, isPhoneLinked: Boolean = false) = LinkPhoneIntroFragment().withArguments(
            ARG_IS_FROM_SPLASH to isFromSplash,
            ARG_IS_PHONE_LINKED to isPhoneLinked,
        )
    }

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder().withCloseNavigationIcon().toolbarNavigationIconListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * When launched from the splash, leaving ends the whole activity with RESULT_OK; otherwise
     * only this modal is dismissed. Returning true reports the back press as handled in both
     * cases.
     */
    override fun onBackPressed(): Boolean {
        if (isFromSplash) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        } else {
            dismissModal()
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.btnValidate.setOnClickListener {
            // Only isFromSplash is forwarded; isPhoneLinked stays with this screen.
            val fragment = LinkPhoneFragment.newInstance(isFromSplash = isFromSplash)
            fragment.showModal(parentFragmentManager)
        }

        viewBinding.btnCancel.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // When isPhoneLinked is true, both the title and the content switch to their change-number
        // strings.
        viewBinding.tvTitle.text = if (isPhoneLinked) {
            getString(R.string.link_phone_intro_title_change)
        } else {
            getString(R.string.link_phone_intro_title)
        }

        viewBinding.tvContent.text = if (isPhoneLinked) {
            getString(R.string.link_phone_intro_content_change)
        } else {
            getString(R.string.link_phone_intro_content)
        }
    }
}
