/*
 * JSON body that wraps a single WalletCardStatus under the status key.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletCardStatusPost(val status: WalletCardStatus)
