/*
 * Assembles the button showcase as a column holding two horizontally scrolling rows, with the
 * primary and secondary sets in the first row and the tertiary and mixed sets in the second.
 */
package fr.solbera.designsystem.theme.molecules.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SolberaButtonRows(modifier: Modifier) {
    Column(modifier = modifier.padding(8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Each item block supplies the LazyItemScope receiver that the button set functions need.
        LazyRow() {
            item {
                PrimaryButtons()
            }

            item {
                SecondaryButtons()
            }
        }
        // A fixed 16 dp gap between the two rows, twice the spacing used inside each column.
        Spacer(modifier = Modifier.height(16.dp))
        LazyRow() {
            item {
                TertiaryButtons()
            }

            item {
                MixedButtons()
            }
        }
    }
}
