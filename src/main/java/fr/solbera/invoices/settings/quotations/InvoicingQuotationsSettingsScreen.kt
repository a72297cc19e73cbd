/*
 * Renders the quotations tab of the invoicing settings as a stateless Compose screen: every value
 * arrives as a parameter and every tap leaves through a callback, so the caller owns the state and
 * must recompose with new values after a change. The scaffold takes its type, back button, title
 * and back action from the navigation builder. Its content is a scrolling column of two shadowed
 * white cards: the first holds the tab row and the quotation rows, the second only the articles
 * row. A preview feeds a sample builder and fixed values.
 */
package fr.solbera.invoices.settings.quotations

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider
import fr.solbera.designsystem.theme.organism.setting.SettingRowWithSwitchAndArrow
import fr.solbera.designsystem.theme.organism.setting.SettingRowWithValueAndArrow
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.invoices.R
import fr.solbera.invoices.settings.views.InvoicingSettingsTabsRow

/**
 * The switch callbacks receive the switch's new Boolean, while the edit callbacks take no
 * arguments. onGeneralClick and onInvoicesClick are handed to the tab row unchanged.
 */
@Composable
fun InvoicingQuotationsSettingsScreen(
  composeNavigationBuilder: ComposeNavigationBuilder,
  onGeneralClick: () -> Unit,
  onInvoicesClick: () -> Unit,
  isFirstQuotationNumberEditable: Boolean,
  validityPeriod: String?,
  isAcceptanceConditionEnabled: Boolean,
  isFreeFieldEnabled: Boolean,
  onEditFirstQuotationNumberClick: () -> Unit,
  onEditValidityPeriodClick: () -> Unit,
  onEditEmailModelClick: () -> Unit,
  onEnableAcceptanceConditionClick: (Boolean) -> Unit,
  onEditAcceptanceConditionClick: () -> Unit,
  onEnableFreeFieldClick: (Boolean) -> Unit,
  onEditFreeFieldClick: () -> Unit,
  onEditArticlesClick: () -> Unit,
) {
  // The scaffold hands its own modifier to the content, and the column chains onto it. Insets and
  // padding come before verticalScroll in the chain, so the margins stay fixed around the
  // scrolling area instead of scrolling with it.
  SolberaScaffold(
    solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
    type = composeNavigationBuilder.solberaTopBarBackButtonType,
    title = composeNavigationBuilder.title,
    onBackClicked = composeNavigationBuilder.onBackClicked,
  ) { modifier ->
    Column(
      modifier = modifier
        .windowInsetsPadding(WindowInsets.systemBars)
        .fillMaxSize()
        .padding(
          horizontal = SolberaTheme.dimens.spacing12,
          vertical = SolberaTheme.dimens.spacing20,
        )
        .verticalScroll(rememberScrollState()),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // The shadow uses the same rounded8 shape as the inner background, so its outline follows
      // the card's rounded corners.
      Box(
        modifier = Modifier
          .shadow(
            elevation = SolberaTheme.dimens.spacing8,
            shape = SolberaTheme.radius.rounded8,
          ),
      ) {
        Column(
          modifier = Modifier
            .fillMaxWidth()
            .background(
              color = SolberaTheme.colors.white.white,
              shape = SolberaTheme.radius.rounded8,
            ),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
        ) {
          // The tab row gets a fixed selectedTab on this screen. Only the other two tabs'
          // callbacks are passed in.
          InvoicingSettingsTabsRow(
            selectedTab = 2,
            onGeneralClick = onGeneralClick,
            onInvoicesClick = onInvoicesClick,
          )
          // When false, both the row and its divider are skipped. The validity row then sits
          // directly under the tabs without a leading divider.
          if (isFirstQuotationNumberEditable) {
            SettingRowWithValueAndArrow(
              text = stringResource(R.string.invoicing_settings_quotation_first_number_title),
              onClick = onEditFirstQuotationNumberClick,
            )
            SolberaDivider()
          }
          // A null validityPeriod is shown as an empty value. The preview's "30 jours" appears
          // beside the label as given.
          SettingRowWithValueAndArrow(
            text = stringResource(R.string.invoicing_settings_validity_date),
            value = validityPeriod ?: "",
            onClick = onEditValidityPeriodClick,
          )
          SolberaDivider()
          SettingRowWithValueAndArrow(
            text = stringResource(R.string.invoicing_settings_email),
            onClick = onEditEmailModelClick,
          )
          SolberaDivider()
          // The switch and the row tap are separate actions: toggling calls
          // onEnableAcceptanceConditionClick, and tapping the row calls
          // onEditAcceptanceConditionClick. checked only follows isAcceptanceConditionEnabled, so
          // the switch changes only when the caller passes the new value back in.
          SettingRowWithSwitchAndArrow(
            text = stringResource(R.string.invoicing_settings_acceptance_condition),
            checked = isAcceptanceConditionEnabled,
            onCheckedChange = onEnableAcceptanceConditionClick,
            onClick = onEditAcceptanceConditionClick,
          )
          SolberaDivider()
          // Works like the acceptance row, driven by isFreeFieldEnabled and its own pair of
          // callbacks.
          SettingRowWithSwitchAndArrow(
            text = stringResource(R.string.invoicing_settings_free_field),
            checked = isFreeFieldEnabled,
            onCheckedChange = onEnableFreeFieldClick,
            onClick = onEditFreeFieldClick,
          )
        }
      }
      // The gap between the cards reuses spacing20, the same value as the column's vertical
      // padding.
      Spacer(Modifier.height(SolberaTheme.dimens.spacing20))
      Box(
        modifier = Modifier
          .shadow(
            elevation = SolberaTheme.dimens.spacing8,
            shape = SolberaTheme.radius.rounded8,
          ),
      ) {
        Column(
          modifier = Modifier
            .fillMaxWidth()
            .background(
              color = SolberaTheme.colors.white.white,
              shape = SolberaTheme.radius.rounded8,
            ),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
        ) {
          // The articles row sits alone in a second card and passes no value, unlike the validity
          // row.
          SettingRowWithValueAndArrow(
            text = stringResource(R.string.invoicing_settings_articles),
            onClick = onEditArticlesClick,
          )
        }
      }
    }
  }
}

@Composable
@Preview(showBackground = true)
private fun InvoicingQuotationsSettingsScreenPreview() {
  // The builder is configured by chained setters. No back action is set, so the scaffold receives
  // whatever default the builder holds.
  val navigationBuilder = ComposeNavigationBuilder()
    .setSolberaScaffoldType(
      SolberaScaffoldType.Grey,
    )
    .setSolberaTopBarBackButtonType(
      SolberaTopBarBackButtonType.Back,
    )
    .setTitle(
      stringResource(R.string.invoicing_settings_title),
    )
  // All flags are true, so the preview shows every row, including the first-number row and both
  // switches checked.
  InvoicingQuotationsSettingsScreen(
    composeNavigationBuilder = navigationBuilder,
    onGeneralClick = {},
    onInvoicesClick = {},
    isFirstQuotationNumberEditable = true,
    validityPeriod = "30 jours",
    isAcceptanceConditionEnabled = true,
    isFreeFieldEnabled = true,
    onEditFirstQuotationNumberClick = {},
    onEditValidityPeriodClick = {},
    onEditEmailModelClick = {},
    onEnableAcceptanceConditionClick = {},
    onEditAcceptanceConditionClick = {},
    onEnableFreeFieldClick = {},
    onEditFreeFieldClick = {},
    onEditArticlesClick = {},
  )
}
