/*
 * Builds a Compose password-entry screen that keeps the typed text in local state and hands it to
 * the caller's onValidateClicked on submit. PasswordAuthenticationScreen wraps
 * PasswordAuthenticationColumn in a SolberaScaffold configured from a ComposeNavigationBuilder.
 * The caller decides whether a password was wrong and passes isPasswordError back in, which adds
 * an error block under the field. The preview renders that error state.
 */
package fr.solbera.security.passwordauthentication

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.input.text.SolberaInputTextType
import fr.solbera.designsystem.theme.molecules.input.text.SolberaTextInput
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.security.R

import kotlinx.coroutines.android.awaitFrame

/**
 * Lays out the form and owns the password text. Whether the password is wrong comes from the
 * caller, not from this composable.
 */
@Composable
fun PasswordAuthenticationColumn(
	isPasswordError: Boolean,
	onValidateClicked: (password: String) -> Unit,
	onForgottenPasswordClicked: () -> Unit,
) {
	// Held with remember, so the text survives recomposition but is dropped when this composable
	// leaves composition.
	val password = remember { mutableStateOf("") }
	val focusRequester = remember { FocusRequester() }
	// Keyed on the remembered focusRequester, so this runs once per entry into composition.
	// awaitFrame lets the focusRequester modifier attach to the text field first, because
	// requestFocus fails on a requester that is not yet attached.
	LaunchedEffect(focusRequester) {
		awaitFrame()
		focusRequester.requestFocus()
	}
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.padding(SolberaTheme.dimens.spacing12),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		Image(
			painter = painterResource(R.drawable.illu_authentication_password),
			contentDescription = null,
		)
		Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))
		Text(
			text = stringResource(R.string.password_authentication_subtitle),
			color = SolberaTheme.colors.grey.greyN1,
			style = SolberaTheme.typography.body1.extraBold,
		)
		Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))
		// The same state object is passed in and updated through onTextChange, so the field and
		// the button below read the same value.
		SolberaTextInput(
			modifier = Modifier.focusRequester(focusRequester),
			placeholder = stringResource(id = R.string.password_authentication_hint_password),
			errorMessage = stringResource(R.string.password_authentication_error_wrong_password),
			inputType = SolberaInputTextType.Password(),
			keyboardOptions = KeyboardOptions.Default.copy(
				keyboardType = KeyboardType.Password,
				imeAction = ImeAction.Done,
			),
			keyboardActions = KeyboardActions(
				onAny = {
					onValidateClicked(password.value)
				}
			),
			state = password,
			onTextChange = {
				password.value = it
			},
		)
		// Shown only while the caller reports a wrong password. Changing a character does not
		// clear it; the caller has to pass false.
		if (isPasswordError) {
			Column(
				modifier = Modifier
					.fillMaxWidth(),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.CenterHorizontally,
			) {
				Icon(
					painter = painterResource(R.drawable.ic_error_circle_filled),
					contentDescription = null,
					tint = SolberaTheme.colors.error.error
				)
				Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))
				Text(
					text = stringResource(R.string.password_authentication_error_wrong_password),
					color = SolberaTheme.colors.error.messageError,
					style = SolberaTheme.typography.body2.bold
				)
			}
		}
		// Weight takes the leftover vertical space in the column, which pushes the button and the
		// forgotten-password link to the bottom.
		Spacer(modifier = Modifier.weight(1f))
		// Enabled only once at least one character is typed. For example, "" disables it and "a"
		// enables it.
		SolberaButton(
			modifier = Modifier
				.width(200.dp),
			enabled = password.value.isNotEmpty(),
			label = stringResource(id = R.string.password_authentication_authenticate),
			onClick = {
				onValidateClicked(password.value)
			},
		)
		Text(
			text = stringResource(id = R.string.password_authentication_forgotten_password),
			modifier = Modifier
				.padding(SolberaTheme.dimens.spacing12)
				.clickable {
					onForgottenPasswordClicked()
				},
			color = SolberaTheme.colors.grey.greyN1,
			style = SolberaTheme.typography.body2.bold,
		)
	}
}

/**
 * Passes each scaffold setting straight from the navigation builder and forwards all three form
 * arguments unchanged to the column.
 */
@Composable
fun PasswordAuthenticationScreen(
	composeNavigationBuilder: ComposeNavigationBuilder,
	isPasswordError: Boolean,
	onValidateClicked: (password: String) -> Unit,
	onForgottenPasswordClicked: () -> Unit,
) {
	SolberaScaffold(
		solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
		type = composeNavigationBuilder.solberaTopBarBackButtonType,
		title = composeNavigationBuilder.title,
		onBackClicked = composeNavigationBuilder.onBackClicked,
	) {
		PasswordAuthenticationColumn(
			isPasswordError = isPasswordError,
			onValidateClicked = onValidateClicked,
			onForgottenPasswordClicked = onForgottenPasswordClicked,
		)
	}
}

/**
 * Sets isPasswordError to true so the preview shows the error icon and message, with a Close back
 * button on a TransparentWhite scaffold.
 */
@Preview(showBackground = true)
@Composable
fun PasswordAuthenticationScreenPreview() {
	PasswordAuthenticationScreen(
		composeNavigationBuilder = ComposeNavigationBuilder()
			.setOnBackClicked {}
			.setSolberaScaffoldType(SolberaScaffoldType.TransparentWhite)
			.setSolberaTopBarBackButtonType(
				SolberaTopBarBackButtonType.Close
			),
		isPasswordError = true,
		onValidateClicked = {},
		onForgottenPasswordClicked = {},
	)
}
