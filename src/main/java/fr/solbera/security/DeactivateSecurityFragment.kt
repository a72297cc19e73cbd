/*
 * Shows the modal for turning off the security code. Validate opens AuthSecurityFragment as a
 * modal on the parent fragment manager, while cancel and the toolbar close icon both go through
 * the activity's back-press dispatcher.
 */
package fr.solbera.security

import android.os.Bundle
import android.view.View
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.security.auth.AuthSecurityFragment
import fr.solbera.security.databinding.FragmentDeactivateSecurityBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class DeactivateSecurityFragment : BaseModalFragment(R.layout.fragment_deactivate_security) {
    private val viewBinding: FragmentDeactivateSecurityBinding by viewBinding(FragmentDeactivateSecurityBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener {
                // Going through the dispatcher runs any registered back callbacks, the same as a
                // system back press, instead of dismissing this modal directly.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.btnValidate.setOnClickListener {
            val intent = AuthSecurityFragment.newInstance()
            // Nothing here dismisses this modal before the auth screen is shown over it.
            intent.showModal(parentFragmentManager)
        }

        viewBinding.btnCancel.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {
        fun newInstance() = DeactivateSecurityFragment()
    }
}
