/*
 * Lists the tag filter modes; only EXPAND_DETAIL carries a key string.
 */
package fr.solbera.data.banks.models

enum class TagFilterDetailState(val key: String?) {
    ALL(null),
    EXPAND_DETAIL("tag_detail")
}
