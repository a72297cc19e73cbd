/*
 * Holds one accountant request row's data, selection, click and swipe callbacks, tags flag and
 * formatters, and hands them all unchanged to AccountantRequestItem when a lazy list draws the
 * row.
 */
package fr.solbera.accountantrequests.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.data.accountantrequests.models.AccountantRequestByTarget

class AccountantRequestListItemContent(
    private val accountantRequest: AccountantRequestByTarget,
    private val accountantRequestSelected: AccountantRequestByTarget?,
    private val onAccountantRequestActionClicked: (AccountantRequestByTarget) -> Unit,
    private val onAccountantRequestArrowClicked: (AccountantRequestByTarget) -> Unit,
    private val onAccountantRequestSwiped: (AccountantRequestByTarget) -> Unit,
    private val featureFlagTags: Boolean,
    private val tagsFormatter: TagsFormatter,
    private val amountFormatter: AmountFormatter
) {
    /**
     * Forwards the constructor values in declaration order, so the caller can build the row once
     * and draw it later.
     */
    @Composable
    fun Content(item: LazyItemScope) = AccountantRequestItem(
        accountantRequest,
        accountantRequestSelected,
        onAccountantRequestActionClicked,
        onAccountantRequestArrowClicked,
        onAccountantRequestSwiped,
        featureFlagTags,
        tagsFormatter,
        amountFormatter
    )
}
