package fr.solbera.remediation.edit.form

import androidx.compose.runtime.MutableState
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetItem

/**
 * Sealed: every exhaustive when over these must handle a new subclass. Variants holding lambdas
 * are equal only when they share the lambda instance.
 */
sealed class RemediationFormViewType {
    data class Header(
        val drawableId: Int,
        val titleId: Int,
    ) : RemediationFormViewType()

    data class Text(
        val titleId: Int,
        val value: String?,
    ) : RemediationFormViewType()

    data class HyperText(
        val titleId: Int,
        val onClick: () -> Unit,
    ) : RemediationFormViewType()

    data class ValidButton(
        val isEnabled: Boolean,
        val onClick: () -> Unit,
    ) : RemediationFormViewType()

    /**
     * The default pattern needs at least one non-line-break character, so an empty value fails it.
     */
    data class InputText(
        val titleId: Int,
        val suffix: String? = null,
        val value: MutableState<String>,
        val regex: Regex = Regex("^.+$"),
        val onValueChange: (String) -> Unit,
    ) : RemediationFormViewType()

    data class InputDate(
        val titleId: Int,
        val value: String,
        val regex: Regex,
        val onValueChange: (String) -> Unit,
    ) : RemediationFormViewType()

    data class InputList(
        val titleId: Int,
        val value: String?,
        val actionItems: List<SolberaBottomSheetItem.SolberaBottomSheetDataItem>,
        val isSearchModeEnabled: Boolean = false,
    ) : RemediationFormViewType()

    /**
     * Nullable so the state can hold no choice.
     */
    data class RadioRegion(
        val titleId: Int,
        val selectedOption: MutableState<Boolean?>,
        val onValueChange: (Boolean) -> Unit,
    ) : RemediationFormViewType()

    data class TitleRegion(
        val titleId: Int,
    ) : RemediationFormViewType()
}
