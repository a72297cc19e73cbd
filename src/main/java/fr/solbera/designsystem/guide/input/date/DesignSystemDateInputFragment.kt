/*
 * Hosts the date input guide screen in a fragment: onCreateView returns a ComposeView whose
 * content is the screen wrapped in SolberaTheme, with back clicks sent to the activity's back
 * dispatcher.
 */
package fr.solbera.designsystem.guide.input.date

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import fr.solbera.designsystem.theme.atoms.SolberaTheme

class DesignSystemDateInputFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // requireContext throws when the fragment is not attached, which does not happen during
        // onCreateView.
        return ComposeView(requireContext()).apply {
            setContent {
                SolberaTheme {
                    // Going through onBackPressedDispatcher lets any registered back callbacks
                    // handle the press before the activity's default back behaviour.
                    DesignSystemDateInputScreen(
                        onBackClicked = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    )
                }
            }
        }
    }

    companion object {
        fun newInstance(): DesignSystemDateInputFragment = DesignSystemDateInputFragment()
    }
}
