/*
 * Four feature switches, each defaulting to true, whose Kotlin property names differ from the JSON
 * keys given in @Json, so renaming a property leaves its key unchanged.
 */
package fr.solbera.core.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@StabilityInferred(parameters = 1)
@JsonClass(generateAdapter = true)
data class CompanyAppConfig(
    @Json(name = "label_creation_enabled")
    val canAddThirdParty: Boolean = true,
    @Json(name = "show_automatic_tags")
    val showAutomaticTags: Boolean = true,
    @Json(name = "is_feature_payout_from_receipt_enabled")
    val canUploadAnalyzeAndPayDocument: Boolean = true,
    @Json(name = "is_tag_v2_feature_enabled")
    val featureFlagTags: Boolean = true,
)
