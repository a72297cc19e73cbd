/*
 * Holds a composable lambda that draws InvoicingQuotationValidityPeriodScreen with a grey
 * scaffold, a close-style back button, the validity-period title, a fixed starting value and
 * callbacks that do nothing. The title comes from stringResource, so the lambda can only run
 * inside a composition.
 */
package fr.solbera.invoices.settings.parameters.validityperiod

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.invoices.R

/**
 * A single object instance holds the lambda, so every read returns the same lambda.
 */
internal object ComposableSingletonsInvoicingQuotationValidityPeriodScreen {
  // Sample content showing the screen with a fixed validity period and no-op callbacks.
  internal val validityPeriodScreenPreview: @Composable () -> Unit = {
    InvoicingQuotationValidityPeriodScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setTitle(stringResource(R.string.invoicing_settings_quotation_validity_period_title))
            .setOnBackClicked { },
        initialValidityPeriod = "30 jours",
        onValidateClick = {},
    )
  }
}
