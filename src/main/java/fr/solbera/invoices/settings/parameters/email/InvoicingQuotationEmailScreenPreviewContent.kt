package fr.solbera.invoices.settings.parameters.email

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.invoices.R

// Quotation e-mail screen filled with placeholder texts and no-op callbacks
internal val invoicingQuotationEmailScreenPreviewContent: @Composable () -> Unit = {
    InvoicingQuotationEmailScreen(
        composeNavigationBuilder =
            ComposeNavigationBuilder()
                .setSolberaScaffoldType(SolberaScaffoldType.Grey)
                .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
                .setTitle(stringResource(R.string.invoicing_settings_quotation_email_model_title))
                .setOnBackClicked { },
        initialSubject = "Subject",
        initialBody = "Body",
        onValidateCLick = { _, _ ->
        },
    )
}
