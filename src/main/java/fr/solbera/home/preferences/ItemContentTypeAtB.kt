/*
 * Maps a lazy-list index to the content type of items[index]; an out-of-range index throws.
 */
package fr.solbera.home.preferences

import fr.solbera.data.home.models.HomePreference

class ItemContentTypeAtB(
    private val contentType: (HomePreference) -> Any?,
    private val items: List<HomePreference>,
) : (@ParameterName(name = "index") Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
