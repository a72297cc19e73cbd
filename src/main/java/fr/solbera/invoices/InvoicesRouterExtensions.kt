/*
 * Gets a fragment's invoices router from its host activity. The getter throws if the fragment has
 * no activity or the activity provides no router.
 */
@file:JvmName("InvoicesRouterKt")

package fr.solbera.invoices

import androidx.fragment.app.Fragment
import fr.solbera.core.exceptions.RouterException

val Fragment.invoicesRouter: InvoicesRouter
    get() {
        val containerActivity = requireActivity()
        if (containerActivity !is ActivityInvoicesRouterProvider) {
            throw RouterException(ActivityInvoicesRouterProvider::class.java)
        }
        return containerActivity.invoicesRouter
    }

/**
 * Function form of the property, named requireInvoicesRouter for Java callers.
 */
@JvmName("requireInvoicesRouter")
fun Fragment.getInvoicesRouter(): InvoicesRouter = invoicesRouter
