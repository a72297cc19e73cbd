/*
 * Holds one FAQ entry; the JSON "answer" field fills answerLinkUrl.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.Json

data class WalletOnboardingFAQ(
    val question: String,

    @Json(name = "answer")
    val answerLinkUrl: String,

    val type: QuestionType
)
