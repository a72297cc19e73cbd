/*
 * Draws a one-line section header for lists: full-width text on a white background with grey theme
 * typography, plus a preview with a sample date title.
 */
package fr.solbera.designsystem.theme.molecules.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.theme.atoms.SolberaTheme

@Composable
fun SolberaListHeadline(
    title: String
) {
    // The height is fixed at 28dp and the 12dp top padding sits inside it, which leaves 16dp for
    // the text. The background comes before the padding, so the padded area is white too.
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .height(28.dp)
            .background(SolberaTheme.colors.white.white)
            .padding(start = 20.dp, top = 12.dp, end = 20.dp),
        color = SolberaTheme.colors.grey.greyN1,
        style = SolberaTheme.typography.label1.regular,
    )
}

@Preview
@Composable
fun SolberaListHeadlinePreview() {
    SolberaListHeadline(title = "Vendredi 06 janvier")
}
