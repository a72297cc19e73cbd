/*
 * Shows a full-screen explanation when a requested accounting document cannot be provided, with
 * the title, illustration and body text all chosen from the given unavailable reason.
 * AccountantRequestDocumentUnavailableScreen picks the title and places
 * AccountantRequestDocumentUnavailableColumn inside a SolberaScaffold configured from the
 * ComposeNavigationBuilder. The column picks its own image and text from the same reason and keeps
 * the typed commentary in local Compose state. It hands that commentary to onValidateClicked only
 * when the validate button is pressed, while cancel and back go straight to the callers' lambdas.
 */
package fr.solbera.accountantrequests.unavailable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.accountantrequests.R as AppResources
import fr.solbera.core.widget.SolberaTextInput
import fr.solbera.core.widget.SolberaTextInputWrapper
import fr.solbera.data.accountantrequests.models.AccountantRequestDocumentUnavailableReason
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

/**
 * Entry point that only resolves the title and wires the scaffold, leaving all input handling to
 * the column. onValidateClicked receives only the commentary string, so a caller that needs the
 * reason must keep it itself.
 */
@Composable
fun AccountantRequestDocumentUnavailableScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    accountantRequestDocumentUnavailableReason: AccountantRequestDocumentUnavailableReason,
    onValidateClicked: (String) -> Unit,
    onCancelClicked: () -> Unit
) {
    // Because this when is used as an expression, it must cover every reason. A new reason fails
    // to compile until this block and the two in the column map it; for example, PERSONAL_FEE
    // selects the personal_fee title string.
    val titleRes = when (accountantRequestDocumentUnavailableReason) {
        AccountantRequestDocumentUnavailableReason.MISSING -> AppResources.string.accountant_request_document_unavailable_title_missing
        AccountantRequestDocumentUnavailableReason.PERSONAL_FEE -> AppResources.string.accountant_request_document_unavailable_title_personal_fee
        AccountantRequestDocumentUnavailableReason.HARD_TO_SEND -> AppResources.string.accountant_request_document_unavailable_title_hard_to_send
    }

    // Scaffold type, back button style and back action all come from composeNavigationBuilder, so
    // the same screen can show a close or a back control depending on how the builder was set up.
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = stringResource(id = titleRes),
        onBackClicked = composeNavigationBuilder.onBackClicked,
        content = {
            AccountantRequestDocumentUnavailableColumn(
                accountantRequestDocumentUnavailableReason = accountantRequestDocumentUnavailableReason,
                onValidateClicked = onValidateClicked,
                onCancelClicked = onCancelClicked,
                modifier = Modifier
            )
        }
    )
}

/**
 * Holds the only mutable state on the screen, the commentary text. The modifier parameter comes
 * before fillMaxSize, background and padding in the chain, so a caller's modifiers apply outside
 * them.
 */
@Composable
fun AccountantRequestDocumentUnavailableColumn(
    modifier: Modifier = Modifier,
    accountantRequestDocumentUnavailableReason: AccountantRequestDocumentUnavailableReason,
    onValidateClicked: (String) -> Unit,
    onCancelClicked: () -> Unit
) {
    // Uses the same three-way mapping as the title, here choosing the 140 dp illustration; for
    // example, HARD_TO_SEND selects the hard_to_send drawable.
    val illustrationRes = when (accountantRequestDocumentUnavailableReason) {
        AccountantRequestDocumentUnavailableReason.MISSING -> AppResources.drawable.illu_accountant_request_document_unavailable_missing
        AccountantRequestDocumentUnavailableReason.PERSONAL_FEE -> AppResources.drawable.illu_accountant_request_document_unavailable_personal_fee
        AccountantRequestDocumentUnavailableReason.HARD_TO_SEND -> AppResources.drawable.illu_accountant_request_document_unavailable_hard_to_send
    }
    // Picks the body text resource for the reason, shown centered between the illustration and the
    // comment field.
    val contentRes = when (accountantRequestDocumentUnavailableReason) {
        AccountantRequestDocumentUnavailableReason.MISSING -> AppResources.string.accountant_request_document_unavailable_content_missing
        AccountantRequestDocumentUnavailableReason.PERSONAL_FEE -> AppResources.string.accountant_request_document_unavailable_content_personal_fee
        AccountantRequestDocumentUnavailableReason.HARD_TO_SEND -> AppResources.string.accountant_request_document_unavailable_content_hard_to_send
    }

    // Comment typed by the user, sent along when validating
    var commentary by remember { mutableStateOf("") }

    // Children are centered both ways on a greyN6 background, with spacing24 padding on every
    // side.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(SolberaTheme.colors.grey.greyN6)
            .padding(SolberaTheme.dimens.spacing24),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the illustration as decorative for accessibility
        // services.
        Image(
            painter = painterResource(id = illustrationRes),
            contentDescription = null,
            modifier = Modifier.size(140.dp)
        )
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing24))
        Text(
            text = stringResource(id = contentRes),
            color = SolberaTheme.colors.grey.greyN1,
            textAlign = TextAlign.Center,
            style = SolberaTheme.typography.body1.semiBold
        )
        // Only onValueChange links the field to commentary, and this call passes no current value
        // back in, so commentary mirrors the latest text the wrapper reports. Because the state
        // uses remember rather than rememberSaveable, commentary starts over as an empty string if
        // the activity is recreated, for example after a configuration change.
        SolberaTextInputWrapper(
            kind = SolberaTextInput.TextInputKind.AREA,
            hint = stringResource(id = AppResources.string.accountant_request_document_unavailable_commentary_hint),
            error = null,
            onValueChange = { commentary = it }
        )
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing48))
        // The lambda reads commentary at click time, so it sends whatever was last reported; with
        // nothing typed, the callback receives an empty string. Both buttons share a 200 dp width
        // so they line up.
        SolberaButton(
            modifier = Modifier.width(200.dp),
            type = SolberaButtonType.Primary.Error,
            label = stringResource(id = AppResources.string.accountant_request_document_unavailable_validate),
            onClick = { onValidateClicked(commentary) }
        )
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing24))
        // Passes the caller's lambda through directly, so cancelling discards the commentary.
        SolberaButton(
            modifier = Modifier.width(200.dp),
            type = SolberaButtonType.Tertiary.Neutral,
            label = stringResource(id = AppResources.string.accountant_request_document_unavailable_cancel),
            onClick = onCancelClicked
        )
    }
}

/**
 * The three previews differ only in reason, each using a Grey scaffold, a Close back button and
 * no-op callbacks. This renders one branch of every mapping per preview; this one covers MISSING.
 */
@Preview
@Composable
fun AccountantRequestDocumentMissingPreview() {
    AccountantRequestDocumentUnavailableScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close),
        onCancelClicked = { },
        onValidateClicked = { _ -> },
        accountantRequestDocumentUnavailableReason = AccountantRequestDocumentUnavailableReason.MISSING
    )
}

/**
 * Renders the PERSONAL_FEE branch of the title, illustration and content mappings.
 */
@Preview
@Composable
fun AccountantRequestDocumentPersonalFeePreview() {
    AccountantRequestDocumentUnavailableScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close),
        onCancelClicked = { },
        onValidateClicked = { _ -> },
        accountantRequestDocumentUnavailableReason = AccountantRequestDocumentUnavailableReason.PERSONAL_FEE
    )
}

/**
 * Renders the HARD_TO_SEND branch, and its validate lambda ignores the commentary it receives.
 */
@Preview
@Composable
fun AccountantRequestDocumentHardToSendPreview() {
    AccountantRequestDocumentUnavailableScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close),
        onCancelClicked = { },
        onValidateClicked = { _ ->
        },
        accountantRequestDocumentUnavailableReason = AccountantRequestDocumentUnavailableReason.HARD_TO_SEND
    )
}
