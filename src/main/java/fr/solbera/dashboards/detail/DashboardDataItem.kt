/*
 * One detail row: a month with up to three amounts, each with an optional text colour.
 */
package fr.solbera.dashboards.detail

import java.math.BigDecimal
import java.util.Date

data class DashboardDataItem(
    val date: Date,
    val showDateYear: Boolean,
    val amountFirst: BigDecimal?,
    val colorFirst: Int?,
    val amountSecond: BigDecimal?,
    val colorSecond: Int?,
    val amountThird: BigDecimal?,
    val colorThird: Int?
)
