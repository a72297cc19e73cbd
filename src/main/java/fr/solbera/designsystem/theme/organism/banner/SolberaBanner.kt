/*
 * Draws a banner as a rounded, tinted row holding an icon and a column of optional title and
 * message text. The background, icon and text colors come from the given SolberaBannerType, while
 * radius, spacing and type styles come from SolberaTheme. The preview functions render several
 * types and the title-only and message-only layouts.
 */
package fr.solbera.designsystem.theme.organism.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.designsystem.theme.atoms.SolberaTheme

@Composable
fun SolberaBanner(
  modifier: Modifier = Modifier,
  bannerType: SolberaBannerType,
  title: String? = null,
  message: String? = null
) {
  Row(
    modifier = modifier
      .height(IntrinsicSize.Max)
      .height(IntrinsicSize.Max)
      .background(bannerType.backgroundColor, SolberaTheme.radius.rounded12)
      .padding(SolberaTheme.dimens.spacing12),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    // The null content description leaves the icon unannounced to screen readers, so the text
    // carries the meaning.
    Icon(painterResource(id = bannerType.iconRes), null, tint = bannerType.iconTintColor)
    // This alignment overrides the row's Top alignment for the text column only, so the icon stays
    // pinned to the top while the text centers within the row height.
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = SolberaTheme.dimens.spacing8)
        .align(Alignment.CenterVertically),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // Either text may be omitted; if both are null the column is empty and only the icon shows.
      if (title != null) Text(
        text = title,
        color = bannerType.titleColor,
        style = SolberaTheme.typography.body2.extraBold
      )
      // Padding on an empty Spacer applies on every side, so the gap is twice spacing4; it is
      // added only when both texts exist, so a lone text gets no stray gap.
      if (title != null && message != null) Spacer(modifier = Modifier.padding(SolberaTheme.dimens.spacing4))
      if (message != null) Text(
        text = message,
        color = bannerType.messageColor,
        style = SolberaTheme.typography.body2.semiBold
      )
    }
  }
}

@Preview
@Composable
private fun SolberaErrorBannerPreview() {
  SolberaBanner(
    bannerType = SolberaBannerType.Alert,
    title = "Title of Error Banner",
    message = "Message of Error Banner",
  )
}

@Preview
@Composable
private fun SolberaInfoBannerPreview() {
  SolberaBanner(
    bannerType = SolberaBannerType.Info,
    title = "Title of Info Banner",
    message = "Message of Info Banner",
  )
}

@Preview
@Composable
private fun SolberaInfoOnlyMessageBannerPreview() {
  SolberaBanner(
    bannerType = SolberaBannerType.Info,
    message = "Message of Info Banner",
  )
}

@Preview
@Composable
private fun SolberaSuccessBannerPreview() {
  SolberaBanner(
    bannerType = SolberaBannerType.Success,
    title = "Title of Success Banner",
    message = "Message of Success Banner",
  )
}

@Preview
@Composable
private fun SolberaWarningBannerPreview() {
  SolberaBanner(
    bannerType = SolberaBannerType.Warning,
    title = "Title of Warning Banner",
    message = "Message of warning Banner",
  )
}

@Preview
@Composable
private fun SolberaWarningOnlyTitleBannerPreview() {
  SolberaBanner(
    bannerType = SolberaBannerType.Warning,
    title = "Title of Warning Banner",
  )
}
