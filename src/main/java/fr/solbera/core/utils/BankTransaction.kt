/*
 * Maps a bank transaction's operation type, status and signed amount to the drawable, color and
 * string resources used to draw it in a list row, reading colors and strings through the given
 * Context. Direction comes from isPositive in BigDecimal.kt, which counts zero as incoming. A
 * pending or refused status overrides the type in getIcon and in both color helpers. With
 * featureFlagTags off, tags appear as an icon from getTransactionContentIcons; with it on, they
 * appear as text from getTransactionSubtitleRight. Tags are always passed through the shared
 * TagsFormatter instance before they are counted.
 */
package fr.solbera.core.utils

import android.content.Context
import androidx.core.content.ContextCompat
import fr.solbera.core.R
import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.BankTransactionStatus
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.Tag
import java.math.BigDecimal

/**
 * Unmatched types fall back to the outgoing-transfer icon, so the blue set never shows an incoming
 * arrow.
 */
fun BankTransactionOperationType.getBlueIcon(): Int {
    return when(this) {
        BankTransactionOperationType.TRANSFER -> R.drawable.ic_transfer_out_blue_30dp
        BankTransactionOperationType.CARD -> R.drawable.ic_cb_blue
        BankTransactionOperationType.LEVY -> R.drawable.ic_bank_blue
        BankTransactionOperationType.CHECK -> R.drawable.ic_chb_blue
        BankTransactionOperationType.CASH -> R.drawable.ic_cash_blue
        else -> R.drawable.ic_transfer_out_blue_30dp
    }
}

/**
 * Green counterpart of getBlueIcon; unmatched types fall back to the incoming-transfer icon.
 */
fun BankTransactionOperationType.getGreenIcon(): Int {
    return when(this) {
        BankTransactionOperationType.TRANSFER -> R.drawable.ic_transfer_in_green_30dp
        BankTransactionOperationType.CARD -> R.drawable.ic_cb_green
        BankTransactionOperationType.LEVY -> R.drawable.ic_bank_green
        BankTransactionOperationType.CHECK -> R.drawable.ic_chb_green
        BankTransactionOperationType.CASH -> R.drawable.ic_cash_green
        else -> R.drawable.ic_transfer_in_green_30dp
    }
}

/**
 * The signed TRANSFER case must come before the plain TRANSFER case. Unmatched types pick in or
 * out by sign, so an amount of 0 gets the incoming arrow.
 */
fun BankTransactionOperationType.getGreyN3Icon(amount: BigDecimal): Int {
    return when {
        this == BankTransactionOperationType.TRANSFER && amount.isPositive() -> R.drawable.ic_transfer_in_grey_n_3_24dp
        this == BankTransactionOperationType.TRANSFER -> R.drawable.ic_transfer_out_grey_n_3_24dp
        this == BankTransactionOperationType.CARD -> R.drawable.ic_cb_grey_n_3
        this == BankTransactionOperationType.LEVY -> R.drawable.ic_bank_grey_n_3
        this == BankTransactionOperationType.CHECK -> R.drawable.ic_chb_grey_n_3
        this == BankTransactionOperationType.CASH -> R.drawable.ic_cash_grey_n_3
        else -> {
            if (amount.isPositive()) {
                R.drawable.ic_transfer_in_grey_n_3_24dp
            } else {
                R.drawable.ic_transfer_out_grey_n_3_24dp
            }
        }
    }
}

/**
 * Status checks run first, so a pending or refused card payment shows the restore or disturb icon
 * instead of the card.
 */
fun BankTransactionOperationType.getIcon(status: BankTransactionStatus, amount: BigDecimal): Int {
    return when {
        status.isPending() -> R.drawable.ic_restore_filled
        status.isRefused() -> R.drawable.ic_disturb_filled
        this == BankTransactionOperationType.TRANSFER && amount.isPositive() -> R.drawable.ic_transfer_in_filled
        this == BankTransactionOperationType.TRANSFER -> R.drawable.ic_transfer_out_filled
        this == BankTransactionOperationType.CARD -> R.drawable.ic_card_right_filled
        this == BankTransactionOperationType.LEVY && amount.isPositive() -> R.drawable.ic_levy_in_filled
        this == BankTransactionOperationType.LEVY -> R.drawable.ic_levy_out_filled
        this == BankTransactionOperationType.CHECK -> R.drawable.ic_transaction_check_filled
        // This sign test sits above CASH, so a CASH amount of 10 gets the incoming transfer icon
        // and only a negative CASH amount reaches ic_cash_filled.
        amount.isPositive() -> R.drawable.ic_transfer_in_filled
        this == BankTransactionOperationType.CASH -> R.drawable.ic_cash_filled
        else -> R.drawable.ic_transfer_out_filled
    }
}

/**
 * Background tint is grey for pending or refused whatever the sign, otherwise kiwi for zero or
 * positive amounts and azur for negative ones.
 */
fun BankTransactionStatus.getIconBackgroundColor(context: Context, amount: BigDecimal): Int {
    val colorResId = when {
        this.isPending() || this.isRefused() -> R.color.grey_n_6
        amount.isPositive() -> R.color.kiwi_n_5
        else -> R.color.azur_n_5
    }
    return ContextCompat.getColor(context, colorResId)
}

/**
 * Only refused transactions get a label; every other status yields null.
 */
fun BankTransactionStatus.getStatusLeft(context: Context): String? =
    if (isRefused()) {
        context.getString(R.string.viewholder_transaction_refused)
    } else {
        null
    }

/**
 * Unlisted types map to the undefined label instead of failing.
 */
fun BankTransactionOperationType.getStringType(context: Context): String {
    val textId = when (this) {
        BankTransactionOperationType.TRANSFER -> R.string.transaction_operation_type_transfer
        BankTransactionOperationType.CHECK -> R.string.transaction_operation_type_check
        BankTransactionOperationType.CARD -> R.string.transaction_operation_type_card
        BankTransactionOperationType.LEVY -> R.string.transaction_operation_type_levy
        BankTransactionOperationType.CASH -> R.string.transaction_operation_type_cash
        else -> R.string.transaction_operation_type_undefined
    }
    return context.getString(textId)
}

/**
 * Builds the indicator icons for a row in a fixed order: link, message, comment, tag. The link
 * icon also needs the transaction match permission, and a null or blank comment adds nothing.
 */
fun getTransactionContentIcons(
    context: Context,
    hasDocumentsOrInvoices: Boolean,
    hasActiveMessagingThread: Boolean,
    comment: String?,
    tags: List<Tag>?,
    featuresPermissions: FeaturesPermissions,
    featureFlagTags: Boolean
): List<Int> {
    val listIcons = mutableListOf<Int>()

    if (hasDocumentsOrInvoices && featuresPermissions.hasAccessToTransactionMatchFeature()) {
        listIcons.add(R.drawable.ic_link_circle_two_tone)
    }
    if (hasActiveMessagingThread) {
        listIcons.add(R.drawable.ic_message_circle_two_tone)
    }
    if (!comment.isNullOrBlank()) {
        listIcons.add(R.drawable.ic_comment_circle_two_tone)
    }
    // Only tags that survive formatting count. With featureFlagTags on, the tag icon is left out
    // while getTransactionSubtitleRight shows the tags as text.
    val tagsFormatted = TagsFormatter.getInstance(context).formatTags(tags)
    if (tagsFormatted.isNotEmpty() && !featureFlagTags) {
        listIcons.add(R.drawable.ic_tag_circle_two_tone)
    }

    return listIcons
}

/**
 * Only a settled zero-or-positive amount gets kiwi; pending, refused and negative amounts all
 * resolve to grey_n_1.
 */
fun BankTransactionStatus.getTransactionIconAndAmountColor(context: Context, amount: BigDecimal): Int {
    val colorResId = when {
        isPending() || isRefused() -> R.color.grey_n_1
        amount.isPositive() -> R.color.kiwi_n_1
        else -> R.color.grey_n_1
    }
    return ContextCompat.getColor(context, colorResId)
}

fun getTransactionSubtitleRight(
    context: Context,
    tags: List<Tag>?,
    transactionImputationInProgress: Boolean?,
    thirdPartiesLabel: List<String?>?,
    companyIsInitializationInProgress: Boolean,
    featureFlagTags: Boolean
): String? {
    // With the flag on, the result depends only on tags and is never null; the other arguments are
    // ignored.
    if (featureFlagTags) {
        val tagsFormatted = TagsFormatter.getInstance(context).formatTags(tags)
        return when {
            // Example: three formatted tags whose first is named Travel give "#Travel +2", one
            // gives "#Travel", none gives the no-tag label.
            tagsFormatted.size > 1 -> "#${tagsFormatted.first().name} +${tagsFormatted.size - 1}"
            tagsFormatted.isNotEmpty() -> "#${tagsFormatted.first().name}"
            else -> context.getString(R.string.viewholder_transaction_no_tag)
        }
    }

    // Every non-null branch below requires that the company is not initializing, so initialization
    // always gives null.
    return when {
        transactionImputationInProgress == true && !companyIsInitializationInProgress -> {
            context.getString(R.string.viewholder_transaction_imputation_in_progress)
        }

        // A single non-empty label is shown as is; two or more labels, or a lone null or empty
        // label, fall through to null.
        thirdPartiesLabel?.size == 1 && !thirdPartiesLabel.first().isNullOrEmpty() && !companyIsInitializationInProgress ->
            thirdPartiesLabel.first()

        // A null list and an empty list both show the no-third-party label.
        thirdPartiesLabel.isNullOrEmpty() && !companyIsInitializationInProgress ->
            context.getString(R.string.viewholder_transaction_no_third_party)

        else -> null
    }
}

/**
 * Uses the darker grey_n_2 when formatted tags exist with the flag on, or when any third party
 * label is given, even an empty one; otherwise uses the lighter grey_n_4.
 */
fun getTransactionSubtitleRightColor(
    context: Context,
    tags: List<Tag>?,
    thirdPartyLabel: String?,
    featureFlagTags: Boolean
): Int {
    val colorResId = when {
        (TagsFormatter.getInstance(context).formatTags(tags).isNotEmpty() && featureFlagTags) || thirdPartyLabel != null -> R.color.grey_n_2
        else -> R.color.grey_n_4
    }
    return ContextCompat.getColor(context, colorResId)
}
