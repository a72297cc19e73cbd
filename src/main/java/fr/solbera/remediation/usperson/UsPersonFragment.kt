/*
 * Shows the US person information screen as a full-screen modal that hosts Compose content inside
 * a fragment. onCreateView builds a ComposeView that applies the theme, sets a white status bar
 * and draws UsPersonScreen with the base class's composeNavigationBuilder. buildComposeNavigation
 * describes that modal as a white scaffold with a Close button whose click calls dismissModal.
 */
package fr.solbera.remediation.usperson

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.ComposeView
import fr.solbera.core.BaseModalFragment
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

class UsPersonFragment : BaseModalFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base result is discarded; the ComposeView built below is the view this fragment
        // actually returns.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle owner, so the Compose
            // content is torn down when the fragment's view is destroyed, not when the ComposeView
            // is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SolberaTheme {
                    // The white status bar matches the White scaffold type chosen in
                    // buildComposeNavigation; requireActivity throws if the fragment is not
                    // attached at that moment.
                    SetStatusBarColor(color = SolberaTheme.colors.white.white, activity = requireActivity())
                    UsPersonScreen(composeNavigationBuilder = composeNavigationBuilder)
                }
            }
        }
    }

    companion object {
        fun newInstance() = UsPersonFragment()
    }

    /**
     * Back clicks on the Close button dismiss the modal instead of popping a back stack.
     */
    override fun buildComposeNavigation() = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.White)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
        .setOnBackClicked { dismissModal() }
}
