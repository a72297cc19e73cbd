/*
 * Wraps a single promotion code as the JSON body that addPromotionCode posts.
 */
package fr.solbera.data.home.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddPromotionCodePost(val code: String)
