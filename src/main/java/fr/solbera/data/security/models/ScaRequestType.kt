/*
 * Kinds of operation a request asks to authorize, such as transfers, card changes or payment
 * confirmations.
 */
package fr.solbera.data.security.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ScaRequestType {
    NEW_BANK_TRANSACTION,
    UPDATE_PIN_CARD,
    NEW_WHITELISTED_BENEFICIARY,
    UNLOCK_CARD,
    CONFIRM_PAYMENT_INITIATIONS,
    CREATE_VIRTUAL_CARD,
    GET_CARD_IMAGE,
    UNBLOCK_CARD_PIN
}
