/*
 * States the picker screen renders: initial, an error with its cause, or the search text with its
 * items.
 */
package fr.solbera.picker.papperscompany

sealed class PappersCompanyPickerViewState {
    data class Error(val throwable: Throwable) : PappersCompanyPickerViewState()

    data class PappersCompanyPicker(
        val search: String?,
        val items: List<PappersCompanyItemToPick>?,
    ) : PappersCompanyPickerViewState()

    data object Initial : PappersCompanyPickerViewState()
}
