/*
 * Holds two composable lambdas for the US person dialog as values on an internal object. The
 * dialog body stacks an illustration, a title, a subtitle and UsPersonItemsCard in a centred
 * column. usPersonItemsContent lays out three UsPersonItemRow entries in a start-aligned column.
 * All spacing, colours and text styles come from SolberaTheme tokens.
 */
package fr.solbera.remediation.usperson

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.remediation.R

internal object ComposableSingletonsUsPersonScreen {
  // Rows listing the US person criteria
  val usPersonItemsContent: @Composable () -> Unit = @Composable {
    // spacing20 padding goes on every side, and the rows start at the top-left.
    Column(
      modifier = Modifier.padding(all = SolberaTheme.dimens.spacing20),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // Each row takes a regular string id and a matching bold string id. The rows run in a fixed
      // order: birth place, nationality, then residence.
      UsPersonItemRow(
        R.string.us_person_dialog_text_birth_place,
        R.string.us_person_dialog_text_birth_place_bold
      )
      UsPersonItemRow(
        R.string.us_person_dialog_text_nationality,
        R.string.us_person_dialog_text_nationality_bold
      )
      UsPersonItemRow(
        R.string.us_person_dialog_text_resident,
        R.string.us_person_dialog_text_resident_bold
      )
    }
  }

  // Body of the US person dialog: illustration, title, subtitle and criteria card
  val usPersonDialogContent: @Composable (Modifier) -> Unit = @Composable {
    // The column fills the available space with spacing20 side padding, and its children are
    // centred horizontally.
    Column(
      modifier =
        Modifier.fillMaxSize().padding(horizontal = SolberaTheme.dimens.spacing20),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // The spacers above and between the elements use spacing12, spacing8, spacing12 and
      // spacing12 in that order.
      Spacer(modifier = Modifier.height(height = SolberaTheme.dimens.spacing12))
      // A null contentDescription keeps accessibility services from announcing the illustration.
      Image(painter = painterResource(id = R.drawable.illu_us_person),
            contentDescription = null)
      Spacer(modifier = Modifier.height(height = SolberaTheme.dimens.spacing8))
      // The title and subtitle share colour greyN1 and centred alignment. Only their typography
      // differs: headline2 extraBold for the title, body2 semiBold for the subtitle.
      Text(text = stringResource(id = R.string.us_person_dialog_title),
           color = SolberaTheme.colors.grey.greyN1,
           textAlign = TextAlign.Center,
           style = SolberaTheme.typography.headline2.extraBold)
      Spacer(modifier = Modifier.height(height = SolberaTheme.dimens.spacing12))
      Text(text = stringResource(id = R.string.us_person_dialog_subtitle),
           color = SolberaTheme.colors.grey.greyN1,
           textAlign = TextAlign.Center,
           style = SolberaTheme.typography.body2.semiBold)
      Spacer(modifier = Modifier.height(height = SolberaTheme.dimens.spacing12))
      // The criteria card comes last, below the subtitle.
      UsPersonItemsCard()
    }
  }
}
