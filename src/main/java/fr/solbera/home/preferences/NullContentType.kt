/*
 * Content-type function that ignores its item and always returns null.
 */
package fr.solbera.home.preferences

import fr.solbera.data.home.models.HomePreference

object NullContentType : (@ParameterName(name = "item") HomePreference) -> Nothing? {
    override fun invoke(item: HomePreference): Nothing? = null
}
