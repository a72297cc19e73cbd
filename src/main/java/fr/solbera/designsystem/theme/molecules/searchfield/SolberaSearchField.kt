/*
 * Renders a single-line search input with a leading icon, a shadow, rounded top corners and an
 * italic placeholder, and passes the plain text of each edit to the caller. The field keeps its
 * own TextFieldValue state, seeded once from the initial value, so the caller only receives
 * strings and cannot replace the text afterwards. A one-time effect moves the cursor to the end of
 * the seeded text. Two previews show the field empty and prefilled.
 */
package fr.solbera.designsystem.theme.molecules.searchfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.R as AppResources
import fr.solbera.designsystem.theme.atoms.SolberaFonts
import fr.solbera.designsystem.theme.atoms.SolberaTheme

/**
 * The icon and hint parameters are resource ids resolved on each composition, and a null
 * initialValue starts the field empty.
 */
@Composable
fun SolberaSearchField(
  modifier: Modifier = Modifier,
  icon: Int = AppResources.drawable.ic_search_filled,
  iconTint: Color = SolberaTheme.colors.grey.greyN2,
  hint: Int = AppResources.string.search_field_placeholder,
  initialValue: String? = null,
  onValueChange: (String) -> Unit,
) {
  // The remember call has no keys, so a later change to initialValue is ignored, and the state is
  // not restored after a configuration change because it is not saved.
  val text = remember { mutableStateOf(TextFieldValue(initialValue.orEmpty())) }
  TextField(
    modifier = modifier
      .fillMaxWidth()
      .shadow(
        elevation = 8.dp,
        ambientColor = SolberaTheme.colors.grey.greyN2,
        spotColor = SolberaTheme.colors.other.transparent,
      ),
    value = text.value,
    textStyle = TextStyle(color = SolberaTheme.colors.grey.greyN2, fontFamily = SolberaFonts.nunito),
    colors = TextFieldDefaults.textFieldColors(
      backgroundColor = SolberaTheme.colors.white.white,
      cursorColor = SolberaTheme.colors.grey.greyN1,
      focusedIndicatorColor = SolberaTheme.colors.other.transparent,
      unfocusedIndicatorColor = SolberaTheme.colors.other.transparent,
      disabledIndicatorColor = SolberaTheme.colors.other.transparent,
    ),
    shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
    onValueChange = {
      text.value = it
      onValueChange(it.text)
    },
    singleLine = true,
    placeholder = {
      Text(
        text = stringResource(id = hint),
        color = SolberaTheme.colors.grey.greyN3,
        fontStyle = FontStyle.Italic,
        fontFamily = SolberaFonts.nunito,
      )
    },
    leadingIcon = {
      Icon(painter = painterResource(id = icon), contentDescription = null, tint = iconTint)
    },
  )
  // Place the cursor at the end of the initial text
  DisposableEffect(Unit) {
    // The Unit key runs this only on first composition. For "Search Value" (12 characters) the
    // selection becomes TextRange(12), a collapsed cursor after the last character; only the
    // selection changes, so onValueChange is not called.
    text.value = text.value.copy(selection = TextRange(text.value.text.length))
    // DisposableEffect must return an onDispose block, and there is nothing to release here.
    onDispose {
    }
  }
}

@Preview
@Composable
fun SolberaSearchFieldPreview() {
  // The trailing lambda is onValueChange, which discards the edits.
  SolberaSearchField {}
}

@Preview
@Composable
fun SolberaSearchFieldWithInitialValuePreview() {
  SolberaSearchField(initialValue = "Search Value") {}
}
