/*
 * Casts the hosting activity to NavigationInterface, throwing ClassCastException if the activity
 * does not implement it.
 */
@file:JvmName("NavigationInterfaceKt")

package fr.solbera.core.utils

import androidx.fragment.app.Fragment

fun Fragment.requireNavigationInterface(): NavigationInterface {
    return requireActivity() as NavigationInterface
}
