/*
 * Stores the wallet error view as a top-level composable lambda: a Box padded by the theme's
 * spacing8 that centres a single Text. The colour, text style and spacing all come from
 * SolberaTheme rather than literal values, and the message comes from a string resource.
 */
package fr.solbera.wallet.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.wallet.R

/**
 * Centered error message. The modifier passed in is not applied; the box always
 * fills the available height.
 */
internal val walletErrorScreenLambda: @Composable (Modifier) -> Unit =
    {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .padding(SolberaTheme.dimens.spacing8),
            contentAlignment = Alignment.Center
        ) {
            // TextAlign.Center centres each line within the Text's own width, while the Box's
            // contentAlignment centres the whole Text block; both are needed for a wrapped message
            // to look centred.
            Text(
                text = stringResource(R.string.wallet_error),
                color = SolberaTheme.colors
                    .grey
                    .greyN1,
                style = SolberaTheme.typography
                    .body1
                    .regular,
                textAlign = TextAlign.Center
            )
        }
    }
