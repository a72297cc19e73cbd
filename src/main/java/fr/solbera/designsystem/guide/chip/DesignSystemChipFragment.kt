/*
 * Hosts the chip guide screen in a Fragment by returning a ComposeView whose content is wrapped in
 * SolberaTheme. The screen's back action is sent to the activity's back dispatcher.
 */
package fr.solbera.designsystem.guide.chip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import fr.solbera.designsystem.theme.atoms.SolberaTheme

class DesignSystemChipFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is built from the fragment's context, which is attached while onCreateView
        // runs.
        return ComposeView(requireContext())
            .apply {
                setContent {
                    SolberaTheme {
                        // Back clicks go through the activity's dispatcher, so they follow the
                        // same path as the system back button.
                        DesignSystemChipScreen(onBackClicked = { requireActivity().onBackPressedDispatcher.onBackPressed() })
                    }
                }
            }
    }

    companion object {
        /**
         * The factory takes no arguments and sets no bundle.
         */
        fun newInstance(): DesignSystemChipFragment = DesignSystemChipFragment()
    }
}
