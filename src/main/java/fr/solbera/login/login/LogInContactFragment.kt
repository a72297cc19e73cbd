/*
 * Shows a modal contact screen whose FAQ link, email and phone rows are filled from FirebaseStore,
 * and each row opens its own target when tapped. The toolbar back icon calls onBackPressed.
 * Everything else is wired in onViewCreated, once the binding can reach the inflated layout.
 */
package fr.solbera.login.login

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import fr.solbera.components.extension.enable
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.WebViewFragment
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.navigation.AppColorNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.login.R as AppResources
import fr.solbera.login.databinding.FragmentLogInContactBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class LogInContactFragment : BaseModalFragment(AppResources.layout.fragment_log_in_contact) {

    /**
     * BIND attaches to the view that the base class inflates from the layout given in the
     * constructor, so this binding can only be read after that view exists.
     */
    private val viewBinding: FragmentLogInContactBinding by viewBinding(
        FragmentLogInContactBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )
    private val firebaseStore by lazy { FirebaseStore() }

    override fun buildNavigation(): NavigationBuilder = AppColorNavigationBuilder()
        .toolbarId(AppResources.id.toolbar)
        .withBackNavigationIcon()
        .toolbarNavigationIconListener { onBackPressed() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.vgUrl.setOnClickListener {
            WebViewFragment.newInstance(firebaseStore.faqUrl)
                .showModal(parentFragmentManager)
        }
        viewBinding.tvUrl.text = firebaseStore.faqUrl

        // Passes true only below Android 15 (API 35).
        viewBinding.vgEmail.enable(Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM)
        viewBinding.vgEmail.setOnClickListener {
            Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:${firebaseStore.contactEmail}")
                startActivity(this)
            }
        }
        viewBinding.tvEmail.text = firebaseStore.contactEmail

        viewBinding.vgPhone.setOnClickListener {
            Intent(Intent.ACTION_DIAL).apply {
                // Spaces are stripped only for the dial URI, so "01 23 45" becomes "tel:012345",
                // while tvPhone below keeps the spaced text.
                data = Uri.parse("tel:${firebaseStore.contactPhone.replace(" ", "")}")
                startActivity(this)
            }
        }
        viewBinding.tvPhone.text = firebaseStore.contactPhone
    }

    companion object {
        fun newInstance() = LogInContactFragment()
    }
}
