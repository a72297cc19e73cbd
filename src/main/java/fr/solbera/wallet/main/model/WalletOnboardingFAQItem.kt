/*
 * Turns wallet onboarding FAQ entries into display items, each pairing the question with a
 * drawable chosen by its question type. buildFAQItems maps the list in order through the private
 * converter, which ties each item's click to the shared callback with that item's answer URL.
 * There is one item per input entry, and an empty list gives an empty list.
 */
package fr.solbera.wallet.main.model

import androidx.annotation.DrawableRes
import fr.solbera.data.wallet.models.QuestionType
import fr.solbera.data.wallet.models.WalletOnboardingFAQ
import fr.solbera.wallet.R

sealed class WalletOnboardingFAQItem {

    data class FAQItem(
        @DrawableRes
        val iconResId: Int,
        val question: String,
        val answerLinkUrl: String,
        val onClick: () -> Unit
    ) : WalletOnboardingFAQItem()

    companion object {

        fun buildFAQItems(
            walletOnboardingFAQList: List<WalletOnboardingFAQ>,
            onItemClicked: (String) -> Unit
        ): List<FAQItem> =
            walletOnboardingFAQList.map {
                fromWalletOnboardingFAQ(
                    onItemClicked = onItemClicked,
                    faq = it
                )
            }

        /**
         * The click lambda captures faq, so a tap passes that entry's own answerLinkUrl to
         * onItemClicked.
         */
        private fun fromWalletOnboardingFAQ(
            onItemClicked: (String) -> Unit,
            faq: WalletOnboardingFAQ
        ) =
            FAQItem(
                iconResId = when (faq.type) {
                    // The when has no else branch, so it must cover every QuestionType, and a new
                    // question type without an icon here stops compilation.
                    QuestionType.HOW_CAPITAL_RESTITUTION -> R.drawable.illu_wallet_onboarding_faq_capital_restitution
                    QuestionType.WHAT_CARD_FUNCTIONALITIES -> R.drawable.illu_wallet_onboarding_faq_card
                    QuestionType.WHEN_OPENING_TIME -> R.drawable.illu_wallet_onboarding_faq_waiting_validation
                    QuestionType.HOW_PAYOUT -> R.drawable.illu_wallet_onboarding_faq_transfer
                    QuestionType.WHERE_PROMO_CODE -> R.drawable.illu_wallet_onboarding_faq_promo_code
                    QuestionType.HOW_REIMBURSE_PROFESSIONAL_EXPENSE -> R.drawable.illu_wallet_onboarding_faq_expense_report
                    QuestionType.WHERE_STATEMENT -> R.drawable.illu_wallet_onboarding_faq_statements
                    QuestionType.HOW_SYNCHRONIZE_BANK_ACCOUNT -> R.drawable.illu_wallet_onboarding_faq_sync_bank_account
                },
                question = faq.question,
                answerLinkUrl = faq.answerLinkUrl,
                onClick = { onItemClicked(faq.answerLinkUrl) }
            )
    }
}
