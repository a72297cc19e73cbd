/*
 * Draws a header card that shows how many accountant requests there are, with its colors, subtitle
 * and illustration all taken from an AccountantRequestsHomeHeaderType. The count and the type are
 * passed separately, so the caller must keep them consistent. An outer Box stacks a rounded,
 * bordered, shadowed frame holding three lines of text, and an image pinned to the bottom-right
 * corner. Three previews render it inside SolberaTheme with counts 0, 1 and 8.
 */
package fr.solbera.accountantrequests.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.accountantrequests.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme

@Composable
fun AccountantRequestsHomeHeader(count: Int, accountantRequestsHomeHeaderType: AccountantRequestsHomeHeaderType) {
    // The box sizes itself to its larger child. Because the frame carries spacing12 of top
    // padding, an image taller than the frame can rise above the frame's top edge.
    Box {
        // frame
        Box(Modifier
            .fillMaxWidth()
            .padding(top = SolberaTheme.dimens.spacing12)
            .border(1.dp, accountantRequestsHomeHeaderType.borderColor, SolberaTheme.radius.rounded8)
            .shadow(elevation = SolberaTheme.dimens.spacing8, shape = SolberaTheme.radius.rounded8)
            .background(accountantRequestsHomeHeaderType.backgroundColor, SolberaTheme.radius.rounded8)
            .align(Alignment.BottomStart)
        ) {

            Column(Modifier
                .align(Alignment.CenterStart)
                .padding(start = SolberaTheme.dimens.spacing16,
                    top = SolberaTheme.dimens.spacing16,
                    end = SolberaTheme.dimens.spacing16,
                    bottom = SolberaTheme.dimens.spacing8),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // Zero gets its own string because pluralStringResource picks a quantity by the
                // locale's plural rules, and in English 0 falls under "other" rather than "zero".
                // For example, 1 selects "one" and 8 selects "other".
                Text(text = if (count == 0)
                    stringResource(R.string.accountant_requests_home_header_title_zero)
                else
                    pluralStringResource(R.plurals.accountant_requests_home_header_title, count), color = accountantRequestsHomeHeaderType.textColor, style = SolberaTheme.typography.body2.bold)
                Text(text = count.toString(), color = accountantRequestsHomeHeaderType.textColor, style = SolberaTheme.typography.headline1.extraBold)
                Text(text = stringResource(accountantRequestsHomeHeaderType.subtitle), color = accountantRequestsHomeHeaderType.textColor, style = SolberaTheme.typography.label1.italic)
            }
        }

        // A null contentDescription marks the illustration as decorative for accessibility
        // services.
        Image(
            painter = painterResource(accountantRequestsHomeHeaderType.imageDrawable),
            contentDescription = null,
            modifier = Modifier.align(Alignment.BottomEnd).padding(SolberaTheme.dimens.spacing1)
        )

    }
}

@Composable @Preview(showBackground = true)
private fun AccountantRequestsHomeHeaderFewRequestsPreview() {
    SolberaTheme {
        AccountantRequestsHomeHeader(1, AccountantRequestsHomeHeaderType.FewRequests)
    }
}

@Composable @Preview(showBackground = true)
private fun AccountantRequestsHomeHeaderManyRequestsPreview() {
    SolberaTheme {
        AccountantRequestsHomeHeader(8, AccountantRequestsHomeHeaderType.ManyRequests)
    }
}

@Composable @Preview(showBackground = true)
private fun AccountantRequestsHomeHeaderNoRequestPreview() {
    SolberaTheme {
        // This is the only preview that takes the separate zero-title branch.
        AccountantRequestsHomeHeader(0, AccountantRequestsHomeHeaderType.NoRequest)
    }
}
