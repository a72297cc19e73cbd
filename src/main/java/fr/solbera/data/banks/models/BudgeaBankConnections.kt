/*
 * Moshi-decoded wrapper whose connections JSON array becomes a list.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BudgeaBankConnections(
    val connections: List<BudgeaBankConnection>
)
