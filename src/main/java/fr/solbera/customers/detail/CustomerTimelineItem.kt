/*
 * Sealed set of timeline rows: a document, the history toggle, the initial balance and an
 * up-to-date empty state. Every row except the empty state carries the customer balance and an
 * isFirstItem flag.
 */
package fr.solbera.customers.detail

import fr.solbera.data.customers.models.CustomerTimelineDocument
import java.math.BigDecimal

sealed class CustomerTimelineItem {
  data class TimelineDocument(
    val document: CustomerTimelineDocument,
    val customerBalance: CustomerBalance,
    val isFirstItem: Boolean,
    val isFirstDocument: Boolean,
    val isFirstNeutralBalance: Boolean,
  ) : CustomerTimelineItem()

  data class ShowOrHideHistory(
    val isShowingHistory: Boolean,
    val customerBalance: CustomerBalance,
    val isFirstItem: Boolean,
  ) : CustomerTimelineItem()

  data class InitialBalance(
    val amount: BigDecimal,
    val customerBalance: CustomerBalance,
    val isFirstItem: Boolean,
  ) : CustomerTimelineItem()

  /**
   * It has no fields, so every occurrence compares equal when diffed.
   */
  data object CustomerIsUpToDateEmptyState : CustomerTimelineItem()
}
