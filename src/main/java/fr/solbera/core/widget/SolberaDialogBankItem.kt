package fr.solbera.core.widget

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable and has a default, so SolberaDialogBankItem() is valid.
 */
@Parcelize
class SolberaDialogBankItem(
    val title: String? = null,
    val logoUrl: String? = null,
    val counter: Int? = null,
    val content: String? = null
) : Parcelable
