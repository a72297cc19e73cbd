/*
 * Swipe-to-dismiss wrapper for list rows, plus a delete panel drawn under a transfer initiation
 * row. SolberaSwipe turns a one-way direction into SwipeToDismissBox flags and keeps the swipe
 * state per item key. It fires its callback once a drag passes a fixed pixel distance.
 * TransferInitiationSwipedItem draws a red panel with an end-aligned delete icon and label, suited
 * to that backgroundContent slot.
 */
package fr.solbera.wallettransfer.transferInitiations.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.wallettransfer.R

/**
 * SolberaSwipe allows only the matching dismiss direction of SwipeToDismissBox.
 */
enum class SolberaSwipeDirection {
    ToStart,
    ToEnd,
}

/**
 * Row that the user swipes away in the given direction: past thresholdInPixels the swipe completes
 * and onSwiped runs; behind the row, backgroundContent shows on backgroundColor.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SolberaSwipe(
    direction: SolberaSwipeDirection,
    key: Any,
    thresholdInPixels: Float,
    backgroundColor: Color,
    onSwiped: () -> Unit,
    backgroundContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) = androidx.compose.runtime.key(key) {
    // Being inside key(key), this state stays with its item and does not pass to another row that
    // takes its slot. The threshold lambda ignores the distance it receives, so 200f needs a 200
    // px drag on any row width.
    val state = rememberSwipeToDismissBoxState(positionalThreshold = { thresholdInPixels })
    // Only one direction is enabled: ToEnd allows start-to-end, ToStart allows end-to-start.
    // onDismiss ignores Settled, so onSwiped runs only for a finished swipe.
    SwipeToDismissBox(
        state = state,
        backgroundContent = {
            Box(Modifier.fillMaxSize().background(backgroundColor)) { backgroundContent() }
        },
        enableDismissFromStartToEnd = direction == SolberaSwipeDirection.ToEnd,
        enableDismissFromEndToStart = direction == SolberaSwipeDirection.ToStart,
        onDismiss = { value -> if (value != SwipeToDismissBoxValue.Settled) onSwiped() },
    ) { content() }
}

/**
 * The delete action shown behind a transfer initiation row while it is swiped.
 */
@Composable
fun TransferInitiationSwipedItem(roundedDp: Dp, terminalRoundedDp: Dp) {
    // Start corners use roundedDp and end corners terminalRoundedDp. CenterEnd puts the action at
    // the trailing edge, the side a ToStart swipe uncovers.
    Box(
        Modifier
            .fillMaxSize()
            .background(
                SolberaTheme.colors.red.redN1,
                RoundedCornerShape(topStart = roundedDp, bottomStart = roundedDp, topEnd = terminalRoundedDp, bottomEnd = terminalRoundedDp),
            ),
        contentAlignment = Alignment.CenterEnd,
    ) {
        Column(
            Modifier
                .fillMaxHeight()
                .padding(horizontal = SolberaTheme.dimens.spacing16),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The content description is null because the text below already names the action.
            Icon(
                painter = painterResource(R.drawable.ic_delete_filled),
                contentDescription = null,
                tint = SolberaTheme.colors.white.white,
            )
            Spacer(Modifier.height(SolberaTheme.dimens.spacing4))
            // The label is white on the red background, matching the icon tint.
            Text(
                text = stringResource(R.string.transfer_initiations_delete),
                color = SolberaTheme.colors.white.white,
                style = SolberaTheme.typography.body2.bold,
            )
        }
    }
}
