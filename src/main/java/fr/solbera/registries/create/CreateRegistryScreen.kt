/*
 * Renders a stateless screen for confirming a registry creation: an illustration, a subtitle, the
 * formatted amount in a highlighted box, a description, a date input and a payment-method picker,
 * with validate and ignore buttons below. Every value comes in as a parameter and every user
 * action leaves through a callback, so the caller owns the date and payment-method state and must
 * pass updated values back for the inputs to change. The scaffold type, back-button type, title
 * and back handling are read from the ComposeNavigationBuilder. A preview renders the screen with
 * fixed sample values and no-op callbacks.
 */
package fr.solbera.registries.create

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.registries.models.RegistryPaymentMethod
import fr.solbera.data.registries.models.RegistryPaymentMethodValue
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType
import fr.solbera.designsystem.theme.molecules.input.date.SolberaDateInput
import fr.solbera.designsystem.theme.molecules.input.picker.SolberaPickerInput
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.registries.R

import java.math.BigDecimal

/**
 * Holds no state of its own: the date field shows only what `date` holds, so an onDateChange that
 * does not update the caller's state leaves the field unchanged. onEditPaymentMethod only reports
 * the tap; a new choice must come back through a new paymentMethod.
 */
@Composable
fun CreateRegistryScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    amountFormatter: AmountFormatter,
    amount: BigDecimal,
    date: String,
    paymentMethod: RegistryPaymentMethod,
    onDateChange: (String) -> Unit,
    onEditPaymentMethod: () -> Unit,
    onValidateClick: () -> Unit,
    onIgnoreClick: () -> Unit,
) {
    // The modifier handed to the content lambda is applied to the outer column and also reused as
    // the base of both inner columns, rather than starting them from a fresh Modifier.
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked,
    ) { modifier ->
        Column(
            modifier = modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // weight(1f) makes this column take all height left over after the unweighted button
            // column is measured, which keeps the buttons at the bottom of the screen.
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(horizontal = SolberaTheme.dimens.spacing20)
                    .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // A null contentDescription marks the illustration as decorative for accessibility
                // services.
                Image(
                    painter = painterResource(R.drawable.illu_create_registry),
                    contentDescription = null,
                    modifier = Modifier.padding(SolberaTheme.dimens.spacing16),
                )
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))
                Text(
                    text = stringResource(R.string.create_registry_subtitle),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.headline3.extraBold,
                )
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))
                // Formatting of the amount and its currency is left to amountFormatter. The
                // background is applied before the padding, so the rounded box covers the padded
                // area and the text sits spacing12 inside it.
                Text(
                    text = amountFormatter.formatBalanceAndCurrency(amount),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(SolberaTheme.colors.green.kiwiN5, SolberaTheme.radius.rounded4)
                        .padding(SolberaTheme.dimens.spacing12),
                    color = SolberaTheme.colors.green.kiwiN1,
                    textAlign = TextAlign.Center,
                    style = SolberaTheme.typography.headline1.extraBold,
                )
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))
                Text(
                    text = stringResource(R.string.create_registry_description),
                    modifier = Modifier.fillMaxWidth(),
                    color = SolberaTheme.colors.grey.greyN1,
                    textAlign = TextAlign.Center,
                    style = SolberaTheme.typography.body2.semiBold,
                )
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))
                // The entered text goes straight to onDateChange; nothing here parses or checks
                // the date format.
                SolberaDateInput(
                    label = stringResource(R.string.create_registry_date),
                    value = date,
                    onTextChange = onDateChange,
                )
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))
                // Icon and label both come from the same RegistryPaymentMethod: the icon from its
                // value's iconResId, the text from its translation.
                SolberaPickerInput(
                    label = stringResource(R.string.create_registry_payment_method),
                    icon = paymentMethod.value.iconResId,
                    value = paymentMethod.translation,
                    onClick = onEditPaymentMethod,
                )
            }
            // Without a weight, this column is measured first at its natural height, and the
            // weighted column above fills the remaining space.
            Column(
                modifier = modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // Both buttons get a fixed 200 dp width so they line up whatever the length of
                // their labels.
                SolberaButton(
                    modifier = Modifier.width(200.dp),
                    label = stringResource(R.string.create_registry_validate),
                    onClick = onValidateClick,
                )
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))
                SolberaButton(
                    modifier = Modifier.width(200.dp),
                    label = stringResource(R.string.create_registry_ignore),
                    type = SolberaButtonType.Secondary.Neutral,
                    onClick = onIgnoreClick,
                )
                // The trailing spacer keeps a gap between the ignore button and the bottom edge.
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun CreateRegistryScreenPreview() {
    // The builder is configured by chained setters; no back-click handler is set here.
    val composeNavigationBuilder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.Grey)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
        .setTitle(stringResource(R.string.create_registry_title))

    val amount = BigDecimal(100)
    val paymentMethod = RegistryPaymentMethod(value = RegistryPaymentMethodValue.TRANSFER, translation = "Virement")
    // The preview builds a real AmountFormatter over AppSharedPreferences taken from the preview's
    // LocalContext.
    val amountFormatter = AmountFormatter(AppSharedPreferences(context = LocalContext.current))

    // The sample amount is 100 and the sample date is "01/01/25", and all four callbacks are
    // empty, so the preview stays static.
    CreateRegistryScreen(
        composeNavigationBuilder = composeNavigationBuilder,
        amountFormatter = amountFormatter,
        amount = amount,
        date = "01/01/25",
        paymentMethod = paymentMethod,
        onDateChange = {},
        onEditPaymentMethod = {},
        onValidateClick = {},
        onIgnoreClick = {},
    )
}
