/*
 * Shows an info-type SolberaBanner whose message comes from a string resource and whose width
 * follows its content.
 */
package fr.solbera.designsystem.theme.template.amount

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.organism.banner.SolberaBanner
import fr.solbera.designsystem.theme.organism.banner.SolberaBannerType

@Composable
internal fun BannerLambda() {
    // IntrinsicSize.Max sizes the banner to the widest width its content asks for, rather than
    // stretching to fill the parent.
    SolberaBanner(
        modifier = Modifier.width(IntrinsicSize.Max),
        bannerType = SolberaBannerType.Info,
        message = stringResource(R.string.banner_preview_design_system)
    )
}
