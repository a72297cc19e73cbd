/*
 * Lays out the tag amount editor by delegating to SolberaAmountScreen. It passes a mutable amount
 * state, the default amount as hint text, and a read-only chip naming the tag. The entered amount
 * reaches the caller only through onValidateClicked.
 */
package fr.solbera.transactions.updatetag

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.core.model.Tag
import fr.solbera.core.model.TagFactory
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.chip.SolberaChip
import fr.solbera.designsystem.theme.molecules.chip.SolberaChipType
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.amount.SolberaAmountScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.transactions.R
import java.math.BigDecimal

@Composable
internal fun UpdateTagScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    tag: Tag,
    amount: BigDecimal?,
    defaultAmount: BigDecimal,
    currency: String,
    onValidateClicked: (amount: BigDecimal) -> Unit,
) {
    // Created once per composition and not keyed on amount, so a later change to the amount
    // parameter does not reset it. It is not saved across activity recreation. A null start value
    // means nothing has been entered yet.
    val currentAmount = remember { mutableStateOf(amount) }

    // The hint is BigDecimal.toString, which keeps scale: 123 gives "123", and 1.50 gives "1.50".
    // The chip is disabled with no click handler, so it only displays the tag. Only INVOICE_CLIENT
    // tags get the accountant icon; every other type shows none.
    SolberaAmountScreen(
        composeNavigationBuilder = composeNavigationBuilder,
        hint = defaultAmount.toString(),
        title = R.string.update_tag_amount_subtitle,
        amount = currentAmount,
        currency = currency,
        content = {
            SolberaChip(
                type = SolberaChipType.Tag,
                enabled = false,
                modifier = Modifier.padding(SolberaTheme.dimens.spacing12),
                label = tag.name,
                icon = if (tag.type == Tag.TagType.INVOICE_CLIENT) R.drawable.ic_accountant_circle_filled else null,
                onClick = null,
            )
        },
        onValidateClicked = onValidateClicked,
    )
}

/**
 * Previews the empty state: with amount null, the hint "123" stands in for an entered value, next
 * to a sample tag and a fixed currency symbol.
 */
@[Preview Composable]
private fun UpdateTagScreenPreview() {
    UpdateTagScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(stringResource(R.string.update_tag_amount_title)),
        tag = TagFactory.getTagForTagLists(id = 0L),
        amount = null,
        defaultAmount = BigDecimal(123),
        currency = "\u20ac",
        onValidateClicked = { _ -> },
    )
}
