/*
 * Renders a Compose form for editing a transfer initiation: amount, execution date and label, each
 * seeded once from the view's TransferInitiation, plus a confirm button. Each input keeps its own
 * remembered text state. On every change it updates that state and passes the raw string to the
 * matching EditTransferInitiationViewAction callback. Results come back through the error fields
 * of EditTransferInitiationView, which drive each field's error flag and message and whether the
 * button is shown. EditTransferInitiationScreen places the column and the footer inside a scaffold
 * set up from ComposeNavigationBuilder.
 */
package fr.solbera.wallettransfer.transferInitiations.edit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.core.utils.Formats
import fr.solbera.data.wallettransfer.models.TransferInitiation
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.input.date.SolberaDateInput
import fr.solbera.designsystem.theme.molecules.input.text.SolberaInputEndIconType
import fr.solbera.designsystem.theme.molecules.input.text.SolberaInputTextType
import fr.solbera.designsystem.theme.molecules.input.text.SolberaTextInput
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallettransfer.R
import fr.solbera.wallettransfer.transferInitiations.edit.models.EditTransferInitiationView
import fr.solbera.wallettransfer.transferInitiations.edit.models.EditTransferInitiationViewAction

/**
 * Each remember below has no key, so a new editTransferInitiationView only changes the error
 * display and beneficiary name. The typed text stays as the user left it. For example, an amount
 * whose toString is "12.5" starts as "12,5", and later updates to the amount in the view do not
 * overwrite it.
 */
@Composable
fun EditTransferInitiationColumn(
    editTransferInitiationView: EditTransferInitiationView,
    editTransferInitiationViewAction: EditTransferInitiationViewAction
) {
    // The amount is shown with a comma as decimal separator
    val amount: MutableState<String> =
        remember { mutableStateOf(editTransferInitiationView.transferInitiation.amount.toString().replace(".", ",")) }
    // The field shows the date formatted by Formats.dateFormatWithSlashes. onDateChanged receives
    // whatever string the date input emits, unparsed, so any parsing or validation happens in the
    // action.
    val executionDate: MutableState<String> =
        remember {
            mutableStateOf(
                Formats.dateFormatWithSlashes.format(
                    editTransferInitiationView.transferInitiation.executionDate
                )
            )
        }
    // A null paymentWording starts the label field empty instead of failing.
    val label: MutableState<String> =
        remember { mutableStateOf(editTransferInitiationView.transferInitiation.paymentWording ?: "") }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            modifier = Modifier.padding(start = SolberaTheme.dimens.spacing8),
            text = editTransferInitiationView.transferInitiation.beneficiaryName,
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.body1.bold
        )
        // The view error flag and the matching error string id are read separately from
        // editTransferInitiationView. Whether they agree depends on that class.
        SolberaTextInput(
            label = stringResource(id = R.string.edit_transfer_initiation_amount),
            state = amount,
            onTextChange = remember(editTransferInitiationViewAction) {
                {
                    // Local state is written before the callback, so the field shows what the user
                    // typed whatever the action does. The remember key is the action instance, so
                    // the lambda is rebuilt only when a different action object arrives.
                    amount.value = it
                    editTransferInitiationViewAction.onAmountChanged(it)
                }
            },
            isErrorState = editTransferInitiationView.isAmountError(),
            errorMessage = EditTransferInitiationView.getAmountErrorStringId(editTransferInitiationView.amountError)?.let {
                // A null string id means no resource is looked up, and orEmpty then passes an
                // empty message.
                stringResource(
                    it
                )
            }.orEmpty(),
            suffix = "€",
            align = TextAlign.Start,
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            )
        )
        // The date input takes a plain String value instead of the MutableState used by the text
        // inputs. It reads executionDate.value on each recomposition.
        SolberaDateInput(
            label = stringResource(id = R.string.edit_transfer_initiation_execution_date),
            value = executionDate.value,
            isError = editTransferInitiationView.isDateError(),
            errorMessage = EditTransferInitiationView.getDateErrorStringId(
                editTransferInitiationView.dateError
            )?.let { stringResource(it) }.orEmpty(),
            onTextChange = remember(editTransferInitiationViewAction) {
                {
                    // This follows the same order as the amount field: local state first, then
                    // onDateChanged.
                    executionDate.value = it
                    editTransferInitiationViewAction.onDateChanged(it)
                }
            }
        )
        // The counter and maxLength cap the label at 140 characters. The Clear end icon lets the
        // user empty it in one tap, and each change goes through onLabelChanged.
        SolberaTextInput(
            label = stringResource(id = R.string.edit_transfer_initiation_label),
            state = label,
            onTextChange = remember(editTransferInitiationViewAction) {
                {
                    label.value = it
                    editTransferInitiationViewAction.onLabelChanged(it)
                }
            },
            isErrorState = editTransferInitiationView.isLabelError(),
            errorMessage = EditTransferInitiationView.getLabelErrorStringId(editTransferInitiationView.labelError)?.let {
                stringResource(
                    it
                )
            }.orEmpty(),
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            inputType = SolberaInputTextType.Text(SolberaInputEndIconType.Clear()),
            maxLength = 140,
            showCounter = true
        )
        // This adds bottom space after the last input so the column does not end flush against the
        // content below it.
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))
    }
}

/**
 * The modifier comes entirely from the caller, which sizes and places the box. The button inside
 * keeps a minimum width of 200 dp and is centred in the box.
 */
@Composable
fun EditTransferInitiationFooterBox(
    modifier: Modifier,
    onConfirmClicked: () -> Unit
) {
    Box(contentAlignment = Alignment.Center, modifier = modifier) {
        SolberaButton(
            modifier = Modifier.widthIn(min = 200.dp),
            label = stringResource(id = R.string.edit_transfer_initiation_action),
            onClick = onConfirmClicked
        )
    }
}

/**
 * Scaffold type, back-button type, title and back handler all come from composeNavigationBuilder.
 * The body is a padded Box that stacks the form column and the footer.
 */
@Composable
fun EditTransferInitiationScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    editTransferInitiationView: EditTransferInitiationView,
    editTransferInitiationViewAction: EditTransferInitiationViewAction
) {
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked
    ) { innerPadding ->
        Box(
            modifier = innerPadding
                .fillMaxSize()
                .padding(SolberaTheme.dimens.spacing12),
            contentAlignment = Alignment.TopStart
        ) {
            // The form counts as valid only when all three error fields are null. For example, a
            // non-null dateError alone is enough to hide the button.
            val isFormValid = editTransferInitiationView.amountError == null &&
                    editTransferInitiationView.dateError == null &&
                    editTransferInitiationView.labelError == null
            EditTransferInitiationColumn(editTransferInitiationView, editTransferInitiationViewAction)
            if (isFormValid) {
                // Because both children share the Box, the footer is aligned to the bottom centre
                // over the column area rather than laid out after it. Its modifier is built from
                // innerPadding again.
                EditTransferInitiationFooterBox(
                    modifier = innerPadding
                        .fillMaxWidth()
                        .padding(bottom = SolberaTheme.dimens.spacing16)
                        .align(Alignment.BottomCenter),
                    onConfirmClicked = editTransferInitiationViewAction.onConfirmClicked
                )
            }
        }
    }
}

/**
 * The preview uses the factory transfer initiation with no errors, so the confirm button is
 * visible. The four empty lambdas make every callback a no-op.
 */
@Preview()
@Composable
fun EditTransferInitiationScreenPreview() {
    EditTransferInitiationScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setSolberaScaffoldType(solberaScaffoldType = SolberaScaffoldType.Grey),
        editTransferInitiationView = EditTransferInitiationView(
            transferInitiation = TransferInitiation.TransferInitiationFactory.transferInitiation,
            amountError = null,
            dateError = null,
            labelError = null
        ),
        editTransferInitiationViewAction = EditTransferInitiationViewAction({}, {}, {}, {})
    )
}
