/*
 * Holds one editable imputation line of a transaction: its sign, amount text, optional third party
 * and comment, its position, and whether its comment view is open.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import fr.solbera.core.model.ThirdParty
import kotlinx.parcelize.Parcelize

/**
 * Only sign, amount, thirdParty and comment are var and can be changed in place. Index and the
 * comment view flag change only through copies.
 */
@Parcelize
data class TransactionImputationItem(
    val id: Long? = null,
    var sign: TransactionImputationSign,
    var amount: String = "",
    var thirdParty: ThirdParty? = null,
    var comment: String? = null,
    val index: Int = 0,
    val isCommentViewOpen: Boolean = false
) : Parcelable
