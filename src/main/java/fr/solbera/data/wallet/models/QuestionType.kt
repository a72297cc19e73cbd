/*
 * Eight fixed question kinds, told apart only by constant name and declaration order.
 */
package fr.solbera.data.wallet.models

enum class QuestionType {
    HOW_CAPITAL_RESTITUTION,
    WHAT_CARD_FUNCTIONALITIES,
    WHEN_OPENING_TIME,
    HOW_PAYOUT,
    WHERE_PROMO_CODE,
    HOW_REIMBURSE_PROFESSIONAL_EXPENSE,
    WHERE_STATEMENT,
    HOW_SYNCHRONIZE_BANK_ACCOUNT
}
