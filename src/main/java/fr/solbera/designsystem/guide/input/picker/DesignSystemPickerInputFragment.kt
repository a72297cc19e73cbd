/*
 * Hosts the picker input demo screen inside a fragment by returning a Compose view themed with
 * SolberaTheme. The picked value lives in remembered state inside the composition. A picker click
 * replaces that value with a fixed text. The back action is forwarded to the activity's back-press
 * dispatcher.
 */
package fr.solbera.designsystem.guide.input.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import fr.solbera.designsystem.theme.atoms.SolberaTheme

class DesignSystemPickerInputFragment : Fragment() {
    companion object {
        fun newInstance() = DesignSystemPickerInputFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        return ComposeView(requireContext()).apply {
            setContent {
                SolberaTheme {
                    // Remembered only for the composition's lifetime, so the value starts empty
                    // again when the view is recreated.
                    var value by remember { mutableStateOf("") }
                    DesignSystemPickerInputScreen(
                        value = value,
                        onPickerClicked = { value = "Picker clicked" },
                        onBackClicked = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    )
                }
            }
        }
    }
}
