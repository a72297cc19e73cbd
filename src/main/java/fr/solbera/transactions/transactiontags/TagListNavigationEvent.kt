/*
 * Models tag list navigation requests: updating a tag with its default amount and currency,
 * opening the tag picker, or going back.
 */
package fr.solbera.transactions.transactiontags

import fr.solbera.core.model.Tag
import java.math.BigDecimal

sealed class TagListNavigationEvent {
    data class GoToUpdateTagScreen(val tag: Tag, val defaultAmount: BigDecimal, val currency: String) :
        TagListNavigationEvent()

    data object GoToTagPickerScreen : TagListNavigationEvent()

    data object GoBack : TagListNavigationEvent()
}
