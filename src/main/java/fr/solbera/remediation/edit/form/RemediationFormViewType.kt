/*
 * Describes a remediation form as typed rows and draws each row with a matching composable.
 * Callers build RemediationFormViewType values that hold string and drawable resource ids, current
 * values and callbacks. GetRemediationTypeView then picks the composable for one row by its
 * subtype. User edits flow back only through the lambdas and MutableState values held in each row,
 * so the row objects carry no logic of their own.
 */
package fr.solbera.remediation.edit.form

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetItem

/**
 * Sealed, so the when in GetRemediationTypeView must cover every subtype, and adding a subtype
 * needs a new branch there.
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
     * The default pattern describes a non-empty single line of text, so a blank field does not
     * match it unless a caller passes its own pattern. value is a MutableState, so the input and
     * whoever created the row share the same text.
     */
    data class InputText(
        val titleId: Int,
        val suffix: String? = null,
        val value: MutableState<String>,
        val regex: Regex = Regex("^.+$"),
        val onValueChange: (String) -> Unit,
    ) : RemediationFormViewType()

    /**
     * value is a plain String here, not a MutableState, so the row itself cannot reflect an edit,
     * and new input reaches the caller only through onValueChange.
     */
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
     * selectedOption is shared state, so the radio column and the row's creator see the same
     * Boolean.
     */
    data class RadioRegion(
        val titleId: Int,
        val selectedOption: MutableState<Boolean>,
        val onValueChange: (Boolean) -> Unit,
    ) : RemediationFormViewType()

    data class TitleRegion(
        val titleId: Int,
    ) : RemediationFormViewType()
}

@Composable
fun GetRemediationTypeView(remediationTypeView: RemediationFormViewType) {
    // This when covers every sealed subtype with no else branch. Each field goes unchanged to its
    // composable, though some parameters are renamed along the way.
    when (remediationTypeView) {
        is RemediationFormViewType.Header -> {
            RemediationHeaderColumn(
                icon = remediationTypeView.drawableId,
                title = remediationTypeView.titleId
            )
        }

        is RemediationFormViewType.TitleRegion -> {
            RemediationRegionColumn(title = remediationTypeView.titleId)
        }

        is RemediationFormViewType.RadioRegion -> {
            RemediationRadioRegionColumn(
                title = remediationTypeView.titleId,
                selectedOption = remediationTypeView.selectedOption,
                onValueChanged = remediationTypeView.onValueChange
            )
        }

        is RemediationFormViewType.HyperText -> {
            RemediationHyperText(
                title = remediationTypeView.titleId,
                onClick = remediationTypeView.onClick
            )
        }

        is RemediationFormViewType.InputText -> {
            RemediationTextInput(
                title = remediationTypeView.titleId,
                value = remediationTypeView.value,
                regex = remediationTypeView.regex,
                onValueChange = remediationTypeView.onValueChange
            )
        }

        is RemediationFormViewType.InputDate -> {
            RemediationDateInput(
                title = remediationTypeView.titleId,
                regex = remediationTypeView.regex,
                value = remediationTypeView.value,
                onValueChange = remediationTypeView.onValueChange
            )
        }

        is RemediationFormViewType.InputList -> {
            RemediationListInput(
                title = remediationTypeView.titleId,
                value = remediationTypeView.value,
                actionItems = remediationTypeView.actionItems,
                isSingleChoice = remediationTypeView.isSearchModeEnabled
            )
        }


        is RemediationFormViewType.ValidButton -> {
            RemediationValidButton(
                enabled = remediationTypeView.isEnabled,
                onClick = remediationTypeView.onClick
            )
        }

        is RemediationFormViewType.Text -> {
            RemediationTextColumn(
                label = remediationTypeView.titleId,
                value = remediationTypeView.value
            )
        }
    }
}
