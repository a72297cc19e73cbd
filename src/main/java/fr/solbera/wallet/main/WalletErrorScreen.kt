/*
 * Compose error screen: a Solbera scaffold whose chrome comes from a ComposeNavigationBuilder,
 * with a single retry-loading text as its body. A preview renders it under SolberaTheme with a
 * company-logo back button built from factory company data.
 */
package fr.solbera.wallet.main

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.core.model.CompanyFactory
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R

@Composable
fun WalletErrorScreen(
    composeNavigationBuilder: ComposeNavigationBuilder
) {
    // The scaffold type, back-button type, title and back handler are all read from the builder.
    // Callers therefore configure the screen's chrome only through the builder.
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked,
    ) {
        // The body is only a text; nothing on this screen starts a retry.
        Text(stringResource(id = R.string.wallet_retry_loading))
    }
}

@Preview
@Composable
fun WalletErrorScreenPreview() {
    // The company's acronym and colour feed the logo back button below.
    val company = CompanyFactory.getCompany()
    SolberaTheme {
        // The builder's setters are chained, so it can be built inline. The title and back handler
        // are left at whatever the builder holds by default.
        WalletErrorScreen(
            composeNavigationBuilder = ComposeNavigationBuilder()
                .setSolberaTopBarBackButtonType(
                    SolberaTopBarBackButtonType.CompanyLogo(
                        logoUrl = null,
                        okHttpClient = null,
                        acronym = company.acronym,
                        backgroundColor = company.color
                    )
                )
                .setSolberaScaffoldType(SolberaScaffoldType.White)
        )
    }
}
