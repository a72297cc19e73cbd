/*
 * Single-field JSON body sending a contract trial id under default_subscription_trial_id.
 */
package fr.solbera.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContractTrialActivationPost(
    @Json(name = "default_subscription_trial_id") val contractTrialId: String
)
