/*
 * Shows DesignSystemSemanticColorsScreen inside SolberaTheme in a ComposeView built afresh on each
 * onCreateView, and routes the screen's back action to the activity's OnBackPressedDispatcher.
 */
package fr.solbera.designsystem.guide.color.semantic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import fr.solbera.designsystem.theme.atoms.SolberaTheme

class DesignSystemSemanticColorFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext())
            .apply {
                setContent {
                    SolberaTheme {
                        // The dispatcher runs enabled registered callbacks first and otherwise
                        // falls back to the activity's default back handling.
                        DesignSystemSemanticColorsScreen(onBackClicked = { requireActivity().onBackPressedDispatcher.onBackPressed() })
                    }
                }
            }
    }

    companion object {
        fun newInstance(): DesignSystemSemanticColorFragment = DesignSystemSemanticColorFragment()
    }
}
