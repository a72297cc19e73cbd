/*
 * Shows the static legal notice layout under a grey toolbar whose close icon acts as back.
 */
package fr.solbera.settings.legalinformations

import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.settings.R

@StabilityInferred(parameters = 0)
class SolberaLegalNoticeFragment : NavigationFragment(R.layout.fragment_solbera_legal_notice) {

    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .withCloseNavigationIcon()
        .toolbarNavigationIconListener {
            // Sending the close icon through the activity's back dispatcher makes it behave like a
            // system back press, including any registered back callbacks.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    companion object {
        /**
         * Build new SolberaLegalNoticeFragment instance
         */
        fun newInstance(): SolberaLegalNoticeFragment {
            return SolberaLegalNoticeFragment()
        }
    }
}
