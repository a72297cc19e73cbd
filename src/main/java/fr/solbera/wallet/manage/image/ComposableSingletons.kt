/*
 * Holds composable lambdas as object properties, so each is built once when the object initializes
 * and then reused. Two of them draw the same copy icon with the same drawable and tint. The third
 * renders the card image screen with sample card data for previews.
 */
package fr.solbera.wallet.manage.image

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R
import fr.solbera.wallet.manage.image.model.WalletCardImageFactory
import androidx.compose.ui.res.stringResource

internal object ComposableSingletons {
    /**
     * With a null content description, the icon gets no spoken label of its own.
     */
    val secondCopyIcon: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_copy_filled),
            contentDescription = null,
            tint = SolberaTheme.colors.grey.greyN1,
        )
    }

    // Preview content with a sample card image and no-op copy actions
    val cardImageScreenPreview: @Composable () -> Unit =
        @Composable {
            // stringResource needs an active composition, so the title is resolved inside this
            // lambda rather than when the object initializes.
            val builder = ComposeNavigationBuilder()
                .setSolberaScaffoldType(SolberaScaffoldType.TransparentWhite)
                .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
                .setTitle(stringResource(R.string.card_image_title))

            CardImageScreen(
                builder,
                WalletCardImageFactory.walletCardImage,
                {},
                {},
            )
        }

    /**
     * Draws exactly what the second icon draws, but as a separate lambda instance.
     */
    val firstCopyIcon: @Composable () -> Unit =
        @Composable {
            Icon(
                painter = painterResource(R.drawable.ic_copy_filled),
                contentDescription = null,
                tint = SolberaTheme.colors.grey.greyN1,
            )
        }
}
