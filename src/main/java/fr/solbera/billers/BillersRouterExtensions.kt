/*
 * Fragments get a BillersRouter from their host activity, which must implement
 * ActivityBillersRouterProvider; otherwise a RouterException naming that interface is thrown. Java
 * callers see this file as BillersRouterKt and use requireBillersRouter.
 */
@file:JvmName("BillersRouterKt")

package fr.solbera.billers

import androidx.fragment.app.Fragment

import fr.solbera.core.exceptions.RouterException

val Fragment.billersRouter: BillersRouter
    get() {
        val activity = requireActivity()
        if (activity is ActivityBillersRouterProvider) {
            return activity.billersRouter
        } else {
            throw RouterException(ActivityBillersRouterProvider::class.java)
        }
    }

@JvmName("requireBillersRouter")
fun Fragment.getBillersRouter(): BillersRouter = billersRouter
