/*
 * Trial activation record holding an id, an activation date, a subscription id and a contract
 * trial id, all required from JSON.
 */
package fr.solbera.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ContractTrialActivation(
    val id: String,
    @Json(name = "activation_date") val activationDate: Date,
    @Json(name = "subscription_id") val subscriptionId: String,
    @Json(name = "contract_subscription_trial_id") val contractTrialId: String
)
