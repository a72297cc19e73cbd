/*
 * watchStore accepts any store and returns without acting on it.
 */
package fr.solbera.core.utils

import fr.solbera.core.store.BaseStore

object LeakCanaryUtils {
    fun watchStore(store: BaseStore<*>) {
    }
}
