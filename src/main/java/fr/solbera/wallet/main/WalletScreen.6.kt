package fr.solbera.wallet.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType
import fr.solbera.wallet.R
import fr.solbera.wallet.main.model.WalletOnboardingFAQItem

@Composable
fun WalletOnboardingFAQCard(
    faqItem: WalletOnboardingFAQItem.FAQItem,
) = Card(
    Modifier.fillMaxWidth(),
    shape = SolberaTheme.radius.rounded8,
    elevation = 4.dp,
) {
    // Padding comes before clickable, so only the area inside the 8dp padding responds to taps and
    // shows the ripple, not the card's outer edge.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(SolberaTheme.dimens.spacing8)
            .clickable { faqItem.onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Null description makes accessibility services skip this icon, so the question text alone
        // is read out.
        Image(painterResource(faqItem.iconResId), contentDescription = null)
        Spacer(Modifier.width(SolberaTheme.dimens.spacing8))
        // Weight makes the question take the width left over, so long text wraps and the arrow
        // stays at the end of the row.
        Text(
            text = faqItem.question,
            modifier = Modifier.weight(1f),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.label1.semiBold,
        )
        Icon(
            painterResource(R.drawable.ic_arrow_forward_filled),
            contentDescription = null,
            Modifier.size(16.dp),
            tint = SolberaTheme.colors.grey.greyN1,
        )
    }
}

@Composable
fun WalletOnboardingFAQColumn(
    walletOnboardingFAQItemList: List<WalletOnboardingFAQItem.FAQItem>,
    onContactSupportClicked: () -> Unit,
) = Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    Text(
        text = stringResource(R.string.wallet_onboarding_faq_title),
        color = SolberaTheme.colors.grey.greyN1,
        style = SolberaTheme.typography.body2.extraBold,
    )
    Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
    // A spacer follows every card, including the last, so the button below keeps the same gap. An
    // empty list leaves the title, one spacer and the button.
    walletOnboardingFAQItemList.forEach { faqItem ->
        WalletOnboardingFAQCard(
            faqItem = faqItem,
        )
        Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
    }
    // The box fills the width so the button can be centred.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(SolberaTheme.dimens.spacing8),
        contentAlignment = Alignment.Center,
    ) {
        SolberaButton(
            type = SolberaButtonType.Secondary.Neutral,
            label = stringResource(R.string.wallet_onboarding_faq_url),
            onClick = onContactSupportClicked,
        )
    }
}

@Composable
fun WalletOnboardingOrderCard() = Card(
    Modifier.fillMaxWidth(),
    shape = SolberaTheme.radius.rounded8,
    elevation = 4.dp,
) {

}
