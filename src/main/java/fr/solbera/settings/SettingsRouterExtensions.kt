/*
 * Gives any fragment its host activity's settings router, as a property from Kotlin and as a
 * method from Java.
 */
@file:JvmName("SettingsRouterKt")

package fr.solbera.settings

import androidx.fragment.app.Fragment
import fr.solbera.core.exceptions.RouterException

val Fragment.settingsRouter: SettingsRouter
    get() = requireActivity().let { activity ->
        if (activity is ActivitySettingsRouterProvider) {
            activity.settingsRouter
        } else {
            // Reached when the host activity does not implement the provider; requireActivity
            // already throws if the fragment is detached.
            throw RouterException(ActivitySettingsRouterProvider::class.java)
        }
    }

/**
 * The separate JVM name keeps this function from clashing with the property's own getter, which
 * has the same signature.
 */
@JvmName("settingsRouterOfFragment")
fun Fragment.getSettingsRouter(): SettingsRouter = settingsRouter
