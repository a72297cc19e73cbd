package fr.solbera.core.utils

import android.content.Context
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.Tag
import fr.solbera.core.store.StoreProvider

/**
 * Applies the company's rules for formatting the tags.
 */
class TagsFormatter(private val showAutomaticTags: Boolean) {

    /**
     * Format the received tags according to the configuration of the company
     * @param tags list of tags
     *
     * @return formatted list.
     *  - if showAutomaticTags is true, we display all tags
     *  - otherwise, we display only the manual tags
     */
    fun formatTags(tags: List<Tag>?) : List<Tag> {
        return if (showAutomaticTags) {
            tags ?: emptyList()
        } else {
            tags?.filter { !it.isAutomatic } ?: emptyList()
        }
    }

    /**
     * Merge the tags according to the formatter's configuration and the previous tags.
     *
     * @param oldTags the previous tags
     * @param newTags the new tags
     *
     * @return merged list.
     *  - if showAutomaticTags is true, newTags is returned as is
     *  - otherwise, the automatic tags of oldTags followed by newTags
     */
    fun mergeTags(oldTags: List<Tag>?, newTags: List<Tag>?) : List<Tag> {
        return if (showAutomaticTags) {
            newTags ?: emptyList()
        } else {
            // Automatic tags are hidden from the user in this mode, so the ones already on the
            // item are carried over. Example: old [auto A, manual B] and new [manual C] give [A,
            // C].
            val oldTagsFiltered = oldTags?.filter { it.isAutomatic } ?: emptyList()

            oldTagsFiltered + (newTags ?: emptyList())
        }
    }

    companion object {
        private var instance: TagsFormatter? = null

        /**
         * The company configuration is read on the first call only; every later call returns that
         * same instance.
         */
        fun getInstance(context: Context): TagsFormatter {
            return if (instance == null) {
                val configuration = StoreProvider.of(context.applicationContext, UserStore::class.java, null).companyAppConfig
                TagsFormatter(configuration.showAutomaticTags).also {
                    instance = it
                }
            } else {
                instance!!
            }
        }
    }
}
