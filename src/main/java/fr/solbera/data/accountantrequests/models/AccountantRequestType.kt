/*
 * Lists the kinds of accountant request, parcelable so they can be passed between Android
 * components. Boolean flags group the constants into categories, and each constant sets exactly
 * one flag.
 */
package fr.solbera.data.accountantrequests.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = false)
enum class AccountantRequestType : Parcelable {
    ACCOUNTANT_DETAIL_REQUEST_ASSESSMENT,
    THREAD_BANK_TRANSACTION,
    ACCOUNTANT_DETAIL_REQUEST_RECEIPT,
    INFORMATION_NEEDED,
    PENDING_ADVANCED_EXPENSE,
    PENDING_TRAVEL;

    val isBalanceSheetRequest: Boolean
        get() = this == ACCOUNTANT_DETAIL_REQUEST_ASSESSMENT

    val isDocumentRequest: Boolean
        get() = this == ACCOUNTANT_DETAIL_REQUEST_RECEIPT

    val isMessageRequest: Boolean
        get() = this == THREAD_BANK_TRANSACTION

    val isInformationRequest: Boolean
        get() = this == INFORMATION_NEEDED

    /**
     * Both pending constants share this one flag, so these properties alone cannot tell them
     * apart.
     */
    val isInformationWithoutActionRequest: Boolean
        get() = this == PENDING_ADVANCED_EXPENSE || this == PENDING_TRAVEL
}
