/*
 * Resolves the customers router from the fragment's host activity and throws RouterException when
 * that activity provides none.
 */
@file:JvmName("CustomersRouterKt")

package fr.solbera.customers

import androidx.fragment.app.Fragment
import fr.solbera.core.exceptions.RouterException

val Fragment.customersRouter: CustomersRouter
    get() {
        val containerActivity = requireActivity()
        if (containerActivity !is ActivityCustomersRouterProvider) {
            throw RouterException(ActivityCustomersRouterProvider::class.java)
        }
        return containerActivity.customersRouter
    }

/**
 * Renamed so that its JVM signature does not clash with the property getter above.
 */
@JvmName("requireCustomersRouter")
fun Fragment.getCustomersRouter(): CustomersRouter = customersRouter
