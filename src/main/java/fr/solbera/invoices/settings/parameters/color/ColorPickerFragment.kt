package fr.solbera.invoices.settings.parameters.color

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.components.extension.isColor
import fr.solbera.components.extension.toColor
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.utils.withArguments
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.invoices.R

/**
 * Picks the colour of the invoice documents among preset colours or as a typed hex code. The
 * chosen colour goes back under REQUEST_KEY_COLOR_PICKER.
 */
class ColorPickerFragment : BaseModalFragment() {

    private var viewState: ColorPickerViewState by mutableStateOf(ColorPickerViewState.Initial)

    override fun buildComposeNavigation(): ComposeNavigationBuilder {
        return ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setTitle(getString(R.string.invoicing_settings_color_picker_title))
            .setOnBackClicked { dismissModal() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val initialColor = requireArguments().getInt(ARG_SELECTED_COLOR)
        viewState = ColorPickerViewState.ColorPicker(
            colors = PRESET_COLORS,
            selectedColor = initialColor,
            customColor = initialColor.takeIf { it !in PRESET_COLORS },
            isValidateButtonEnabled = true
        )
        return ComposeView(requireContext()).apply {
            setContent {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SolberaTheme {
                    SetStatusBarColor(
                        color = composeNavigationBuilder.solberaScaffoldType.statusBarColor,
                        activity = requireActivity(),
                    )
                    val state = viewState
                    if (state is ColorPickerViewState.ColorPicker) {
                        ColorPickerScreen(
                            composeNavigationBuilder = composeNavigationBuilder,
                            colors = state.colors.filterNotNull(),
                            selectedColor = state.selectedColor,
                            customColor = state.customColor,
                            isValidateButtonEnabled = state.isValidateButtonEnabled,
                            onColorSelected = { color ->
                                viewState = state.copy(selectedColor = color, isValidateButtonEnabled = true)
                            },
                            onCustomColorTextChange = { text ->
                                val hex = if (text.startsWith("#")) text else "#$text"
                                viewState = if (hex.isColor()) {
                                    state.copy(selectedColor = hex.toColor(), customColor = hex.toColor(), isValidateButtonEnabled = true)
                                } else {
                                    state.copy(isValidateButtonEnabled = false)
                                }
                            },
                            onValidateCLick = {
                                state.selectedColor?.let {
                                    setFragmentResult(REQUEST_KEY_COLOR_PICKER, bundleOf(ARG_SELECTED_COLOR to it))
                                }
                                dismissModal()
                            }
                        )
                    }
                }
            }
        }
    }

    companion object {
        const val REQUEST_KEY_COLOR_PICKER = "request_key_color_picker"
        const val ARG_SELECTED_COLOR = "arg_selected_color"

        private val PRESET_COLORS: List<Int> = listOf(
            "#000000", "#1E3A5F", "#2F6FDE", "#17A398", "#3C9D4E",
            "#E0A100", "#E86A1C", "#D7263D", "#A23B72", "#6B4E9B"
        ).map { it.toColor() }

        fun newInstance(selectedColor: Int): ColorPickerFragment =
            ColorPickerFragment().withArguments(ARG_SELECTED_COLOR to selectedColor)
    }
}
