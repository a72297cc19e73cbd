/*
 * Shows the list item guide screen inside a fragment by returning a ComposeView whose content is
 * the screen wrapped in SolberaTheme, and sends the screen's back action to the host activity.
 */
package fr.solbera.designsystem.guide.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import fr.solbera.designsystem.theme.atoms.SolberaTheme

class DesignSystemListItemFragment : Fragment() {
    companion object {
        fun newInstance() = DesignSystemListItemFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                SolberaTheme {
                    // Back clicks from the top bar go through the activity's
                    // OnBackPressedDispatcher, so registered callbacks and the fragment back stack
                    // handle them as they would a system back press.
                    DesignSystemListItemScreen(
                        onBackClicked = {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        },
                    )
                }
            }
        }
    }
}
