/*
 * Draws one tag row inside a lazy list by passing every argument to TagListItem, where the click
 * callbacks become its onMoreClicked and onChargeBackClientChanged handlers.
 */
package fr.solbera.transactions.transactiontags

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import fr.solbera.core.model.Tag
import fr.solbera.core.utils.AmountFormatter

@Composable
operator fun LazyItemScope.invoke(
  tag: Tag,
  tagListType: TagListType,
  onTagClicked: (Tag) -> Unit,
  onLinkExpenseReportClicked: (Tag, Boolean) -> Unit,
  amountFormatter: AmountFormatter,
) {

  TagListItem(
    tag = tag,
    type = tagListType,
    onMoreClicked = onTagClicked,
    onChargeBackClientChanged = onLinkExpenseReportClicked,
    formatter = amountFormatter,
  )
}
