/*
 * Pairs the text content of the terms with its BudgeaTerm metadata; Moshi-parsed and Parcelable.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class BudgeaTerms(
    val content: String,
    val terms: BudgeaTerm,
): Parcelable
