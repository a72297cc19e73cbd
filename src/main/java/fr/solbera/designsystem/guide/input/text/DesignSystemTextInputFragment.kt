/*
 * Hosts the text-input guide screen in a fragment by returning a ComposeView that renders
 * DesignSystemTextInputScreen inside SolberaTheme, forwarding the screen's back action to the
 * activity.
 */
package fr.solbera.designsystem.guide.input.text

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import fr.solbera.designsystem.theme.atoms.SolberaTheme

class DesignSystemTextInputFragment : Fragment() {

    companion object {
        fun newInstance() = DesignSystemTextInputFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                SolberaTheme {
                    DesignSystemTextInputScreen {
                        // The top-bar back button acts like a system back press, so whatever the
                        // activity's dispatcher does on back happens here too.
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        }
    }
}
