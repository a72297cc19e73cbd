/*
 * Runs the builder on a new transaction and commits it; the builder must return the transaction.
 */
package fr.solbera.core.utils

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction().func().commit()
}
