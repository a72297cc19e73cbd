/*
 * Renders the screen where the user chooses how to create a transfer: from a document shown in a
 * bottom sheet, by manual entry, or by sending documents to an email address.
 * ChooseTransferKindScreen places the cards inside a scaffold configured from the navigation
 * builder, and the two card composables only draw themselves and forward taps to the callbacks
 * they are given. The screen holds no state of its own. The caller owns the bottom-sheet flag and
 * must update it when onShowNewDocumentBottomSheetChanged is called. A preview renders all three
 * cards with a sample address and no-op callbacks.
 */
package fr.solbera.wallettransfer.choosetransferkind

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallettransfer.R

/**
 * The sheet flag is read on every recomposition, and this screen only ever requests true, so
 * closing the sheet depends on the supplied sheet content or on the caller resetting the flag.
 */
@Composable
fun ChooseTransferKindScreen(
    builder: ComposeNavigationBuilder,
    newDocumentBottomSheet: @Composable () -> Unit,
    showNewDocumentBottomSheet: Boolean,
    onShowNewDocumentBottomSheetChanged: (Boolean) -> Unit,
    onManualEditClicked: () -> Unit,
    email: String?,
    onSendDocumentsByEmailClicked: () -> Unit,
) {
    // The content lambda receives a modifier from the scaffold, and it is chained first on the
    // root Column so that whatever it carries applies before the fill, background and padding.
    SolberaScaffold(
        solberaScaffoldType = builder.solberaScaffoldType,
        type = builder.solberaTopBarBackButtonType,
        title = builder.title,
        onBackClicked = builder.onBackClicked,
    ) { modifier ->
        if (showNewDocumentBottomSheet) {
            newDocumentBottomSheet()
        }
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(SolberaTheme.colors.grey.greyN6)
                .padding(horizontal = SolberaTheme.dimens.spacing20),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This spacer adds to the LazyColumn's vertical contentPadding, so the first card sits
            // spacing20 plus spacing20 below the top of the content.
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))

            // spacedBy(spacing16) adds gaps only between items: one gap when two cards show, two
            // when the email card is also present.
            LazyColumn(
                modifier = Modifier.wrapContentWidth(),
                contentPadding = PaddingValues(vertical = SolberaTheme.dimens.spacing20),
                verticalArrangement = Arrangement.spacedBy(SolberaTheme.dimens.spacing16)
            ) {
                // The scan card does not navigate itself; it asks the caller to show the
                // new-document bottom sheet by passing true.
                item {
                    ChooseTransferKindListItem(
                        isManualEdit = false,
                        onClicked = {
                            onShowNewDocumentBottomSheetChanged(true)
                        },
                    )
                }
                item {
                    ChooseTransferKindListItem(
                        isManualEdit = true,
                        onClicked = onManualEditClicked,
                    )
                }

                // isNullOrBlank rejects null, "" and whitespace such as "  ", so the email card
                // appears only for a visible address, and the smart cast hands a non-null String
                // to SendDocumentsByEmailBox.
                if (!email.isNullOrBlank()) {
                    item {
                        SendDocumentsByEmailBox(
                            email = email,
                            onClicked = onSendDocumentsByEmailClicked
                        )
                    }
                }
            }
        }
    }
}

/**
 * One composable draws both transfer cards: isManualEdit picks the static image or the looping
 * animation and the title, and it decides whether the subtitle is shown.
 */
@Composable
fun ChooseTransferKindListItem(
    isManualEdit: Boolean,
    onClicked: () -> Unit,
) {
    // The shadow is applied before clickable, and indication = null disables the ripple, so a tap
    // gives no visual feedback. The interaction source is remembered so it survives recomposition.
    Box(
        modifier = Modifier
            .shadow(SolberaTheme.dimens.spacing4, SolberaTheme.radius.rounded8)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClicked() }
            )
    ) {
        // IntrinsicSize.Min sets the row height from its tallest child, usually the 92 dp
        // illustration, which lets the fillMaxHeight columns below stretch to that height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .background(SolberaTheme.colors.white.white)
                .padding(SolberaTheme.dimens.spacing12)
        ) {
            if (isManualEdit) {
                Image(
                    painter = painterResource(R.drawable.illu_manual_transfer),
                    contentDescription = null,
                    modifier = Modifier.size(92.dp)
                )
            } else {
                // The composition loads from the raw resource and may be null until it is ready,
                // while the fixed 92 dp size keeps the card layout from jumping once it appears.
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.illu_scan_mobile))
                // Loops the animation indefinitely
                val progress by animateLottieCompositionAsState(
                    composition,
                    iterations = LottieConstants.IterateForever
                )
                LottieAnimation(
                    composition = composition,
                    progress = { progress },
                    modifier = Modifier.size(92.dp)
                )
            }
            // weight(1f) gives the text column all the width left after the illustration and the
            // arrow column.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
            ) {
                Text(
                    text = if (isManualEdit) {
                        stringResource(R.string.choose_transfer_kind_manual_edit_title)
                    } else {
                        stringResource(R.string.choose_transfer_kind_from_invoice_title)
                    },
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.headline3.extraBold
                )
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing4))
                // Only the scan card gets a subtitle, so the manual card shows its title followed
                // by the small spacer.
                if (!isManualEdit) {
                    Text(
                        text = stringResource(R.string.choose_transfer_kind_from_invoice_subtitle),
                        color = SolberaTheme.colors.grey.greyN1,
                        style = SolberaTheme.typography.body2.regular
                    )
                }
            }
            // Because the row has an intrinsic height, this fillMaxHeight column with centered
            // arrangement keeps the arrow vertically centered beside the illustration.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = SolberaTheme.dimens.spacing8),
                verticalArrangement = Arrangement.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_forward_filled),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = SolberaTheme.colors.grey.greyN1
                )
            }
        }
    }
}

/**
 * The whole card is a single click target: the copy icon has no handler of its own, so a tap on
 * the prompt, the chip or the address calls onClicked.
 */
@Composable
fun SendDocumentsByEmailBox(
    email: String,
    onClicked: () -> Unit,
) {
    Box(
        modifier = Modifier
            .shadow(SolberaTheme.dimens.spacing4, SolberaTheme.radius.rounded8)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClicked() }
            )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .background(SolberaTheme.colors.white.white)
                .padding(SolberaTheme.dimens.spacing12),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.choose_transfer_kind_send_email),
                color = SolberaTheme.colors.grey.greyN1,
                textAlign = TextAlign.Center,
                style = SolberaTheme.typography.body1.semiBold
            )
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing4))
            // The Surface draws the rounded grey chip that holds the copy icon and the address.
            Surface(
                shape = SolberaTheme.radius.rounded4,
                color = SolberaTheme.colors.grey.greyN5
            ) {
                Row(
                    modifier = Modifier.padding(SolberaTheme.dimens.spacing8),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_copy_filled),
                        contentDescription = null,
                        modifier = Modifier.size(SolberaTheme.dimens.spacing20),
                        tint = SolberaTheme.colors.grey.greyN1
                    )
                    Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing4))
                    Text(
                        text = email,
                        color = SolberaTheme.colors.grey.greyN1,
                        style = SolberaTheme.typography.body2.regular
                    )
                }
            }
        }
    }
}

/**
 * Renders the screen in the IDE preview with no-op callbacks.
 */
@Preview
@Composable
private fun ChooseTransferKindScreenPreview() {
    // The builder setters are chained to supply the white scaffold, the close-style back button
    // and the title that the scaffold reads.
    val builder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.White)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
        .setTitle(stringResource(R.string.choose_transfer_kind_create_transfer))

    // Because the sheet flag is false, the sheet is not composed; because the address is
    // non-blank, all three cards appear.
    ChooseTransferKindScreen(
        builder = builder,
        newDocumentBottomSheet = {},
        showNewDocumentBottomSheet = false,
        onShowNewDocumentBottomSheetChanged = {},
        onManualEditClicked = {},
        email = "documents@mail.example",
        onSendDocumentsByEmailClicked = {},
    )
}
