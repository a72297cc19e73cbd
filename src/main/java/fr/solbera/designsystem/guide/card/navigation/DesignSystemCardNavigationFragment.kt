/*
 * Hosts the card navigation guide screen in a Fragment by returning a ComposeView that draws it
 * inside SolberaTheme. The screen's back action goes to the activity's OnBackPressedDispatcher, so
 * it follows the same path as the system back button.
 */
package fr.solbera.designsystem.guide.card.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import fr.solbera.designsystem.theme.atoms.SolberaTheme

class DesignSystemCardNavigationFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(context = requireContext()).apply {
            setContent {
                SolberaTheme {
                    DesignSystemCardNavigationScreen(
                        onBackClicked = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    )
                }
            }
        }
    }

    companion object {
        /**
         * It takes no arguments and sets no Bundle, so the fragment has no saved arguments to
         * restore.
         */
        fun newInstance(): DesignSystemCardNavigationFragment {
            return DesignSystemCardNavigationFragment()
        }
    }
}
