package fr.solbera.security

import android.os.Bundle
import android.view.View
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.security.auth.AuthSecurityFragment
import fr.solbera.security.databinding.FragmentDeactivateSecurityBinding
import k.c_2
import k.l_2
import l.e

class DeactivateSecurityFragment : BaseModalFragment(R.layout.fragment_deactivate_security) {
    private val viewBinding: FragmentDeactivateSecurityBinding by l_2.a(this, FragmentDeactivateSecurityBinding::class.java, c_2.BIND, e.a())

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener {
                // Closing goes through the back dispatcher, so any registered back callbacks run,
                // unlike the dismissModal used by ActivateSecurityFragment.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.btnValidate.setOnClickListener {
            // Confirming opens the auth modal on the same manager; this fragment is not dismissed
            // here.
            val intent = AuthSecurityFragment.newInstance()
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
