/*
 * Renders a full-screen overlay with a centred, rounded, shadowed white card that lists a title,
 * one tappable row per string in `items` and a closing back row. Taps are reported only through
 * the two callbacks: a row tap passes its position in `items`, and the back row calls
 * `onBackClicked`. The composable keeps no state of its own, so the caller decides what a tap does
 * and when the menu is hidden.
 */
package fr.solbera.designsystem.theme.organism.dialogmenu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider

/**
 * Stateless menu; `modifier` is applied to the outer full-size box, so it sizes and places the
 * whole overlay rather than the card.
 */
@Composable
fun SolberaDialogMenu(
    modifier: Modifier,
    title: String,
    items: List<String>,
    onItemClicked: (index: Int) -> Unit,
    onBackClicked: () -> Unit
) {
    // The `TopStart` alignment here is overridden for the card, which sets its own
    // `align(Alignment.Center)`.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Padding comes before `shadow` and `background`, so both are drawn inset 20dp from each
        // side; moving the padding after them would let the card reach the screen edges.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp)
                .shadow(
                    elevation = SolberaTheme.dimens.spacing20,
                    shape = SolberaTheme.radius.rounded20
                )
                .background(
                    shape = SolberaTheme.radius.rounded20,
                    color = SolberaTheme.colors.white.white
                )
        ) {
            // Because the outer box bounds the height, the list scrolls instead of overflowing
            // when its rows outgrow the card.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Title and its divider share one lazy item, so they are always laid out together
                // at the top.
                item {
                    Box(
                        modifier = Modifier
                            .height(60.dp)
                            .fillMaxWidth()
                    ) {
                        Text(
                            text = title,
                            modifier = Modifier.align(Alignment.Center),
                            color = SolberaTheme.colors.grey.greyN1,
                            textAlign = TextAlign.Center,
                            style = SolberaTheme.typography.body1.bold
                        )
                    }

                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp),
                        color = SolberaTheme.colors.grey.greyN5
                    )
                }

                // Each option adds a key-less row item followed by a separate divider item, so
                // rows and dividers are positioned by their place in the list.
                items.forEachIndexed { index, item ->
                    item(key = null) {
                        Box(
                            modifier = Modifier
                                .height(60.dp)
                                .fillMaxWidth()
                                .clickable {
                                    // `index` is captured from `forEachIndexed`, so tapping the
                                    // third row reports 2, which the caller maps back to `items`.
                                    onItemClicked(index)
                                }
                        ) {
                            Text(
                                text = items[index],
                                modifier = Modifier.align(Alignment.Center),
                                color = SolberaTheme.colors.grey.greyN1,
                                textAlign = TextAlign.Center,
                                style = SolberaTheme.typography.body2.semiBold
                            )
                        }
                    }

                    if (index != items.size - 1 || index == items.size - 1) {
                        item {
                            SolberaDivider()
                        }
                    }
                }

                // The back row is appended after all options and uses the action colour so it
                // stands apart from the grey option text.
                item {
                    Box(
                        modifier = Modifier
                            .height(60.dp)
                            .fillMaxWidth()
                            .clickable {
                                onBackClicked()
                            }
                    ) {
                        Text(
                            text = stringResource(R.string.dialog_menu_button_back),
                            modifier = Modifier.align(Alignment.Center),
                            color = SolberaTheme.colors.action.actionN1,
                            textAlign = TextAlign.Center,
                            style = SolberaTheme.typography.body2.semiBold
                        )
                    }
                }
            }
        }
    }
}
