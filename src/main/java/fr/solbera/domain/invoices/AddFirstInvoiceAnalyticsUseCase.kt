/*
 * Fires first-invoice analytics events only when a new user saves an invoice for the first time,
 * adding one company-type event on top of the general one.
 */
package fr.solbera.domain.invoices

import fr.solbera.core.model.Company
import fr.solbera.core.model.User
import fr.solbera.core.utils.isToday
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.invoices.models.InvoiceFull
import fr.solbera.data.invoices.models.InvoiceStatus
import fr.solbera.data.invoices.models.InvoicesCount

class AddFirstInvoiceAnalyticsUseCase(
    private val analyticsManager: AnalyticsManager,
) {
    operator fun invoke(
        invoiceFull: InvoiceFull,
        invoicesCount: InvoicesCount,
        company: Company,
        user: User,
    ) {
        // All three must hold: the account was created today (a null creation date fails), the
        // count says no invoice was ever saved, and this invoice's status is SAVED.
        if (user.createdAt?.isToday() == true && invoicesCount.hasNeverSavedAnInvoice() && invoiceFull.status == InvoiceStatus.SAVED) {
            analyticsManager.createFirstInvoice()
            when {
                // Branches are checked in order, so a young company that is also micro only gets
                // the young-company event, and exactly one sub-event fires.
                company.isYoungCompany() -> analyticsManager.createFirstInvoiceYoungCompany()
                company.isMicro == true -> analyticsManager.createFirstInvoiceMicro()
                else -> analyticsManager.createFirstInvoiceOther()
            }
        }
    }
}
