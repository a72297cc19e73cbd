package fr.solbera.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Posts the refused trial under the same key as ContractTrialActivationPost.
 */
@JsonClass(generateAdapter = true)
data class ContractTrialRefusalPost(
    @Json(name = "default_subscription_trial_id") val contractTrialId: String
)
