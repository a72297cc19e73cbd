package fr.solbera.core.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.g
import com.squareup.moshi.i

/**
 * Every flag defaults to true, so omitting an argument turns that feature on. Property names
 * differ from their keys.
 */
@StabilityInferred(parameters = 1)
@i(generateAdapter = true)
data class CompanyAppConfig(
    @g(name = "label_creation_enabled")
    val canAddThirdParty: Boolean = true,
    @g(name = "show_automatic_tags")
    val showAutomaticTags: Boolean = true,
    @g(name = "is_feature_payout_from_receipt_enabled")
    val canUploadAnalyzeAndPayDocument: Boolean = true,
    @g(name = "is_tag_v2_feature_enabled")
    val featureFlagTags: Boolean = true,
)
