package fr.solbera.remediation.edit.form

import androidx.compose.runtime.Composable

/**
 * Renders one form item by its subtype. Each RemediationFormViewType subtype has exactly one
 * branch here, so a new subtype needs its own branch before it can be drawn.
 */
@Composable
fun GetRemediationTypeView(remediationTypeView: RemediationFormViewType) {
    // Items carry their own values and callbacks, and these composables only forward them, so
    // input state stays with whoever built the item.
    when (remediationTypeView) {
        is RemediationFormViewType.Header -> {
            RemediationHeaderColumn(
                drawableId = remediationTypeView.drawableId,
                titleId = remediationTypeView.titleId
            )
        }

        is RemediationFormViewType.TitleRegion -> {
            RemediationRegionColumn(titleId = remediationTypeView.titleId)
        }

        is RemediationFormViewType.RadioRegion -> {
            RemediationRadioRegionColumn(
                titleId = remediationTypeView.titleId,
                selectedOption = remediationTypeView.selectedOption,
                onValueChange = remediationTypeView.onValueChange
            )
        }

        is RemediationFormViewType.HyperText -> {
            RemediationHyperText(
                titleId = remediationTypeView.titleId,
                onClick = remediationTypeView.onClick
            )
        }

        is RemediationFormViewType.InputText -> {
            RemediationTextInput(
                titleId = remediationTypeView.titleId,
                value = remediationTypeView.value,
                regex = remediationTypeView.regex,
                onValueChange = remediationTypeView.onValueChange
            )
        }

        is RemediationFormViewType.InputDate -> {
            RemediationDateInput(
                titleId = remediationTypeView.titleId,
                regex = remediationTypeView.regex,
                value = remediationTypeView.value,
                onValueChange = remediationTypeView.onValueChange
            )
        }

        is RemediationFormViewType.InputList -> {
            // This branch passes no onValueChange; only the value, actionItems and the search flag
            // reach the list input.
            RemediationListInput(
                titleId = remediationTypeView.titleId,
                value = remediationTypeView.value,
                actionItems = remediationTypeView.actionItems,
                isSearchModeEnabled = remediationTypeView.isSearchModeEnabled
            )
        }


        is RemediationFormViewType.ValidButton -> {
            RemediationValidButton(
                isEnabled = remediationTypeView.isEnabled,
                onClick = remediationTypeView.onClick
            )
        }

        is RemediationFormViewType.Text -> {
            RemediationTextColumn(
                titleId = remediationTypeView.titleId,
                value = remediationTypeView.value
            )
        }
    }
}
