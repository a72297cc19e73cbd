/*
 * Navigation event carrying the current VAT type and the options a picker dialog lists.
 */
package fr.solbera.invoices.settings.general

import fr.solbera.core.model.VatType

sealed class InvoicingGeneralSettingsNavigationEvent {
    data class ShowVatTypesDialog(
        val vatType: VatType,
        val vatTypes: List<VatType>
    ) : InvoicingGeneralSettingsNavigationEvent()
}
