/*
 * Holds a document search as a parcelable value: query text, category, filters, sort order, date
 * and amount ranges and an isSearchOpen flag. Its formatted properties turn fields into strings,
 * such as pipe-joined ids and ranges with >= and <= bounds, and each returns null when its field
 * is unset. hasFilter is simply the negation of hasNoFilter.
 */
package fr.solbera.data.documents.models

import android.os.Parcelable
import fr.solbera.core.utils.defaultSimpleDateFormat
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

@Parcelize
data class DocumentSearchRequest(
    val query: String? = null,
    val category: DocumentCategory? = null,
    val matchType: DocumentFilterMatchType = DocumentFilterMatchType.ALL,
    val isMatchable: Boolean? = null,
    val billers: List<Filter>? = null,
    val tags: List<Filter>? = null,
    val sortType: DocumentSortType = DocumentSortType.NONE,
    val dateMin: Date? = null,
    val dateMax: Date? = null,
    val amountMin: BigDecimal? = null,
    val amountMax: BigDecimal? = null,
    val isSearchOpen: Boolean = false
) : Parcelable {

    /**
     * Query, category, isMatchable and isSearchOpen are not checked, so a request with only a
     * query still has no filter. An empty billers or tags list counts the same as null.
     */
    fun hasNoFilter(): Boolean {
        return matchType == DocumentFilterMatchType.ALL &&
            billers.isNullOrEmpty() && tags.isNullOrEmpty() &&
            sortType == DocumentSortType.NONE && dateMin == null && dateMax == null &&
            amountMax == null && amountMin == null
    }

    fun hasFilter() = !hasNoFilter()

    val queryFormatted: String?
        get() = if (query.isNullOrBlank()) {
            null
        } else {
            query
        }

    val billersFormatted: String?
        get() {
            return if (!billers.isNullOrEmpty()) {
                // Ids are joined with "|" in list order, so ids 3 and 7 give "3|7".
                billers?.joinToString("|") { billerItem ->
                    billerItem.id.toString()
                }
            } else {
                null
            }
        }

    val tagsFormatted: String?
        get() {
            return if (!tags.isNullOrEmpty()) {
                tags?.joinToString("|") { tagItem ->
                    tagItem.id.toString()
                }
            } else {
                null
            }
        }

    val dateFormatted: String?
        get() {
            val simpleDateFormat = "yyyy-MM-dd".defaultSimpleDateFormat()
            // With both dates set it gives two bounds in yyyy-MM-dd. A single date is written
            // bare, without >= or <=, unlike amountFormatted.
            return if (dateMin != null && dateMax != null) {
                ">=${simpleDateFormat.format(dateMin)},<=${simpleDateFormat.format(dateMax)}"
            } else if (dateMin != null) {
                simpleDateFormat.format(dateMin)
            } else if (dateMax != null) {
                simpleDateFormat.format(dateMax)
            } else {
                null
            }
        }

    val amountFormatted: String?
        get() {
            // Amounts use BigDecimal's toString, so a min of 10 and a max of 20.5 give
            // ">=10,<=20.5".
            return if (amountMin != null && amountMax != null) {
                ">=$amountMin,<=$amountMax"
            } else if (amountMin != null) {
                ">=$amountMin"
            } else if (amountMax != null) {
                "<=$amountMax"
            } else {
                null
            }
        }
}
