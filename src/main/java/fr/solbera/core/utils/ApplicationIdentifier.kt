/*
 * Exposes application type checks on the application context; each property recomputes its value
 * on every read.
 */
package fr.solbera.core.utils

import android.content.Context

class ApplicationIdentifier(c: Context) {

    private val context: Context

    init {
        context = c.applicationContext
    }

    val applicationType get() = context.getSolberaApplicationName()

    val isAccountsApplication get() = context.isAccountsApplication()
    val isInvoiceApplication get() = context.isInvoiceApplication()

    /**
     * JvmName keeps this function from clashing with the property getter of the same JVM name.
     */
    @JvmName("accountsApplication")
    fun isAccountsApplication(): Boolean = isAccountsApplication

    @JvmName("invoiceApplication")
    fun isInvoiceApplication(): Boolean = isInvoiceApplication
}
