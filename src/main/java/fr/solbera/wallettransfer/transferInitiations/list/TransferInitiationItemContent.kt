/*
 * Draws one transfer-initiation row in a lazy list, which the user swipes left to uncover a delete
 * action. The class is built with a position, the list and callbacks, then invoked with the item
 * scope. It reads its item from the list by that position. A remembered offset is shared by three
 * handlers: the drag handler moves and clamps it, the drag-end handler snaps it open or closed,
 * and the delete action resets it to closed.
 */
package fr.solbera.wallettransfer.transferInitiations.list

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import fr.solbera.data.wallettransfer.models.TransferInitiationItem
import fr.solbera.designsystem.core.extensions.rippleClickable
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.wallettransfer.R

import kotlin.math.roundToInt

/**
 * index is typed Any but must be a Number giving a valid position in transferInitiations, or
 * invoke throws on the cast or the lookup.
 */
class TransferInitiationItemContent(
    private val index: Any,
    private val anchorRight: Float,
    private val onDeletedClicked: (TransferInitiationItem) -> Unit,
    private val transferInitiations: List<TransferInitiationItem>,
    private val onCheckedChanged: (TransferInitiationItem, Boolean) -> Unit,
    private val onItemClicked: (item: TransferInitiationItem) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // toInt truncates, so a Double index of 2.0 or 2.7 both become position 2.
        val itemIndex = (index as Number).toInt()

        // Horizontal offset of the row in pixels: 0 is closed and -anchorRight dp is fully open.
        val offsetX = remember { mutableFloatStateOf(0f) }

        // Swipe-to-reveal row: the delete action sits behind the draggable item row
        Box(
            Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
        ) {
            // The panel is exactly anchorRight dp wide and pinned to the end, so opening the row
            // by anchorRight dp uncovers all of it. It is drawn first so the item box paints over
            // it.
            Column(
                Modifier
                    .width(anchorRight.dp)
                    .fillMaxHeight()
                    .align(Alignment.CenterEnd)
                    .background(color = SolberaTheme.colors.red.redN2)
                    .rippleClickable {
                        // The item is reported first, then the row slides back to closed.
                        onDeletedClicked(transferInitiations[itemIndex])
                        offsetX.floatValue = 0f
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_delete_filled),
                    contentDescription = null,
                    tint = SolberaTheme.colors.white.white,
                )
                Spacer(Modifier.height(SolberaTheme.dimens.spacing4))
                Text(
                    text = stringResource(R.string.transfer_initiations_delete),
                    color = SolberaTheme.colors.white.white,
                    style = SolberaTheme.typography.body2.bold
                )
            }

            // This box is drawn after the delete panel, so it covers the panel and is shifted by
            // offsetX. Reading the state inside the offset lambda applies it at placement time,
            // without recomposing on each drag step.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset { IntOffset(offsetX.floatValue.roundToInt(), 0) }
                    .pointerInput(Unit) {
                        // Converted here because toPx needs the density scope. The Unit key keeps
                        // this block, and anchorPx, across recompositions.
                        val anchorPx = anchorRight.dp.toPx()
                        detectHorizontalDragGestures(
                            onDragEnd = {
                                when {
                                    // On release, a row that never moved stays put. Past half the
                                    // anchor it snaps fully open, otherwise it closes. With
                                    // anchorPx 80, release at -50 opens to -80 and release at -30
                                    // returns to 0.
                                    offsetX.floatValue == 0f -> Unit
                                    offsetX.floatValue < -anchorPx / 2 -> offsetX.floatValue =
                                        -anchorPx
                                    else -> offsetX.floatValue = 0f
                                }
                            }
                        ) { change, dragAmount ->
                            offsetX.floatValue += dragAmount
                            // Keeps the offset in [-anchorRight dp in pixels, 0], so only a leftward
                            // swipe moves the row. With anchorRight 80 at density 1, a total drag of
                            // -100 stops at -80.
                            when {
                                offsetX.floatValue > 0 -> offsetX.floatValue = 0f
                                offsetX.floatValue < -anchorPx -> offsetX.floatValue =
                                    -anchorPx
                            }
                        }
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                // Read on each composition, so the row shows whatever item currently sits at
                // itemIndex.
                val item = transferInitiations[itemIndex]

                // The checkbox callback re-reads the list at itemIndex when it fires and pairs
                // that item with the new checked state. onItemClicked is passed through unchanged.
                TransferInitiationsItemRow(
                    transferInitiationsItem = item,
                    onCheckedChanged = { state ->
                        onCheckedChanged(transferInitiations[itemIndex], state)
                    },
                    onItemClicked = onItemClicked,
                )
            }
        }
    }
}
