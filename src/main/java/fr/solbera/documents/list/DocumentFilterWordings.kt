package fr.solbera.documents.list

import android.content.Context
import fr.solbera.data.documents.models.DocumentFilterMatchType
import fr.solbera.data.documents.models.DocumentSortType
import fr.solbera.documents.R as DocumentsResources

/**
 * The when is exhaustive over the enum, so a new match type will not compile until it is given a
 * string resource here.
 */
fun DocumentFilterMatchType.getWording(context: Context): String {
    // We get the correct wording from the documentMatchType
    val wordingId = when (this) {
        DocumentFilterMatchType.ALL -> DocumentsResources.string.documents_filters_matches_all
        DocumentFilterMatchType.MATCHED -> DocumentsResources.string.documents_filters_matches_matched
        DocumentFilterMatchType.NOT_MATCHED -> DocumentsResources.string.documents_filters_matches_not_matched
    }

    // We then get the string
    return context.getString(wordingId)
}

/**
 * NEWEST and OLDEST map to the short wordings. As with match types, a new sort type must be mapped
 * here before this compiles.
 */
fun DocumentSortType.getWording(context: Context): String {
    // We get the correct wording from the documentSortType
    val wordingId = when (this) {
        DocumentSortType.NONE -> DocumentsResources.string.documents_filters_sort_none
        DocumentSortType.NEWEST -> DocumentsResources.string.documents_filters_sort_newest_short
        DocumentSortType.OLDEST -> DocumentsResources.string.documents_filters_sort_oldest_short
    }

    // We then get the string
    return context.getString(wordingId)
}
