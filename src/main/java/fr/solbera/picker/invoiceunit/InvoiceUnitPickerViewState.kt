/*
 * Lists what the picker screen can show: a failure, a starting state, or the items with whether
 * another favorite may be added.
 */
package fr.solbera.picker.invoiceunit

import fr.solbera.data.invoiceglobal.models.InvoiceUnit
import fr.solbera.picker.simple.ItemToPick

sealed class InvoiceUnitPickerViewState {
    data class Error(val throwable: Throwable) : InvoiceUnitPickerViewState()
    data object Initial : InvoiceUnitPickerViewState()
    data class InvoiceUnitPicker(
        val items: List<ItemToPick<InvoiceUnit>>,
        val canAddFavorite: Boolean
    ) : InvoiceUnitPickerViewState()
}
