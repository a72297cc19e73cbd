/*
 * Builds the chip page of the design-system guide: a live SolberaChip preview above the controls
 * that change its look. One remembered screen state is shared by all parts. The switches, the text
 * field and the type dialog write into that state, and the preview reads from it on the next
 * composition. The chip type picks the start icon and whether a tint colour is set. The close-icon
 * switch decides whether the chip gets a click handler at all.
 */
package fr.solbera.designsystem.guide.chip

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import fr.solbera.designsystem.R
import fr.solbera.designsystem.guide.InputSwitchRow
import fr.solbera.designsystem.guide.InputTextField
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.chip.SolberaChip
import fr.solbera.designsystem.theme.molecules.chip.SolberaChipType

object ComposableSingletonsDesignSystemChipScreen {
    // Screen content: a chip preview followed by the controls that edit its state.
    internal val chipScreenContent: @Composable (Modifier) -> Unit = { modifier ->
        val state = rememberScreenState()
        val chipType = state.chipType.value
        val iconStart = when {
            // A start icon is shown only when the switch is on, and the type picks which one: Dark
            // uses restore, Light uses receipt, and any other type (Tag, for example) falls back
            // to the accountant circle.
            state.showDrawableStart -> when (chipType) {
                SolberaChipType.Dark -> R.drawable.ic_restore_filled
                SolberaChipType.Light -> R.drawable.ic_receipt_filled
                else -> R.drawable.ic_accountant_circle_filled
            }

            else -> null
        }
        val colorTagBackground = when (chipType) {
            // Only the Tag type gets a tint colour; every other type passes null, so the chip's
            // own default applies.
            SolberaChipType.Tag -> SolberaTheme.colors.invoice.invoiceN1
            else -> null
        }
        val context = LocalContext.current
        Column(
            modifier = modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .padding(horizontal = SolberaTheme.dimens.spacing16)
                .padding(bottom = SolberaTheme.dimens.spacing16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(SolberaTheme.dimens.spacing20))
            // Every argument comes straight from the shared state, so each control below changes
            // this preview.
            SolberaChip(
                enabled = state.enabled,
                error = state.error,
                small = state.isSmallChip,
                label = state.text,
                icon = iconStart,
                iconColor = colorTagBackground,
                type = chipType,
                onClick = if (state.showCloseIcon) {
                    { Toast.makeText(context, "Chip delete clicked", Toast.LENGTH_SHORT).show() }
                } else {
                    // With the close-icon switch off, no lambda is passed and the chip has no
                    // click action; when it is on, a click only shows a toast.
                    null
                },
            )
            Spacer(Modifier.height(SolberaTheme.dimens.spacing20))
            // The button does not change the type itself; it only raises the flag that opens the
            // choice dialog below.
            SolberaButton(
                label = "Change chip type",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(SolberaTheme.dimens.spacing8)
            ) { state.showDialogChipType = true }
            // Each switch writes its new value straight back into the matching state field.
            InputSwitchRow("Enabled", state.enabled) { state.enabled = it }
            InputSwitchRow("Error", state.error) { state.error = it }
            InputSwitchRow("Is small chip", state.isSmallChip) { state.isSmallChip = it }
            InputSwitchRow("Show left icon", state.showDrawableStart) { state.showDrawableStart = it }
            InputSwitchRow("Show close icon", state.showCloseIcon) { state.showCloseIcon = it }
            InputTextField(value = state.text, label = "Define text", onValueChange = { state.text = it })
        }
        if (state.showDialogChipType == true) {
            // The dialog gets the chip type holder itself rather than its value, so it can store
            // the new choice; dismissing the dialog clears the flag that shows it.
            DialogChoiceChipType(onDismissRequest = { state.showDialogChipType = false }, chipType = state.chipType)
        }
    }
}
