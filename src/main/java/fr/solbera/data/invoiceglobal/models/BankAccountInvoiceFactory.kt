/*
 * Builds a sample BankAccountInvoice that has no bank and whose name and IBAN end with the given
 * id.
 */
package fr.solbera.data.invoiceglobal.models

object BankAccountInvoiceFactory {
    @Suppress("unused")
    fun getBankAccount(id: Long): BankAccountInvoice {
        return BankAccountInvoice(
            id = id,
            name = "Bank account $id",
            bank = null,
            iban = "FR76 3000 3000 3000 3000 3000 30$id",
            bic = "BIC",
        )
    }
}
