/*
 * Supplies a fixed list of three FAQ entries built in code rather than read from the network.
 */
package fr.solbera.data.wallet.models

data object WalletOnboardingFAQFactory {

    /**
     * Every entry shares the same link, and each has its own question type. Being a getter, each
     * read builds a new list and new entry objects.
     */
    val walletOnboardingFAQList
        get() = listOf(
            WalletOnboardingFAQ(
                "question 1",
                "https://faq.example",
                QuestionType.HOW_CAPITAL_RESTITUTION
            ),
            WalletOnboardingFAQ(
                "question 2",
                "https://faq.example",
                QuestionType.WHERE_PROMO_CODE
            ),
            WalletOnboardingFAQ(
                "question 3",
                "https://faq.example",
                QuestionType.HOW_REIMBURSE_PROFESSIONAL_EXPENSE
            )
        )
}
