/*
 * Builds the Compose UI for a list of accountant requests: a header showing answered against
 * total, a lazy list of request cards, and the scaffold that hosts them. AccountantRequestsScreen
 * holds the selected request and bottom-sheet visibility as state and passes them, with the data,
 * to AccountantRequestsScreenContent. The list and header both take a PagedList and a plain list,
 * and use the paged one whenever it is non-null. Each card stacks a wording row, an optional
 * transaction details row, a request message and an action row, all chosen from the request's type
 * and answered state. Unanswered receipt requests can also be dragged left to reveal a second
 * action behind the card.
 */
package fr.solbera.accountantrequests.list

import android.content.res.Resources
import android.util.TypedValue
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import androidx.paging.PagedList
import fr.solbera.accountantrequests.R
import fr.solbera.accountantrequests.unavailable.AccountantRequestDocumentUnavailableAction
import fr.solbera.components.extension.createTextDrawable
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.core.utils.toDefaultUpperCase
import fr.solbera.data.accountantrequests.models.AccountantRequestByTarget
import fr.solbera.data.accountantrequests.models.AccountantRequestDocumentUnavailableReason
import fr.solbera.data.accountantrequests.models.AccountantRequestFactory
import fr.solbera.data.accountantrequests.models.AccountantRequestTargetData
import fr.solbera.data.accountantrequests.models.AccountantRequestTargetEntity
import fr.solbera.data.accountantrequests.models.AccountantRequestType
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.progressbar.SolberaProgressBar
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetItem
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Renders the bottom of a card. Answered requests get a read-only status line; pending requests
 * get a button. The label, and the button icon, are picked from target.type. Only the button path
 * calls onClick, and it passes back the same target it was given.
 */
@Composable
private fun AccountantRequestActionRow(modifier: Modifier, target: AccountantRequestByTarget, onClick: (AccountantRequestByTarget) -> Unit) {
    if (target.isAnswered) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The check icon appears only when documentRequestUnavailableDate is set. Without that
            // date the status line is just the spacer and the text.
            if (target.documentRequestUnavailableDate != null) {
                Image(
                    painter = painterResource(R.drawable.ic_check_circle_filled),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(SolberaTheme.colors.green.kiwiN1)
                )
            }

            // The spacer is placed even when no icon comes before it, so the status text is always
            // inset by spacing4.
            Spacer(modifier = Modifier.padding(start = SolberaTheme.dimens.spacing4))

            // For receipt requests, the same unavailable-date test as the icon chooses between the
            // unavailable and validated status strings, so the icon and the wording always agree.
            // Example: a receipt request with an unavailable date shows the check icon plus the
            // unavailable status. Each of the other listed types maps to one fixed answered
            // string.
            val actionTitleRes = when (target.type) {
                AccountantRequestType.THREAD_BANK_TRANSACTION -> {
                    R.string.accountant_requests_answered_message
                }

                AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_RECEIPT -> {
                    if (target.documentRequestUnavailableDate != null) {
                        R.string.accountant_requests_answered_document_status_unavailable
                    } else {
                        R.string.accountant_requests_answered_document_status_validated
                    }
                }

                AccountantRequestType.INFORMATION_NEEDED -> {
                    R.string.accountant_requests_answered_information
                }

                AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_ASSESSMENT -> {
                    R.string.accountant_requests_answered_balance_sheet
                }

                else -> {
                    0
                }
            }

            Text(
                text = stringResource(actionTitleRes),
                color = SolberaTheme.colors.grey.greyN1,
                style = SolberaTheme.typography.body2.regular
            )
        }
    } else {
        // The fixed 206.dp width is chained after the caller's modifier, so the caller's centring
        // still applies to the button.
        val buttonModifier = modifier
            .width(206.dp)

        // Pending labels follow the same four request types as the answered labels above, but name
        // the action to take rather than its outcome.
        val actionTitleRes = when (target.type) {
            AccountantRequestType.THREAD_BANK_TRANSACTION -> {
                R.string.accountant_requests_action_message
            }

            AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_RECEIPT -> {
                R.string.accountant_requests_action_document
            }

            AccountantRequestType.INFORMATION_NEEDED -> {
                R.string.accountant_requests_action_information
            }

            AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_ASSESSMENT -> {
                R.string.accountant_requests_action_balance_sheet
            }

            else -> {
                0
            }
        }
        // INFORMATION_NEEDED is not listed here, so it falls to null and its button is drawn
        // without a leading icon. Receipt and assessment requests share the camera icon.
        val actionIcon = when (target.type) {
            AccountantRequestType.THREAD_BANK_TRANSACTION -> {
                R.drawable.ic_message_filled
            }

            AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_RECEIPT -> {
                R.drawable.ic_camera_filled
            }

            AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_ASSESSMENT -> {
                R.drawable.ic_camera_filled
            }

            else -> {
                null
            }
        }

        // The trailing lambda is the button's click handler. It reports the target unchanged, so
        // the caller decides what the action means for each type.
        SolberaButton(
            modifier = buttonModifier,
            label = stringResource(actionTitleRes),
            leadingIcon = actionIcon
        ) {
            onClick(target)
        }
    }
}

/**
 * Shows the request message as a row. Alone, the message is centred in regular weight. After a
 * subtitle, it is bold and start-aligned, so the two read as a label followed by a value.
 */
@Composable
private fun AccountantRequestContentRow(text: String, subtitle: String?) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The subtitle and its trailing spacer are emitted only when a subtitle is given.
        // Otherwise the message text is the row's only child.
        subtitle?.let {
            Text(
                text = it,
                color = SolberaTheme.colors.grey.greyN1,
                style = SolberaTheme.typography.body2.regular
            )

            Spacer(modifier = Modifier.padding(start = SolberaTheme.dimens.spacing4))
        }

        // Style and alignment both switch on the same null check, keeping the two layouts of this
        // row consistent.
        Text(
            text = text,
            color = SolberaTheme.colors.grey.greyN1,
            style = if (subtitle == null) {
                SolberaTheme.typography.body2.regular
            } else {
                SolberaTheme.typography.body2.bold
            },
            textAlign = if (subtitle == null) {
                TextAlign.Center
            } else {
                TextAlign.Start
            }
        )
    }

    // This spacer sits outside the Row, so it is added to the caller's column. In
    // AccountantRequestItem it puts spacing12 between the message and the action row.
    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
}

/**
 * Shows the transaction facts under a card's wording: amount, realization date, then either a
 * third-party segment or a tags segment, and finally a message indicator. Each segment after the
 * first is preceded by a 1×12dp divider with spacing8 on each side. The row is sized with
 * IntrinsicSize.Max, and the weighted texts ellipsize to a single line.
 */
@Composable
private fun AccountantRequestIconsRow(data: AccountantRequestTargetData.AccountantRequestTransactionOrTransactionImputationTargetData, isAnswered: Boolean, showTags: Boolean, tagsFormatter: TagsFormatter, amountFormatter: AmountFormatter) {
    Row(
        modifier = Modifier.width(IntrinsicSize.Max).padding(top = SolberaTheme.dimens.spacing4),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The amount goes through formatBalanceAndCurrency, the same formatter the wording row
        // uses for expense totals.
        Text(
            text = amountFormatter.formatBalanceAndCurrency(data.amount),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.label1.regular
        )

        Spacer(modifier = Modifier.padding(start = SolberaTheme.dimens.spacing8))

        VerticalDivider(
            modifier = Modifier.size(width = 1.dp, height = 12.dp),
            color = SolberaTheme.colors.grey.greyN4
        )

        Spacer(modifier = Modifier.padding(start = SolberaTheme.dimens.spacing8))

        // The date is rendered with fullDateFormatWithSlashes and a lighter grey than the amount.
        Text(
            text = Formats.fullDateFormatWithSlashes.format(data.realizationDate),
            color = SolberaTheme.colors.grey.greyN3,
            style = SolberaTheme.typography.label1.regular
        )

        (data.thirdParty ?: data.imputations?.firstOrNull()?.thirdParty)?.let {
            // The third party comes from the transaction itself or, failing that, from its first
            // imputation. It is drawn only when tags are hidden, and tags are drawn only when
            // shown, so the two segments never appear together.
            if (!showTags) {
                Spacer(modifier = Modifier.padding(start = SolberaTheme.dimens.spacing8))

                VerticalDivider(
                    modifier = Modifier.size(width = 1.dp, height = 12.dp),
                    color = SolberaTheme.colors.grey.greyN4
                )

                Spacer(modifier = Modifier.padding(start = SolberaTheme.dimens.spacing8))

                // createTextDrawable takes pixel sizes, so 16dp and 8sp are converted with the
                // system display metrics and truncated by toInt. Example: at density 2.0 and font
                // scale 1.0, 16dp gives 32px and 8sp gives 16px.
                val metrics = Resources.getSystem().displayMetrics
                val sizeDp = 16f
                val fontSizeSp = 8f
                val sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, metrics).toInt()
                val fontSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSizeSp, metrics).toInt()

                // The avatar is the first character of the third party's acronym on its colour.
                // This requires acronym to be non-null and non-empty and color to be non-null,
                // because the !! and first() calls throw otherwise.
                Image(
                    bitmap = LocalContext.current.createTextDrawable(
                        iconSize = sizePx,
                        text = it.acronym!!.first().toString(),
                        fontSize = fontSizePx,
                        backgroundColor = it.color!!
                    ).toBitmap().asImageBitmap(),
                    contentDescription = null
                )

                Spacer(modifier = Modifier.padding(start = SolberaTheme.dimens.spacing4))

                // The weight lets the label take the space left in the row and ellipsize on one
                // line instead of pushing later segments out.
                Text(
                    modifier = Modifier.weight(1f),
                    text = it.label,
                    color = SolberaTheme.colors.grey.greyN3,
                    style = SolberaTheme.typography.body2.regular,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        // Only the first formatted tag is named; the rest are summarised as a count. Example:
        // three tags show the first tag's name followed by "+2", while a single tag shows its name
        // alone. An empty result draws nothing, even when showTags is true.
        tagsFormatter.formatTags(data.tags).let { tags ->
            if (tags.isNotEmpty() && showTags) {
                Spacer(modifier = Modifier.padding(start = SolberaTheme.dimens.spacing8))

                VerticalDivider(
                    modifier = Modifier.size(width = 1.dp, height = 12.dp),
                    color = SolberaTheme.colors.grey.greyN4
                )

                Spacer(modifier = Modifier.padding(start = SolberaTheme.dimens.spacing8))

                Text(
                    modifier = Modifier.weight(1f),
                    text = tags.first().name,
                    color = SolberaTheme.colors.grey.greyN3,
                    style = SolberaTheme.typography.body2.regular,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                if (tags.size > 1) {
                    Spacer(modifier = Modifier.padding(start = SolberaTheme.dimens.spacing8))

                    Text(
                        text = "+${tags.size - 1}",
                        color = SolberaTheme.colors.grey.greyN2,
                        style = SolberaTheme.typography.body2.extraBold,
                    )
                }
            }
        }

        // Only the first messaging thread is considered. When there is none, no divider or message
        // icon is added.
        data.messagingThreads?.firstOrNull()?.let {
            Spacer(modifier = Modifier.padding(start = SolberaTheme.dimens.spacing8))

            VerticalDivider(
                modifier = Modifier.size(width = 1.dp, height = 12.dp),
                color = SolberaTheme.colors.grey.greyN4
            )

            Spacer(modifier = Modifier.padding(start = SolberaTheme.dimens.spacing8))

            // The Box stacks the unread dot over the icon. The dot is aligned to TopEnd, so it
            // overlaps the icon's upper-right corner.
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(R.drawable.ic_message_circle_filled),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(SolberaTheme.colors.grey.greyN1)
                )

                // The red dot marks a first thread the user has not read, and only while the
                // request is still unanswered.
                if (!it.readByUser && !isAnswered) {
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .background(SolberaTheme.colors.red.redN1, SolberaTheme.radius.rounded8)
                            .align(Alignment.TopEnd)
                    )
                }
            }
        }
    }
}

/**
 * Renders one request card that can slide horizontally over a swipe action. rowPositionX drives
 * the card's offset. Drag deltas, release and a full-distance swipe are each handed to a swipe
 * helper, together with the showSwipeAction flag that decides whether the action is composed
 * underneath. A swipe to the full distance, or a tap on the revealed action, reports the target
 * through onSwiped. Clearing selectedRequest from outside snaps the card back to its closed
 * position.
 */
@Composable
internal fun AccountantRequestItem(
    target: AccountantRequestByTarget,
    selectedRequest: AccountantRequestByTarget?,
    onActionClicked: (AccountantRequestByTarget) -> Unit,
    onArrowClicked: (AccountantRequestByTarget) -> Unit,
    onSwiped: (AccountantRequestByTarget) -> Unit,
    showTags: Boolean,
    tagsFormatter: TagsFormatter,
    amountFormatter: AmountFormatter
) {
    // 110dp in pixels: the swipe distance, equal to the width cap of the swipe action. Example: at
    // density 3.0 this is 330px.
    val anchorLeft = with(LocalDensity.current) { 110.dp.toPx() }

    // Swipe anchors: row closed at 0, swipe action revealed at -anchorLeft
    val anchorPx = mapOf(
        0f to 0,
        -anchorLeft to 1
    )

    // The card's horizontal offset in pixels. 0 is closed and negative values move the card left.
    // It is remembered without a key, so it stays with this item's slot across recompositions.
    val rowPositionX = remember { Animatable(0f) }
    // Whether the swipe action is composed behind the card. Keeping it out of composition while
    // the card is closed stops it from being hit or drawn.
    val showSwipeAction = remember { mutableStateOf(false) }

    val coroutineScope = rememberCoroutineScope()
    // The drag callback is not suspending, so each delta launches a coroutine that passes the
    // Animatable, the delta and the anchor map to dragAccountantRequestSwipe.
    val swipeAbleState = rememberDraggableState {
        coroutineScope.launch {
            dragAccountantRequestSwipe(rowPositionX, it, anchorPx)
        }
    }
    // Runs on first composition and whenever the selection changes. A null selection hides the
    // action and animates the card back to 0.
    LaunchedEffect(selectedRequest) {
        if (selectedRequest == null) {
            showSwipeAction.value = false
            rowPositionX.animateTo(0f)
        }
    }

    // Keyed on the offset value, so this re-runs on every position change. Once the card reaches
    // or passes -anchorLeft, it launches resetAccountantRequestSwipe and reports the swipe.
    // Example: at density 2.0, anchorLeft is 220px, so an offset of -220 or lower triggers it.
    LaunchedEffect(rowPositionX.value) {
        if (rowPositionX.value <= -anchorLeft) {
            coroutineScope.launch {
                resetAccountantRequestSwipe(rowPositionX, showSwipeAction)
            }
            onSwiped(target)
        }
    }

    // The forward arrow is usable only when the parent entity is a bank transaction or an
    // imputation.
    val clickableArrow = target.parentTargetEntity == AccountantRequestTargetEntity.BANK_TRANSACTION || target.parentTargetEntity == AccountantRequestTargetEntity.IMPUTATION
    // Only unanswered receipt requests can be dragged. For any other card, draggable is disabled
    // and the offset changes only through the selection effect above.
    val enableSwipe = target.type == AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_RECEIPT && !target.isAnswered

    Box(
        modifier = Modifier
            .height(IntrinsicSize.Max)
            .draggable(
                state = swipeAbleState,
                orientation = Orientation.Horizontal,
                enabled = enableSwipe,
                onDragStarted = {
                    if (rowPositionX.value == 0f) {
                        // The action is revealed only when a drag starts from the closed position.
                        // Dragging a card that is already offset leaves the flag as it is.
                        showSwipeAction.value = true
                    }
                },
                onDragStopped = {
                    coroutineScope.launch {
                        // On release, settleAccountantRequestSwipe receives the anchor distance
                        // and the visibility flag, so it can reposition the card and update
                        // whether the action stays shown.
                        settleAccountantRequestSwipe(rowPositionX, anchorLeft, showSwipeAction)
                    }
                }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The action is composed before the Row, so the card is drawn over it. It stays covered
        // until the offset moves the card left.
        if (showSwipeAction.value) {
            AccountantRequestSwipeAction(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clickable {
                        // Tapping the revealed action reports the target exactly as a full swipe
                        // does, then launches hideAccountantRequestSwipe.
                        onSwiped(target)
                        coroutineScope.launch {
                            hideAccountantRequestSwipe(rowPositionX, showSwipeAction)
                        }
                    }
            )
        }

        // Modifier order matters here. The offset comes first, so the shadow and background move
        // with the card. The outer padding leaves room for the shadow around the card. The inner
        // padding, which has no end inset, places the content. The arrow image supplies its own
        // spacing12 padding on the right.
        Row(
            modifier = Modifier
                .offset { IntOffset(x = rowPositionX.value.roundToInt(), y = 0) }
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(
                    start = SolberaTheme.dimens.spacing8,
                    top = SolberaTheme.dimens.spacing8,
                    end = SolberaTheme.dimens.spacing12,
                    bottom = SolberaTheme.dimens.spacing8
                )
                .shadow(elevation = 2.dp, shape = SolberaTheme.radius.rounded12)
                .background(SolberaTheme.colors.white.white)
                .padding(
                    start = SolberaTheme.dimens.spacing40,
                    top = SolberaTheme.dimens.spacing24,
                    bottom = SolberaTheme.dimens.spacing24
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The wording row is always composed. The details row is added only when the
                // target carries transaction or imputation data.
                AccountantRequestWordingRow(
                    target = target,
                    amountFormatter = amountFormatter,
                )

                target.transactionOrTransactionImputationTargetData?.let { transactionTargetData ->
                    AccountantRequestIconsRow(
                        data = transactionTargetData,
                        isAnswered = target.isAnswered,
                        showTags = showTags,
                        tagsFormatter = tagsFormatter,
                        amountFormatter = amountFormatter
                    )
                }

                Spacer(modifier = Modifier.padding(top = SolberaTheme.dimens.spacing28))

                // Balance-sheet requests show their document description, which must be non-null
                // here. Other requests show documentRequestType when set; failing that,
                // information-without-action requests get a generic string, and any other request
                // gets null. Example: a non-balance-sheet request with a null documentRequestType
                // that is not information-without-action shows no content row at all.
                val requestMessage = if (target.type.isBalanceSheetRequest) {
                    target.documentRequestTargetData!!.description
                } else {
                    target.documentRequestType ?: if (target.type.isInformationWithoutActionRequest) {
                        stringResource(R.string.accountant_requests_information_without_action_content)
                    } else {
                        null
                    }
                }

                requestMessage?.let {
                    // Document requests get a "requested document" subtitle, which switches the
                    // content row to its bold, start-aligned layout.
                    val subtitle = if (target.isDocumentRequest) stringResource(R.string.accountant_requests_requested_document) else null

                    AccountantRequestContentRow(
                        text = requestMessage,
                        subtitle = subtitle
                    )
                }

                // Information-without-action requests end after their content text and get no
                // status line or button.
                if (!target.isInformationWithoutActionRequest) {
                    AccountantRequestActionRow(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        target = target,
                        onClick = onActionClicked
                    )
                }
            }

            // The arrow always takes up layout space. Alpha 0 hides it, keeping the content column
            // the same width on every card, and the disabled clickable ignores taps.
            Image(
                modifier = Modifier
                    .alpha(if (clickableArrow) 1f else 0f)
                    .clickable(enabled = clickableArrow) {
                        onArrowClicked.invoke(target)
                    }
                    .padding(SolberaTheme.dimens.spacing12)
                    .size(SolberaTheme.dimens.spacing16),
                painter = painterResource(R.drawable.ic_arrow_forward_filled),
                contentDescription = null,
                colorFilter = ColorFilter.tint(SolberaTheme.colors.grey.greyN1)
            )
        }
    }
}

/**
 * Draws the panel revealed by a swipe: an error-coloured rounded box holding a receipt icon above
 * a centred label. It fills the card's height minus spacing8 at top and bottom, which matches the
 * card's own outer vertical padding, so the two line up.
 */
@Composable
private fun AccountantRequestSwipeAction(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxHeight()
            .wrapContentWidth()
            .padding(
                top = SolberaTheme.dimens.spacing8,
                bottom = SolberaTheme.dimens.spacing8,
            )
            .background(
                color = SolberaTheme.colors.colorInformation.error.secondary,
                shape = SolberaTheme.radius.rounded12
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The column is capped at 110.dp, the same distance the card must travel for a full swipe.
        Column(
            modifier = Modifier
                .requiredWidthIn(
                    max = 110.dp
                )
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_receipt_filled),
                contentDescription = null,
                tint = SolberaTheme.colors.white.white
            )
            Spacer(modifier = Modifier.padding(top = SolberaTheme.dimens.spacing8))

            Text(
                modifier = Modifier.padding(
                    start = SolberaTheme.dimens.spacing12,
                    end = SolberaTheme.dimens.spacing12
                ),
                text = stringResource(R.string.accountant_requests_document_unavailable_action_swipe),
                color = SolberaTheme.colors.white.white,
                textAlign = TextAlign.Center,
                style = SolberaTheme.typography.body2.bold
            )
        }
    }
}

/**
 * Shows the card's title line. The icon, tint and text are chosen together from the subtype of
 * parentTargetData and destructured from a Triple.
 */
@Composable
private fun AccountantRequestWordingRow(target: AccountantRequestByTarget, amountFormatter: AmountFormatter) {
    Row(
        modifier = Modifier
            .width(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each branch reads the typed accessor on target that matches parentTargetData, so a
        // parent of one subtype requires the matching accessor to be non-null, as the !! calls
        // enforce. Default yields no icon and no text, leaving the row empty.
        val (iconRes, iconTint, wording) = when (val parentTargetData = target.parentTargetData) {
            is AccountantRequestTargetData.AccountantRequestTransactionOrTransactionImputationTargetData -> {
                // Transaction and imputation targets show the bank icon in grey with the
                // upper-cased wording.
                Triple(
                    R.drawable.ic_account_balance_filled,
                    SolberaTheme.colors.grey.greyN1,
                    target.transactionOrTransactionImputationTargetData!!.wording.toDefaultUpperCase()
                )
            }

            is AccountantRequestTargetData.AccountantRequestDocumentRequestTargetData -> {
                // Document-request targets show no icon, only the upper-cased title.
                Triple(
                    null,
                    null,
                    target.documentRequestTargetData!!.title.toDefaultUpperCase()
                )
            }

            is AccountantRequestTargetData.AccountantRequestDocumentExpenseReportTargetData -> {
                // Expense-report targets get an icon only for the pending advanced expense and
                // pending travel types. Any other type yields a null icon, so no image is drawn
                // even though the tint below is set.
                val iconRes = when (target.type) {
                    AccountantRequestType.PENDING_ADVANCED_EXPENSE -> {
                        R.drawable.ic_advanced_expense_filled
                    }

                    AccountantRequestType.PENDING_TRAVEL -> {
                        R.drawable.ic_place_filled
                    }

                    else -> {
                        null
                    }
                }
                val iconTint = SolberaTheme.colors.green.green

                val wording = when (target.type) {
                    AccountantRequestType.PENDING_ADVANCED_EXPENSE -> {
                        // The total amount is formatted with currency and then inserted into the
                        // advanced-expense string.
                        val formattedAdvancedExpense = amountFormatter.formatBalanceAndCurrency(target.documentExpenseReportTargetData!!.totalAmount)
                        stringResource(R.string.accountant_requests_wording_pending_advanced_expense, formattedAdvancedExpense)
                    }

                    AccountantRequestType.PENDING_TRAVEL -> {
                        // The distance is inserted as its plain toString form; any unit text comes
                        // only from the string resource.
                        val formattedTravelDistance = target.documentExpenseReportTargetData!!.totalDistance.toString()
                        stringResource(R.string.accountant_requests_wording_pending_travel, formattedTravelDistance)
                    }

                    else -> {
                        null
                    }
                }

                Triple(
                    iconRes,
                    iconTint,
                    wording
                )
            }

            AccountantRequestTargetData.Default -> {
                Triple(
                    null,
                    null,
                    null
                )
            }
        }

        // The image is drawn only when both the icon and the tint are non-null.
        iconRes?.let { icon ->
            iconTint?.let { tint ->
                Image(
                    modifier = Modifier.size(20.dp),
                    painter = painterResource(icon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(tint)
                )
            }
        }

        wording?.let {
            // Balance-sheet wording may wrap over any number of lines; every other wording is cut
            // to one line with an ellipsis.
            Text(
                text = it,
                color = SolberaTheme.colors.grey.greyN1,
                style = SolberaTheme.typography.body2.bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (target.isBalanceSheetRequest) Int.MAX_VALUE else 1
            )
        }
    }
}

/**
 * Draws the 32dp bar above the list: a category icon, a divider, a progress bar of answered over
 * total, and an "answered of total" label.
 */
@Composable
internal fun AccountantRequestsHeader(list: PagedList<AccountantRequestByTarget>?, flow: List<AccountantRequestByTarget>?, total: Int, selectedRequestTypes: List<AccountantRequestType>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .background(SolberaTheme.colors.white.white),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The local shadows the list parameter and prefers the paged list. The answered count
        // comes from the entries held here, while total is supplied by the caller.
        val list = (list ?: flow)
        val answered = list?.count { it.isAnswered } ?: 0

        Spacer(modifier = Modifier.padding(start = SolberaTheme.dimens.spacing12))

        // The icon follows a fixed priority: balance sheet, then message, then document, then
        // information. If any selected type is a balance-sheet request, its icon wins even when
        // other kinds are also selected.
        val headerIcon = when {
            selectedRequestTypes.any { it.isBalanceSheetRequest } -> {
                R.drawable.ic_bilan_comptable_circle_filled
            }

            selectedRequestTypes.any { it.isMessageRequest } -> {
                R.drawable.ic_message_circle_filled
            }

            selectedRequestTypes.any { it.isDocumentRequest } -> {
                R.drawable.ic_file_documents_circle_filled
            }

            selectedRequestTypes.any { it.isInformationRequest } -> {
                R.drawable.ic_profile_flat_circle_filled
            }

            else -> {
                0
            }
        }
        // The brown tint is used only when a balance-sheet type is selected; every other selection
        // is tinted azure.
        val headerIconTint = if (selectedRequestTypes.any { it.isBalanceSheetRequest }) {
            SolberaTheme.colors.brown.brownN1
        } else {
            SolberaTheme.colors.blue.azurN1
        }

        Icon(
            painter = painterResource(headerIcon),
            contentDescription = null,
            tint = headerIconTint
        )

        Spacer(modifier = Modifier.padding(start = SolberaTheme.dimens.spacing12))

        VerticalDivider(
            modifier = Modifier
                .width(1.dp)
                .fillMaxHeight(),
            color = SolberaTheme.colors.grey.greyN5
        )

        Spacer(modifier = Modifier.padding(start = SolberaTheme.dimens.spacing72))

        // Both counts must be positive, so a total of 0 never causes a division. Example: 2
        // answered out of 5 gives 0.4; 0 answered gives 0.
        val ratio = if (answered > 0 && total > 0) answered.toFloat() / total else 0f

        SolberaProgressBar(
            modifier = Modifier.weight(1f),
            progress = ratio
        )

        Spacer(modifier = Modifier.padding(start = SolberaTheme.dimens.spacing72))

        // The same two numbers feed the label. With 2 answered out of 5, the string resource
        // receives 2 and 5.
        Text(
            text = stringResource(R.string.accountant_requests_header, answered, total),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.body2.bold
        )

        Spacer(modifier = Modifier.padding(start = SolberaTheme.dimens.spacing12))
    }
}

/**
 * Lists request cards in a LazyColumn from either a PagedList or a plain list, preferring the
 * paged one. For a paged list, it registers a callback whose change counter is read inside the
 * LazyColumn content, so every insert, change or removal rebuilds the items. Each composed item
 * also asks the paged list to load pages around its position.
 */
@Composable
internal fun AccountantRequestsList(
    list: PagedList<AccountantRequestByTarget>?,
    flow: List<AccountantRequestByTarget>?,
    selectedRequest: AccountantRequestByTarget?,
    onActionClicked: (AccountantRequestByTarget) -> Unit,
    onArrowClicked: (AccountantRequestByTarget) -> Unit,
    onSwiped: (AccountantRequestByTarget) -> Unit,
    showTags: Boolean,
    tagsFormatter: TagsFormatter,
    amountFormatter: AmountFormatter
) {
    val listState = rememberLazyListState()
    // The paged list is preferred; flow is used only when list is null.
    val requestList = list ?: flow

    // The paged list grows in place, so its changes are counted here to refresh the rows.
    val pageVersion = remember(list) { mutableStateOf(0) }
    // The callback is remembered per list instance, so addWeakCallback and removeWeakCallback
    // receive the same object. The remember also keeps a strong reference to it while it is
    // registered weakly.
    val pageCallback = remember(list) {
        object : PagedList.Callback() {
            override fun onChanged(position: Int, count: Int) {
                pageVersion.value++
            }

            override fun onInserted(position: Int, count: Int) {
                pageVersion.value++
            }

            override fun onRemoved(position: Int, count: Int) {
                pageVersion.value++
            }
        }
    }
    // Passing null as the previous snapshot registers the callback without replaying earlier
    // changes. onDispose unregisters it when the list changes or the list leaves composition.
    DisposableEffect(list, pageCallback) {
        list?.addWeakCallback(null, pageCallback)
        onDispose {
            list?.removeWeakCallback(pageCallback)
        }
    }

    // Scrolls back to the top whenever a different list instance arrives, and on first
    // composition.
    LaunchedEffect(requestList) {
        listState.animateScrollToItem(0)
    }

    LazyColumn(
        state = listState
    ) {
        // Reading the version rebuilds the items whenever the paged list reports a change.
        pageVersion.value
        // Null entries are skipped, so they emit no row. The index stays the position in the
        // source list, which is what loadAround expects.
        requestList?.forEachIndexed { index, accountantRequest ->
            if (accountantRequest != null) {
                item {
                    // Keyed on the list and the index, so each position requests nearby pages once
                    // per list instance when its row is composed.
                    LaunchedEffect(list, index) {
                        list?.loadAround(index)
                    }
                    AccountantRequestItem(
                        target = accountantRequest,
                        selectedRequest = selectedRequest,
                        onActionClicked = onActionClicked,
                        onArrowClicked = onArrowClicked,
                        onSwiped = onSwiped,
                        showTags = showTags,
                        tagsFormatter = tagsFormatter,
                        amountFormatter = amountFormatter
                    )
                }
            }
        }
    }
}

/**
 * Top-level entry point of the screen. It wraps the content in a SolberaScaffold configured by
 * composeNavigationBuilder, owns the selected-request and bottom-sheet state, and builds the
 * bottom-sheet actions that report a document-unavailable reason for the selected request.
 */
@Composable
fun AccountantRequestsScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    newDocumentBottomSheet: @Composable () -> Unit,
    isLoading: Boolean,
    list: PagedList<AccountantRequestByTarget>?,
    flow: List<AccountantRequestByTarget>? = null,
    total: Int,
    accountantRequestTypes: List<AccountantRequestType>,
    onAccountantRequestActionClicked: (AccountantRequestByTarget) -> Unit,
    onAccountantRequestArrowClicked: (AccountantRequestByTarget) -> Unit,
    onAccountantRequestDocumentUnavailableClicked: (AccountantRequestByTarget, AccountantRequestDocumentUnavailableReason) -> Unit,
    showTags: Boolean,
    tagsFormatter: TagsFormatter,
    amountFormatter: AmountFormatter
) {
    // Shared with the content composable. The bottom-sheet actions read it with !!, so a request
    // must be selected before any of those actions is tapped.
    val selectedRequest = remember { mutableStateOf<AccountantRequestByTarget?>(null) }
    val showBottomSheet = remember { mutableStateOf(false) }
    // One action item per entry of AccountantRequestDocumentUnavailableAction, rebuilt on every
    // composition. A tap hides the sheet first, then reports the selected request together with
    // the reason converted from that action.
    val bottomSheetItems = AccountantRequestDocumentUnavailableAction.entries.map { action ->
        SolberaBottomSheetItem.SolberaBottomSheetActionItem(
            title = stringResource(action.titleRes),
            iconRes = action.iconRes,
            onClick = {
                showBottomSheet.value = false
                onAccountantRequestDocumentUnavailableClicked(
                    selectedRequest.value!!,
                    action.toAccountantRequestDocumentUnavailableReason()
                )
            }
        )
    }

    // Scaffold type, back-button type and title are passed positionally.
    // AccountantRequestsScreenContent returns a function, which is then called with the scaffold's
    // lambda argument.
    SolberaScaffold(
        composeNavigationBuilder.solberaScaffoldType,
        composeNavigationBuilder.solberaTopBarBackButtonType,
        composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked
    ) {
        AccountantRequestsScreenContent(
            isLoading = isLoading,
            newDocumentBottomSheet = newDocumentBottomSheet,
            bottomSheetItems = bottomSheetItems,
            showBottomSheet = showBottomSheet,
            selectedRequest = selectedRequest,
            list = list,
            flow = flow,
            total = total,
            selectedRequestTypes = accountantRequestTypes,
            onAccountantRequestActionClicked = onAccountantRequestActionClicked,
            onAccountantRequestArrowClicked = onAccountantRequestArrowClicked,
            showTags = showTags,
            tagsFormatter = tagsFormatter,
            amountFormatter = amountFormatter
        )(it)
    }
}

/**
 * Previews balance-sheet requests: three document-target items supplied through flow, with no
 * paged list.
 */
@Preview
@Composable
private fun AccountantRequestsScreenBalanceSheetPreview() {
    AccountantRequestsScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(stringResource(R.string.accountant_requests_title_balance_sheet)),
        newDocumentBottomSheet = {},
        isLoading = false,
        list = null,
        flow = List(3) {
            AccountantRequestFactory.getAccountantRequestByDocumentTarget(
                id = it.toLong(),
                type = AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_ASSESSMENT
            )
        },
        total = 3,
        accountantRequestTypes = listOf(AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_ASSESSMENT),
        onAccountantRequestActionClicked = { },
        onAccountantRequestArrowClicked = { },
        onAccountantRequestDocumentUnavailableClicked = { _, _ -> },
        showTags = true,
        tagsFormatter = TagsFormatter(false),
        amountFormatter = AmountFormatter(AppSharedPreferences(LocalContext.current))
    )
}

/**
 * Previews receipt requests on imputation targets with showTags false, which selects the
 * third-party segment in the details row.
 */
@Preview
@Composable
private fun AccountantRequestsScreenDocumentPreview() {
    AccountantRequestsScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(stringResource(R.string.accountant_requests_title_document)),
        newDocumentBottomSheet = {},
        isLoading = false,
        list = null,
        flow = List(3) {
            AccountantRequestFactory.getAccountantRequestByTransactionImputationTarget(
                id = it.toLong(),
                type = AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_RECEIPT
            )
        },
        total = 3,
        accountantRequestTypes = listOf(AccountantRequestType.ACCOUNTANT_DETAIL_REQUEST_RECEIPT),
        onAccountantRequestActionClicked = { },
        onAccountantRequestArrowClicked = { },
        onAccountantRequestDocumentUnavailableClicked = { _, _ -> },
        showTags = false,
        tagsFormatter = TagsFormatter(false),
        amountFormatter = AmountFormatter(AppSharedPreferences(LocalContext.current))
    )
}

/**
 * The height of 1750dp leaves room for nine cards: information, advanced-expense and travel
 * requests, three of each.
 */
@Preview(heightDp = 1750)
@Composable
private fun AccountantRequestsScreenInformationPreview() {
    AccountantRequestsScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(stringResource(R.string.accountant_requests_title_information)),
        newDocumentBottomSheet = {},
        isLoading = false,
        list = null,
        flow = List(3) {
            AccountantRequestFactory.getAccountantRequestByTransactionTarget(
                id = it.toLong(),
                type = AccountantRequestType.INFORMATION_NEEDED
            )
        } + List(3) {
            AccountantRequestFactory.getAccountantRequestByDocumentExpenseReportTarget(
                id = it.toLong(),
                type = AccountantRequestType.PENDING_ADVANCED_EXPENSE
            )
        } + List(3) {
            AccountantRequestFactory.getAccountantRequestByDocumentExpenseReportTarget(
                id = it.toLong(),
                type = AccountantRequestType.PENDING_TRAVEL
            )
        },
        total = 3,
        accountantRequestTypes = listOf(
            AccountantRequestType.INFORMATION_NEEDED,
            AccountantRequestType.PENDING_ADVANCED_EXPENSE,
            AccountantRequestType.PENDING_TRAVEL
        ),
        onAccountantRequestActionClicked = { },
        onAccountantRequestArrowClicked = { },
        onAccountantRequestDocumentUnavailableClicked = { _, _ -> },
        showTags = true,
        tagsFormatter = TagsFormatter(false),
        amountFormatter = AmountFormatter(AppSharedPreferences(LocalContext.current))
    )
}

/**
 * Previews message requests on transaction targets with tags shown.
 */
@Preview
@Composable
private fun AccountantRequestsScreenMessagePreview() {
    AccountantRequestsScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(stringResource(R.string.accountant_requests_title_message)),
        newDocumentBottomSheet = {},
        isLoading = false,
        list = null,
        flow = List(3) {
            AccountantRequestFactory.getAccountantRequestByTransactionTarget(
                id = it.toLong(),
                type = AccountantRequestType.THREAD_BANK_TRANSACTION
            )
        },
        total = 3,
        accountantRequestTypes = listOf(AccountantRequestType.THREAD_BANK_TRANSACTION),
        onAccountantRequestActionClicked = { },
        onAccountantRequestArrowClicked = { },
        onAccountantRequestDocumentUnavailableClicked = { _, _ -> },
        showTags = true,
        tagsFormatter = TagsFormatter(false),
        amountFormatter = AmountFormatter(AppSharedPreferences(LocalContext.current))
    )
}
