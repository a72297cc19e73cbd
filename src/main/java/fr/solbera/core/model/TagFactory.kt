/*
 * Builds sample tags from an index: id 2 gives name "Tag 3", type ACCOUNTANT and amount 20, and
 * only id 0 is INVOICE_CLIENT.
 */
package fr.solbera.core.model

import java.math.BigDecimal

object TagFactory {
    fun getTagForTagLists(id: Long) =
        Tag(
            id = id,
            tagId = id,
            name = "Tag ${id + 1}",
            type = if (id == 0L) Tag.TagType.INVOICE_CLIENT else Tag.TagType.ACCOUNTANT,
            archivedAt =  null,
            amount = BigDecimal.TEN.multiply(BigDecimal.valueOf(id))
        )
}
