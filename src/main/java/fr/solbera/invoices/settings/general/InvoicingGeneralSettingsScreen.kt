/*
 * Renders the general invoicing settings screen as Compose UI that owns almost no data: the caller
 * passes every displayed value and receives every user action through a callback, so a change
 * shows only after the caller recomposes with new arguments. The one piece of local state is
 * whether the activity bottom sheet is open, which the activity row sets and the sheet items or
 * dismissal clear. Content sits in a scrolling column of shadowed white cards: a main settings
 * card, an articles card, and a reset card shown only when allowed. CompanyLogoRow draws the logo
 * entry, and the preview feeds sample values through the same entry point.
 */
package fr.solbera.invoices.settings.general

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.imageLoader
import fr.solbera.core.data.api.NetworkFactory
import fr.solbera.core.model.VatType
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategory
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.data.invoices.models.InvoiceTemplate
import fr.solbera.designsystem.core.extensions.noRippleClickable
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetActions
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetItem
import fr.solbera.designsystem.theme.organism.setting.SettingRow
import fr.solbera.designsystem.theme.organism.setting.SettingRowWithSwitchAndArrow
import fr.solbera.designsystem.theme.organism.setting.SettingRowWithValueAndArrow
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.invoices.R
import fr.solbera.invoices.settings.views.InvoiceTemplatePicker
import fr.solbera.invoices.settings.views.InvoicingSettingsTabsRow

/**
 * Data flows in as parameters and out as callbacks; only the activity picker is handled here, by a
 * local bottom sheet that forwards the chosen InvoiceLineCategory. The VAT row reports a row click
 * and a switch change separately, and onSwitchVatTypeEnabled receives the switch's new value, not
 * the current VatType.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InvoicingGeneralSettingsScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    onInvoicesClick: () -> Unit,
    onQuotationsClick: () -> Unit,
    invoiceTemplate: InvoiceTemplate,
    logoUrl: String?,
    color: Int,
    invoiceLineCategory: InvoiceLineCategory,
    invoiceLineCategories: List<InvoiceLineCategory>,
    vatType: VatType,
    allowResetInvoicing: Boolean,
    onSwitchInvoiceTemplateCLick: () -> Unit,
    onEditCompanyLogoClick: () -> Unit,
    onEditColorClick: () -> Unit,
    onEditCompanyInformationClick: () -> Unit,
    onEditInvoiceLineCategory: (InvoiceLineCategory) -> Unit,
    onEditVatTypeClick: () -> Unit,
    onSwitchVatTypeEnabled: (Boolean) -> Unit,
    onEditArticlesClick: () -> Unit,
    onResetAccountClick: () -> Unit,
) {
    // Held with remember, so the flag survives recomposition but is not saved across configuration
    // changes or process recreation, and the sheet starts closed again afterwards.
    var showBottomSheet by remember { mutableStateOf(false) }
    // Rebuilt on every recomposition from invoiceLineCategories; an entry is marked selected when
    // its value matches the current category's value, so the match ignores translation. For
    // example, with the current value SALE and a list of SALE and another value, only the first
    // item is selected. An empty list yields a sheet with no items, which is what the preview
    // passes.
    val bottomSheetActionItems = invoiceLineCategories.map {
        SolberaBottomSheetItem.SolberaBottomSheetDataItem(
            title = it.translation,
            selected = invoiceLineCategory.value == it.value,
            onClick = {
                showBottomSheet = false
                onEditInvoiceLineCategory(it)
            },
        )
    }

    // Scaffold type, back button type, title and back action all come from the builder; the
    // modifier the content lambda receives is applied to the outer Column so the scaffold's own
    // constraints reach the layout.
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked,
    ) { modifier ->
        if (showBottomSheet) {
            // Composed only while the flag is true; onDismissRequest clears the flag, otherwise
            // the sheet would reappear on the next recomposition after the user dismissed it.
            SolberaBottomSheetActions(
                title = stringResource(id = R.string.invoicing_settings_company_activity),
                actionItems = bottomSheetActionItems,
                onDismissRequest = { showBottomSheet = false },
            )
        }

        // Modifier order matters: insets and fillMaxSize come first, then the inner padding, and
        // verticalScroll last, so the padding stays fixed around the viewport while only the cards
        // scroll inside it.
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
            // The shadow is drawn on the outer Box and the white background on the inner Column
            // with the same rounded shape, so the shadow outline follows the card's rounded
            // corners; the same pairing is repeated for each card below.
            Box(
                modifier = Modifier.shadow(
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
                ) {
                    // The selected tab is fixed at index 0 here; taps on either tab are only
                    // forwarded, so switching screens is left to the caller.
                    InvoicingSettingsTabsRow(
                        selectedTab = 0,
                        onInvoicesClick = onInvoicesClick,
                        onQuotationsClick = onQuotationsClick,
                    )

                    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))

                    // For the E_INVOICE template the template picker and the divider after it are
                    // both skipped, so the logo row follows the spacer directly.
                    if (invoiceTemplate != InvoiceTemplate.E_INVOICE) {
                        InvoiceTemplatePicker(
                            invoiceTemplate = invoiceTemplate,
                            onSwitchInvoiceTemplateCLick = onSwitchInvoiceTemplateCLick,
                        )

                        SolberaDivider(
                            modifier = Modifier.padding(
                                top = SolberaTheme.dimens.spacing16,
                                bottom = SolberaTheme.dimens.spacing8,
                            ),
                        )
                    }

                    // The logo row chooses between the remote image and the placeholder from
                    // logoUrl alone; a tap is forwarded unchanged.
                    CompanyLogoRow(
                        pictureUrl = logoUrl,
                        onClick = onEditCompanyLogoClick,
                    )

                    SolberaDivider(
                        modifier = Modifier.padding(
                            top = SolberaTheme.dimens.spacing8,
                        ),
                    )

                    // The swatch is built with Color(Int), which reads the parameter as a packed
                    // ARGB value, drawn as a 28dp circle.
                    SettingRow(
                        text = stringResource(id = R.string.invoicing_settings_color),
                        onClick = onEditColorClick,
                        endContent = {
                            Box(
                                modifier = Modifier
                                    .size(28.dp)
                                    .clip(CircleShape)
                                    .background(Color(color)),
                            )
                        },
                    )

                    SolberaDivider()

                    SettingRowWithValueAndArrow(
                        text = stringResource(id = R.string.invoicing_settings_company_information),
                        onClick = onEditCompanyInformationClick,
                    )

                    SolberaDivider()

                    // Unlike the other rows, this one calls no outside callback; it only opens the
                    // local bottom sheet, and the choice reaches the caller through
                    // onEditInvoiceLineCategory.
                    SettingRowWithValueAndArrow(
                        text = stringResource(id = R.string.invoicing_settings_company_activity),
                        onClick = { showBottomSheet = true },
                    )

                    SolberaDivider()

                    // The switch shows as on for every VAT code except "without"; the preview
                    // passes "without", so it renders off there.
                    SettingRowWithSwitchAndArrow(
                        text = stringResource(id = R.string.invoicing_settings_vat_type),
                        checked = vatType.code != "without",
                        onClick = onEditVatTypeClick,
                        onCheckedChange = onSwitchVatTypeEnabled,
                    )
                }
            }

            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))

            Box(
                modifier = Modifier.shadow(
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
                ) {
                    // Sole row of the second card, with its own shadowed container so it stands
                    // apart from the main settings card.
                    SettingRowWithValueAndArrow(
                        text = stringResource(id = R.string.invoicing_settings_articles),
                        onClick = onEditArticlesClick,
                    )
                }
            }

            // The spacer sits inside the condition, so hiding the reset card leaves no gap below
            // the articles card.
            if (allowResetInvoicing) {
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))

                Box(
                    modifier = Modifier.shadow(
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
                    ) {
                        // Padding is applied before clickable, so the 8dp margin around the row
                        // does not react to taps; this row uses clickable with its default
                        // indication, unlike the logo row's noRippleClickable.
                        Row(
                            modifier = Modifier
                                .padding(SolberaTheme.dimens.spacing8)
                                .clickable(onClick = onResetAccountClick),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.illu_reset_invoices_card),
                                contentDescription = null,
                            )

                            Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))

                            // weight(1f) makes the text take the remaining width, which pushes the
                            // arrow icon to the end of the row.
                            Text(
                                modifier = Modifier.weight(1f),
                                text = stringResource(id = R.string.invoicing_settings_reset_account),
                                color = SolberaTheme.colors.grey.greyN1,
                                style = SolberaTheme.typography.body2.medium,
                            )

                            Icon(
                                painter = painterResource(R.drawable.ic_arrow_forward_filled),
                                contentDescription = null,
                                tint = SolberaTheme.colors.grey.greyN2,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws the logo entry: the whole row is tappable without a ripple, the picture area shows either
 * the remote logo or a placeholder with an upload badge over it, and the label switches between
 * add and update wording. Both the picture and the label choice depend only on whether pictureUrl
 * is null.
 */
@Composable
private fun CompanyLogoRow(
    pictureUrl: String?,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            if (pictureUrl != null) {
                // LocalContext is read inside the non-null branch because only the remote image
                // path needs a context to build an image loader.
                val context = LocalContext.current
                // Logo requests go through the authenticated API client
                val imageLoader = remember {
                    // remember has no keys, so the loader is built once while this branch stays in
                    // composition and is not rebuilt if the context changes; newBuilder starts
                    // from the context's shared loader and replaces only the call factory.
                    context.imageLoader.newBuilder()
                        .callFactory(NetworkFactory.getChronosMainOkHttpClient(context))
                        .build()
                }

                // Shown at 80dp, clipped to a circle and scaled with Crop, so a non-square logo
                // fills the circle and its overflow is cut off.
                SubcomposeAsyncImage(
                    model = pictureUrl,
                    contentDescription = null,
                    imageLoader = imageLoader,
                    modifier = Modifier
                        .size(80.dp)
                        .clip(CircleShape),
                    success = {
                        SubcomposeAsyncImageContent()
                    },
                    contentScale = ContentScale.Crop,
                )
            } else {
                // The placeholder keeps the same 80dp outer size as the remote image, but its 8dp
                // inner padding makes the drawing smaller, so the row height does not change
                // between the two branches.
                Image(
                    modifier = Modifier
                        .size(80.dp)
                        .padding(SolberaTheme.dimens.spacing8),
                    painter = painterResource(id = R.drawable.illu_company_logo_placeholder_blue),
                    contentDescription = null,
                )
            }

            // Declared after the picture inside the Box, so it is drawn on top and aligned to the
            // bottom end as a badge over the logo.
            Icon(
                modifier = Modifier
                    .padding(start = SolberaTheme.dimens.spacing8)
                    .align(Alignment.BottomEnd),
                painter = painterResource(R.drawable.ic_upload_circle_filled),
                contentDescription = null,
                tint = SolberaTheme.colors.grey.greyN3,
            )
        }

        // Uses the same null test as the picture, so the label reads as an update when a logo URL
        // exists and as an add otherwise.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(
                id = if (pictureUrl != null) {
                    R.string.invoicing_settings_update_logo
                } else {
                    R.string.invoicing_settings_add_logo
                },
            ),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.body2.medium,
        )

        // The padding here gives the trailing arrow its spacing at the row's end, since the text
        // before it takes all the remaining width.
        Icon(
            modifier = Modifier.padding(SolberaTheme.dimens.spacing12),
            painter = painterResource(R.drawable.ic_arrow_forward_filled),
            contentDescription = null,
            tint = SolberaTheme.colors.grey.greyN2,
        )
    }
}

/**
 * Sample values take the placeholder logo branch (null URL), show the template picker (SIMPLE is
 * not E_INVOICE), leave the VAT switch off and show the reset card; all callbacks do nothing.
 */
@Preview(showBackground = true)
@Composable
private fun InvoicingGeneralSettingsScreenPreview() {
    InvoicingGeneralSettingsScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(stringResource(R.string.invoicing_settings_title)),
        onInvoicesClick = {},
        onQuotationsClick = {},
        invoiceTemplate = InvoiceTemplate.SIMPLE,
        logoUrl = null,
        color = 0xFF00FF00.toInt(),
        invoiceLineCategory = InvoiceLineCategory(
            value = InvoiceLineCategoryValue.SALE,
            translation = "translation",
            isAvailable = true,
        ),
        invoiceLineCategories = listOf(),
        vatType = VatType(code = "without"),
        allowResetInvoicing = true,
        onSwitchInvoiceTemplateCLick = {},
        onEditCompanyLogoClick = {},
        onEditColorClick = {},
        onEditCompanyInformationClick = {},
        onEditInvoiceLineCategory = {},
        onEditVatTypeClick = {},
        onSwitchVatTypeEnabled = {},
        onEditArticlesClick = {},
        onResetAccountClick = {},
    )
}
