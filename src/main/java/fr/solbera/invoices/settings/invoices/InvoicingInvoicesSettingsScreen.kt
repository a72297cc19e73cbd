/*
 * Renders the invoice tab of the invoicing settings as a Compose screen: a scrollable list of
 * setting rows inside two shadowed white cards, wrapped in a scaffold set up from the navigation
 * builder. Every value comes in as a parameter and every user action goes out through a callback,
 * so the caller owns all settings data. The only local state is two booleans that open the
 * number-template and due-date-mode bottom sheets. Picking an item in a sheet closes that sheet,
 * then reports the choice, and the caller must pass back the new value before the row text and the
 * selection mark change.
 */
package fr.solbera.invoices.settings.invoices

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.data.invoiceglobal.models.InvoiceDueDateMode
import fr.solbera.data.invoiceglobal.models.InvoiceNumberTemplate
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetActions
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetItem
import fr.solbera.designsystem.theme.organism.setting.SettingRowWithSwitchAndArrow
import fr.solbera.designsystem.theme.organism.setting.SettingRowWithValueAndArrow
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.invoices.R as AppResources
import fr.solbera.invoices.settings.views.InvoicingSettingsTabsRow
import fr.solbera.invoices.utils.getWording

/**
 * Stateless apart from the two sheet flags; the first-number and bank-details rows appear only
 * when their flags are true, and each switch reflects only the boolean passed in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InvoicingInvoicesSettingsScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    onGeneralClick: () -> Unit,
    onQuotationsClick: () -> Unit,
    isFirstInvoiceNumberEditable: Boolean,
    hasBankAccess: Boolean,
    numberTemplate: InvoiceNumberTemplate,
    numberTemplates: List<InvoiceNumberTemplate>,
    dueDateMode: InvoiceDueDateMode,
    dueDateModes: List<InvoiceDueDateMode>,
    isPaymentConditionEnabled: Boolean,
    isFreeFieldEnabled: Boolean,
    onFirstInvoiceNumberClick: () -> Unit,
    onEditInvoiceNumberTemplate: (InvoiceNumberTemplate) -> Unit,
    onEditDueDateModeClick: (InvoiceDueDateMode) -> Unit,
    onEditEmailModelClick: () -> Unit,
    onEditBankDetailsClick: () -> Unit,
    onEnablePaymentConditionClick: (Boolean) -> Unit,
    onEditPaymentConditionClick: () -> Unit,
    onEnableFreeFieldClick: (Boolean) -> Unit,
    onEditFreeFieldClick: () -> Unit,
    onEditArticlesClick: () -> Unit,
) {
    // Read once per composition and shared by every getWording call below, which turns templates
    // and modes into display text.
    val context = LocalContext.current
    // Held with remember, not rememberSaveable, so an open sheet is not restored if the activity
    // is recreated.
    var showNumberTemplateBottomSheet by remember { mutableStateOf(false) }
    // Rebuilt on each recomposition; an item is selected when its key equals the current
    // template's key, so if the second of three templates matches, only that item is marked, and
    // if none matches, none is.
    val numberTemplateBottomSheetActionItems = numberTemplates.map {
        SolberaBottomSheetItem.SolberaBottomSheetDataItem(
            title = it.getWording(context),
            selected = numberTemplate.key == it.key,
            onClick = remember(onEditInvoiceNumberTemplate, it) {
                {
                    // The flag is cleared before the callback runs, so the sheet leaves
                    // composition on the next recomposition whatever the caller does with the
                    // chosen template.
                    showNumberTemplateBottomSheet = false
                    onEditInvoiceNumberTemplate(it)
                }
            },
        )
    }

    var showDueDateModeBottomSheet by remember { mutableStateOf(false) }
    // Unlike the template list, selection here compares whole modes with equals rather than by
    // key.
    val dueDateModeBottomSheetActionItems = dueDateModes.map {
        SolberaBottomSheetItem.SolberaBottomSheetDataItem(
            title = it.getWording(context),
            selected = dueDateMode == it,
            onClick = remember(onEditDueDateModeClick, it) {
                {
                    showDueDateModeBottomSheet = false
                    onEditDueDateModeClick(it)
                }
            },
        )
    }

    // Scaffold type, back-button style, title and back action all come from the navigation
    // builder.
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked,
    ) {
        // Drawn inside the scaffold content only while the flag is set; dismissing without a
        // choice just clears the flag and calls no callback, so the current template stays as it
        // was.
        if (showNumberTemplateBottomSheet) {
            SolberaBottomSheetActions(
                title = stringResource(AppResources.string.invoicing_settings_invoice_number_template),
                actionItems = numberTemplateBottomSheetActionItems,
                onDismissRequest = {
                    showNumberTemplateBottomSheet = false
                },
            )
        }

        // Same pattern as the template sheet; dismissing leaves the due-date mode unchanged.
        if (showDueDateModeBottomSheet) {
            SolberaBottomSheetActions(
                title = stringResource(AppResources.string.invoicing_settings_due_date_mode),
                actionItems = dueDateModeBottomSheetActionItems,
                onDismissRequest = {
                    showDueDateModeBottomSheet = false
                },
            )
        }

        // The scaffold passes its content modifier as it; the padding is applied before
        // verticalScroll, so the margins stay outside the scrolling area while the rows scroll.
        Column(
            modifier = it
                .windowInsetsPadding(WindowInsets.systemBars)
                .fillMaxSize()
                .padding(
                    horizontal = SolberaTheme.dimens.spacing12,
                    vertical = SolberaTheme.dimens.spacing20,
                )
                .verticalScroll(
                    rememberScrollState(),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The shadow sits on the outer Box and the inner Column paints the background with the
            // same rounded shape, so the shadow follows the card's corners.
            Box(
                modifier = Modifier
                    .shadow(
                        elevation = SolberaTheme.dimens.spacing8,
                        shape = SolberaTheme.radius.rounded8,
                    ),
                contentAlignment = Alignment.TopStart,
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
                    // Index 1 marks this invoice tab as selected; the other two callbacks let the
                    // caller switch tabs.
                    InvoicingSettingsTabsRow(
                        selectedTab = 1,
                        onGeneralClick = onGeneralClick,
                        onQuotationsClick = onQuotationsClick,
                    )

                    // The divider sits inside the condition, so hiding the row does not leave two
                    // dividers in a row.
                    if (isFirstInvoiceNumberEditable) {
                        SettingRowWithValueAndArrow(
                            text = stringResource(AppResources.string.invoicing_settings_invoice_first_number_title),
                            onClick = onFirstInvoiceNumberClick,
                        )
                        SolberaDivider()
                    }

                    // Opens the local sheet instead of calling a callback; the value shows the
                    // current template's wording.
                    SettingRowWithValueAndArrow(
                        text = stringResource(AppResources.string.invoicing_settings_invoice_number_template),
                        value = numberTemplate.getWording(context),
                        onClick = { showNumberTemplateBottomSheet = true },
                    )
                    SolberaDivider()

                    // Same pattern as the template row, opening the due-date-mode sheet.
                    SettingRowWithValueAndArrow(
                        text = stringResource(AppResources.string.invoicing_settings_due_date_mode),
                        value = dueDateMode.getWording(context),
                        onClick = { showDueDateModeBottomSheet = true },
                    )
                    SolberaDivider()

                    // No value is given, so only the title and arrow show.
                    SettingRowWithValueAndArrow(
                        text = stringResource(AppResources.string.invoicing_settings_email),
                        onClick = onEditEmailModelClick,
                    )

                    SolberaDivider()

                    // The bank-details row and its divider appear only with bank access.
                    if (hasBankAccess) {
                        SettingRowWithValueAndArrow(
                            text = stringResource(AppResources.string.invoicing_settings_rib),
                            onClick = onEditBankDetailsClick,
                        )
                        SolberaDivider()
                    }

                    // Toggling the switch sends the new boolean to the caller, and tapping the row
                    // opens the editor. Because checked comes from the parameter, the switch moves
                    // only after the caller passes the new state back.
                    SettingRowWithSwitchAndArrow(
                        text = stringResource(AppResources.string.invoicing_settings_payment_condition),
                        checked = isPaymentConditionEnabled,
                        onClick = onEditPaymentConditionClick,
                        onCheckedChange = onEnablePaymentConditionClick,
                    )
                    // Separates the payment-condition row from the free-field row below it.
                    SolberaDivider()

                    // Last row of the card, so no divider follows it.
                    SettingRowWithSwitchAndArrow(
                        text = stringResource(AppResources.string.invoicing_settings_free_field),
                        checked = isFreeFieldEnabled,
                        onClick = onEditFreeFieldClick,
                        onCheckedChange = onEnableFreeFieldClick,
                    )
                }
            }

            // Vertical gap between the two cards, using the same spacing as the column's vertical
            // padding.
            Spacer(Modifier.height(SolberaTheme.dimens.spacing20))

            // Second card, styled like the first, holding only the articles entry.
            Box(
                modifier = Modifier
                    .shadow(
                        elevation = SolberaTheme.dimens.spacing8,
                        shape = SolberaTheme.radius.rounded8,
                    ),
                contentAlignment = Alignment.TopStart,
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
                    // Like the email row, this shows no value and only hands the tap to the
                    // caller.
                    SettingRowWithValueAndArrow(
                        text = stringResource(AppResources.string.invoicing_settings_articles),
                        onClick = onEditArticlesClick,
                    )
                }
            }
        }
    }
}

/**
 * Preview with every flag chosen so the optional rows are visible and all callbacks empty.
 */
@Composable
@Preview(showBackground = true)
private fun InvoicingInvoicesSettingsScreenPreview() {
    // Empty template and mode lists mean either sheet would open with no items here; the title is
    // resolved with stringResource while building the scaffold config.
    InvoicingInvoicesSettingsScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(stringResource(AppResources.string.invoicing_settings_title)),
        onGeneralClick = {},
        onQuotationsClick = {},
        isFirstInvoiceNumberEditable = true,
        hasBankAccess = true,
        numberTemplate = InvoiceNumberTemplate.NUMBER,
        numberTemplates = emptyList(),
        dueDateMode = InvoiceDueDateMode.EMISSION_DATE,
        dueDateModes = emptyList(),
        isPaymentConditionEnabled = false,
        isFreeFieldEnabled = false,
        onFirstInvoiceNumberClick = {},
        onEditInvoiceNumberTemplate = {},
        onEditDueDateModeClick = {},
        onEditEmailModelClick = {},
        onEditBankDetailsClick = {},
        onEnablePaymentConditionClick = {},
        onEditPaymentConditionClick = {},
        onEnableFreeFieldClick = {},
        onEditFreeFieldClick = {},
        onEditArticlesClick = {},
    )
}
