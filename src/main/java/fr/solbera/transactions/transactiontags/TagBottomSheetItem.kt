/*
 * Defines the tag bottom sheet's actions, each pairing a string resource id for its label with a
 * drawable resource id for its icon.
 */
package fr.solbera.transactions.transactiontags

import fr.solbera.transactions.R

enum class TagBottomSheetItem(val actionText: Int, val actionIcon: Int) {
    UPDATE_TAG_AMOUNT(
        actionText = R.string.tag_list_update_tag_amount,
        actionIcon = R.drawable.ic_euro_bold_filled,
    ),
    DELETE_TAG(
        actionText = R.string.tag_list_delete_tag,
        actionIcon = R.drawable.ic_delete_filled,
    ),
}
