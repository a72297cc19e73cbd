/*
 * Lists kinds of bank operation, each with its own string value; being parcelable, it can travel
 * in Android bundles.
 */
package fr.solbera.core.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = false)
enum class BankTransactionOperationType(val value: String) : Parcelable {
    TRANSFER("Virement"),

    CARD("Carte"),

    LEVY("Prélèvement"),

    CHECK("Chèque"),

    CASH("Retrait"),

    UNDEFINED("Autre");
}
