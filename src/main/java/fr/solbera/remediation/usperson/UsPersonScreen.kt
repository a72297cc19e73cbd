/*
 * Draws the US person screen: a scaffold configured from a ComposeNavigationBuilder, then one
 * padded column with a flag, title, subtitle, a grey card of criteria, and two closing paragraphs.
 * The card walks the private usPersonItems list in order and turns each label/value
 * string-resource pair into a bulleted row. Each row puts the label and value into one annotated
 * text, with the value drawn in extra bold. The preview feeds the screen a builder with the same
 * scaffold and button settings as the fragment but no back handler.
 */
package fr.solbera.remediation.usperson

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.icons.Icons
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.remediation.R

@Composable
fun UsPersonScreen(composeNavigationBuilder: ComposeNavigationBuilder) {
    // Scaffold type, back button type, title and back callback are all read from the builder, so
    // it must be fully configured before this composes.
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = SolberaTheme.dimens.spacing4,
                    vertical = SolberaTheme.dimens.spacing6
                )
        ) {
            // The content description is a fixed English literal, not a string resource, so it is
            // not localised.
            Image(painter = rememberVectorPainter(image = Icons.Two.UsFlagFilled), contentDescription = "US flag")
            // Sections are separated by spacing6, except title and subtitle, which sit closer with
            // spacing2.
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing6))
            Text(
                text = stringResource(R.string.us_person_title),
                style = SolberaTheme.typography.headline3.bold
            )
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing2))
            Text(
                text = stringResource(R.string.us_person_subtitle),
                style = SolberaTheme.typography.body1.regular
            )
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing6))
            UsPersonItemsCard()
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing6))
            // The extra spacing1 horizontal padding indents these two paragraphs slightly inside
            // the column's own spacing4 padding, lining them up with the card content.
            Text(
                modifier = Modifier.padding(horizontal = SolberaTheme.dimens.spacing1),
                text = stringResource(R.string.us_person_definition),
                style = SolberaTheme.typography.body1.regular
            )
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing6))
            Text(
                modifier = Modifier.padding(horizontal = SolberaTheme.dimens.spacing1),
                text = stringResource(R.string.us_person_cta_information),
                style = SolberaTheme.typography.body1.regular
            )
        }
    }
}

@Preview
@Composable
fun UsPersonScreenPreview() {
    // No onBackClicked is set here, so the preview's Close button uses whatever default the
    // builder holds.
    UsPersonScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
    )
}

@Composable
fun UsPersonItemsCard() {
    // Zero elevation removes the shadow, so the card reads as a flat greyN6 panel.
    Card(modifier = Modifier.fillMaxWidth(), backgroundColor = SolberaTheme.colors.grey.greyN6, elevation = 0.dp) {
        // spacedBy puts spacing4 only between rows, so with three items there are two gaps and
        // none after the last row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(SolberaTheme.dimens.spacing4),
            verticalArrangement = Arrangement.spacedBy(SolberaTheme.dimens.spacing4)
        ) {
            // One row per label/value pair
            usPersonItems.forEach { (label, value) ->
                UsPersonItemRow(labelRes = label, valueRes = value)
            }
        }
    }
}

@Composable
fun UsPersonItemRow(@StringRes labelRes: Int, @StringRes valueRes: Int) {
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        // The end padding of spacing6 sets the gap between the bullet and the text; Alignment.Top
        // keeps the bullet on the first line when the text wraps.
        Text(
            text = "•",
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.body1.medium,
            modifier = Modifier.padding(end = SolberaTheme.dimens.spacing6, bottom = SolberaTheme.dimens.spacing2)
        )
        // Label and value are one Text, so they wrap together as a single paragraph instead of as
        // two columns.
        Text(
            buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = SolberaTheme.colors.grey.greyN1,
                        fontSize = SolberaTheme.typography.body1.regular.fontSize,
                        fontWeight = SolberaTheme.typography.body1.regular.fontWeight
                    )
                ) {
                    // The trailing space separates the label from the value; for label "A" and
                    // value "B" the row reads "A B".
                    append("${stringResource(labelRes)} ")
                }
                // Only font size and weight change from the label span; the colour stays greyN1,
                // so the value stands out by boldness alone.
                withStyle(
                    style = SpanStyle(
                        color = SolberaTheme.colors.grey.greyN1,
                        fontSize = SolberaTheme.typography.body1.extraBold.fontSize,
                        fontWeight = SolberaTheme.typography.body1.extraBold.fontWeight
                    )
                ) {
                    append(stringResource(valueRes))
                }
            }
        )
    }
}

/**
 * List order is display order; each pair is (label resource, bold value resource), and adding a
 * pair adds a row to the card.
 */
private val usPersonItems = listOf(
    R.string.us_person_dialog_text_nationality to R.string.us_person_dialog_text_nationality_bold,
    R.string.us_person_dialog_text_birth_place to R.string.us_person_dialog_text_birth_place_bold,
    R.string.us_person_dialog_text_resident to R.string.us_person_dialog_text_resident_bold,
)
