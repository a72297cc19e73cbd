@file:JvmName("AccountantRequestsRouterKt")

package fr.solbera.accountantrequests

import androidx.fragment.app.Fragment
import fr.solbera.core.exceptions.RouterException

/**
 * Throws RouterException unless the host activity implements
 * ActivityAccountantRequestsRouterProvider. Call only while the fragment is attached.
 */
fun Fragment.getAccountantRequestsRouter(): AccountantRequestsRouter = requireActivity()
    .run {
        if (this is ActivityAccountantRequestsRouterProvider) {
            this.accountantRequestsRouter
        } else {
            throw RouterException(ActivityAccountantRequestsRouterProvider::class.java)
        }
    }
