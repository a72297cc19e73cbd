/*
 * Renders the accountant-requests home screen inside a scaffold: a header chosen from the total
 * request count, then either a two-column grid of category cards or an empty state with a button.
 * Each card gets a count and a one-element list of request types. That list picks the card's icon,
 * label strings and urgent badge, and the click callback returns the same list to the caller. A
 * category whose count is null gets no card, while a zero count still gets a card that is dimmed
 * and cannot be clicked. Three previews render the screen with fixed sample counts.
 */
package fr.solbera.accountantrequests.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import fr.solbera.accountantrequests.R
import fr.solbera.data.accountantrequests.models.AccountantRequestType
import fr.solbera.data.accountantrequests.models.AccountantRequestsCount
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

/**
 * Draws one category card. The request types are checked in a fixed order: balance sheet, then
 * message, then document, then information. The first type found anywhere in the list decides the
 * icon, the zero-count text and the plural text.
 */
@Composable
fun AccountantRequestCategoryListItem(
    count: Int,
    accountantRequestTypes: List<AccountantRequestType>,
    onAccountantRequestCategoryClicked: (List<AccountantRequestType>) -> Unit
) {
    // Computed once because it drives several things: the first branch of all three resource
    // lookups, the badge's visibility and the icon tint.
    val containsBalanceSheetRequest = accountantRequestTypes.any { it.isBalanceSheetRequest }
    // Passed to clickable together with indication = null, so a press on the card draws no ripple
    // or highlight.
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on both the list and the callback, so the lambda is rebuilt only when one of them
    // changes. Otherwise recomposition reuses the same instance. The lambda hands the card's own
    // type list back to the caller.
    val onClick = remember(accountantRequestTypes, onAccountantRequestCategoryClicked) {
        { onAccountantRequestCategoryClicked(accountantRequestTypes) }
    }

    // The opacity and the click state share the same count > 0 test. For example, count 0 gives
    // half opacity and ignores taps, while count 3 gives full opacity and a tap calls onClick. The
    // shadow clips the content to the rounded shape.
    Box(
        modifier = Modifier
            .shadow(
                elevation = SolberaTheme.dimens.spacing4,
                shape = SolberaTheme.radius.rounded8,
                clip = true
            )
            .background(SolberaTheme.colors.white.white)
            .graphicsLayer(alpha = if (count > 0) 1F else 0.5F)
            .clickable(interactionSource, indication = null, enabled = count > 0, onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // The bottom padding is larger than the other three sides, which leaves room under the
        // large count number.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(SolberaTheme.colors.white.white)
                .padding(
                    start = SolberaTheme.dimens.spacing8,
                    top = SolberaTheme.dimens.spacing8,
                    end = SolberaTheme.dimens.spacing8,
                    bottom = SolberaTheme.dimens.spacing24
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Branch order matters. A list holding both a balance-sheet type and a message type
            // gets the balance-sheet icon. The three when blocks use the same order so the icon,
            // zero text and plural text always describe the same category.
            val drawableRes = when {
                containsBalanceSheetRequest -> R.drawable.ic_bilan_comptable_circle_filled
                accountantRequestTypes.any { it.isMessageRequest } -> R.drawable.ic_message_circle_filled
                accountantRequestTypes.any { it.isDocumentRequest } -> R.drawable.ic_file_documents_circle_filled
                accountantRequestTypes.any { it.isInformationRequest } -> R.drawable.ic_profile_flat_circle_filled
                else -> 0
            }
            // Used only when count is exactly 0, in the label below.
            val zeroStringRes = when {
                containsBalanceSheetRequest -> R.string.accountant_requests_home_balance_sheet_requests_zero
                accountantRequestTypes.any { it.isMessageRequest } -> R.string.accountant_requests_home_message_requests_zero
                accountantRequestTypes.any { it.isDocumentRequest } -> R.string.accountant_requests_home_document_requests_zero
                accountantRequestTypes.any { it.isInformationRequest } -> R.string.accountant_requests_home_information_requests_zero
                else -> 0
            }
            // Used for every nonzero count, with count passed as the plural quantity.
            val pluralStringRes = when {
                containsBalanceSheetRequest -> R.plurals.accountant_requests_home_balance_sheet_requests
                accountantRequestTypes.any { it.isMessageRequest } -> R.plurals.accountant_requests_home_message_requests
                accountantRequestTypes.any { it.isDocumentRequest } -> R.plurals.accountant_requests_home_document_requests
                accountantRequestTypes.any { it.isInformationRequest } -> R.plurals.accountant_requests_home_information_requests
                else -> 0
            }

            // The badge is always laid out and is only hidden with alpha 0 for other categories.
            // Every card therefore reserves the same space above its icon. Align Start overrides
            // the column's centered alignment for this row only.
            Row(
                modifier = Modifier
                    .alpha(if (containsBalanceSheetRequest) 1F else 0F)
                    .align(Alignment.Start)
                    .shadow(
                        elevation = SolberaTheme.dimens.spacing2,
                        shape = SolberaTheme.radius.rounded4
                    )
                    .background(SolberaTheme.colors.white.white)
                    .padding(
                        start = SolberaTheme.dimens.spacing6,
                        top = SolberaTheme.dimens.spacing2,
                        end = SolberaTheme.dimens.spacing4,
                        bottom = SolberaTheme.dimens.spacing2
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Decorative only, with no content description. The tint matches the badge text.
                Icon(
                    modifier = Modifier.size(12.dp),
                    painter = painterResource(R.drawable.ic_error_circle_filled),
                    contentDescription = null,
                    tint = SolberaTheme.colors.brown.brownN1
                )
                Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing2))
                // The explicit 8.sp overrides the font size from the label1 style, keeping the
                // badge text small.
                Text(
                    text = stringResource(R.string.accountant_requests_home_urgent),
                    style = SolberaTheme.typography.label1.bold,
                    fontSize = 8.sp,
                    color = SolberaTheme.colors.brown.brownN1
                )
            }
            // Balance-sheet cards use the brown tint also used by the urgent badge. All other
            // categories use azure.
            Icon(
                modifier = Modifier.size(36.dp),
                painter = painterResource(drawableRes),
                contentDescription = null,
                tint = if (containsBalanceSheetRequest) SolberaTheme.colors.brown.brownN1 else SolberaTheme.colors.blue.azurN1
            )
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))
            // For example, count 0 uses the zero string resource, while count 5 uses the plural
            // resource with quantity 5.
            Text(
                text = if (count == 0) stringResource(zeroStringRes) else pluralStringResource(pluralStringRes, count),
                style = SolberaTheme.typography.body2.regular,
                color = SolberaTheme.colors.grey.greyN1,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing4))
            // The raw number, shown in a headline style under the label.
            Text(
                text = count.toString(),
                style = SolberaTheme.typography.headline2.extraBold,
                color = SolberaTheme.colors.grey.greyN1
            )
        }
    }
}

/**
 * The navigation builder supplies the scaffold type, back-button type, title and back handler. The
 * click callback is passed unchanged to every category card.
 */
@Composable
fun AccountantRequestsHomeScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    accountantRequestsCount: AccountantRequestsCount,
    onAccountantRequestCategoryClicked: (List<AccountantRequestType>) -> Unit,
) {
    // The scaffold passes in a modifier, which is applied first on the content column before
    // sizing and padding are added.
    SolberaScaffold(
        composeNavigationBuilder.solberaScaffoldType,
        composeNavigationBuilder.solberaTopBarBackButtonType,
        composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked
    ) { modifier ->
        val totalRequestsCount = accountantRequestsCount.totalRequestsCount

        Column(
            modifier = modifier
                .fillMaxSize()
                .background(SolberaTheme.colors.grey.greyN6)
                .padding(horizontal = SolberaTheme.dimens.spacing20),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))
            // Chooses the header from the total. At 10 or more it shows ManyRequests, from 1 to 9
            // it shows FewRequests, and otherwise it shows NoRequest with the empty state. For
            // example, a total of 7 gives FewRequests plus the grid.
            if (totalRequestsCount > 0) {
                if (totalRequestsCount >= 10) {
                    AccountantRequestsHomeHeader(
                        count = totalRequestsCount,
                        accountantRequestsHomeHeaderType = AccountantRequestsHomeHeaderType.ManyRequests
                    )
                } else {
                    AccountantRequestsHomeHeader(
                        count = totalRequestsCount,
                        accountantRequestsHomeHeaderType = AccountantRequestsHomeHeaderType.FewRequests
                    )
                }

                // A fixed two-column grid with user scrolling turned off. Cards are added in this
                // order: balance sheet, message, document, information. With all four present they
                // fill two rows, and a missing category shifts the later cards up one cell.
                LazyVerticalGrid(
                    modifier = Modifier.wrapContentWidth(),
                    columns = GridCells.Fixed(2),
                    contentPadding = PaddingValues(
                        top = SolberaTheme.dimens.spacing20,
                        bottom = SolberaTheme.dimens.spacing20
                    ),
                    verticalArrangement = Arrangement.spacedBy(SolberaTheme.dimens.spacing16),
                    horizontalArrangement = Arrangement.spacedBy(SolberaTheme.dimens.spacing12),
                    userScrollEnabled = false
                ) {
                    // A null count means the category is absent, so no cell is added. The !!
                    // relies on this null check, because the property is read again inside the
                    // item lambda without a smart cast.
                    if (accountantRequestsCount.balanceSheetRequestsCount != null) {
                        item {
                            // The list holds the balance-sheet type only, so this card gets the
                            // balance-sheet icon, brown tint and visible urgent badge.
                            AccountantRequestCategoryListItem(
                                accountantRequestsCount.balanceSheetRequestsCount!!,
                                listOf(AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_ASSESSMENT),
                                onAccountantRequestCategoryClicked
                            )
                        }
                    }
                    if (accountantRequestsCount.messageRequestsCount != null) {
                        item {
                            // The message-thread type selects the message icon and message strings
                            // in the card.
                            AccountantRequestCategoryListItem(
                                accountantRequestsCount.messageRequestsCount!!,
                                listOf(AccountantRequestType.THREAD_BANK_TRANSACTION),
                                onAccountantRequestCategoryClicked
                            )
                        }
                    }
                    if (accountantRequestsCount.documentRequestsCount != null) {
                        item {
                            // The receipt type counts as a document request here and selects the
                            // document icon and strings.
                            AccountantRequestCategoryListItem(
                                accountantRequestsCount.documentRequestsCount!!,
                                listOf(AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_RECEIPT),
                                onAccountantRequestCategoryClicked
                            )
                        }
                    }
                    if (accountantRequestsCount.informationRequestsCount != null) {
                        item {
                            // This type selects the information icon and strings.
                            AccountantRequestCategoryListItem(
                                accountantRequestsCount.informationRequestsCount!!,
                                listOf(AccountantRequestType.INFORMATION_NEEDED),
                                onAccountantRequestCategoryClicked
                            )
                        }
                    }
                }
            } else {
                // Reached when the total is 0 or less. No grid is drawn, so category counts are
                // not shown at all.
                AccountantRequestsHomeHeader(
                    count = totalRequestsCount,
                    accountantRequestsHomeHeaderType = AccountantRequestsHomeHeaderType.NoRequest
                )

                // The horizontal padding adds to the parent column's padding, narrowing the
                // centered empty-state text further.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = SolberaTheme.dimens.spacing32)
                        .padding(top = SolberaTheme.dimens.spacing56),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.accountant_requests_home_no_request_title),
                        style = SolberaTheme.typography.body2.bold,
                        color = SolberaTheme.colors.grey.greyN1,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
                    Text(
                        text = stringResource(R.string.accountant_requests_home_no_request_subtitle),
                        style = SolberaTheme.typography.body2.regular,
                        color = SolberaTheme.colors.grey.greyN1,
                        textAlign = TextAlign.Center
                    )
                    // The button calls the same back handler as the scaffold's top bar, so it has
                    // the same effect as pressing back.
                    SolberaButton(
                        modifier = Modifier.padding(top = SolberaTheme.dimens.spacing20),
                        label = stringResource(R.string.accountant_requests_home_no_request_button),
                        onClick = composeNavigationBuilder.onBackClicked
                    )
                }
            }
        }
    }
}

/**
 * Preview with all four categories present. The balance-sheet count of 0 renders a dimmed,
 * non-clickable card with the urgent badge.
 */
@Preview
@Composable
private fun AccountantRequestsHomeScreenFewRequestsPreview() {
    // The builder setters are chained. Only the scaffold type, back-button type and title are set;
    // the back handler is left as the builder provides it.
    val composeNavigationBuilder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.White)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        .setTitle(stringResource(R.string.accountant_requests_home_title))

    val accountantRequestsCount = AccountantRequestsCount(
        balanceSheetRequestsCount = 0,
        messageRequestsCount = 10,
        documentRequestsCount = 20,
        informationRequestsCount = 30
    )

    AccountantRequestsHomeScreen(composeNavigationBuilder, accountantRequestsCount) {}
}

@Preview
@Composable
private fun AccountantRequestsHomeScreenManyRequestsPreview() {
    val composeNavigationBuilder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.White)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        .setTitle(stringResource(R.string.accountant_requests_home_title))

    // Larger counts, including three-digit values, show how the headline number fits inside a
    // card.
    val accountantRequestsCount = AccountantRequestsCount(
        balanceSheetRequestsCount = 10,
        messageRequestsCount = 100,
        documentRequestsCount = 200,
        informationRequestsCount = 300
    )

    AccountantRequestsHomeScreen(composeNavigationBuilder, accountantRequestsCount) {}
}

@Preview
@Composable
private fun AccountantRequestsHomeScreenNoRequestPreview() {
    val composeNavigationBuilder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.White)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        .setTitle(stringResource(R.string.accountant_requests_home_title))

    // A null balance-sheet count removes that card, leaving three cells. The 0 message count
    // renders that category dimmed.
    val accountantRequestsCount = AccountantRequestsCount(
        balanceSheetRequestsCount = null,
        messageRequestsCount = 0,
        documentRequestsCount = 1,
        informationRequestsCount = 2
    )

    AccountantRequestsHomeScreen(composeNavigationBuilder, accountantRequestsCount) {}
}
