package fr.solbera.settings.companypicker

import fr.solbera.core.model.CompanyShort

/**
 * The company picker screen renders exactly one of these states at a time.
 */
sealed class CompanyPickerViewState {

    /** Indicates that the Company Picker is currently loading. */
    data object Loading : CompanyPickerViewState()

    /** Indicates that an error was encountered while trying to display the Company Picker. */
    data object Error : CompanyPickerViewState()

    /** Describes the [CompanyShort] that can be selected. */
    data class CompanyPicker(
        val companies: List<CompanyShort>
    ) : CompanyPickerViewState()
}
