/*
 * Renders a list of tags for a transaction or a document with Jetpack Compose. TagListScreen keeps
 * two pieces of remembered state: the tag chosen for actions, and whether the action sheet is
 * visible. It hands both state holders and the sheet's action items to TagListScreenContent inside
 * a SolberaScaffold configured from the navigation builder. Choosing a sheet action reads the
 * selected tag, calls the matching callback and then hides the sheet. TagsList, TagListItem,
 * TagListInfoHeader and TagListEmptyState draw the rows, the info banner and the empty view. Four
 * previews render the screen for both list types.
 */
package fr.solbera.transactions.transactiontags

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.core.model.Tag
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.banks.models.BankTransactionDetailFactory
import fr.solbera.data.documents.models.DocumentFactory
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetItem
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.transactions.R
import java.math.BigDecimal

/**
 * Apart from the sheet state below, this holds no data of its own. Every user action leaves
 * through the callbacks, and amountFormatter is only passed on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("LongMethod")
@Composable
fun TagListScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    tagListType: TagListType,
    showInfoHeader: Boolean = false,
    onAddTagClicked: () -> Unit,
    onUpdateTagAmountClicked: (Tag) -> Unit,
    onDeleteTag: (Tag) -> Unit,
    onLinkExpenseReportClicked: (Tag, Boolean) -> Unit,
    amountFormatter: AmountFormatter,
) {
    // Both MutableState objects are passed whole, not their values, to TagListScreenContent.
    // Whatever writes them there and the sheet's onClick below therefore share the same holders.
    // selectedTag starts as null.
    val selectedTag = remember { mutableStateOf<Tag?>(null) }
    val isBottomSheetVisible = remember { mutableStateOf(false) }
    // This list is rebuilt on every recomposition, with one action item per TagBottomSheetItem
    // entry in declaration order. stringResource can be called inside map because map is inline,
    // so the lambda runs in this composable's scope.
    val bottomSheetItems = TagBottomSheetItem.entries.map {
        // The onClick closure reads selectedTag.value when it is tapped, not when the item is
        // built, so it acts on the most recently chosen tag. If no tag is selected, the tap does
        // nothing and the sheet stays visible.
        SolberaBottomSheetItem.SolberaBottomSheetActionItem(
            title = stringResource(it.actionText),
            iconRes = it.actionIcon,
            onClick = {
                selectedTag.value?.let { tag ->
                    when (it) {
                        TagBottomSheetItem.UPDATE_TAG_AMOUNT -> {
                            onUpdateTagAmountClicked(tag)
                        }
                        TagBottomSheetItem.DELETE_TAG -> {
                            onDeleteTag(tag)
                        }
                    }
                    // The sheet is hidden only after the callback returns, and only when a tag was
                    // selected. The selection itself is not cleared here.
                    isBottomSheetVisible.value = false
                }
            }
        )
    }
    // The scaffold's type, back button type, title and back handler all come from
    // composeNavigationBuilder. The lambda's parameter is forwarded unchanged as the content's
    // modifier.
    SolberaScaffold(solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType, type = composeNavigationBuilder.solberaTopBarBackButtonType, title = composeNavigationBuilder.title, onBackClicked = composeNavigationBuilder.onBackClicked) {
        // onLinkExpenseReportClicked and onAddTagClicked go straight to the content. The update
        // and delete callbacks reach it only through the bottom sheet items built above.
        TagListScreenContent(
            modifier = it,
            actionItems = bottomSheetItems,
            showBottomSheet = isBottomSheetVisible,
            selectedTag = selectedTag,
            showInfoHeader = showInfoHeader,
            tagListType = tagListType,
            amountFormatter = amountFormatter,
            onLinkExpenseReportClicked = onLinkExpenseReportClicked,
            onAddTagClicked = onAddTagClicked,
        )
    }
}

@Suppress("LongMethod")
@Composable
internal fun TagsList(
    type: TagListType,
    onMoreClicked: (Tag) -> Unit,
    onChargeBackClientChanged: (Tag, Boolean) -> Unit,
    formatter: AmountFormatter,
) {
    // The list state is remembered across recompositions, so the scroll position survives and the
    // effect below can drive it.
    val listState = rememberLazyListState()
    // Scroll back to the top whenever the tag list changes
    LaunchedEffect(type.tags) {
        // The effect restarts only when type.tags differs by equality from the previous key,
        // cancelling any scroll still in progress. A recomposition with an equal list does not
        // jump back to the top.
        listState.animateScrollToItem(index = 0)
    }
    LazyColumn(
        state = listState,
        contentPadding = PaddingValues(SolberaTheme.dimens.spacing12),
    ) {
        // Each tag becomes its own item with no key, so Compose matches rows to tags by their
        // index in the list.
        for (tag in type.tags) {
            item {
                TagListItem(
                    tag = tag,
                    type = type,
                    onMoreClicked = onMoreClicked,
                    onChargeBackClientChanged = onChargeBackClientChanged,
                    formatter = formatter,
                )
            }
        }

        // A trailing blank item of spacing72 leaves room below the last card. It is added even
        // when the tag list is empty.
        item {
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing72))
        }
    }
}

@Composable
internal fun TagListItem(
    tag: Tag,
    type: TagListType,
    onMoreClicked: (Tag) -> Unit,
    onChargeBackClientChanged: (Tag, Boolean) -> Unit,
    formatter: AmountFormatter,
) {
    // IntrinsicSize.Min sizes the Box to its content's minimum height. This lets the inner Row's
    // fillMaxHeight resolve to that height rather than to all available space.
    Box(
        modifier = Modifier
            .height(IntrinsicSize.Min),
    ) {
        // Modifier order matters here. The first top padding sits outside the shadow and the white
        // background, leaving a spacing12 gap between stacked cards. The last padding sits inside
        // the background and spaces the content from the card's edge.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(top = SolberaTheme.dimens.spacing12)
                .shadow(
                    elevation = SolberaTheme.dimens.spacing4,
                    shape = SolberaTheme.radius.rounded8,
                )
                .background(SolberaTheme.colors.white.white)
                .padding(
                    start = SolberaTheme.dimens.spacing12,
                    top = SolberaTheme.dimens.spacing16,
                    end = SolberaTheme.dimens.spacing12,
                    bottom = SolberaTheme.dimens.spacing16,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Client invoice tags get this leading icon in every list type; only the
                    // switch row further down also depends on the list type.
                    if (tag.type == Tag.TagType.INVOICE_CLIENT) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_accountant_circle_filled),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = SolberaTheme.dimens.spacing4)
                                .size(size = SolberaTheme.dimens.spacing24),
                            tint = SolberaTheme.colors.invoice.invoiceN1,
                        )
                    }
                    Text(
                        text = tag.name,
                        modifier = Modifier.weight(1f),
                        color = SolberaTheme.colors.grey.greyN1,
                        style = SolberaTheme.typography.body2.semiBold,
                    )
                    // A tag without its own amount shows the list's totalAmount instead. The text
                    // is greyed (greyN3) when the amount is null or equals the total. compareTo is
                    // used because BigDecimal.equals also compares scale: a tag of 10.0 against a
                    // total of 10.00 is greyed here, though equals would say they differ.
                    Text(
                        text = formatter.formatBalanceAndCurrency(
                            balance = tag.amount ?: type.totalAmount,
                            currency = type.currency,
                        ),
                        color = if (tag.amount == null || tag.amount.compareTo(type.totalAmount) == 0) {
                            SolberaTheme.colors.grey.greyN3
                        } else {
                            SolberaTheme.colors.grey.greyN1
                        },
                        style = SolberaTheme.typography.body1.bold,
                    )
                    // clickable comes before padding, so the tap area covers the spacing8 start
                    // padding as well as the icon. A tap only reports the tag through
                    // onMoreClicked and shows nothing by itself.
                    Image(
                        painter = painterResource(id = R.drawable.ic_more_filled),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable {
                                onMoreClicked(tag)
                            }
                            .padding(start = SolberaTheme.dimens.spacing8)
                            .size(size = SolberaTheme.dimens.spacing16),
                        colorFilter = ColorFilter.tint(color = SolberaTheme.colors.grey.greyN3),
                    )
                }

                // The expense report row appears only for client invoice tags, and only in lists
                // that are not TagListType.Document.
                if (tag.type == Tag.TagType.INVOICE_CLIENT && type !is TagListType.Document) {
                    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))
                    Row(
                        modifier = Modifier
                            .clip(SolberaTheme.radius.rounded8)
                            .background(SolberaTheme.colors.grey.greyN6)
                            .padding(
                                start = SolberaTheme.dimens.spacing12,
                                end = SolberaTheme.dimens.spacing12,
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(id = R.string.tag_list_linked_expense_report),
                            modifier = Modifier.weight(1f),
                            color = SolberaTheme.colors.grey.greyN1,
                            style = SolberaTheme.typography.body2.regular,
                        )
                        // The switch is controlled: checked comes from tag.chargeBackClient, and a
                        // toggle only reports the new value. It stays in place until a tag with
                        // the updated flag is passed back in.
                        Switch(
                            checked = tag.chargeBackClient,
                            onCheckedChange = {
                                onChargeBackClientChanged(tag, it)
                            },
                            colors = SwitchDefaults.colors(
                                checkedThumbColor = SolberaTheme.colors.white.white,
                                checkedTrackColor = SolberaTheme.colors.green.kiwiN1,
                                uncheckedThumbColor = SolberaTheme.colors.white.white,
                                uncheckedTrackColor = SolberaTheme.colors.grey.greyN4,
                            ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws an info banner whose text is labelRes formatted with a single argument: the amount as
 * rendered by formatter.formatBalanceAndCurrency. currency falls back to EUR when the caller omits
 * it.
 */
@Composable
internal fun TagListInfoHeader(decimal: BigDecimal, currency: String = "EUR", labelRes: Int, formatter: AmountFormatter) {
    Box(
        modifier = Modifier
            .padding(top = SolberaTheme.dimens.spacing20)
            .height(IntrinsicSize.Min),
    ) {
        // The first padding is outside the shadow, insetting the banner by spacing12 on each side.
        // The second pads the icon and text inside the greyN5 background.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(start = SolberaTheme.dimens.spacing12, end = SolberaTheme.dimens.spacing12)
                .shadow(
                    elevation = SolberaTheme.dimens.spacing4,
                    shape = SolberaTheme.radius.rounded8,
                )
                .background(SolberaTheme.colors.grey.greyN5)
                .padding(
                    start = SolberaTheme.dimens.spacing12,
                    top = SolberaTheme.dimens.spacing12,
                    end = SolberaTheme.dimens.spacing12,
                    bottom = SolberaTheme.dimens.spacing12,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_info_filled),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = SolberaTheme.dimens.spacing4)
                    .size(size = SolberaTheme.dimens.spacing24),
                colorFilter = ColorFilter.tint(color = SolberaTheme.colors.grey.greyN1),
            )
            // This spacer adds spacing8 on top of the icon's own spacing4 end padding.
            Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))
            Text(
                text = stringResource(id = labelRes, formatter.formatBalanceAndCurrency(balance = decimal, currency = currency)),
                modifier = Modifier.weight(1f),
                color = SolberaTheme.colors.grey.greyN1,
                style = SolberaTheme.typography.body2.semiBold,
            )
        }
    }
}

/**
 * The four previews differ only in list type, the factory id and whether showInfoHeader is set.
 * Each one builds its own AmountFormatter from the preview context's shared preferences.
 */
@Preview
@Composable
private fun TagListScreenTransactionEmptyStatePreview() {
    val builder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.Grey)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        .setTitle(stringResource(R.string.tag_list_title))
    // showInfoHeader keeps its default of false in this preview.
    TagListScreen(
        composeNavigationBuilder = builder,
        tagListType = TagListType.Transaction(BankTransactionDetailFactory.getBankTransactionDetail(1L)),
        onAddTagClicked = {},
        onUpdateTagAmountClicked = {},
        onDeleteTag = {},
        onLinkExpenseReportClicked = { _, _ -> },
        amountFormatter = AmountFormatter(AppSharedPreferences(LocalContext.current)),
    )
}

@Preview
@Composable
private fun TagListTransactionScreenPreview() {
    val builder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.Grey)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        .setTitle(stringResource(R.string.tag_list_title))
    // This matches the previous preview except for factory id 0L and showInfoHeader set to true.
    TagListScreen(
        composeNavigationBuilder = builder,
        tagListType = TagListType.Transaction(BankTransactionDetailFactory.getBankTransactionDetail(0L)),
        showInfoHeader = true,
        onAddTagClicked = {},
        onUpdateTagAmountClicked = {},
        onDeleteTag = {},
        onLinkExpenseReportClicked = { _, _ -> },
        amountFormatter = AmountFormatter(AppSharedPreferences(LocalContext.current)),
    )
}

@Preview
@Composable
private fun TagListScreenDocumentEmptyStatePreview() {
    val builder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.Grey)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        .setTitle(stringResource(R.string.tag_list_title))
    // Document variant: TagListItem draws no expense report switch rows for this list type.
    TagListScreen(
        composeNavigationBuilder = builder,
        tagListType = TagListType.Document(DocumentFactory.getDocument(1L)),
        onAddTagClicked = {},
        onUpdateTagAmountClicked = {},
        onDeleteTag = {},
        onLinkExpenseReportClicked = { _, _ -> },
        amountFormatter = AmountFormatter(AppSharedPreferences(LocalContext.current)),
    )
}

@Preview
@Composable
private fun TagListDocumentScreenPreview() {
    val builder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.Grey)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        .setTitle(stringResource(R.string.tag_list_title))
    TagListScreen(
        composeNavigationBuilder = builder,
        tagListType = TagListType.Document(DocumentFactory.getDocument(0L)),
        showInfoHeader = true,
        onAddTagClicked = {},
        onUpdateTagAmountClicked = {},
        onDeleteTag = {},
        onLinkExpenseReportClicked = { _, _ -> },
        amountFormatter = AmountFormatter(AppSharedPreferences(LocalContext.current)),
    )
}

@Composable
internal fun TagListEmptyState(@StringRes stringRes: Int) {
    // The bottom padding of spacing72 matches the spacer TagsList adds after its rows. The Column
    // is centred in the space left above it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(bottom = SolberaTheme.dimens.spacing72),
    ) {
        Column(
            modifier = Modifier.align(alignment = Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The end padding is applied before fillMaxWidth, so the image spans the Column's
            // width minus spacing4 on the right.
            Image(
                painter = painterResource(id = R.drawable.bg_tag_list_emptystate),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = SolberaTheme.dimens.spacing4)
                    .fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing32))
            // stringRes is supplied by the caller and is shown centred under the image.
            Text(
                text = stringResource(stringRes),
                color = SolberaTheme.colors.grey.greyN1,
                textAlign = TextAlign.Center,
                style = SolberaTheme.typography.headline3.bold,
            )
        }
    }
}
