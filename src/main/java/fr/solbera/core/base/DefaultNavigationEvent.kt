/*
 * Two singleton navigation events, moving to the next screen or going back, each printing its bare
 * name.
 */
package fr.solbera.core.base

sealed class DefaultNavigationEvent {

    data object NextScreen : DefaultNavigationEvent() {
        override fun toString(): String {
            return "NextScreen"
        }
    }

    data object GoBack : DefaultNavigationEvent() {
        override fun toString(): String {
            return "GoBack"
        }
    }
}
