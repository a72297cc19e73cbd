/*
 * Prebuilt composable lambda for the success slot of a Coil SubcomposeAsyncImage: it draws the
 * loaded painter as a circular image. Holding it as a val in an object keeps a single lambda
 * instance that every recomposition reuses.
 */
package fr.solbera.invoices.settings.general

import coil.compose.SubcomposeAsyncImageScope
import coil.compose.AsyncImagePainter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.theme.atoms.SolberaTheme

internal object ComposableLambdas {
    internal object InvoicingGeneralSettingsScreenKt {
        // Loaded logo, cropped into a circle
        internal val logoImage: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
            @Composable {
                // Modifier order matters here: size fixes an 80 dp box, padding shrinks the drawn
                // area inside it, and clip rounds only that padded area. The visible circle is
                // therefore smaller than 80 dp, and Crop fills it without distortion.
                Image(
                    painter = it.painter,
                    modifier = Modifier
                        .size(80.dp)
                        .padding(SolberaTheme.dimens.spacing8)
                        .clip(CircleShape),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
            }
    }
}
