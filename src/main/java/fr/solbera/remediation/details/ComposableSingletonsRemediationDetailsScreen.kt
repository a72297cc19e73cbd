/*
 * Holds one composable lambda, kept as a top-level value, that draws an info icon followed by a
 * bold warning text in a single row. The icon tint and the text color use the same theme grey, and
 * all padding and spacing come from theme dimens.
 */
package fr.solbera.remediation.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.remediation.R

// Warning banner shown on the remediation details screen
internal val remediationDetailsWarning: @Composable () -> Unit =
        @Composable {
            // Top alignment keeps the icon level with the first line of text when the warning
            // wraps onto several lines.
            Row(
                modifier =
                    Modifier.padding(
                        SolberaTheme.dimens.spacing12
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A null content description marks the icon as decorative, so accessibility
                // services read only the text next to it.
                Image(
                    painter =
                        painterResource(
                            R.drawable.ic_info_filled
                        ),
                    contentDescription = null,
                    colorFilter =
                        ColorFilter.tint(
                            SolberaTheme.colors.grey.greyN1
                        )
                )
                // Fixed gap so the text does not touch the icon.
                Spacer(Modifier.width(SolberaTheme.dimens.spacing8))
                Text(
                    text =
                        stringResource(
                            R.string.remediation_details_warning
                        ),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.body2.bold
                )
            }
        }
