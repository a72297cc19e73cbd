/*
 * Renders a company search picker: a search field that takes focus once the screen is shown, above
 * an optional result list built from PappersCompanyItemToPick entries. The caller owns the search
 * state: it seeds the field with initialSearch, receives every edit through onSearchValueChange,
 * and passes back the entries to show in items. The screen itself keeps only the focus requester
 * and the list scroll state. Each Item row is drawn by CompanyListItemColumn, and tapping it hands
 * its Company to onCompanyClick. TooManyResult and EmptyState become warning banners, and three
 * previews cover the plain, too-many and no-result cases.
 */
package fr.solbera.picker.papperscompany

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.core.model.Company
import fr.solbera.core.model.CompanyFactory
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider
import fr.solbera.designsystem.theme.molecules.searchfield.SolberaSearchField
import fr.solbera.designsystem.theme.organism.banner.SolberaBanner
import fr.solbera.designsystem.theme.organism.banner.SolberaBannerType
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.picker.R

import kotlinx.coroutines.android.awaitFrame

@Composable
fun PappersCompanyPickerScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    initialSearch: String?,
    onSearchValueChange: (String) -> Unit,
    items: List<PappersCompanyItemToPick>?,
    onCompanyClick: (Company) -> Unit,
) {
    // Remembered so the same requester survives recomposition, and the LaunchedEffect keyed on it
    // runs only once each time the screen enters composition.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(focusRequester) {
        // Waits one frame so the focusRequester modifier on the search field is attached before
        // focus is requested. Requesting focus during the first composition would fail, because
        // the requester is not yet bound to any node.
        awaitFrame()
        focusRequester.requestFocus()
    }

    // Scaffold type, back button, back action and title all come straight from the navigation
    // builder. The modifier the scaffold hands to its content lambda is applied to the outer Box.
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        onBackClicked = composeNavigationBuilder.onBackClicked,
        title = composeNavigationBuilder.title,
    ) { modifier ->
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Padding comes before shadow in the chain, so the shadow is drawn around the inset
            // card rather than the full width. The shadow and the Column background use the same
            // rounded12 shape, so the shadow follows the card's corners.
            Box(
                modifier = Modifier
                    .padding(
                        start = SolberaTheme.dimens.spacing20,
                        top = SolberaTheme.dimens.spacing8,
                        end = SolberaTheme.dimens.spacing20,
                        bottom = SolberaTheme.dimens.spacing20,
                    )
                    .shadow(
                        elevation = SolberaTheme.dimens.spacing8,
                        shape = SolberaTheme.radius.rounded12,
                    ),
                contentAlignment = Alignment.TopStart,

                ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(SolberaTheme.colors.white.white, SolberaTheme.radius.rounded12),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // initialValue only seeds the field. Later text leaves through
                    // onSearchValueChange, and the list shown below changes only when the caller
                    // passes new items.
                    SolberaSearchField(
                        modifier = Modifier.focusRequester(focusRequester),
                        initialValue = initialSearch,
                        onValueChange = onSearchValueChange,
                    )
                    // A null list hides the result area entirely, leaving only the search field.
                    // Any non-null list, even an empty one, creates CompaniesListBox.
                    items?.let { CompaniesListBox(list = items, onCompanyClick = onCompanyClick) }
                }
            }
        }
    }
}

/**
 * Lays out the entries in list order inside a lazy column, giving each entry its own lazy item for
 * the row, followed by a separate lazy item for a divider.
 */
@Composable
private fun CompaniesListBox(
    list: List<PappersCompanyItemToPick>,
    onCompanyClick: (Company) -> Unit,
) {
    // Remembered here, so the scroll offset is kept across recompositions while the caller swaps
    // in new lists.
    val state = rememberLazyListState()
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(state = state) {
            // Items are added without keys, so the lazy column identifies them by position. For
            // two entries, the order is row 0, divider, row 1, divider.
            list.forEachIndexed { index, item ->
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 58.dp)
                            .clickable {
                                // Only Item rows forward a company. Taps on the two banner rows
                                // reach the clickable modifier and are absorbed as Unit.
                                when (item) {
                                    is PappersCompanyItemToPick.Item -> onCompanyClick(item.company)
                                    PappersCompanyItemToPick.EmptyState -> Unit
                                    PappersCompanyItemToPick.TooManyResult -> Unit
                                }
                            },
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // Chooses the content for each row type. Both banners use the Warning type
                        // and the same help message, and differ only in their title string.
                        when (item) {
                            is PappersCompanyItemToPick.Item -> CompanyListItemColumn(item.company)
                            is PappersCompanyItemToPick.TooManyResult -> SolberaBanner(
                                modifier = Modifier.padding(SolberaTheme.dimens.spacing12),
                                bannerType = SolberaBannerType.Warning,
                                title = stringResource(id = R.string.pappers_company_picker_too_many_results_title),
                                message = stringResource(id = R.string.pappers_company_picker_help_message),
                            )
                            is PappersCompanyItemToPick.EmptyState -> SolberaBanner(
                                modifier = Modifier.padding(SolberaTheme.dimens.spacing12),
                                bannerType = SolberaBannerType.Warning,
                                title = stringResource(id = R.string.pappers_company_picker_no_result_title),
                                message = stringResource(id = R.string.pappers_company_picker_help_message),
                            )
                        }
                    }
                }
                if (index != list.size - 1 || index == list.size - 1) {
                    item {
                        SolberaDivider()
                    }
                }
            }
        }
    }
}

@Composable
internal fun CompanyListItemColumn(company: Company) {
    // Every nullable company field falls back to an empty string through orEmpty, so a missing
    // value renders as blank text rather than the word null.
    Column(
        modifier = Modifier.padding(SolberaTheme.dimens.spacing12),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = company.name.orEmpty(),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.headline3.bold,
        )

        Row(
            modifier = Modifier.padding(top = SolberaTheme.dimens.spacing4),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {

            // Background is drawn before the inner padding in the chain, so the dark rounded badge
            // covers both the legal-form text and its padding.
            Text(
                modifier = Modifier
                    .background(SolberaTheme.colors.grey.greyN1, SolberaTheme.radius.rounded4)
                    .padding(
                        horizontal = SolberaTheme.dimens.spacing4,
                        vertical = SolberaTheme.dimens.spacing2
                    ),
                text = company.legalForm.orEmpty(),
                color = SolberaTheme.colors.white.white,
                style = SolberaTheme.typography.label1.bold,
            )

            // Prefers siret and falls back to siren. For example, siret null and siren "A1" shows
            // "A1"; if both are null, the text is empty.
            Text(
                modifier = Modifier.padding(start = SolberaTheme.dimens.spacing8),
                text = company.siret ?: company.siren.orEmpty(),
                color = SolberaTheme.colors.grey.greyN3,
                style = SolberaTheme.typography.label1.semiBold,
            )
        }

        Row(
            modifier = Modifier.padding(top = SolberaTheme.dimens.spacing16),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {

            // Postal code, a padded dash and city sit in one row. The dash is always drawn, so two
            // empty fields still show a lone "-".
            Text(
                text = company.postalCode.orEmpty(),
                color = SolberaTheme.colors.grey.greyN3,
                style = SolberaTheme.typography.label1.semiBold,
            )

            Text(
                modifier = Modifier.padding(horizontal = SolberaTheme.dimens.spacing4),
                text = "-",
                color = SolberaTheme.colors.black.black,
                style = SolberaTheme.typography.label1.semiBold,
            )

            Text(
                text = company.city.orEmpty(),
                color = SolberaTheme.colors.grey.greyN3,
                style = SolberaTheme.typography.label1.extraBold,
            )
        }
    }
}


/**
 * Preview of a plain result list with three companies from CompanyFactory and no initial search
 * text.
 */
@Preview
@Composable
private fun PappersCompanyPickerScreenPreview() {
    PappersCompanyPickerScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.TransparentWhite)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(stringResource(id = R.string.pappers_company_picker_title))
            .setOnBackClicked { },
        initialSearch = null,
        onSearchValueChange = {},
        items = listOf(
            PappersCompanyItemToPick.Item(CompanyFactory.getCompany(1)),
            PappersCompanyItemToPick.Item(CompanyFactory.getCompany(2)),
            PappersCompanyItemToPick.Item(CompanyFactory.getCompany(3)),
        ),
        onCompanyClick = {},
    )
}

/**
 * Puts TooManyResult first, so its banner appears above the three company rows, and seeds the
 * field with text.
 */
@Preview
@Composable
private fun PappersCompanyPickerScreenTooManyResultPreview() {
    PappersCompanyPickerScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.TransparentWhite)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(stringResource(id = R.string.pappers_company_picker_title))
            .setOnBackClicked { },
        initialSearch = "Too many result",
        onSearchValueChange = {},
        items = listOf(
            PappersCompanyItemToPick.TooManyResult,
            PappersCompanyItemToPick.Item(CompanyFactory.getCompany(1)),
            PappersCompanyItemToPick.Item(CompanyFactory.getCompany(2)),
            PappersCompanyItemToPick.Item(CompanyFactory.getCompany(3)),
        ),
        onCompanyClick = {},
    )
}

/**
 * Preview where the only entry is EmptyState, so the list holds just the no-result banner.
 */
@Preview
@Composable
private fun PappersCompanyPickerScreenNoResultPreview() {
    PappersCompanyPickerScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.TransparentWhite)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(stringResource(id = R.string.pappers_company_picker_title))
            .setOnBackClicked { },
        initialSearch = "No result",
        onSearchValueChange = {},
        items = listOf(
            PappersCompanyItemToPick.EmptyState
        ),
        onCompanyClick = {},
    )
}
