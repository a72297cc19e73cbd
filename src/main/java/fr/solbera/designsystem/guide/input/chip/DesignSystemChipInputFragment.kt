/*
 * Shows the chip input guide screen inside a fragment by returning a ComposeView whose content is
 * that screen wrapped in SolberaTheme.
 */
package fr.solbera.designsystem.guide.input.chip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import fr.solbera.designsystem.theme.atoms.SolberaTheme

class DesignSystemChipInputFragment : Fragment() {

    companion object {
        /**
         * Creates the fragment without setting an arguments bundle.
         */
        fun newInstance() = DesignSystemChipInputFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                SolberaTheme {
                    // A back click on the screen goes to the activity's back dispatcher, so it
                    // acts like a system back press.
                    DesignSystemChipInputScreen(
                        onBackClicked = {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    )
                }
            }
        }
    }
}
