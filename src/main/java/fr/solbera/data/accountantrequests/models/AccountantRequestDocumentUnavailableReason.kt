/*
 * Reasons for declaring a document unavailable, read and written by constant name.
 */
package fr.solbera.data.accountantrequests.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AccountantRequestDocumentUnavailableReason {
    MISSING,
    HARD_TO_SEND,
    PERSONAL_FEE
}
