/*
 * Renders a screen where the user types an email address for double authentication and then sends
 * it or goes back. DoubleAuthEmailScreen keeps the address in remembered mutable state seeded from
 * initialEmail. It shows an illustration, two texts, an input bound to that state and a warning
 * banner, and overlays a button column at the bottom. The button column reads the same state: the
 * primary button is enabled only while the value passes isValidEmail, and it hands that value to
 * onSendEmailClicked. The scaffold type, top bar button type, title and back handler all come from
 * the ComposeNavigationBuilder.
 */
package fr.solbera.security.doubleauth

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.core.utils.isValidEmail
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType
import fr.solbera.designsystem.theme.molecules.input.text.SolberaInputTextType
import fr.solbera.designsystem.theme.molecules.input.text.SolberaTextInput
import fr.solbera.designsystem.theme.organism.banner.SolberaBanner
import fr.solbera.designsystem.theme.organism.banner.SolberaBannerType
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.security.R

@Composable
fun DoubleAuthEmailScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    initialEmail: String,
    onSendEmailClicked: (email: String) -> Unit
) {
    // remember has no keys, so initialEmail is read only on the first composition. If the caller
    // passes a different initialEmail later, the field keeps what the user typed.
    val email = remember { mutableStateOf(initialEmail) }

    // The scaffold's back handler and the secondary button below both call the same
    // composeNavigationBuilder.onBackClicked, so the two exits behave the same.
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked
    ) { modifier ->
        Box(
            modifier = modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            val typography = SolberaTheme.typography
            val colors = SolberaTheme.colors
            val dimens = SolberaTheme.dimens

            // The column fills the whole Box, so its lower part can lie under the button column
            // that is drawn afterwards. The buttons' gradient background fades out whatever
            // content scrolls beneath them.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.grey.greyN6)
                    .padding(horizontal = dimens.spacing20, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(dimens.spacing12))
                Image(
                    painter = painterResource(R.drawable.illu_double_auth_email),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.height(dimens.spacing8))
                Text(
                    text = stringResource(R.string.double_auth_email_subtitle),
                    color = colors.grey.greyN1,
                    style = typography.headline2.bold
                )
                Spacer(modifier = Modifier.height(dimens.spacing12))
                Text(
                    text = stringResource(R.string.double_auth_email_content),
                    color = colors.grey.greyN1,
                    textAlign = TextAlign.Center,
                    style = typography.body2.regular
                )
                Spacer(modifier = Modifier.height(dimens.spacing12))
                // The input and its onTextChange share the email state. Each keystroke updates
                // email.value, which recomposes DoubleAuthEmailButtonsColumn and re-evaluates
                // whether the primary button is enabled.
                SolberaTextInput(
                    state = email,
                    label = stringResource(id = R.string.double_auth_email_hint),
                    placeholder = stringResource(id = R.string.double_auth_email_hint),
                    inputType = SolberaInputTextType.Text(),
                    keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                    onTextChange = { email.value = it }
                )
                Spacer(modifier = Modifier.height(dimens.spacing12))
                SolberaBanner(
                    bannerType = SolberaBannerType.Warning,
                    message = stringResource(R.string.double_auth_email_info)
                )
            }
            // This is the Box's second child, so it is drawn on top of the column and pinned to
            // the bottom by BottomCenter. The MutableState itself is passed, not its value, so
            // this child reads the latest text on every recomposition.
            DoubleAuthEmailButtonsColumn(
                modifier = Modifier.align(Alignment.BottomCenter),
                composeNavigationBuilder = composeNavigationBuilder,
                email = email,
                onSendEmailClicked = onSendEmailClicked
            )
        }
    }
}

/**
 * Lays out the two actions at a fixed width of 188.dp. It sends the current email on the primary
 * button and goes back on the secondary one.
 */
@Composable
private fun DoubleAuthEmailButtonsColumn(
    modifier: Modifier,
    composeNavigationBuilder: ComposeNavigationBuilder,
    email: MutableState<String>,
    onSendEmailClicked: (email: String) -> Unit
) {
    val colors = SolberaTheme.colors
    val dimens = SolberaTheme.dimens
    // The three gradient colors are spread evenly down the height. The top half fades from
    // transparent to greyN6, and the bottom half is solid greyN6, so the buttons stay readable
    // over the content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        colors.other.transparent,
                        colors.grey.greyN6,
                        colors.grey.greyN6
                    )
                )
            )
            .padding(horizontal = 0.dp, vertical = dimens.spacing40),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // enabled is recomputed from email.value on every recomposition. The send action therefore
        // cannot fire while the text fails isValidEmail.
        SolberaButton(
            modifier = Modifier.width(188.dp),
            label = stringResource(R.string.double_auth_email_primary_button),
            enabled = email.value.isValidEmail()
        ) {
            // The value is read when the click happens, so the callback gets exactly what is in
            // the field at that moment.
            onSendEmailClicked(email.value)
        }
        Spacer(modifier = Modifier.height(dimens.spacing20))
        SolberaButton(
            modifier = Modifier.width(188.dp),
            type = SolberaButtonType.Secondary.Neutral,
            label = stringResource(R.string.double_auth_email_secondary_button)
        ) {
            composeNavigationBuilder.onBackClicked()
        }
    }
}

@Composable
@Preview
private fun DoubleAuthEmailScreenPreview() {
    // The preview configures the builder with the Grey scaffold, a Close top bar button and the
    // screen title. It prefills a sample address, and its send callback does nothing.
    DoubleAuthEmailScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setTitle(stringResource(R.string.double_auth_email_title)),
        initialEmail = "user@mail.example",
        onSendEmailClicked = {}
    )
}
